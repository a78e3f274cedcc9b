/*
 * Plays the sensor side of one BLE link inside Robolectric. The constructor hooks the device's
 * GATT connection and starts a self-repeating advertisement; accept builds the GATT services when
 * the phone connects and wraps the phone's callback in Link, which routes reads to read() and
 * writes to write(). State shared across these paths: the per-buffer queues and the newData flag,
 * which measure fills and the phone's writes to the size characteristics drain, and gatt, set once
 * the connection is reported and cleared on disconnect. Advertising and the connection report
 * happen only when the test lets the main looper run.
 */
package com.almero.humiditrak;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import io.ralrovo.sulley.utilities.Uuids;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a V4 humidity sensor in the phone's range (a device), at the Android BLE API level of Robolectric's
 * Bluetooth shadows: it advertises every two seconds while the phone scans (the summary, made for such a sensor,
 * animates its dials for 1.3 s on each advertisement), accepts the phone's GATT connection and answers its reads and
 * writes from its own state, in the byte formats of io.ralrovo.sulley's mappers: readings waiting in its buffers,
 * battery, status (bit 3: outside its linking window, bit 7: new data), the registration key and settings the phone
 * wrote.
 */
public class SimulatedSensor {

    private static final UUID SERVICE = Uuids.v4.RALROVO_SERVICE;
    /**
     * The standard Bluetooth Battery Service and its Battery Level characteristic, which is
     * answered as one byte.
     */
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * At most this many 10-byte records go into one read of a buffer.
     */
    private static final int RECORDS_PER_READ = 10;

    public final String serialNumber;
    public float humidity;
    public float temperature;
    public int battery = 90;
    public int rssi;
    /** A sensor takes a registration only in the window after its battery is put in. */
    public boolean linkingWindow = true;
    /** Whether a connected phone is told of new data; if not, a reading waits until the phone reads the buffer. */
    public boolean notifies = true;
    /** What the phone wrote and the sensor keeps: registration key, clock, sampling interval, accelerometer settings. */
    public final Map<UUID, byte[]> written = new HashMap<>();
    /** Readings waiting to be read, oldest first, by buffer characteristic. */
    private final Map<UUID, Deque<byte[]>> buffers = new HashMap<>();
    /**
     * Maps each buffer-size characteristic to the buffer it counts; read and write use it to tell
     * size characteristics from the rest.
     */
    private final Map<UUID, UUID> bufferOfSize = new HashMap<>();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattService service;
    /**
     * Set only once the connection is reported and cleared on disconnect; while it is null,
     * measure notifies nobody.
     */
    private BluetoothGatt gatt;
    /**
     * Set by each call to measure, and cleared only once the phone has emptied every buffer.
     */
    private boolean newData;

    public SimulatedSensor(String serialNumber, String address, int rssi, float humidity, float temperature) {
        this.serialNumber = serialNumber;
        this.rssi = rssi;
        this.humidity = humidity;
        this.temperature = temperature;
        bufferOfSize.put(Uuids.v4.HUMID_TEMP_BUFFER_SIZE_CHARACTERISTIC, Uuids.v4.HUMID_TEMP_BUFFER_CHARACTERISTIC);
        bufferOfSize.put(Uuids.v4.IMPACT_BUFFER_SIZE_CHARACTERISTIC, Uuids.v4.IMPACT_BUFFER_CHARACTERISTIC);
        bufferOfSize.put(Uuids.v4.MOTION_BUFFER_SIZE_CHARACTERISTIC, Uuids.v4.MOTION_BUFFER_CHARACTERISTIC);
        for (UUID buffer : bufferOfSize.values()) buffers.put(buffer, new ArrayDeque<>());
        // These are the values the phone reads back until it writes its own; the interval is a
        // little-endian 16-bit value, 60 here.
        written.put(Uuids.v4.HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC, new byte[]{60, 0});
        written.put(Uuids.v4.ACCELEROMETER_MODE_CHARACTERISTIC, new byte[]{0});
        written.put(Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC, new byte[]{32});
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // From now on, the phone's GATT connection to this address reaches accept.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // The first advertisement is posted, so it goes out only when the main looper next runs.
        handler.post(this::advertise);
    }

