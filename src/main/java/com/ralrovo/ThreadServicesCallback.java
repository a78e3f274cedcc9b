/*
 * Callback base class whose three hooks do nothing, so subclasses override only what they need.
 */
package com.ralrovo;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ThreadServicesCallback {
    public void execute(ThreadServicesCallbackRetryResult callbackRetryResult) {}
    public void execute() {}
    public void onDelayExpired() {}
}
