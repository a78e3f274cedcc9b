/*
 * Callback with no arguments or result, usable as a lambda.
 */
package com.almero.humiditrak.ui.instrument_details;

@FunctionalInterface
public interface NextKeyAction {
    void invoke();
}
