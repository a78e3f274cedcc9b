package com.almero.humiditrak.ui.purchasing;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.ralrovo.Container;
import com.ralrovo.purchasing.PurchasingManager;
import com.ralrovo.purchasing.models.Address;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.ShippingOption;
import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.IBasePresenter;
import com.almero.humiditrak.ui.custom.UIStoreItem;

import java.util.List;

/**
 * Presenter interface for purchasing modules.
 * This interface will be used to allow communication between
 * the presenters and the fragments.
 */

public interface IPurchasingPresenter extends IBasePresenter {

    /**
     * Prepares the presenter for the purchase flow hosted by the given activity.
     */
    void init(BaseActivity activity);

    /**
     * Set the {@link BaseActivity} used as the host within this
     * {@link IPurchasingPresenter} lifecycle.
     * @param activity the {@link BaseActivity} to set as the host.
     */
    void setHostActivity(BaseActivity activity, @IdRes int fragmentContainer);

    /**
     * Sets the Container that the purchase flow works with.
     */
    void setContainer(Container container);

    void setToolbarTitle(String title);

    /**
     * Return the {@link PurchasingManager} used by this presenter.
     * The {@link PurchasingManager} is a model within the {@link IPurchasingPresenter}
     * lifecycle.
     * @return the {@link PurchasingManager} used by this class.
     */
    PurchasingManager getPurchasingManager();

    /**
     * Sets the {@param purchaseOrder} to be used during the
     * {@link IPurchasingPresenter} lifecycle.
     * @param purchaseOrder the {@link PurchaseOrder} to set.
     */
    void setPurchaseOrder(PurchaseOrder purchaseOrder);

    /**
     * @return the {@link PurchaseOrder} used in this lifecycle.
     */
    PurchaseOrder getPurchaseOrder();

    /**
     * Billing and shipping addresses are held separately so that each can be set or read on its
     * own.
     */
    void setBillingAddress(Address address);

    void setShippingAddress(Address address);

    Address getBillingAddress();

    Address getShippingAddress();

    void setReorderProfile(ReorderProfile reorderProfile);

    ReorderProfile getReorderProfile();

    /**
     * True while an existing order is being changed rather than a new one placed.
     */
    boolean getModifyingOrder();

    void setModifyingOrder(boolean modifyingOrder);

    void setPaymentProfile(PaymentProfile paymentProfile);

    PaymentProfile getPaymentProfile();

    /**
     * Marks whether the flow was opened from settings rather than as a new purchase.
     */
    void setIsSettings(boolean isSettings);

    /**
     * @return the current {@link StoreItemGroup} while the user
     * traverses the purchasing process.
     */
    StoreItemGroup getCurrentItemGroup();

    /**
     * @return the user selected {@link StoreItem} while the user
     * traverses the purchasing process.
     */
    StoreItem getCurrentItem();

    /**
     * Quantity of the current item, as chosen on the quantity selection view.
     */
    int getCurrentItemQuantity();

    void setCurrentItemQuantity(int quantity);

    PurchasingBrandingConfiguration getBrandingConfiguration();

    /**
     * Returns the list of US states offered when picking the state of an address.
     */
    List<String> getUSStatesList();

    /**
     * Update the fragment specified by {@param fragment}.
     * @param fragment the Fragment to replace.
     */
    void updateFragment(IPurchasingFragment fragment);

    /**
     * Show the next UI screen in the purchase flow.
     */
    void showUIScreen();

    /**
     * True when the purchase flow runs as part of adding a sensor.
     */
    boolean getIsAddingSensor();

    void setIsAddingSensor(boolean isAddingSensor);


    /**
     * Present a specific UIScreen from the purchasing flow, specified by
     * {@param screenIndex}.
     * @param screenIndex the index of the screen to present.
     */
    void showUIScreen(int screenIndex);

    /**
     * Show the quantity view when a {@link StoreItem} is selected.
     * @param selectedStoreItem the selected {@link StoreItem}
     * @param storeItemGroup the current {@link StoreItemGroup}.
     */
    void showSelectQuantity(StoreItem selectedStoreItem, StoreItemGroup storeItemGroup);

    /**
     * Called when the user picks an item from a group in the store list.
     */
    void didSelectStoreItem(UIStoreItem storeItem, StoreItemGroup storeItemGroup);

    /**
     * Done has been pressed on the quantity selection view.
     * @param quantity the quantity selected by the user.
     */
    void selectQuantityViewDonePressed(int quantity);

    /**
     * Sets the current {@link StoreItem}.
     * @param item the item to set
     */
    void setCurrentItem(StoreItem item);

    /**
     * Present the address selection for the given address type.
     * @param addressType the address type.
     */
    void showSelectAddress(String addressType);

    /**
     * Called when OK is pressed on the reorder setup view.
     */
    void setupReorderViewOKPressed();

    /**
     * Show the pack selection screen.
     */
    void showSelectPack();

    /**
     * Returns the store item used by the presenter.
     */
    StoreItem getStoreItem();

    StoreItemGroup getStoreItemGroup();

    void setCurrentItemGroup(StoreItemGroup group);

    /**
     * Shows the screen for changing an existing order.
     */
    void showModifyOrder();

    /**
     * Confirm the users selection of {@link ShippingOption} made within
     * the presenters lifecycle
     * @param option the shipping option to select
     */
    void onShippingOptionSelected(ShippingOption option);

    /**
     * Confirm the {@link Address} selection from the user
     * within the presenters lifecycle.
     * @param address the address to select.
     */
    void onAddressSelected(Address address);

    /**
     * Handles a press of the next or done button, with the button type telling which one was
     * pressed.
     */
    void onNextOrDoneClicked(final PurchasingPresenter.NextOrDoneButtonType buttonType);

    /**
     * Enables or disables the next or done button.
     */
    void setNextOrDoneEnabled(boolean enabled);

    /**
     * Show the progress widget.
     * @param textResId the integer representation of the {@link StringRes}
     *                  String to show within the progress widget.
     */
    void showPurchasingProgress(@StringRes int textResId);

    /**
     * Hide the progress widget.
     */
    void hidePurchasingProgress();

    /**
     * Lets the presenter release work tied to the host's lifecycle when it stops.
     */
    void onStop();

    void buyButtonPressed();

    /**
     * Returns whether the presenter handled the toolbar back press itself.
     */
    boolean onToolbarBack();

    /**
     * Returns the given text with its HTML markup removed.
     */
    String stripHtml(String string);
}
