/*
 * Common view that the V3 and V4 payload interfaces extend: serial number, humidity and
 * temperature sample, and status.
 */
package io.ralrovo.sulley.models;

public interface RalrovoManufacturerData extends ManufacturerData {
    String getSerialNumber();

    HumidTempSample getHumidTempSample();

    Status getStatus();
}
