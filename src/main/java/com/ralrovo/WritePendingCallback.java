package com.ralrovo;

/**
 *  Callback that indicates a write is pending
 */

public class WritePendingCallback {

    /**
     * Empty by default; subclasses override it to react before a write is tried.
     */
    public void onWritePending() { }

}
