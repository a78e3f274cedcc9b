package com.ralrovo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The results of one sync of every device; the workers add to it from their own threads. It is
 * sent in a broadcast, so it is Serializable.
 */
public class DeviceSyncAllResults implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Synchronized because workers add from their own threads.
     */
    private final List<DeviceSyncResult> deviceList = Collections.synchronizedList(new ArrayList<>());

    void add(DeviceSyncResult result) {
        deviceList.add(result);
    }

    /**
     * A copy, so it can be walked while workers still add.
     */
    public List<DeviceSyncResult> getDeviceList() {
        // The lock must be held here: the copy walks the list, and a synchronized list does not
        // lock its own iteration.
        synchronized (deviceList) {
            return new ArrayList<>(deviceList);
        }
    }
}
