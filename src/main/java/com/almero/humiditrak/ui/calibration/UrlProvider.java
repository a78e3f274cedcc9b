/*
 * Base class for calibration link getters; each returns an empty string unless a subclass
 * overrides it.
 */
package com.almero.humiditrak.ui.calibration;

abstract public class UrlProvider {

	public String getUrlCalibrationError() {
		return "";
	}

	public String getUrlCalibrationTime() {
		return "";
	}

	public String getUrlHowToCalibrate() {
		return "";
	}

	public String getUrlWhatIsNeeded() {
		return "";
	}

	public String getUrlWhyCalibrate() {
		return "";
	}

	public String getUrlWhyCustomize() {
		return "";
	}
}
