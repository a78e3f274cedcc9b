/*
 * Shows a summary of a single reorder purchase and places the order when the buy button is
 * pressed. onCreate resolves the container from the fragment arguments. initView fills any missing
 * payment profile and addresses from the fragment's lists and then asks the purchasing manager for
 * taxes. onResume rebuilds the order's item list from the reorder profile and the synced store
 * items. The order is shared with the presenter: the tax result replaces it on both sides, and
 * every label is rebuilt from mPurchaseOrder by the *ToString helpers. Alerts shown by this
 * fragment leave the screen when OK is pressed.
 */
package com.almero.humiditrak.ui.purchasing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.database.Tag;
import com.ralrovo.purchasing.PurchasingCallback;
import com.ralrovo.purchasing.models.Address;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.StoreItem;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.synchronization.controllers.PurchaseSyncController;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.UIStoreItem;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.squareup.picasso.Picasso;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

public class PurchasingOrderSummaryFragment extends BaseFragment implements IPurchasingFragment {
    @BindView(R.id.activity_purchasing)
    LinearLayout activity_purchasing;
    @BindView(R.id.fb_btn_buy)
    FancyButton fb_btn_buy;
    @BindView(R.id.iv_item_image)
    protected ImageView iv_item_image;
    @BindView(R.id.iv_modify_order_arrow)
    protected ImageView iv_modify_order_arrow;
    @BindView(R.id.tv_bill_to_label)
    protected BSKerningTextView tv_bill_to_label;
    @BindView(R.id.tv_billing_info)
    protected BSKerningTextView tv_billing_info;
    @BindView(R.id.tv_fragment_title)
    protected BSKerningTextView tv_fragment_title;
    @BindView(R.id.tv_item_description)
    protected BSKerningTextView tv_item_description;
    @BindView(R.id.tv_modify_order_label)
    protected BSKerningTextView tv_modify_order_label;
    @BindView(R.id.tv_ship_to_label)
    protected BSKerningTextView tv_ship_to_label;
    @BindView(R.id.tv_shipping_info)
    protected BSKerningTextView tv_shipping_info;
    @BindView(R.id.rl_modify_order)
    protected RelativeLayout rl_modify_order;
    /**
     * These public fields are read by initView and the string builders. Only mReorderProfile and
     * mPurchaseOrder are assigned in this class, so the lists and the payment profile must be set
     * from outside before initView uses them.
     */
    public ReorderProfile mReorderProfile = null;
    public List<UIStoreItem> storeItems = null;
    public List<Address> mShippingAddresses = null;
    public List<Address> mBillingAddresses = null;
    public PaymentProfile mPaymentProfile = null;
    public PurchaseOrder mPurchaseOrder = null;
    /**
     * Captured in initView and used for every alert and for the host-activity toolbar calls in
     * onPause.
     */
    private Activity mActivity;
    private IPurchasingPresenter presenter;
    private Container selectedContainer;
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;
    PurchaseSyncController purchaseSyncController;

