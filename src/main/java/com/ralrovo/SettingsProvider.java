/*
 * Lets an implementer supply the DeviceSettingsDelegate through getSettings().
 */
package com.ralrovo;

public interface SettingsProvider {
    DeviceSettingsDelegate getSettings();
}
