package com.almero.humiditrak.repository;

/**
 * Told by AndroidServices when its round of permission and service checks has ended, whether or
 * not the user granted them. The method is a no-op, so callers override it as they need.
 */
public class PermissionsCallback {

    /**
     * Called at most once per round; a round replaced by a new one never calls its callback.
     */
    public void onPermissionCheckComplete() { }
}