    /**
     * Builds the bill-to text from the order's billing address and payment profile. The card line
     * uses the last four digits of cardNbr when it has any, otherwise the masked number, otherwise
     * "NO CREDIT CARD". Whenever billing is set, the payment profile is dereferenced, so it must
     * be non-null in that case.
     */
    private String billingInfoToString() {
        String info = "";
        if (this.mPurchaseOrder.getBilling() == null) {
            info = "CHOOSE\nBILLING\nADDRESS";
        } else {
            Address billing = this.mPurchaseOrder.getBilling();
            info = String.format(Locale.getDefault(), "BILL TO:\n%1$s %2$s", new Object[]{billing.getGivenName(), billing.getSurname()});
            if (this.mPurchaseOrder.getPaymentProfile().getCardNbr() != null && !this.mPurchaseOrder.getPaymentProfile().getCardNbr().isEmpty() && !this.mPurchaseOrder.getPaymentProfile().getCardNbr().equalsIgnoreCase("")) {
                String cardNbr = this.mPurchaseOrder.getPaymentProfile().getCardNbr();
                // Example: a cardNbr of "12345678" gives the line "xxxx xxxx xxxx 5678", followed
                // by the first address line.
                info = String.format(Locale.getDefault(), "%1$s\n%2$s\n%3$s", new Object[]{info, String.format(Locale.getDefault(), "xxxx xxxx xxxx %s", new Object[]{cardNbr.substring(cardNbr.length() - 4)}), billing.getFirstAddress()});
            } else if (this.mPurchaseOrder.getPaymentProfile().getMaskedNbr() == null) {
                info = String.format(Locale.getDefault(), "%1$s\nNO CREDIT CARD\n%2$s", new Object[]{info, billing.getFirstAddress()});
            } else {
                info = String.format(Locale.getDefault(), "%1$s\n%2$s\n%3$s", new Object[]{info, this.mPurchaseOrder.getPaymentProfile().getMaskedNbr(), billing.getFirstAddress()});
            }
            // The optional second address line is appended only when it is non-empty, so no blank
            // line appears for single-line addresses.
            if (billing.getSecondAddress() != null && billing.getSecondAddress().length() > 0) {
                info = String.format(Locale.getDefault(), "%1$s\n%2$s", new Object[]{info, billing.getSecondAddress()});
            }
            // Example ending: "\nSpringfield, IL\n62701", with the city and state separated by a
            // comma and the zip code on its own line.
            info = String.format(Locale.getDefault(), "%1$s\n%2$s, %3$s\n%4$s", new Object[]{info, billing.getCity(), billing.getState(), billing.getZipCode()});
        }
        return info;
    }

    /**
     * Requests taxes only when the order has at least one item, a shipping address, a billing
     * address and a shipping option. Otherwise it does nothing, and the labels are not refreshed
     * here.
     */
    private void checkTaxes() {
        if (this.mPurchaseOrder.getStoreItems() != null && this.mPurchaseOrder.getStoreItems().size() > 0 && this.mPurchaseOrder.getAddress() != null && this.mPurchaseOrder.getBilling() != null && this.mPurchaseOrder.getShippingOption() != null) {
            this.presenter.showPurchasingProgress(R.string.fragment_order_calculating_taxes);
            this.presenter.getPurchasingManager().getTaxesForVendor(this.mPurchaseOrder, new PurchasingCallback<PurchaseOrder>() {
                // On failure the labels are still refreshed, so the summary shows the order as it
                // stands, without the returned tax.
                public void onFailure(Throwable throwable) {
                    PurchasingOrderSummaryFragment.this.presenter.hidePurchasingProgress();
                    PurchasingOrderSummaryFragment.this.updateLabels();
                    Log.e(throwable.getMessage());
                }

                public void onSuccess(PurchaseOrder result) {
                    PurchasingOrderSummaryFragment.this.presenter.hidePurchasingProgress();
                    // The payment profile is copied from the current order onto the result before
                    // the swap. billingInfoToString reads the payment profile whenever a billing
                    // address exists.
                    result.setPaymentProfile(PurchasingOrderSummaryFragment.this.mPurchaseOrder.getPaymentProfile());
                    PurchasingOrderSummaryFragment.this.mPurchaseOrder = result;
                    // Updating the presenter as well keeps the fragment and the presenter pointing
                    // at the same order object, which onResume and initView read back.
                    PurchasingOrderSummaryFragment.this.presenter.setPurchaseOrder(result);
                    PurchasingOrderSummaryFragment.this.updateLabels();
                }
            });
        }
    }

    /**
     * Reads the first order item, so the order must hold at least one item. It also loads the
     * image of every storeItems entry with the same id into iv_item_image.
     */
    private String itemInfoToString() {
        StoreItem orderItem = (StoreItem)this.mPurchaseOrder.getStoreItems().get(0);
        for(StoreItem item : this.storeItems){
            if(item.getId() == orderItem.getId()){
                Picasso picassoInstance = Picasso.with(getActivity());
                picassoInstance.setLoggingEnabled(true);
                picassoInstance.load("http://" + item.getUrl()).fit().centerInside().into(iv_item_image);
            }
        }
        // The quantity shown comes from mReorderProfile, not from the order item. Example: name
        // "Pack", quantity 3 and total 26.60 give "Pack\nQuantity: 3 - TOTAL: 26.60".
        return String.format(Locale.getDefault(), "%1$s\nQuantity: %2$d %3$s", new Object[]{orderItem.getName(), this.mReorderProfile.getQty(), itemPriceToString()});
    }

