package com.almero.humiditrak.app.utils;

import com.almero.humiditrak.utils.SettingMeta;

/**
 * This product's setting thresholds: it keeps every default from SettingMeta.
 */
public class SpecificSettingMeta extends SettingMeta {
}
