package com.ralrovo;

import android.bluetooth.BluetoothDevice;

import io.ralrovo.sulley.mappers.RalrovoManufacturerDataMapper;
import io.ralrovo.sulley.mappers.exceptions.MapperException;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;

import java.util.Arrays;
import java.util.Date;

/**
 * Reads a sensor's own advertisement (its V3 or V4 manufacturer data, not an iBeacon frame) as a
 * beacon of the sensor's region: the given UUID, then the serial number split into byte-swapped
 * halves the way LocationManager builds the region, so serial "12345678" gives 0x7856 and 0x3412.
 */
public class DeviceBeaconParser extends BeaconParser {

    private static final int MANUFACTURER_DATA_TYPE = 0xFF;
    private static final int MANUFACTURER_ID_LENGTH = 2;

    private final String uuid;

    public DeviceBeaconParser(String uuid) {
        this.uuid = uuid;
        // The payload has no fixed bytes to match, so fromScanData below reads it itself and the
        // layout's matcher is never compared. AltBeacon still reads a layout when it builds
        // hardware scan filters; with no manufacturer codes it builds none for this parser.
        setBeaconLayout("m:0-1=0000,i:2-3,i:4-5");
        // An empty array rather than null.
        setHardwareAssistManufacturerCodes(new int[0]);
    }

    @Override
    public Beacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device, long timestampMs) {
        // The scan record is a run of [length][type][data] structures, ended by a zero length.
        for (int i = 0; i + 1 < scanData.length && scanData[i] != 0; i += (scanData[i] & 0xFF) + 1) {
            // Skips the length byte, the type byte and the two-byte manufacturer id.
            int start = i + 2 + MANUFACTURER_ID_LENGTH;
            // Exclusive end: a structure [07][FF][id][id][4 data bytes] at i = 0 gives start 4 and
            // end 8.
            int end = i + 1 + (scanData[i] & 0xFF);
            // A length under 3 makes start > end; a length past the record makes end too large.
            if ((scanData[i + 1] & 0xFF) != MANUFACTURER_DATA_TYPE || start > end || end > scanData.length) {
                continue;
            }
            String serialNumber;
            try {
                serialNumber = new RalrovoManufacturerDataMapper()
                        .fromBytes(new Date(timestampMs), Arrays.copyOfRange(scanData, start, end))
                        .getSerialNumber();
            } catch (MapperException e) {
                // Another device's manufacturer data; a later structure may still be the sensor's.
                continue;
            }
            // Four hex digits fit the 16-bit major and minor identifiers.
            int major = Integer.valueOf(serialNumber.substring(6, 8) + serialNumber.substring(4, 6), 16);
            int minor = Integer.valueOf(serialNumber.substring(2, 4) + serialNumber.substring(0, 2), 16);
            // The first structure that maps to a serial number wins; later ones are not read.
            return new Beacon.Builder()
                    .setIdentifiers(Arrays.asList(Identifier.parse(uuid), Identifier.fromInt(major), Identifier.fromInt(minor)))
                    .setRssi(rssi)
                    .setBluetoothAddress(device != null ? device.getAddress() : null)
                    .build();
        }
        // No matching structure means this advertisement is not one of the sensors'.
        return null;
    }
}