    /**
     * Sums quantity times price for each item, then adds the shipping price and the sales tax when
     * present. All prices are strings parsed with Float.parseFloat, so any non-numeric price
     * throws NumberFormatException.
     */
    private String itemPriceToString() {
        if (this.mPurchaseOrder.getShippingOption() == null) {
            // Without a shipping option no total is computed, and the leading newline puts this
            // notice on its own line after the quantity.
            return "\nNO SHIPPING OPTION";
        }
        float cost = 0.0f;
        // Example: two items at "10.00" plus shipping "5.00" plus tax "1.60" gives 26.60.
        for (StoreItem item : this.mPurchaseOrder.getStoreItems()) {
            cost += ((float) item.getQty()) * Float.parseFloat(item.getPrice());
        }
        if (this.mPurchaseOrder.getShippingOption() != null) {
            cost += Float.parseFloat(this.mPurchaseOrder.getShippingOption().getPrice());
        }
        if (this.mPurchaseOrder.getSalesTax() != null) {
            cost += Float.parseFloat(this.mPurchaseOrder.getSalesTax());
        }
        // Formatting uses the default locale, so the decimal separator may be a comma. Rounding is
        // to two places.
        return String.format(Locale.getDefault(), "- TOTAL: %.2f", new Object[]{Float.valueOf(cost)});
    }

