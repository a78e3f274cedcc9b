/*
 * Lets the user choose a shipping option for the presenter's current purchase order. initView
 * hides the host's Next/Done and settings controls, requests the vendor's shipping options and
 * installs an empty adapter. The asynchronous callback then fills the adapter and preselects the
 * first option that costs nothing. A tap sends the chosen option to the presenter and marks it as
 * saved. If no option was tapped, onPause writes the order, with any preselected option, back to
 * the presenter. mPurchaseOrder and mDidSaveshippingOption carry the state these paths share.
 */
package com.almero.humiditrak.ui.purchasing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.PurchasingCallback;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.ShippingOption;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.foound.widget.AmazingListView;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PurchasingSelectShippingOptionFragment extends BaseFragment implements IPurchasingFragment, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_shipping_options)
    protected AmazingListView lv_shipping_options;

    @BindView(R.id.ul_shipping_list_top_underline)
    protected BSUnderline ul_shipping_list_top_underline;

    @BindView(R.id.activity_purchasing)
    LinearLayout activity_purchasing;

    /**
     * Taken from the presenter in initView. The success callback writes the preselected option
     * into it, and onPause may hand it back to the presenter.
     */
    PurchaseOrder mPurchaseOrder;

    private IPurchasingPresenter presenter;

    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    List<ShippingOption> mShippingOptions;

    PurchasingShippingOptionAdapter mShippingOptionsListAdapter;

    private int currentUIState = 0;

    private Container mContainer = null;

    private Activity mActivity = getActivity();

    /**
     * Becomes true once an option is tapped. While it is false, onPause stores mPurchaseOrder back
     * on the presenter.
     */
    private boolean mDidSaveshippingOption = false;

    /**
     * Installs an adapter that holds the current branding and an empty list. The success callback
     * later finds this adapter through getAdapter, so it depends on this method having run.
     */
    private void initStoreItemList() {
        mShippingOptions = new ArrayList<ShippingOption>();
        mShippingOptionsListAdapter = new PurchasingShippingOptionAdapter(getActivity());
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lv_shipping_options.setDivider(null);
        lv_shipping_options.setDividerHeight(0);

        mShippingOptionsListAdapter.setPurchasingBrandingConfiguration(purchasingBrandingConfiguration);
        lv_shipping_options.setAdapter(mShippingOptionsListAdapter);
        final View footerView = new View(getActivity());
        footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        mShippingOptionsListAdapter.setData(mShippingOptions);
        mShippingOptionsListAdapter.notifyDataSetChanged();
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_select_shipping_option, container, false);
    }

    @Override
    public void initView() {

        ul_shipping_list_top_underline.setVisibility(View.GONE);

        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        if (mContainer == null) {

            showCustomShortToast("Error loading container");

        }

        this.currentUIState = -1;

        mActivity = getActivity();

        // For either host type, Next/Done and settings are hidden while this screen is shown; any
        // other host is left unchanged. onPause later shows settings again but keeps Next/Done
        // hidden.
        if (mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(true);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(true);
        }

        // This must come before the request below, because the callback writes the preselected
        // option into this order.
        mPurchaseOrder = this.presenter.getPurchaseOrder();

        // The result arrives through mShippingOptionsListCallback, and the list stays empty until
        // onSuccess runs.
        this.presenter.getPurchasingManager().getShippingOptionsForVendor(this.mPurchaseOrder, this.mShippingOptionsListCallback);

        this.initStoreItemList();
    }

    @Override
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        try {

            // Only a PurchasingActivity host receives the branding. Any exception in the title or
            // underline styling is logged, and the remaining steps are skipped.
            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(purchasingBrandingConfiguration);
            }

            final BSKerningTextView tv_fragment_title = ((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));
            final BSKerningTextView tv_fragment_title_textview = ((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));

            purchasingBrandingConfiguration.getFragmentTitleMapper().applyBranding(tv_fragment_title);

            tv_fragment_title_textview.setText(getResources().getString(R.string.fragment_title_select_shipping_option));

            purchasingBrandingConfiguration.getStoreListSeparatorMapper().applyBranding(ul_shipping_list_top_underline);

        } catch (Exception ex) {
            Log.e("Error applying branding", ex);
        }
    }

    @Override
    public boolean onNextOrDoneClicked() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
    }

    /**
     * The container id is stored under "container_id" for onCreate to read back.
     */
    public static PurchasingSelectShippingOptionFragment newInstance(String containerId) {
        PurchasingSelectShippingOptionFragment manualFragment = new PurchasingSelectShippingOptionFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        manualFragment.setArguments(args);
        return manualFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = this.applicationComponent().providePurchasingPresenter();

        String containerId = getArguments().getString("container_id");
        this.mContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    protected void onRestart() {

    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
        this.presenter.updateFragment(this);

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShippingOption tmpShippingOption = (ShippingOption) parent.getItemAtPosition(position);
        if (tmpShippingOption != null) {
            onAddressTapAction(tmpShippingOption);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        lv_shipping_options.setOnItemClickListener(null);

        // If no option was tapped, the presenter still receives the order as this screen left it,
        // including any free option that onSuccess preselected.
        if (this.mDidSaveshippingOption == false) {
            this.presenter.setPurchaseOrder(this.mPurchaseOrder);
        }

        // Leaving the screen shows the host's settings again but keeps Next/Done hidden.
        if (mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(false);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.showUIScreen();
        // Skipped if no container was found in onCreate; initView only shows a toast for that
        // case.
        if (mContainer != null) {
            presenter.setToolbarTitle(mContainer.getName());
        }
        
        lv_shipping_options.setOnItemClickListener(this);

    }

    /**
     * Receives the vendor's shipping-option reply. Both outcomes hide the purchasing progress
     * indicator through the presenter.
     */
    private PurchasingCallback<List<ShippingOption>> mShippingOptionsListCallback = new PurchasingCallback<List<ShippingOption>>() {

        @Override
        public void onFailure(Throwable e) {
            presenter.hidePurchasingProgress();
            // On failure the message is only logged; the list stays empty and the order's shipping
            // option is left unchanged.
            Log.e(e.getMessage());

        }

        @Override
        public void onSuccess(List<ShippingOption> shippingOptions) {

           // Picks the first option whose price parses to zero. For example, the prices "4.99",
           // "0.00", "0" select the second option. If no option is free, the order's shipping
           // option is set to null. A price that Float.parseFloat cannot read throws
           // NumberFormatException, which ends this method at that point.
           Iterator<ShippingOption> iter = shippingOptions.iterator();

           ShippingOption zeroPriceShippingOption = null;
           
           while(iter.hasNext()) {
               ShippingOption tmpShippingOption = iter.next();
               if(Float.parseFloat(tmpShippingOption.getPrice()) == 0 ) {
                   zeroPriceShippingOption = tmpShippingOption;
                   break;
               }
           }

           mPurchaseOrder.setShippingOption(zeroPriceShippingOption);

           presenter.hidePurchasingProgress();

           // The adapter gets its own copy of the list rather than the list passed to the
           // callback.
           List<ShippingOption> tmpShippingOptionsList = new ArrayList<ShippingOption>();

           tmpShippingOptionsList.addAll(shippingOptions);

           PurchasingShippingOptionAdapter tmpAdapter = (PurchasingShippingOptionAdapter) lv_shipping_options.getAdapter();
           tmpAdapter.setData(tmpShippingOptionsList);
           tmpAdapter.notifyDataSetChanged();

           // The underline is shown only when at least one option came back.
           if(tmpShippingOptionsList.size() > 0 ) {
               ul_shipping_list_top_underline.setVisibility(View.VISIBLE);
           }

        }
    };

    /**
     * Setting the flag before notifying the presenter stops onPause from writing mPurchaseOrder
     * back after the user has chosen an option. A null option is ignored.
     */
    public void onAddressTapAction (ShippingOption shippingOption) {
        if (shippingOption != null) {
            this.mDidSaveshippingOption = true;
            this.presenter.onShippingOptionSelected(shippingOption);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

}
