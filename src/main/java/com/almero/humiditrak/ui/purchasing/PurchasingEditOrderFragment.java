/*
 * Shows an existing purchase order as a summary of tappable rows: item, shipping address, billing
 * address, payment and shipping option, plus a tax and total line. Each tap is handed to the
 * purchasing presenter as a screen request. The presenter, obtained in onCreate, supplies the
 * order and the branding configuration. initView fills the rows from the order itself, while
 * onResume refills them from the presenter's item and address getters each time the fragment
 * returns; both flag the presenter as modifying an order. The container looked up from the
 * fragment arguments supplies the toolbar title.
 */
package com.almero.humiditrak.ui.purchasing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.StoreItem;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import java.util.Locale;

public class PurchasingEditOrderFragment extends BaseFragment implements IPurchasingFragment {
    /**
     * The container id travels in the arguments bundle under "container_id", the same key onCreate
     * reads back, so the two must stay in sync.
     */
    public static PurchasingEditOrderFragment newInstance(String containerId) {
        PurchasingEditOrderFragment fragment = new PurchasingEditOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.activity_purchasing)
    RelativeLayout activity_purchasing;

    // Text Views
    @BindView(R.id.tv_billing_address)
    protected BSKerningTextView tv_billing_address;
    @BindView(R.id.tv_billing_address_label)
    protected BSKerningTextView tv_billing_address_label;
    @BindView(R.id.tv_item_description)
    protected BSKerningTextView tv_item_description;
    @BindView(R.id.tv_item_description_label)
    protected BSKerningTextView tv_item_description_label;
    @BindView(R.id.tv_payment_info)
    protected BSKerningTextView tv_payment_info;
    @BindView(R.id.tv_payment_info_label)
    protected BSKerningTextView tv_payment_info_label;
    @BindView(R.id.tv_shipping_address)
    protected BSKerningTextView tv_shipping_address;
    @BindView(R.id.tv_shipping_address_label)
    protected BSKerningTextView tv_shipping_address_label;
    @BindView(R.id.tv_total_and_tax)
    protected BSKerningTextView tv_total_and_tax;

    @BindView(R.id.tv_shipping_option)
    protected BSKerningTextView tv_shipping_option;
    @BindView(R.id.tv_shipping_option_label)
    protected BSKerningTextView tv_shipping_option_label;

    /**
     * Obtained from the application component in onCreate and used by the lifecycle and click
     * handlers below, so those handlers depend on onCreate having run.
     */
    IPurchasingPresenter presenter;

    /**
     * Resolved from the argument id in onCreate. onResume reads its name, so if the lookup yields
     * null, onResume throws NullPointerException.
     */
    Container mContainer;

    PurchaseOrder mPurchaseOrder = null;

    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    /**
     * Styles each label with a field-label mapper and sets its fixed English caption. Each value
     * is styled with the state-field-value mapper and the total with the total-and-tax mapper.
     * Every getter call builds a separate mapper, so no mapper is shared between views.
     */
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(this.tv_item_description_label);
        this.tv_item_description_label.setText("Boveda Pack");

        purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(this.tv_shipping_address_label);
        this.tv_shipping_address_label.setText("Shipping Address");

        purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(this.tv_billing_address_label);
        this.tv_billing_address_label.setText("Billing Address");

        purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(this.tv_payment_info_label);
        this.tv_payment_info_label.setText("Payment Info");

        purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(this.tv_shipping_option_label);
        this.tv_shipping_option_label.setText("Shipping Option");

        purchasingBrandingConfiguration.getStateFieldValueMapper().applyBranding(this.tv_item_description);

        purchasingBrandingConfiguration.getStateFieldValueMapper().applyBranding(this.tv_shipping_address);

        purchasingBrandingConfiguration.getStateFieldValueMapper().applyBranding(this.tv_billing_address);

        purchasingBrandingConfiguration.getStateFieldValueMapper().applyBranding(this.tv_payment_info);

        purchasingBrandingConfiguration.getStateFieldValueMapper().applyBranding(this.tv_shipping_option);

