package com.ralrovo;

import java.util.concurrent.CountDownLatch;

/**
 * Syncs one device with the cloud, records the outcome and counts the latch down exactly once.
 */
class DeviceSyncWorker implements Runnable {
    private final Device device;
    private final DeviceSyncAllResults results;
    private final CountDownLatch countDownLatch;

    DeviceSyncWorker(Device device, DeviceSyncAllResults results, CountDownLatch countDownLatch) {
        this.device = device;
        this.results = results;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        // finish runs from whichever callback arrives, so the result is recorded and the latch
        // counted down either way.
        device.syncDevice(new Callback() {
            @Override
            public void onSuccess() {
                finish(null);
            }

            /**
             * An HTTP error arrives without a throwable; it is recorded as a failure all the same.
             */
            @Override
            public void onFailure(Throwable t) {
                // The serial number tells which device failed.
                finish(t != null ? t : new Exception("The server refused device " + device.getSerialNumber()));
            }
        });
    }

    private void finish(Throwable throwable) {
        // Added before the countdown, so whoever awaits the latch finds every result already in
        // the list.
        results.add(new DeviceSyncResult(device, throwable));
        countDownLatch.countDown();
    }
}
