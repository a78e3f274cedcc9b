/*
 * Tracks one sensor from advertisement through connection, loss and reconnection, and reports each
 * change to up to two listeners. Routines call read, write and subscribe. Requests wait in a
 * deque, and only one is current at a time; each GATT callback is posted to the main thread, where
 * it completes the current request and starts the next. Notifications are routed by characteristic
 * UUID to the callback that a subscription registered. Closing the connection fails the current
 * request and every queued one. After a first connection, a dropped link is retried with
 * auto-connect one second after each drop or failed attempt, until a disconnect is requested.
 */
package io.ralrovo.sulley.sensor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.models.ManufacturerData;
import io.ralrovo.sulley.models.V3ManufacturerData;
import io.ralrovo.sulley.routines.Routine;
import io.ralrovo.sulley.utilities.Uuids;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One sensor, known by its serial number, and its GATT connection through Android's Bluetooth
 * API. GATT takes one request at a time, so reads, writes and subscriptions wait in a queue. Every
 * event and result is handed on on the main thread.
 */
public class Sensor {

    /**
     * CONNECTING covers scanning for a sensor not yet seen, an open attempt, and the wait between
     * reconnect attempts.
     */
    public enum State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * The outcome of one queued request. A subscription's callback gets every notification, or one
     * failure if notifications cannot be turned on.
     */
    public interface GattCallback {
        void onResult(boolean success, byte[] value);
    }

    private interface Event {
        void send(SensorLifecycleListener listener);
    }

    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * turns notifications on at the sensor.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Request types; begin handles anything other than READ or WRITE as a subscription.
     */
    private static final int READ = 0;
    private static final int WRITE = 1;
    private static final int SUBSCRIBE = 2;
    /**
     * The wait after a dropped link, or after a failed reconnect attempt, before a new
     * auto-connect attempt opens.
     */
    private static final long RECONNECT_DELAY_MILLIS = 1000;

    private final Context mContext;
    private final SensorManagerImpl mManager;
    private final String mSerialNumber;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Deque<Request> mRequests = new ArrayDeque<>();
    /**
     * Notification callbacks keyed by characteristic UUID alone; a second subscription to the same
     * characteristic replaces the first callback.
     */
    private final Map<UUID, GattCallback> mSubscriptions = new HashMap<>();
    /**
     * The request in flight, or null when GATT is idle; it is the only request a GATT result can
     * complete.
     */
    private Request mCurrentRequest;
    private SensorLifecycleListener mListener;
    private BluetoothDevice mNativeDevice;
    private BluetoothGatt mGatt;
    private State mState = State.DISCONNECTED;
    /**
     * Set by connect on a sensor that has not advertised yet, so its next advertisement opens the
     * connection.
     */
    private boolean mConnectWhenSeen;
    /**
     * When set, a link loss is final and reported as a disconnect instead of being retried.
     */
    private boolean mDisconnectRequested;
    /**
     * Set once a connection is up and kept until a requested disconnect, so the next connection is
     * reported as a reconnect.
     */
    private boolean mWasConnected;
    private String mVersion;
    private Routine<?> mRoutine;

