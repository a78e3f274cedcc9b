/*
 * Blocking helpers that run a ThreadServicesCallback after or before a sleep on the calling
 * thread. A retry loop is driven by the callback reporting its own success. The sleeps block
 * whoever calls them.
 */
package com.ralrovo;

@SuppressWarnings({"WeakerAccess","unused"})
public class ThreadServices {
    // An interrupt ends the sleep early, and the callback still runs.
    public void executeAfterDelay(long delay, ThreadServicesCallback callback) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
        }

        if (callback != null) {
            callback.execute();
        }
    }

    // onDelayExpired runs only if the whole sleep completes; an interrupt skips it.
    public void executeBeforeDelay(long delay, ThreadServicesCallback callback) {
        if (callback != null) {
            callback.execute();
        }

        try {
            Thread.sleep(delay);

            if (callback != null) {
                callback.onDelayExpired();
            }
        } catch (InterruptedException e) {
        }
    }

    // The callback gets a retry result holding numberOfTries and must call executeComplete itself.
    // A failure with tries left recurses with one fewer, on whichever thread reported it. So
    // numberOfTries 2 allows up to three executions (2, 1, 0), and zero or negative allows one.
    public void retryOnFailure(final int numberOfTries, final ThreadServicesCallback threadServicesCallback) {
        if (threadServicesCallback != null) {
            ThreadServicesCallbackRetryResult retryHandler = new ThreadServicesCallbackRetryResult(numberOfTries) {
                @Override
                public void executeComplete(boolean success) {
                    if (!success && super.numberOfTries > 0) {
                        retryOnFailure(super.numberOfTries - 1, threadServicesCallback);
                    }
                }
            };

            threadServicesCallback.execute(retryHandler);

        }
    }
}
