package com.almero.humiditrak.ui.purchasing;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.PurchasingManager;
import com.ralrovo.purchasing.models.Address;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.ShippingOption;
import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.synchronization.controllers.PurchaseSyncController;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.NextDoneHandlerActivity;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.custom.UIStoreItem;
import com.almero.humiditrak.ui.shop.views.ShopFragment;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the purchase flow of one container: it holds the order being built, shows each step's
 * fragment in the host's container and keeps the back stack in line with the steps. A new order
 * walks the reorder profile intro (when opened from settings or while adding a sensor), the pack,
 * its quantity, the shipping and billing addresses, the payment information and the shipping
 * option to the order summary; the edit order screen opens single steps, whose Done returns to
 * it.
 */
public class PurchasingPresenter implements IPurchasingPresenter {

    /**
     * Next walks the new order flow. Done while an order is modified returns to the edit order
     * screen.
     */
    public enum NextOrDoneButtonType {
        TYPE_NEXT,
        TYPE_DONE
    }

    /**
     * Screen indexes, as used by showUIScreen(int). Each step's fragment is tagged with its index.
     */
    private static final int UI_SCREEN_ITEM_PAGE = 0;
    private static final int UI_SCREEN_SELECT_ADDRESS = 1;
    private static final int UI_SCREEN_SHIPPING_ADDRESS = 2;
    private static final int UI_SCREEN_BILLING_ADDRESS = 3;
    private static final int UI_SCREEN_PAYMENT_INFORMATION = 4;
    private static final int UI_SCREEN_SELECT_PACK = 5;
    private static final int UI_SCREEN_SELECT_QUANTITY = 6;
    private static final int UI_SCREEN_SETUP_REORDER_PROFILE = 7;
    private static final int UI_SCREEN_SHIPPING_OPTION = 8;
    private static final int UI_SCREEN_ORDER_SUMMARY = 9;
    private static final int UI_SCREEN_EDIT_ORDER = 10;

    /**
     * The steps Next walks through for a new order.
     */
    private static final int[] NEW_ORDER_FLOW = {UI_SCREEN_SETUP_REORDER_PROFILE, UI_SCREEN_SELECT_PACK,
            UI_SCREEN_SELECT_QUANTITY, UI_SCREEN_SHIPPING_ADDRESS, UI_SCREEN_BILLING_ADDRESS,
            UI_SCREEN_PAYMENT_INFORMATION, UI_SCREEN_SHIPPING_OPTION, UI_SCREEN_ORDER_SUMMARY};

