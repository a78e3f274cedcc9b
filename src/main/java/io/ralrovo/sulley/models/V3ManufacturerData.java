/*
 * V3 payload view, adding a battery sample to the common manufacturer fields.
 */
package io.ralrovo.sulley.models;

public interface V3ManufacturerData extends RalrovoManufacturerData {
    BatterySample getBatterySample();
}
