package com.ralrovo.purchasing;

import com.ralrovo.Callback;

/**
 * Purchasing callback class with both success and failure callback methods
 *
 * @param <T> object type associated with callback
 */
public class PurchasingCallback<T> extends Callback {

    /**
     * Common use case success callback method
     *
     * @param data data associated with the initial call
     */
    public void onSuccess(T data) {
        // Drops the data and falls through to the untyped success callback, so subclasses that
        // override only onSuccess() still get notified.
        onSuccess();
    }

}
