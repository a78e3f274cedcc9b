package com.ralrovo;

/**
 * Every method is a no-op, so callers override only the ones they need.
 */
public class Callback {

    /**
     * A callback in case of the operation failed
     * @param t Exception that occurred during the operation
     */
    public void onFailure(Throwable t) { }

    public void onSuccess() { }

    /**
     * Overload for operations that return raw bytes on success.
     */
    public void onSuccess(byte[] bytes) { }

}
