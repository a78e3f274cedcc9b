package com.ralrovo;

import android.os.Handler;

/**
 * Represents and controls the realtime mode state of RalroVo Sensors.
 */
public class RealtimeMode {
    private Handler handler = null;
    /**
     * Seconds between rewrites; the default applies only if the timer runs before start sets it.
     */
    int duration = 10;
    Device activeDevice = null;

    RealtimeMode(){};

    /**
     * Enables realtime mode
     * @param device device to turn realtime mode on for
     * @param duration duration to set the timer for in seconds
     */
    public void start(Device device, int duration) {
        // Each call replaces the device and handler. A second start without stop leaves the
        // earlier handler's timer still running.
        io.ralrovo.logger.Log.i("Starting realtime mode");
        activeDevice = device;
        this.duration = duration;
        // Handler binds to the calling thread's Looper, so start must run on a thread with one,
        // such as the main thread.
        handler = new Handler();
        // Zero delay writes once right away, then the runnable reschedules itself every duration
        // seconds.
        handler.postDelayed(timerCallback, 0);
    }

    /**
     * Disables realtime mode
     */
    public void stop() {
        io.ralrovo.logger.Log.i("Stopping realtime mode");
        // Throws NullPointerException if called before start.
        handler.removeCallbacks(timerCallback);
    }

    /** Writes realtime mode to a sensor*/
    private Runnable timerCallback = new Runnable() {
        @Override
        public void run() {
            writeRealtimeMode(activeDevice);
            // Example: duration 10 reposts after 10000 ms. A duration of 0 reposts with no delay.
            handler.postDelayed(this, duration * 1000);
        }
    };

    /**
     * Write realtime mode to the provided device
     *
     * @param device - device to write the realtime mode to
     */
    public void writeRealtimeMode(Device device) {
        try {
            // Writes only to a connected device in default connection mode; otherwise this tick is
            // skipped and the timer keeps running.
            if(device == null ||
                    device.getConnectionMode() != Device.ConnectionMode.CONNECTION_MODE_DEFAULT ||
                    device.getBLEState() != Device.BLEState.BLE_STATE_CONNECTED) {
                return;
            }
            io.ralrovo.logger.Log.i("Setting realtime mode for " + device.getSerialNumber());
            WriteController writeController = device.getWriteController();
            writeController.writeRealtimeMode(new Callback() {
                @Override
                public void onFailure(Throwable t) {
                    io.ralrovo.logger.Log.w("Failed to update realtime mode " + t);
                }

                @Override
                public void onSuccess() {
                    io.ralrovo.logger.Log.i("Successfully updated realtime mode");
                }
            });
        }
        catch (Exception e) {

        }
    }
}