    /** Takes a reading now: it waits in the humidity/temperature buffer, and a connected phone is told of new data. */
    public void measure(float humidity, float temperature) {
        this.humidity = humidity;
        this.temperature = temperature;
        // Converts milliseconds since the epoch to 1/1024 s ticks, so 1000 ms becomes 1024 ticks.
        long ticks = new Date().getTime() * 1024 / 1000;
        // Builds a 10-byte record: the tick count as 48 bits little-endian (the low 32 bits, then
        // the next 16), then humidity and temperature in hundredths.
        buffers.get(Uuids.v4.HUMID_TEMP_BUFFER_CHARACTERISTIC).add(ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) ticks).putShort((short) (ticks >> 32)).putShort(hundredths(humidity))
                .putShort(hundredths(temperature)).array());
        newData = true;
        // The gatt callback is the Link, so the phone receives the status byte with bit 7 set.
        if (gatt != null && notifies) {
            BluetoothGattCharacteristic status = service.getCharacteristic(Uuids.v4.STATUS_CHARACTERISTIC);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, status, read(Uuids.v4.STATUS_CHARACTERISTIC));
        }
    }

    public int waitingReadings() {
        return buffers.get(Uuids.v4.HUMID_TEMP_BUFFER_CHARACTERISTIC).size();
    }

    private byte status() {
        // For example, outside the linking window with new data the byte is 0x08 | 0x80 = 0x88,
        // and inside the window with no new data it is 0.
        return (byte) ((linkingWindow ? 0 : 0x08) | (newData ? 0x80 : 0));
    }

    /** The V4 advertisement: serial, humidity and temperature in hundredths, status, all little-endian. */
    private void advertise() {
        // The serial is parsed as hex and only its low 32 bits are kept, so "00A1" gives bytes A1
        // 00 00 00; the payload is 4 + 2 + 2 + 1 = 9 bytes.
        byte[] payload = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).putInt((int) Long.parseLong(serialNumber, 16))
                .putShort(hundredths(humidity)).putShort(hundredths(temperature)).put(status()).array();
        // Raw advertising data in length-type-value structures: a 3-byte flags structure, then a
        // manufacturer-specific one (type 0xff) holding a length byte, the type, two identifier
        // bytes and the payload.
        byte[] bytes = new byte[3 + 4 + payload.length];
        bytes[0] = 2; bytes[1] = 1; bytes[2] = 6;
        // The length byte counts what follows it: the type, the two identifier bytes and the
        // 9-byte payload, 12 in all.
        bytes[3] = (byte) (payload.length + 3); bytes[4] = (byte) 0xff; bytes[5] = 0x34; bytes[6] = 0x12;
        System.arraycopy(payload, 0, bytes, 7, payload.length);
        try {
            // parseFromBytes is looked up by reflection; if the lookup or the call fails, the test
            // fails with an AssertionError.
            ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, bytes);
            // Iterates over a copy, so a callback that starts or stops a scan while handling the
            // result does not change the list being walked.
            for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
                callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                        new ScanResult(device, record, rssi, System.nanoTime()));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reschedules itself every 2 s, connected or not, for as long as the looper runs.
        handler.postDelayed(this::advertise, 2000);
    }

    /** The phone opened a GATT connection: the sensor offers its services and connects. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // Every V4 characteristic the phone may touch goes into one primary service; the battery
        // level gets its own service.
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{Uuids.v4.TIME_SYNC_CHARACTERISTIC, Uuids.v4.REGISTRATION_CHARACTERISTIC,
                Uuids.v4.BLINK_CHARACTERISTIC, Uuids.v4.HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC,
                Uuids.v4.ACCELEROMETER_MODE_CHARACTERISTIC, Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC,
                Uuids.v4.STATUS_CHARACTERISTIC, Uuids.v4.HUMID_TEMP_BUFFER_CHARACTERISTIC,
                Uuids.v4.HUMID_TEMP_BUFFER_SIZE_CHARACTERISTIC, Uuids.v4.IMPACT_BUFFER_CHARACTERISTIC,
                Uuids.v4.IMPACT_BUFFER_SIZE_CHARACTERISTIC, Uuids.v4.MOTION_BUFFER_CHARACTERISTIC,
                Uuids.v4.MOTION_BUFFER_SIZE_CHARACTERISTIC}) {
            characteristic(service, uuid);
        }
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(batteryService, BATTERY_LEVEL);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(batteryService);
        // Only the status characteristic may notify, which matches measure reporting new data
        // through it.
        shadow.allowCharacteristicNotification(service.getCharacteristic(Uuids.v4.STATUS_CHARACTERISTIC));
        // The phone's callback is replaced by Link, which keeps it and forwards to it after
        // answering from the sensor's state.
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        // Posted, so gatt is set and the connection is reported only when the looper runs; until
        // then, measure does not notify.
        handler.post(() -> {
            this.gatt = gatt;
            shadow.notifyConnection(device.getAddress());
        });
    }

    private static void characteristic(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(new byte[1]);
        service.addCharacteristic(characteristic);
    }

    private byte[] read(UUID uuid) {
        // Status and battery are computed at each read, so they follow the fields' current values.
        if (uuid.equals(Uuids.v4.STATUS_CHARACTERISTIC)) return new byte[]{status()};
        if (uuid.equals(BATTERY_LEVEL)) return new byte[]{(byte) battery};
        if (bufferOfSize.containsKey(uuid)) {
            int size = buffers.get(bufferOfSize.get(uuid)).size();
            // A size characteristic answers with its queue length as 16-bit little-endian, so 300
            // readings give 2C 01.
            return new byte[]{(byte) size, (byte) (size >> 8)};
        }
        Deque<byte[]> buffer = buffers.get(uuid);
        if (buffer != null) {
            // Up to 10 of the oldest records are copied without being removed; records leave only
            // when the phone writes a count to the size characteristic. An empty buffer answers
            // with zero bytes.
            ByteBuffer records = ByteBuffer.allocate(buffer.size() * 10);
            buffer.stream().limit(RECORDS_PER_READ).forEach(records::put);
            return records.flip().limit() == 0 ? new byte[0] : java.util.Arrays.copyOf(records.array(), records.limit());
        }
        // Any other characteristic answers with the phone's last write, or 4 zero bytes if there
        // was none, as a copy the caller cannot use to change the kept value.
        return written.getOrDefault(uuid, new byte[4]).clone();
    }

    private void write(UUID uuid, byte[] value) {
        if (bufferOfSize.containsKey(uuid)) {
            Deque<byte[]> buffer = buffers.get(bufferOfSize.get(uuid));
            // A write to a size characteristic drops that many of the oldest records, read as
            // 16-bit little-endian and stopping early at an empty buffer, so 05 00 drops five.
            for (int dropped = (value[0] & 0xFF) | (value[1] & 0xFF) << 8; dropped > 0 && !buffer.isEmpty(); dropped--) buffer.poll();
            // newData is cleared only when all three buffers are empty; dropping records never
            // sets it.
            newData &= !buffers.values().stream().allMatch(Deque::isEmpty);
        } else if (uuid.equals(Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC)) {
            // Only the threshold's first byte is kept.
            written.put(uuid, new byte[]{value[0]});
        } else {
            written.put(uuid, value.clone());
        }
    }

    private static short hundredths(float value) {
        // For example, 65.5 becomes 6550; a short holds values from -327.68 to 327.67.
        return (short) Math.round(value * 100);
    }

    /** The phone's side of the link: its reads are answered, and its writes kept, by the sensor. */
    private final class Link extends BluetoothGattCallback {
        /**
         * The phone's own callback, which receives every event after the sensor has handled it.
         */
        private final BluetoothGattCallback phone;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // State 0 is disconnected: the sensor drops its gatt, so later readings wait in the
            // buffer instead of being notified.
            if (newState == 0) SimulatedSensor.this.gatt = null;
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // The value the shadow supplies is ignored, and the phone gets the sensor's answer for
            // this characteristic instead.
            phone.onCharacteristicRead(gatt, characteristic, read(characteristic.getUuid()), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The sensor stores the write before the phone is told that it succeeded.
            write(characteristic.getUuid(), characteristic.getValue());
            phone.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            phone.onCharacteristicChanged(gatt, characteristic, value);
        }
    }
}
