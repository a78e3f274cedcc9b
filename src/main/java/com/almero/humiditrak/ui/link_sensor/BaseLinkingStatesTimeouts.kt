/*
 * Holds default sensor-linking timeouts: three in seconds that subclasses can override, and one
 * fixed blinking timeout in milliseconds.
 */
package com.almero.humiditrak.ui.link_sensor

open class BaseLinkingStatesTimeouts {
    open val stillSearchingTimeoutSec = 10
    open val linkingTimeoutSec = 60
    open val noDeviceDetectedTimeoutSec = 20
    val blinkingTimeoutMillis = 125_000
}
