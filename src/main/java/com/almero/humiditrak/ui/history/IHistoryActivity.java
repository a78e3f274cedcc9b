/*
 * Lets a caller apply a history branding configuration to the activity.
 */
package com.almero.humiditrak.ui.history;

public interface IHistoryActivity
{
    void applyBranding(HistoryBrandingConfiguration brandingConfiguration);
}
