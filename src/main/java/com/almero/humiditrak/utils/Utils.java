package com.almero.humiditrak.utils;

import android.os.Bundle;

/**
 * Extras for opening a container's screen.
 */
public class Utils {

    /**
     * The container's screens read its id back from the "container_id" extra.
     */
    public static Bundle getContainerIdBundle(String containerId) {
        Bundle bundle = new Bundle();
        // The key must match what the container screens read.
        bundle.putString("container_id", containerId);
        return bundle;
    }
}