    /**
     * These are the postal codes of the 50 states plus DC, in the order getUSStatesList offers
     * them.
     */
    private static final String[] US_STATES = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA",
            "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE",
            "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT",
            "VT", "VA", "WA", "WV", "WI", "WY"};

    private AppContext mAppContext;
    private BrandingManager mBrandingManager;
    private PurchaseSyncController mPurchaseSyncController;
    private PurchasingManager mPurchasingManager;

    private BaseActivity mHostActivity;
    private int mFragmentContainer;
    private IPurchasingFragment mCurrentFragment;
    /**
     * -1 means no step has been shown, so showUIScreen() does nothing.
     */
    private int mCurrentUIScreen = -1;
    private KProgressHUD mProgressHUD;

    private Container mContainer;
    private PurchaseOrder mPurchaseOrder = new PurchaseOrder();
    private Address mShippingAddress;
    private Address mBillingAddress;
    private PaymentProfile mPaymentProfile;
    private ReorderProfile mReorderProfile;
    private StoreItem mCurrentItem;
    private StoreItemGroup mCurrentItemGroup;
    /**
     * The quantity starts at 1 until the quantity step sets it.
     */
    private int mCurrentItemQuantity = 1;
    /**
     * Decides which form the address picker fills. It is read when the picker fragment is created.
     */
    private String mSelectAddressType = Address.SHIPPING_TYPE;
    private boolean mModifyingOrder = false;
    private boolean mIsSettings = false;
    private boolean mIsAddingSensor = false;

    public PurchasingPresenter(AppContext appContext, BrandingManager brandingManager, PurchaseSyncController purchaseSyncController) {
        mAppContext = appContext;
        mBrandingManager = brandingManager;
        mPurchaseSyncController = purchaseSyncController;
    }

    /**
     * The presenter is shared by the whole app, so each purchase flow starts from a new order.
     */
    @Override
    public void init(BaseActivity activity) {
        // mContainer, mIsSettings, mIsAddingSensor and the fragment container are left as they
        // are, so a container set before init still gets its id into the new order.
        mHostActivity = activity;
        mCurrentFragment = null;
        mCurrentUIScreen = -1;
        mPurchaseOrder = new PurchaseOrder();
        // The vendor id comes from the sync controller, as it does for new reorder profiles.
        mPurchaseOrder.setVendorId(mPurchaseSyncController.getVendor());
        if (mContainer != null) {
            mPurchaseOrder.setContainerId(mContainer.getIdentifier());
        }
        mShippingAddress = null;
        mBillingAddress = null;
        mPaymentProfile = null;
        mReorderProfile = null;
        mCurrentItem = null;
        mCurrentItemGroup = null;
        mCurrentItemQuantity = 1;
        mModifyingOrder = false;
    }

    @Override
    public void setHostActivity(BaseActivity activity, @IdRes int fragmentContainer) {
        // showUIScreen places fragments in this container id, so this has to be set before the
        // first step is shown.
        mHostActivity = activity;
        mFragmentContainer = fragmentContainer;
    }

    /**
     * A reorder profile belongs to one container, so one set up for another is dropped.
     */
    @Override
    public void setContainer(Container container) {
        // The comparison is by identity, so another instance of the same container also drops the
        // profile.
        if (container != mContainer) {
            mReorderProfile = null;
        }
        mContainer = container;
        if (container != null) {
            mPurchaseOrder.setContainerId(container.getIdentifier());
        }
    }

    /**
     * The purchasing host takes the purchasing branding; the fragments take it in updateFragment.
     */
    @Override
    public void onStart() {
        PurchasingBrandingConfiguration configuration = getBrandingConfiguration();
        // A host that is not an IPurchasingActivity, or a missing configuration, leaves the host
        // unbranded.
        if (mHostActivity instanceof IPurchasingActivity && configuration != null) {
            ((IPurchasingActivity) mHostActivity).applyBranding(configuration);
        }
    }

    @Override
    public void onStop() {
        // The progress view is tied to the host activity, so it is dismissed when the host stops.
        hidePurchasingProgress();
    }

    @Override
    public void setToolbarTitle(String title) {
        // A null or empty title is not broadcast, so the toolbar keeps its current title.
        if (!TextUtils.isEmpty(title)) {
            Intent intent = new Intent("com.ralrovo.title.changed");
            intent.putExtra("title", title);
            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
        }
    }

    @Override
    public PurchasingManager getPurchasingManager() {
        // The manager is built once, on first use. The vendor id it reads then stays with it for
        // the presenter's life.
        if (mPurchasingManager == null) {
            mPurchasingManager = SystemManager.shared().getCloud().getPurchasingManagerBuilder()
                    .withVendor(PurchasingManager.Vendor.BOVEDA)
                    .overrideVendorIdString(mPurchaseSyncController.getVendor())
                    .build();
        }
        return mPurchasingManager;
    }

    @Override
    public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
        // Later setters write into this order. The addresses and profile held here are not changed
        // by this call.
        mPurchaseOrder = purchaseOrder;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return mPurchaseOrder;
    }

    /**
     * The address goes into the order and is kept by the sync controller for the next order.
     */
    @Override
    public void setBillingAddress(Address address) {
        mBillingAddress = address;
        mPurchaseOrder.setBilling(address);
        // The address is kept so that getBillingAddress can offer it in the next flow.
        mPurchaseSyncController.setPreservedLocalBillingAddress(address);
    }

    @Override
    public void setShippingAddress(Address address) {
        mShippingAddress = address;
        mPurchaseOrder.setAddress(address);
        mPurchaseSyncController.setPreservedLocalShippingAddress(address);
    }

    /**
     * Until one is chosen, the user's stored billing address is offered.
     */
    @Override
    public Address getBillingAddress() {
        if (mBillingAddress != null) {
            return mBillingAddress;
        }
        return storedAddress(mPurchaseSyncController.getPreservedLocalBillingAddress(), mPurchaseSyncController.getBillingAddresses());
    }

    @Override
    public Address getShippingAddress() {
        if (mShippingAddress != null) {
            return mShippingAddress;
        }
        return storedAddress(mPurchaseSyncController.getPreservedLocalShippingAddress(), mPurchaseSyncController.getShippingAddresses());
    }

    /**
     * The address last used, else the primary one of the stored list, else its first one.
     */
    private Address storedAddress(Address preserved, List<Address> stored) {
        // A preserved address always wins. With none, a null or empty list gives null. For
        // example, with [A, B(primary)] B is returned, and with [A, B] and no primary A is
        // returned.
        if (preserved != null || stored == null || stored.isEmpty()) {
            return preserved;
        }
        for (Address address : stored) {
            if (address.isPrimary()) {
                return address;
            }
        }
        return stored.get(0);
    }

    @Override
    public void setReorderProfile(ReorderProfile reorderProfile) {
        mReorderProfile = reorderProfile;
    }

    /**
     * The profile set up in this flow, else the one synced for the container.
     */
    @Override
    public ReorderProfile getReorderProfile() {
        // The container's synced profile is returned without being adopted. mReorderProfile stays
        // null until setCurrentItemQuantity stores a profile.
        if (mReorderProfile == null && mContainer != null && mContainer.getTag() != null) {
            return mContainer.getTag().getReorderProfile();
        }
        return mReorderProfile;
    }

    @Override
    public boolean getModifyingOrder() {
        return mModifyingOrder;
    }

    @Override
    public void setModifyingOrder(boolean modifyingOrder) {
        mModifyingOrder = modifyingOrder;
    }

    @Override
    public void setPaymentProfile(PaymentProfile paymentProfile) {
        mPaymentProfile = paymentProfile;
        mPurchaseOrder.setPaymentProfile(paymentProfile);
        mPurchaseSyncController.setPreservedLocalPaymentProfile(paymentProfile);
    }

    /**
     * Until one is entered, the payment profile last used or the user's stored one is offered.
     */
    @Override
    public PaymentProfile getPaymentProfile() {
        if (mPaymentProfile != null) {
            return mPaymentProfile;
        }
        PaymentProfile preserved = mPurchaseSyncController.getPreservedLocalPaymentProfile();
        // Either value may be null when the user has no profile yet.
        return preserved != null ? preserved : mPurchaseSyncController.getPaymentProfile();
    }

    @Override
    public void setIsSettings(boolean isSettings) {
        mIsSettings = isSettings;
    }

    @Override
    public StoreItemGroup getCurrentItemGroup() {
        return mCurrentItemGroup;
    }

    @Override
    public StoreItem getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public int getCurrentItemQuantity() {
        return mCurrentItemQuantity;
    }

    /**
     * The order holds the current item in this quantity, and the container's reorder profile
     * follows it. A profile already stored at the cloud keeps its item id as the one to edit.
     */
    @Override
    public void setCurrentItemQuantity(int quantity) {
        // The quantity is kept even without an item, and it is used once an item is set.
        mCurrentItemQuantity = quantity;
        if (mCurrentItem == null) {
            return;
        }
        // The quantity is written into the item itself, and the order's items are replaced by a
        // list holding only this item.
        mCurrentItem.setQty(quantity);
        List<StoreItem> items = new ArrayList<>();
        items.add(mCurrentItem);
        mPurchaseOrder.setStoreItems(items);
        // Without a container there is no reorder profile to follow the item.
        if (mContainer == null) {
            return;
        }

        ReorderProfile profile = getReorderProfile();
        if (profile == null) {
            // A new profile leaves its existing item id unset, and saveReorderProfile creates only
            // profiles whose id is 0.
            profile = new ReorderProfile();
            profile.setContainerId(mContainer.getIdentifier());
            profile.setVendorId(mPurchaseSyncController.getVendor());
            profile.setUsername(SystemManager.shared().getCloud().getUser().getUsername());
        } else if (profile != mReorderProfile && profile.getExistingItemId() == 0) {
            profile.setExistingItemId(profile.getItemId());
        }
        profile.setItemId(mCurrentItem.getId());
        profile.setQty(quantity);
        mReorderProfile = profile;
    }

    @Override
    public PurchasingBrandingConfiguration getBrandingConfiguration() {
        return mBrandingManager.getBrandingConfiguration().getPurchasingBrandingConfiguration();
    }

    @Override
    public List<String> getUSStatesList() {
        // The list is fixed in size and reads through to the shared array.
        return Arrays.asList(US_STATES);
    }

    /**
     * Fragments register when their views exist; the step they show becomes the current one.
     */
    @Override
    public void updateFragment(IPurchasingFragment fragment) {
        // Every registered fragment becomes the one Next and Done ask, even when it carries no
        // step tag.
        mCurrentFragment = fragment;
        int screen = screenOf((Fragment) fragment);
        // An untagged fragment leaves the current step as it was.
        if (screen >= 0) {
            mCurrentUIScreen = screen;
        }
        PurchasingBrandingConfiguration configuration = getBrandingConfiguration();
        if (configuration != null) {
            fragment.applyBranding(configuration);
        }
    }

    private int screenOf(Fragment fragment) {
        // A tag that is not all digits counts as no step, so the fragment is never treated as one
        // of the flow's steps.
        if (fragment == null || fragment.getTag() == null || !TextUtils.isDigitsOnly(fragment.getTag())) {
            return -1;
        }
        return Integer.parseInt(fragment.getTag());
    }

    /**
     * Makes the host show the current step; nothing changes while it does.
     */
    @Override
    public void showUIScreen() {
        if (mCurrentUIScreen >= 0) {
            showUIScreen(mCurrentUIScreen);
        }
    }

    @Override
    public boolean getIsAddingSensor() {
        return mIsAddingSensor;
    }

    @Override
    public void setIsAddingSensor(boolean isAddingSensor) {
        mIsAddingSensor = isAddingSensor;
    }

    /**
     * A step already on the back stack is returned to, so the steps above it are closed; while an
     * order is modified only the edit order screen is returned to. Any other step is shown on top
     * of the current one, and back returns to that.
     */
    @Override
    public void showUIScreen(int screenIndex) {
        // A host that is missing or finishing shows nothing.
        if (mHostActivity == null || mHostActivity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(mFragmentContainer);
        String tag = String.valueOf(screenIndex);
        // When the step is already on screen, only the index is updated and no new fragment is
        // made.
        if (current != null && screenOf(current) == screenIndex) {
            mCurrentUIScreen = screenIndex;
            return;
        }
        // While an order is modified, a step that is already open is shown again on top rather
        // than popped to. This keeps the edit order screen below it for Done.
        if (fragmentManager.findFragmentByTag(tag) != null && (!mModifyingOrder || screenIndex == UI_SCREEN_EDIT_ORDER)) {
            if (hasBackStackEntry(fragmentManager, tag)) {
                // This pops the entries above the named one and keeps that entry, so its fragment
                // comes back on top. The pop runs asynchronously.
                fragmentManager.popBackStack(tag, 0);
            } else {
                // The first step has no back stack entry, so the whole back stack is closed.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            mCurrentUIScreen = screenIndex;
            return;
        }
        Fragment fragment = createFragment(screenIndex);
        if (fragment == null) {
            return;
        }
        // The tag is the step index, and screenOf reads it back.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(mFragmentContainer, fragment, tag);
        // The first step is not on the back stack, so back from it leaves the flow.
        if (current != null) {
            // The entry is named by the tag, so hasBackStackEntry and popBackStack(tag, 0) can
            // find it.
            transaction.addToBackStack(tag);
        }
        mHostActivity.blockUi();
        transaction.commit();
        // The index is set at commit, before the fragment has a view. updateFragment sets it again
        // once the view exists.
        mCurrentUIScreen = screenIndex;
    }

    private boolean hasBackStackEntry(FragmentManager fragmentManager, String name) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    private Fragment createFragment(int screenIndex) {
        // Without a container, every step is created with a null container id.
        String containerId = mContainer == null ? null : mContainer.getIdentifier();
        switch (screenIndex) {
            case UI_SCREEN_ITEM_PAGE:
                return ShopFragment.newInstance(containerId);
            case UI_SCREEN_SELECT_ADDRESS: {
                PurchasingSelectAddressFragment fragment = PurchasingSelectAddressFragment.newInstance(containerId);
                fragment.setAddressType(Address.BILLING_TYPE.equals(mSelectAddressType)
                        ? PurchasingSelectAddressFragment.ADDRESS_TYPE_BILLING : PurchasingSelectAddressFragment.ADDRESS_TYPE_SHIPPING);
                return fragment;
            }
            case UI_SCREEN_SHIPPING_ADDRESS:
                return ShippingAddressFragment.newInstance(containerId);
            case UI_SCREEN_BILLING_ADDRESS:
                return BillingAddressFragment.newInstance(containerId);
            case UI_SCREEN_PAYMENT_INFORMATION:
                return PaymentInformationFragment.newInstance(containerId);
            case UI_SCREEN_SELECT_PACK:
                return StoreItemsFragment.newInstance(containerId);
            case UI_SCREEN_SELECT_QUANTITY:
                return SelectQuantityFragment.newInstance(containerId);
            case UI_SCREEN_SETUP_REORDER_PROFILE:
                return SetupReorderProfileIntroFragment.newInstance(containerId);
            case UI_SCREEN_SHIPPING_OPTION:
                return PurchasingSelectShippingOptionFragment.newInstance(containerId);
            case UI_SCREEN_ORDER_SUMMARY: {
                // The summary shows the item from the synced store items and falls back to the
                // stored addresses and payment profile.
                PurchasingOrderSummaryFragment fragment = PurchasingOrderSummaryFragment.newInstance(containerId);
                // A null list becomes an empty one, so the summary always has a list.
                List<UIStoreItem> storeItems = mPurchaseSyncController.getStoreItems();
                fragment.storeItems = storeItems != null ? storeItems : new ArrayList<>();
                fragment.mShippingAddresses = mPurchaseSyncController.getShippingAddresses();
                fragment.mBillingAddresses = mPurchaseSyncController.getBillingAddresses();
                fragment.mPaymentProfile = getPaymentProfile();
                fragment.mReorderProfile = getReorderProfile();
                return fragment;
            }
            case UI_SCREEN_EDIT_ORDER:
                return PurchasingEditOrderFragment.newInstance(containerId);
            // An unknown index creates nothing, and showUIScreen then shows nothing.
            default:
                return null;
        }
    }

    private void showNextScreen() {
        // The loop stops one short of the end, so the summary and any step outside the flow have
        // no next step, and Next does nothing on them.
        for (int i = 0; i < NEW_ORDER_FLOW.length - 1; i++) {
            if (NEW_ORDER_FLOW[i] == mCurrentUIScreen) {
                showUIScreen(NEW_ORDER_FLOW[i + 1]);
                return;
            }
        }
    }

    @Override
    public void showSelectQuantity(StoreItem selectedStoreItem, StoreItemGroup storeItemGroup) {
        if (mModifyingOrder) {
            // The new pack takes the quantity of the order's first item. The order must hold at
            // least one item here.
            selectedStoreItem.setQty(mPurchaseOrder.getStoreItems().get(0).getQty());
        }
        setCurrentItem(selectedStoreItem);
        setCurrentItemGroup(storeItemGroup);
        showUIScreen(UI_SCREEN_SELECT_QUANTITY);
    }

    /**
     * A pack that cannot be reordered and has a page of its own opens that page instead of the
     * quantity step.
     */
    @Override
    public void didSelectStoreItem(UIStoreItem storeItem, StoreItemGroup storeItemGroup) {
        // A reorderable pack always goes to the quantity step, whether or not it has a page.
        if (!storeItem.isReorderable() && !TextUtils.isEmpty(storeItem.getItemUrl())) {
            setCurrentItem(storeItem);
            setCurrentItemGroup(storeItemGroup);
            showUIScreen(UI_SCREEN_ITEM_PAGE);
        } else {
            showSelectQuantity(storeItem, storeItemGroup);
        }
    }

    /**
     * The quantity sets up the container's reorder profile; while an order is modified, Done
     * returns to the edit order screen.
     */
    @Override
    public void selectQuantityViewDonePressed(int quantity) {
        // The quantity is set first, so the profile has the item and quantity before it is saved.
        setCurrentItemQuantity(quantity);
        saveReorderProfile();
        if (mModifyingOrder) {
            showUIScreen(UI_SCREEN_EDIT_ORDER);
        } else {
            showNextScreen();
        }
    }

    /**
     * A profile new to the cloud is created there; one already stored is edited when the order
     * is placed.
     */
    private void saveReorderProfile() {
        final ReorderProfile profile = mReorderProfile;
        // Nothing is sent when there is no profile or the cloud already has it.
        if (profile == null || profile.getExistingItemId() != 0) {
            return;
        }
        // The container is captured now, so a later setContainer does not change where the result
        // goes.
        final Container container = mContainer;
        getPurchasingManager().createReorderProfile(profile, new Callback() {
            @Override
            public void onSuccess() {
                // A non-zero existing item id marks the profile as stored, so later saves skip it.
                profile.setExistingItemId(profile.getItemId());
                if (container.getTag() != null) {
                    container.getTag().setReorderProfile(profile);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The failure is only logged. The profile stays new, and the next quantity Done
                // tries again.
                Log.e("Could not create the reorder profile", e);
            }
        });
    }

    @Override
    public void setCurrentItem(StoreItem item) {
        mCurrentItem = item;
    }

    @Override
    public void showSelectAddress(String addressType) {
        // The type is stored before the picker is created, since createFragment reads it.
        mSelectAddressType = addressType;
        showUIScreen(UI_SCREEN_SELECT_ADDRESS);
    }

    @Override
    public void setupReorderViewOKPressed() {
        showNextScreen();
    }

    @Override
    public void showSelectPack() {
        showUIScreen(UI_SCREEN_SELECT_PACK);
    }

    @Override
    public StoreItem getStoreItem() {
        return mCurrentItem;
    }

    @Override
    public StoreItemGroup getStoreItemGroup() {
        return mCurrentItemGroup;
    }

    @Override
    public void setCurrentItemGroup(StoreItemGroup group) {
        mCurrentItemGroup = group;
    }

    @Override
    public void showModifyOrder() {
        showUIScreen(UI_SCREEN_EDIT_ORDER);
    }

    @Override
    public void onShippingOptionSelected(ShippingOption option) {
        mPurchaseOrder.setShippingOption(option);
        if (mModifyingOrder) {
            showUIScreen(UI_SCREEN_EDIT_ORDER);
        } else {
            showNextScreen();
        }
    }

    /**
     * The picked address fills the form it was picked for, which is shown again.
     */
    @Override
    public void onAddressSelected(Address address) {
        // Any type other than billing fills the shipping address.
        if (Address.BILLING_TYPE.equals(address.getType())) {
            setBillingAddress(address);
        } else {
            setShippingAddress(address);
        }
        if (mHostActivity != null) {
            // Popping the picker returns to the form shown beneath it.
            mHostActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The step moves on only when the shown fragment accepts its input.
     */
    @Override
    public void onNextOrDoneClicked(final NextOrDoneButtonType buttonType) {
        // A fragment that is not resumed, or that rejects its input, keeps the step where it is.
        if (mCurrentFragment == null || !mCurrentFragment.isResumed() || !mCurrentFragment.onNextOrDoneClicked()) {
            return;
        }
        if (buttonType == NextOrDoneButtonType.TYPE_DONE && mModifyingOrder) {
            showUIScreen(UI_SCREEN_EDIT_ORDER);
        } else {
            showNextScreen();
        }
    }

    @Override
    public void setNextOrDoneEnabled(boolean enabled) {
        if (mHostActivity instanceof NextDoneHandlerActivity) {
            ((NextDoneHandlerActivity) mHostActivity).setNextOrDoneEnabled(enabled);
        }
    }

    @Override
    public void showPurchasingProgress(@StringRes int textResId) {
        // Any earlier progress view is closed first, so only one shows. It cannot be cancelled, so
        // it stays until hidePurchasingProgress.
        hidePurchasingProgress();
        if (mHostActivity == null) {
            return;
        }
        mProgressHUD = KProgressHUD.create(mHostActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(mHostActivity.getString(textResId))
                .setCancellable(false)
                .show();
    }

    @Override
    public void hidePurchasingProgress() {
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
        // The field is cleared even when the view was not showing, so the next show starts fresh.
        mProgressHUD = null;
    }

    /**
     * Called each time the host resumes: an empty host starts the flow, at the reorder profile
     * intro when opened from settings or while adding a sensor, else at the pack list.
     */
    @Override
    public void buyButtonPressed() {
        // A host that already shows a step is left alone, so resuming does not restart the flow.
        if (mHostActivity == null || mHostActivity.getSupportFragmentManager().findFragmentById(mFragmentContainer) != null) {
            return;
        }
        showUIScreen(mIsSettings || mIsAddingSensor ? UI_SCREEN_SETUP_REORDER_PROFILE : UI_SCREEN_SELECT_PACK);
    }

    /**
     * Returns true when a previous step was shown again.
     */
    @Override
    public boolean onToolbarBack() {
        if (mHostActivity == null) {
            return false;
        }
        FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
        // The first step has no back stack entry, so from it this returns false and the caller
        // leaves the flow.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public String stripHtml(String string) {
        // Null gives an empty string. Otherwise tags are removed, entities are decoded and
        // surrounding whitespace is trimmed.
        return string == null ? "" : Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
