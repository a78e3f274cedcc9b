/*
 * Shares a 1000 delay constant and last-click timestamp with subclasses.
 */
package com.almero.humiditrak.utils;

abstract class BaseSafeListener {
    final int DELAY = 1000;
    long lastTimeClicked = 0;
}
