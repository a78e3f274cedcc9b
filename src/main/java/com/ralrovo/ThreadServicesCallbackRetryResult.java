/*
 * Carries the remaining retry count into an operation and receives its outcome through
 * executeComplete.
 */
package com.ralrovo;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ThreadServicesCallbackRetryResult {

    public int numberOfTries;

    public ThreadServicesCallbackRetryResult(int numberOfTries) {
        this.numberOfTries = numberOfTries;
    }

    // True only at exactly zero.
    public boolean retryLimitReached() {
        return (this.numberOfTries == 0);
    }

    public void executeComplete(boolean success) {}
}