    Sensor(Context context, SensorManagerImpl manager, String serialNumber) {
        mContext = context;
        mManager = manager;
        mSerialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * "1.0.0", "3.0.0" or "4.0.0" for the protocol the sensor speaks: taken from its service once
     * connected, from its advertisement before. Null for a sensor not seen yet.
     */
    public String getVersion() {
        return mVersion;
    }

    public BluetoothDevice getNativeDevice() {
        return mNativeDevice;
    }

    public State getState() {
        return mState;
    }

    public Routine<?> getRoutine() {
        return mRoutine;
    }

    /**
     * Replaces the sensor's own listener; the manager's listener hears every event as well.
     */
    public void setListener(SensorLifecycleListener listener) {
        mListener = listener;
    }

    /**
     * A sensor not seen yet is looked for, and connects when it next advertises. On a connected
     * sensor the connection is reported again, on the main thread as every event, so a new
     * listener hears of it once the caller is done.
     */
    public void connect() {
        // A new connect cancels an earlier disconnect request, so a later link loss is retried
        // again.
        mDisconnectRequested = false;
        if (mState == State.CONNECTED) {
            mHandler.post(() -> dispatch(listener -> listener.sensorDidConnect(this)));
        } else if (mGatt == null) {
            if (mNativeDevice == null) {
                mConnectWhenSeen = true;
                mState = State.CONNECTING;
                // The scan brings the advertisement that opens the connection in onAdvertisement.
                mManager.startScanning();
            } else {
                openGatt(false);
            }
        }
    }

    /**
     * A connected sensor is reported disconnected once the link is down; a pending attempt is
     * dropped at once.
     */
    public void disconnect() {
        mConnectWhenSeen = false;
        mDisconnectRequested = true;
        // Cancels a reconnect that may still be waiting out its delay, so it cannot reopen the
        // link.
        mHandler.removeCallbacks(mReconnect);
        if (mState == State.CONNECTED && mGatt != null) {
            try {
                // The disconnect event that follows, with mDisconnectRequested set, closes GATT
                // and reports the disconnect.
                mGatt.disconnect();
            } catch (SecurityException e) {
                Log.e(mSerialNumber + " cannot disconnect: " + e.getMessage());
                dispatch(listener -> listener.sensorDidFailToDisconnect(this));
            }
            return;
        }
        // Only a sensor that was connecting or reconnecting hears of the disconnect; one already
        // disconnected gets no event.
        boolean wasConnecting = mState != State.DISCONNECTED;
        closeGatt();
        mState = State.DISCONNECTED;
        mWasConnected = false;
        if (wasConnecting) {
            dispatch(listener -> listener.sensorDidDisconnect(this));
        }
    }

    /**
     * Stops the running routine first, then starts the new one.
     */
    public void startRoutine(Routine<?> routine) {
        stopRoutine();
        mRoutine = routine;
        routine.start();
    }

    public void stopRoutine() {
        Routine<?> routine = mRoutine;
        mRoutine = null;
        // Cleared first, so notifications already posted to the main thread find no callback and
        // reach no routine.
        mSubscriptions.clear();
        if (routine != null) {
            routine.stop();
        }
    }

    /**
     * Each request returns false, and is not queued, unless the sensor is connected.
     */
    public boolean read(UUID service, UUID characteristic, GattCallback callback) {
        return mState == State.CONNECTED && enqueue(new Request(READ, service, characteristic, null, callback));
    }

    public boolean write(UUID service, UUID characteristic, byte[] value, GattCallback callback) {
        return mState == State.CONNECTED && enqueue(new Request(WRITE, service, characteristic, value, callback));
    }

    public boolean subscribe(UUID service, UUID characteristic, GattCallback callback) {
        return mState == State.CONNECTED && enqueue(new Request(SUBSCRIBE, service, characteristic, null, callback));
    }

    /**
     * Called by the manager for each advertisement of this sensor.
     */
    void onAdvertisement(BluetoothDevice nativeDevice, ManufacturerData data, int rssi) {
        mNativeDevice = nativeDevice;
        if (mState != State.CONNECTED) {
            // Any manufacturer data other than the V3 form is read as V4; while connected, the
            // version found from the services is kept.
            mVersion = data instanceof V3ManufacturerData ? "3.0.0" : "4.0.0";
        }
        dispatch(listener -> listener.sensorDidAdvertise(this, data, rssi));
        // Only a connect that was waiting for this sensor opens GATT, and only once, because the
        // flag is cleared first.
        if (mConnectWhenSeen && mGatt == null) {
            mConnectWhenSeen = false;
            openGatt(false);
        }
    }

    /**
     * autoConnect is false for a direct attempt and true for reconnects after a dropped link.
     */
    private void openGatt(boolean autoConnect) {
        mState = State.CONNECTING;
        try {
            mGatt = mNativeDevice.connectGatt(mContext, autoConnect, mGattCallback);
        } catch (SecurityException e) {
            Log.e(mSerialNumber + " cannot connect: " + e.getMessage());
            mGatt = null;
        }
        // A null GATT, whether returned by the call or caused by a refused permission, fails the
        // attempt at once; no later callback follows.
        if (mGatt == null) {
            mState = State.DISCONNECTED;
            dispatch(listener -> listener.sensorDidFailToConnect(this));
        }
    }

    /**
     * Closes the connection and fails every waiting request, after the current event is handled.
     */
    private void closeGatt() {
        if (mGatt != null) {
            try {
                mGatt.close();
            } catch (SecurityException e) {
                Log.e(mSerialNumber + " cannot close: " + e.getMessage());
            }
            mGatt = null;
        }
        mSubscriptions.clear();
        // The current request is put first, so failures reach their callbacks in the order the
        // requests were made.
        List<Request> failed = new ArrayList<>(mRequests);
        if (mCurrentRequest != null) {
            failed.add(0, mCurrentRequest);
        }
        mCurrentRequest = null;
        mRequests.clear();
        for (Request request : failed) {
            // By the time these run, the caller has updated mState, so a routine that retries from
            // its failure callback is refused unless connected.
            mHandler.post(() -> request.callback.onResult(false, null));
        }
    }

    private void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Events from a GATT object that has already been closed or replaced are ignored.
        if (gatt != mGatt) {
            return;
        }
        // The sensor counts as CONNECTED only after service discovery; if discovery cannot start,
        // disconnecting leads to the disconnected branch below.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!gatt.discoverServices()) {
                gatt.disconnect();
            }
            return;
        }
        // Other states, and a connected event with a failure status, change nothing here.
        if (newState != BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        // Read before closeGatt; it tells the drop of a live link apart from a failed reconnect
        // attempt.
        boolean wasUp = mState == State.CONNECTED;
        closeGatt();
        if (mDisconnectRequested) {
            mState = State.DISCONNECTED;
            mWasConnected = false;
            dispatch(listener -> listener.sensorDidDisconnect(this));
        } else if (mWasConnected) {
            // The link dropped: Android reconnects on its own once the sensor is in range again.
            mState = State.CONNECTING;
            // Only the first drop is announced; a reconnect attempt that fails again just
            // schedules another one after a second.
            if (wasUp) {
                dispatch(listener -> listener.sensorDidTemporarilyDisconnect(this));
            }
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY_MILLIS);
        } else {
            // A sensor that was never connected gives up, so a failed first attempt is final.
            mState = State.DISCONNECTED;
            dispatch(listener -> listener.sensorDidFailToConnect(this));
        }
    }

    private final Runnable mReconnect = () -> {
        // Acts only if, during the delay, no disconnect or new connect has changed the state or
        // opened GATT.
        if (mState == State.CONNECTING && mGatt == null) {
            openGatt(true);
        }
    };

    private void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != mGatt) {
            return;
        }
        // A failed discovery disconnects, and the disconnect event then decides between retry and
        // failure.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect();
            return;
        }
        // The newest service wins when several are present; if none of the three is found, the
        // version from the advertisement stays.
        if (gatt.getService(Uuids.v4.RALROVO_SERVICE) != null) {
            mVersion = "4.0.0";
        } else if (gatt.getService(Uuids.v3.RALROVO_SERVICE) != null) {
            mVersion = "3.0.0";
        } else if (gatt.getService(Uuids.v1.RALROVO_SERVICE) != null) {
            mVersion = "1.0.0";
        }
        // Requests are accepted from here on, so listeners may start a routine from the connect
        // event.
        mState = State.CONNECTED;
        boolean reconnected = mWasConnected;
        mWasConnected = true;
        dispatch(listener -> {
            if (reconnected) {
                listener.sensorDidReconnect(this);
            } else {
                listener.sensorDidConnect(this);
            }
        });
    }

    private boolean enqueue(Request request) {
        if (mGatt == null) {
            return false;
        }
        mRequests.add(request);
        next();
        return true;
    }

    private void next() {
        // Only one request is in flight at a time; the others start from complete once the current
        // one ends.
        if (mCurrentRequest != null || mGatt == null) {
            return;
        }
        Request request = mRequests.poll();
        if (request == null) {
            return;
        }
        mCurrentRequest = request;
        if (!begin(request)) {
            // Posted so the failure reaches the caller after read, write or subscribe has returned
            // true, just as a real result would.
            mHandler.post(() -> complete(request, false, null));
        }
    }

    @SuppressWarnings("deprecation")
    private boolean begin(Request request) {
        // A missing service or characteristic fails the request without touching GATT.
        BluetoothGattService service = mGatt.getService(request.service);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(request.characteristic);
        if (characteristic == null) {
            Log.e(mSerialNumber + " has no characteristic " + request.characteristic);
            return false;
        }
        try {
            switch (request.type) {
                case READ:
                    return mGatt.readCharacteristic(characteristic);
                case WRITE:
                    characteristic.setValue(request.value);
                    // The default write type asks for a response, so onCharacteristicWrite ends
                    // the request.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    return mGatt.writeCharacteristic(characteristic);
                default:
                    if (!mGatt.setCharacteristicNotification(characteristic, true)) {
                        return false;
                    }
                    // Registered before the descriptor write, so notifications arriving right
                    // after the sensor enables them already find their callback; complete removes
                    // it if the subscription fails.
                    mSubscriptions.put(request.characteristic, request.callback);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION);
                    if (descriptor == null) {
                        // Notifications are on locally; there is no configuration to write.
                        mHandler.post(() -> complete(request, true, null));
                        return true;
                    }
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The subscription ends when onDescriptorWrite reports the result of this
                    // write.
                    return mGatt.writeDescriptor(descriptor);
            }
        } catch (SecurityException e) {
            Log.e(mSerialNumber + " request refused: " + e.getMessage());
            return false;
        }
    }

    /**
     * Ends the current request; results for a request that was already failed are dropped.
     */
    private void complete(Request request, boolean success, byte[] value) {
        if (request != mCurrentRequest) {
            return;
        }
        mCurrentRequest = null;
        // A successful subscription's callback is kept for notifications and not called here; a
        // failed one is removed and told once.
        if (request.type != SUBSCRIBE) {
            request.callback.onResult(success, value);
        } else if (!success) {
            mSubscriptions.remove(request.characteristic);
            request.callback.onResult(false, null);
        }
        // Starts the next queued request, which may have been added by the callback just run.
        next();
    }

    private void completeCurrent(BluetoothGatt gatt, int status, byte[] value) {
        mHandler.post(() -> {
            // Checked on the main thread, because the connection may have been closed and the
            // queue failed after this result was posted.
            if (gatt == mGatt && mCurrentRequest != null) {
                complete(mCurrentRequest, status == BluetoothGatt.GATT_SUCCESS, value);
            }
        });
    }

    private void dispatch(Event event) {
        if (mListener != null) {
            event.send(mListener);
        }
        SensorLifecycleListener managerListener = mManager.getListener();
        // Skipped when both listeners are the same object, so no listener hears an event twice.
        if (managerListener != null && managerListener != mListener) {
            event.send(managerListener);
        }
    }

    /**
     * Android calls these on its Binder threads; each is moved to the main thread. Values are
     * copied first, because the characteristic may change before the main thread runs.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> Sensor.this.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> Sensor.this.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            completeCurrent(gatt, status, value == null ? null : value.clone());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The deprecated form without a value argument passes the characteristic's current
            // value to the form above.
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            completeCurrent(gatt, status, null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            completeCurrent(gatt, status, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID uuid = characteristic.getUuid();
            byte[] copy = value == null ? null : value.clone();
            mHandler.post(() -> {
                // Looked up when the post runs, so a subscription cleared in between receives
                // nothing.
                GattCallback callback = mSubscriptions.get(uuid);
                if (gatt == mGatt && callback != null) {
                    callback.onResult(true, copy);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };

    /**
     * One queued GATT operation; value is set for WRITE only and is null otherwise.
     */
    private static final class Request {
        final int type;
        final UUID service;
        final UUID characteristic;
        final byte[] value;
        final GattCallback callback;

        Request(int type, UUID service, UUID characteristic, byte[] value, GattCallback callback) {
            this.type = type;
            this.service = service;
            this.characteristic = characteristic;
            this.value = value;
            this.callback = callback;
        }
    }
}
