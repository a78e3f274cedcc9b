/*
 * Supplies the mappers for a two-button confirmation dialog: its message text, the confirm and
 * cancel buttons, and a confirm container.
 */
package com.almero.humiditrak.ui.instrument_details;

import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;

public interface TwoButtonsDialogBranding {
    TextViewMapper getConfirmDeleteMessageMapper();
    ButtonMapper getConfirmButtonMapper();
    ButtonMapper getCancelButtonMapper();
    ViewGroupMapper getConfirmContainerMapper();
}
