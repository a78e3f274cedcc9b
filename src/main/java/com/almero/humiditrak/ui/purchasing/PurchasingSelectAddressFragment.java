/*
 * Shows the user's unique saved addresses for a purchase and passes the tapped one to the shared
 * purchasing presenter. onCreate gets the presenter and looks up the container whose id
 * newInstance put in the arguments. initView then builds the list adapter with branding from the
 * presenter and fills it from the purchase sync controller. Taps are handled only between onResume
 * and onPause. Before each tapped address goes to the presenter's onAddressSelected, its type is
 * set to shipping or billing according to addressType.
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
import com.ralrovo.purchasing.models.Address;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.foound.widget.AmazingListView;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;

public class PurchasingSelectAddressFragment extends BaseFragment implements IPurchasingFragment, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_addresses)
    protected AmazingListView lv_addresses;

    @BindView(R.id.ul_address_list_top_underline)
    protected BSUnderline ul_address_top_underline;

    @BindView(R.id.activity_purchasing)
    LinearLayout activity_purchasing;

    private IPurchasingPresenter presenter;

    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    List<Address> mAddressList;

    PurchasingAddressListAdapter mAddressListAdapter;

    public final static int ADDRESS_TYPE_SHIPPING = 1;

    public final static int ADDRESS_TYPE_BILLING = 2;

    /**
     * Decides which type string a tapped address receives. It stays at shipping unless
     * setAddressType is called before the tap.
     */
    int addressType = ADDRESS_TYPE_SHIPPING;

    private int currentUIState = 0;

    private Container mContainer = null;

    private Activity mActivity = getActivity();

    /**
     * Installs an adapter on the list view that holds the current branding and an empty list, so
     * the view already has an adapter when initView reads it back through getAdapter.
     * purchasingBrandingConfiguration must be set before this runs, because the adapter receives
     * it here.
     */
    private void initStoreItemList() {
        mAddressList = new ArrayList<Address>();
        mAddressListAdapter = new PurchasingAddressListAdapter(getActivity());
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null divider together with zero height removes the row separators, which leaves the
        // underline above the list as the only separator line.
        lv_addresses.setDivider(null);
        lv_addresses.setDividerHeight(0);

        mAddressListAdapter.setPurchasingBrandingConfiguration(purchasingBrandingConfiguration);
        lv_addresses.setAdapter(mAddressListAdapter);
        final View footerView = new View(getActivity());
        footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        mAddressListAdapter.setData(mAddressList);
        mAddressListAdapter.notifyDataSetChanged();
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_select_address, container, false);
    }

    @Override
    public void initView() {

        ul_address_top_underline.setVisibility(View.GONE);

        // presenter is assigned in onCreate, so this depends on onCreate having run first. The
        // branding must be read before initStoreItemList passes it to the adapter.
        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        // A missing container only produces a warning toast; the list still loads, since nothing
        // below reads mContainer.
        if (mContainer == null) {
            showCustomShortToast("Error loading container");
        }

        this.currentUIState = -1;

        mActivity = getActivity();

        this.initStoreItemList();

        // Swaps the empty list for the sync controller's unique addresses, which the adapter
        // receives through setData on the next lines.
        this.mAddressList = this.applicationComponent().provideSyncController().getPurchaseSyncController().getUniqueAddresses();

        PurchasingAddressListAdapter tmpAdapter = (PurchasingAddressListAdapter) lv_addresses.getAdapter();
        tmpAdapter.setData(this.mAddressList);

        // The top underline starts hidden and becomes visible only when at least one address
        // exists, so an empty list shows no separator.
        if(this.mAddressList.size() > 0 ) {
            ul_address_top_underline.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Forwards branding to a PurchasingActivity host, then styles the title, sets its text and
     * styles the top underline. Any exception, such as a missing title view, is logged, and the
     * remaining branding steps are skipped.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        try {

            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(purchasingBrandingConfiguration);
            }

            final BSKerningTextView tv_fragment_title = ((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));
            final BSKerningTextView tv_fragment_title_textview = ((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));

            purchasingBrandingConfiguration.getFragmentTitleMapper().applyBranding(tv_fragment_title);

            tv_fragment_title_textview.setText(getResources().getString(R.string.fragment_title_select_address));

            purchasingBrandingConfiguration.getStoreListSeparatorMapper().applyBranding(ul_address_top_underline);

        } catch (Exception ex) {
            Log.e("Error applying branding", ex);
        }
    }

    /**
     * Always returns true; this screen adds no check of its own when Next or Done is pressed.
     */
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
     * The container id travels in the arguments bundle under "container_id", and onCreate reads it
     * back from there. onCreate therefore needs a fragment that carries these arguments.
     */
    public static PurchasingSelectAddressFragment newInstance(String containerId) {
        PurchasingSelectAddressFragment manualFragment = new PurchasingSelectAddressFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        manualFragment.setArguments(args);
        return manualFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = this.applicationComponent().providePurchasingPresenter();

        // An unknown id leaves mContainer null, which initView reports with a toast.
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
        // For example, with addressType 2 the tapped address gets the type "billing". Any value
        // other than 1 or 2 leaves the address's type as it was before the tap.
        Address tmpAddress = (Address) parent.getItemAtPosition(position);
        if (tmpAddress != null) {

            if( this.addressType == ADDRESS_TYPE_SHIPPING ) {
                tmpAddress.setType("shipping");
            }

            else if( this.addressType == ADDRESS_TYPE_BILLING ) {
                tmpAddress.setType("billing");
            }

            onAddressTapAction(tmpAddress);

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is removed here and attached again in onResume, so taps reach onItemClick
        // only while the fragment is resumed.
        lv_addresses.setOnItemClickListener(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.showUIScreen();

        lv_addresses.setOnItemClickListener(this);

    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    /**
     * A null address is ignored, so the presenter never receives one.
     */
    public void onAddressTapAction (Address address) {
        if (address != null) {
            this.presenter.onAddressSelected(address);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

}
