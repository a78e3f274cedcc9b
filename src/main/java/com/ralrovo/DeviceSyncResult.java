package com.ralrovo;

import java.io.Serializable;

/**
 * The outcome of syncing one device: throwable is null when it succeeded.
 */
public class DeviceSyncResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Device device;
    /**
     * DeviceSyncWorker always sets one on failure, even when the server gives none.
     */
    public final Throwable throwable;

    DeviceSyncResult(Device device, Throwable throwable) {
        this.device = device;
        this.throwable = throwable;
    }
}
