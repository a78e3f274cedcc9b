/*
 * V4 payload view, adding nothing to the common manufacturer fields, so it has no battery sample.
 */
package io.ralrovo.sulley.models;

public interface V4ManufacturerData extends RalrovoManufacturerData {
}
