/*
 * Feeds raw advertisement bytes to a DeviceBeaconParser built for one region UUID. A sensor's
 * manufacturer data yields a beacon with that UUID, two identifiers taken from its serial and the
 * given signal strength. Another maker's data yields null.
 */
package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceBeaconParserTest {

    private static final String UUID = "8b719ff8-d50e-67b4-e811-0633ccaa3ae9";

    @Test
    public void aSensorsAdvertisementIsTheBeaconOfItsRegionAndOtherAdvertisementsAreNone() {
        DeviceBeaconParser parser = new DeviceBeaconParser(UUID);
        // Flags first, then the manufacturer data of a software-3 sensor (with its battery byte).
        byte[] version3 = {2, 0x01, 0x06, 13, (byte) 0xFF, 0x34, 0x12, 0x21, 0x43, 0x65, (byte) 0x87, 0, 0, 0, 0, 90, 0, 0};
        // The flags structure comes first, so the parser has to step past it to reach the
        // manufacturer structure.
        Beacon beacon = parser.fromScanData(version3, -70, null, 0);
        assertEquals(Identifier.parse(UUID), beacon.getId1());
        // Serial 87654321: its byte-swapped halves, as LocationManager builds the region.
        assertEquals(Identifier.fromInt(0x2143), beacon.getId2());
        assertEquals(Identifier.fromInt(0x6587), beacon.getId3());
        // The signal strength given to fromScanData is passed through unchanged.
        assertEquals(-70, beacon.getRssi());

        // This manufacturer structure carries company bytes 0x4C 0x00 instead of 0x34 0x12, so it
        // is not this sensor's and gives no beacon.
        byte[] otherDevice = {7, (byte) 0xFF, 0x4C, 0x00, 1, 2, 3, 4, 0};
        assertNull(parser.fromScanData(otherDevice, -70, null, 0));
    }
}
