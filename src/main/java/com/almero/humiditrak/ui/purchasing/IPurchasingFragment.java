package com.almero.humiditrak.ui.purchasing;

/**
 * Fragment interface for purchasing modules.
 * This interface will be used to allow communication between
 * the presenters and the fragments.
 */

public interface IPurchasingFragment {

    /**
     * Applies colors, styles and icons from the given configuration to this fragment's views.
     */
    void applyBranding(PurchasingBrandingConfiguration brandingConfiguration);

    /**
     * Determine if the next or done button was clicked by the user.
     * Implementation should delegate to the presenter that the button was pressed,
     * and present any necessary warnings to the user of this action.
     * @return true if the next or done button was pressed, otherwise false.
     */
    boolean onNextOrDoneClicked();

    /**
     * Convenience method to determine if the current {@link Fragment} is currently resumed.
     * @return true if the {@link Fragment} is resumed, otherwise false.
     */
    boolean isResumed();
}