    /**
     * The id stored under "container_id" is the one onCreate reads back to find the container.
     */
    public static PurchasingOrderSummaryFragment newInstance(String containerId) {
        PurchasingOrderSummaryFragment instance = new PurchasingOrderSummaryFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Same layout as the billing text without the card line: the name and first address line, an
     * optional second line, then city, state and zip code.
     */
    private String shippingAddressToString() {
        String info = "";
        if (this.mPurchaseOrder.getAddress() == null) {
            info = "CHOOSE\nSHIPPING\nADDRESS";
        } else {
            Address address = this.mPurchaseOrder.getAddress();
            info = String.format(Locale.getDefault(), "SHIP TO:\n%1$s %2$s\n%3$s", new Object[]{address.getGivenName(), address.getSurname(), address.getFirstAddress()});
            if (address.getSecondAddress() != null && address.getSecondAddress().length() > 0) {
                info = String.format(Locale.getDefault(), "%1$s\n%2$s", new Object[]{info, address.getSecondAddress()});
            }
            info = String.format(Locale.getDefault(), "%1$s\n%2$s, %3$s\n%4$s", new Object[]{info, address.getCity(), address.getState(), address.getZipCode()});
        }
        return info;
    }

    /**
     * Called only after a tax request finishes. It is the only place tv_billing_info gets text;
     * onResume fills the item and shipping text but not the billing text.
     */
    private void updateLabels() {
        this.tv_bill_to_label.setText(this.purchasingBrandingConfiguration.getStringResource(R.string.fragment_order_summary_bill_to_header));
        // The header labels receive their branded text but are then hidden, so only the combined
        // info strings are visible.
        this.tv_bill_to_label.setVisibility(View.GONE);
        this.tv_ship_to_label.setText(this.purchasingBrandingConfiguration.getStringResource(R.string.fragment_order_summary_ship_to_header));
        this.tv_ship_to_label.setVisibility(View.GONE);
        this.tv_item_description.setText(itemInfoToString());
        this.tv_shipping_info.setText(shippingAddressToString());
        this.tv_billing_info.setText(billingInfoToString());
    }

    /**
     * Any exception thrown while branding is logged and swallowed, so a faulty configuration
     * leaves the views partly styled instead of crashing the screen.
     */
    public void applyBranding(PurchasingBrandingConfiguration configuration) {
        try {
            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(configuration);
            }
            configuration.getFragmentTitleMapper().applyBranding(this.tv_fragment_title);
            this.tv_fragment_title.setText(getString(R.string.fragment_title_order_summary));
            configuration.getContainerMapper().applyBranding(this.activity_purchasing);
            configuration.getFieldLabelMapper().applyBranding(this.tv_billing_info);
            configuration.getFieldLabelMapper().applyBranding(this.tv_shipping_info);
            configuration.getFieldLabelMapper().applyBranding(this.tv_item_description);
            configuration.getFieldLabelMapper().applyBranding(this.tv_modify_order_label);
            this.tv_modify_order_label.setText("Modify Order");
            configuration.getBuyButtonMapper().applyBranding(this.fb_btn_buy);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    /**
     * Sends two independent requests without waiting on either one: saving the reorder profile,
     * and creating the purchase order. Only the second request drives the progress indicator and
     * the alerts.
     */
    @OnClick({R.id.fb_btn_buy})
    public void buyButtonPressed(View view) {
        // With this flag set, no request is sent. Pressing OK on the alert still leaves the screen
        // through showAlertMessage.
        if (AppConfig.DISABLE_PURCHASING_BUY_BUTTON) {
            showAlertMessage( mActivity,"", "Buy Button Disabled During Testing....");
            return;
        }
        // The tag is read before the calls, and the profile is copied into it only when the save
        // succeeds.
        Tag tag = this.selectedContainer.getTag();
        this.presenter.getPurchasingManager().editReorderProfile(this.mReorderProfile, new Callback() {
            public void onFailure(Throwable throwable) {
                Log.i(throwable.getMessage());
            }

            public void onSuccess() {
                tag.reorderProfile = PurchasingOrderSummaryFragment.this.mReorderProfile;
            }
        });
        this.presenter.showPurchasingProgress(R.string.fragment_order_placing_order);
        // Both outcomes hide the progress and show an alert. Pressing OK on that alert triggers
        // onBackPressed on the activity.
        this.presenter.getPurchasingManager().createPurchaseOrder(this.mPurchaseOrder, new Callback() {
            public void onFailure(Throwable throwable) {
                PurchasingOrderSummaryFragment.this.presenter.hidePurchasingProgress();
                Log.i(String.format(Locale.getDefault(), "Error: %s", new Object[]{throwable.getMessage()}));
                showAlertMessage(mActivity, "Error" ,String.format(Locale.getDefault(), "Error: \n%s",new Object[]{throwable.getMessage()}));
            }

            public void onSuccess() {
                PurchasingOrderSummaryFragment.this.presenter.hidePurchasingProgress();
                showAlertMessage(mActivity, "Order Placed" ,"An order confirmation email will be sent shortly.");
            }
        });
    }

    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_order_summary, container, false);
    }

    public void initListener() {
    }

    public void initPresenter() {
        this.presenter.updateFragment(this);
    }

