/*
 * A concrete UrlProvider that adds nothing, so every getter returns its inherited value.
 */
package com.almero.humiditrak.ui.calibration;

public class SpecificUrlProvider extends UrlProvider {
}
