/*
 * The two temperature scales, Celsius and Fahrenheit, as a closed set of choices.
 */
package com.almero.humiditrak.newarchitecture.base.models

enum class TempUnit {
    CELSIUS, FAHRENHEIT
}