    /**
     * Hides the host's next/done button and settings while the summary is shown, then fills any
     * missing payment profile, shipping address or billing address before requesting taxes.
     */
    public void initView() {
        mActivity = getActivity();
        // Marks the presenter as no longer modifying an order.
        this.presenter.setModifyingOrder(false);
        this.purchasingBrandingConfiguration = this.presenter.getBrandingConfiguration();
        this.purchaseSyncController = applicationComponent().provideSyncController().getPurchaseSyncController();
        // A missing container only triggers a toast here; later code such as onResume and
        // buyButtonPressed still dereferences selectedContainer.
        if (this.selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }
        // Only these two activity types are adjusted; any other host is left as it is.
        if (this.mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) this.mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) this.mActivity).hideSettings(true);
        } else if (this.mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) this.mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) this.mActivity).hideSettings(true);
        }
        this.mActivity = getActivity();
        this.mPurchaseOrder = this.presenter.getPurchaseOrder();
        if (this.mPurchaseOrder != null) {
            if (this.mPurchaseOrder.getPaymentProfile() == null) {
                if (this.mPaymentProfile != null) {
                    this.mPurchaseOrder.setPaymentProfile(this.mPaymentProfile);
                }
            }
            // The defaults are taken from the first list entries, so each list must be non-null
            // and non-empty when the order lacks that address.
            if (this.mPurchaseOrder.getAddress() == null) {
                if (this.mShippingAddresses.get(0) != null) {
                    this.mPurchaseOrder.setAddress(this.mShippingAddresses.get(0));
                }
            }
            if (this.mPurchaseOrder.getBilling() == null) {
                if (this.mBillingAddresses.get(0) != null) {
                    this.mPurchaseOrder.setBilling(this.mBillingAddresses.get(0));
                }
            }
            // Runs only when the presenter already holds an order. Otherwise no tax request or
            // billing label update happens here.
            checkTaxes();
        }
    }

    /**
     * Resolves the presenter and the container early, because initView and onResume both
     * dereference them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = applicationComponent().providePurchasingPresenter();
        this.selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getArguments().getString("container_id"));
    }

    public boolean onNextOrDoneClicked() {
        return true;
    }

    @OnClick({R.id.rl_modify_order})
    public void onModifyClick(View v) {
        // screen 10: edit order overview
        presenter.showUIScreen(10);
    }

    /**
     * Restores the host's settings that initView hid. The next/done button stays hidden.
     */
    public void onPause() {
        super.onPause();
        if (this.mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) this.mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) this.mActivity).hideSettings(false);
        } else if (this.mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) this.mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) this.mActivity).hideSettings(false);
        }
    }

    /**
     * Rebuilds the screen from the presenter's state, falling back to a new order for this
     * container and to the reorder profile stored on the container's tag.
     */
    public void onResume() {
        super.onResume();
        this.mPurchaseOrder = this.presenter.getPurchaseOrder();
        this.mReorderProfile = this.presenter.getReorderProfile();
        // A new order is created with this class's fixed vendor id and the container's identifier,
        // and it has no items until the block below adds them.
        if (this.mPurchaseOrder == null) {
            this.mPurchaseOrder = new PurchaseOrder();
            this.mPurchaseOrder.setVendorId("boveda");
            this.mPurchaseOrder.setContainerId(selectedContainer.getIdentifier());
        }
        if (this.mReorderProfile == null) {
            this.mReorderProfile = selectedContainer.getTag().reorderProfile;
        }

        // An item id of 0 counts as no item, so the order's items are left unchanged. Otherwise
        // the first synced store item with a matching id becomes the order's only item.
        if (this.mReorderProfile != null && this.mReorderProfile.getItemId() != 0) {
            for(StoreItem item : this.purchaseSyncController.getStoreItems()){
                if(item.getId() == this.mReorderProfile.getItemId()){
                    // This sets the quantity on the store item object returned by the sync
                    // controller itself, not on a copy made here.
                    item.setQty(this.mReorderProfile.getQty());
                    ArrayList<StoreItem> mStoreItems = new ArrayList<>();
                    mStoreItems.add(item);
                    this.mPurchaseOrder.setStoreItems(mStoreItems);
                    break;
                }
            }
        }
        // The item and shipping text are set here without waiting for taxes. The total shown may
        // lack tax until checkTaxes calls updateLabels.
        this.presenter.showUIScreen();
        this.tv_fragment_title.setText(this.purchasingBrandingConfiguration.getStringResource(R.string.fragment_title_order_summary));
        this.tv_bill_to_label.setText(this.purchasingBrandingConfiguration.getStringResource(R.string.fragment_order_summary_bill_to_header));
        this.tv_ship_to_label.setText(this.purchasingBrandingConfiguration.getStringResource(R.string.fragment_order_summary_ship_to_header));
        this.tv_item_description.setText(itemInfoToString());
        this.tv_shipping_info.setText(shippingAddressToString());
        this.presenter.setToolbarTitle(this.selectedContainer.getName());
    }

    public void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    public void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

    public void onDialogCancel() {
    }

    /**
     * Builds the dialog with the app's alert style. Pressing OK always triggers onBackPressed on
     * the activity, so every alert from this fragment leaves the summary.
     */
    public void showAlertMessage(Context ctx, String title, String message) {
        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.BSAlertDialogStyle));
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PurchasingOrderSummaryFragment.this.mActivity.onBackPressed();
                    }
                });

        alertDialog = builder.create();

        alertDialog.show();
    }
}