        purchasingBrandingConfiguration.getTotalAndTaxMapper().applyBranding(this.tv_total_and_tax);
    }

    /**
     * A full card number takes precedence over the masked number: its last four characters follow
     * three masked groups, so "1234567890123456" becomes "xxxx xxxx xxxx 3456". A card number
     * shorter than four characters makes substring throw StringIndexOutOfBoundsException. Without
     * a card number, a non-empty masked number is returned unchanged; otherwise, or for a null
     * profile, the fallback text is returned.
     */
    String getCCNumberFromPaymentProfile(PaymentProfile paymentProfile) {
        if (paymentProfile != null) {
            if (paymentProfile.getCardNbr() != null && !paymentProfile.getCardNbr().isEmpty()) {
                String temp = paymentProfile.getCardNbr();
                String temp2 = temp.substring(temp.length() - 4);
                return String.format(Locale.getDefault(), "xxxx xxxx xxxx %s", temp2);
            } else if (paymentProfile.getMaskedNbr() != null && !paymentProfile.getMaskedNbr().isEmpty()) {
                return paymentProfile.getMaskedNbr();
            }
        }
        return "No CC On File";
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_edit_order, container, false);
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        mPurchaseOrder = presenter.getPurchaseOrder();
        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        // These three rows dereference the order and its first store item before the null checks
        // below, so a null order or an empty item list throws here.
        tv_item_description.setText(mPurchaseOrder.getStoreItems().get(0).getName());
        tv_shipping_address.setText(mPurchaseOrder.getAddress().getFirstAddress());
        tv_billing_address.setText(mPurchaseOrder.getBilling().getFirstAddress());

        if (mPurchaseOrder != null) {
            if (mPurchaseOrder.getPaymentProfile() != null) {
                tv_payment_info.setText(getCCNumberFromPaymentProfile(mPurchaseOrder.getPaymentProfile()));
            }
        }

        if (mPurchaseOrder != null) {
            if (mPurchaseOrder.getShippingOption() != null) {
                tv_shipping_option.setText(mPurchaseOrder.getShippingOption().getName());
            }
        }

        presenter.setModifyingOrder(true);

        updateTotalLabel();
    }

    /**
     * Each value row forwards its own fixed screen number to presenter.showUIScreen; the
     * row-to-number pairing is set only in these click handlers.
     */
    @OnClick(R.id.tv_billing_address)
    public void onBillingClick(View view) {
        presenter.showUIScreen(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = applicationComponent().providePurchasingPresenter();

        // getArguments() returns null when the fragment was created without newInstance, and this
        // line would then throw NullPointerException.
        String container_id = getArguments().getString("container_id");

        mContainer = SystemManager.shared().getContainerManager().getContainerById(container_id);
    }

    @OnClick(R.id.tv_item_description)
    public void onItemClick(View view) {
        presenter.showUIScreen(5);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Always reports the next/done click as handled, and onResume hides that button on this
     * screen.
     */
    @Override
    public boolean onNextOrDoneClicked() {
        return true;
    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick(R.id.tv_payment_info)
    public void onPaymentClick(View view) {
        presenter.showUIScreen(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. The cast below assumes the host activity is a
        // PurchasingActivity; any other host throws ClassCastException. The rows are then refilled
        // from the presenter's current item and addresses rather than from the order, as initView
        // does.
        presenter.setToolbarTitle(mContainer.getName());
        ((PurchasingActivity) getActivity()).setNextOrDoneVisible(false);

        mPurchaseOrder = presenter.getPurchaseOrder();
        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        tv_item_description.setText(presenter.getStoreItem().getName());
        tv_shipping_address.setText(presenter.getShippingAddress().getFirstAddress());
        tv_billing_address.setText(presenter.getBillingAddress().getFirstAddress());

        if (mPurchaseOrder != null) {
            if (mPurchaseOrder.getPaymentProfile() != null) {
                tv_payment_info.setText(getCCNumberFromPaymentProfile(mPurchaseOrder.getPaymentProfile()));
            }
        }

        if (mPurchaseOrder != null) {
            if (mPurchaseOrder.getShippingOption() != null) {
                tv_shipping_option.setText(mPurchaseOrder.getShippingOption().getName());
            }
        }

        presenter.setModifyingOrder(true);

        updateTotalLabel();
    }

    @OnClick(R.id.tv_shipping_address)
    public void onShippingClick(View view) {
        presenter.showUIScreen(2);
    }

    @OnClick(R.id.tv_shipping_option)
    public void onShippingOptionClick(View view) {
        presenter.showUIScreen(8);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started and stopped after the framework callbacks, so it follows this
        // fragment's visibility.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * A non-empty order total is shown verbatim. Otherwise it is summed as quantity times price
     * for each item, plus the shipping price and the sales tax. Example: two items at "4.50",
     * shipping "5.00" and tax "0.80" give 9.00 + 5.00 + 0.80 = 14.80, shown as "TAX: $0.80\nTOTAL:
     * $14.80".
     */
    private void updateTotalLabel() {

        if (mPurchaseOrder == null) {
            tv_total_and_tax.setText("Fill out order to calculate total");
            return;
        }

        String price = "";
        float salesTax = 0f;

        if (mPurchaseOrder.getTotal() != null && !mPurchaseOrder.getTotal().isEmpty()) {
            price = mPurchaseOrder.getTotal();
        } else {
            float totalPrice = 0;
            for (StoreItem item : mPurchaseOrder.getStoreItems()) {
                // Float.parseFloat throws NumberFormatException for text that is not a number and
                // NullPointerException for null, so every price must be set before this runs.
                float itemPrice = Float.parseFloat(item.getPrice());
                totalPrice += item.getQty() * itemPrice;
            }

            if (mPurchaseOrder.getShippingOption() != null) {
                totalPrice += Float.parseFloat(mPurchaseOrder.getShippingOption().getPrice());
            }

            if (mPurchaseOrder.getSalesTax() != null && !mPurchaseOrder.getSalesTax().isEmpty()) {
                totalPrice += Float.parseFloat(mPurchaseOrder.getSalesTax());
            }

            // Formatting uses the default locale, so in a locale with a comma decimal separator
            // the computed total reads "14,80".
            price = String.format(Locale.getDefault(), "%.2f", totalPrice);
        }

        if (price != null && !price.isEmpty()) {

            // Sales tax is parsed again for the tax line. With no tax it stays 0 and prints as
            // $0.00, even when the total came straight from the order.
            if (mPurchaseOrder.getSalesTax() != null && !mPurchaseOrder.getSalesTax().isEmpty()) {
                salesTax = Float.parseFloat(mPurchaseOrder.getSalesTax());
            }

            String str = String.format(Locale.getDefault(), "TAX: $%.02f\nTOTAL: $%s", salesTax, price);
            tv_total_and_tax.setText(str);
        } else {
            tv_total_and_tax.setText("Fill out order to calculate total");
        }
    }
}
