/*
 * Settings fragment that adds nothing to BaseLinkFragment's branding behavior.
 */
package com.almero.humiditrak.app.ui.instrument_details.settings;

public class UnlinkedSettingsPartFragment extends BaseLinkFragment {
}
