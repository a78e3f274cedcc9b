/*
 * Lists purchasable store items for one container and passes a tapped item, with its group, to the
 * purchasing presenter. newInstance puts the container id in the arguments, and onCreate resolves
 * it to a Container and gets the presenter. initView reads branding from the presenter and adjusts
 * the host activity's controls. onResume installs a fresh empty adapter and asks the
 * PurchaseSyncController for items. Item clicks are enabled only in that callback, and onPause
 * removes them again. The presenter's onStart and onStop follow the fragment's own.
 */
package com.almero.humiditrak.ui.purchasing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;
import com.almero.humiditrak.R;
import com.almero.humiditrak.synchronization.controllers.PurchaseSyncController;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.UIStoreItem;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.foound.widget.AmazingListView;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;

public class StoreItemsFragment extends BaseFragment implements IPurchasingFragment, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private Activity mActivity = this.getActivity();

    @BindView(R.id.activity_purchasing)
    LinearLayout activity_purchasing;

    @BindView(R.id.lv_store_items) protected AmazingListView lv_store_items;

    StoreItemsListAdapter mStoreItemsListAdapter;
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;
    List<UIStoreItem> mStoreItemList;
    private PurchaseSyncController purchaseSyncController;
    private Container selectedContainer;
    private IPurchasingPresenter presenter;

    /**
     * Builds a new empty adapter on every call, so the list stays blank until setData receives
     * fetched items. List dividers are removed. The branding configuration is whatever initView
     * last read from the presenter.
     */
    private void initStoreItemList() {
        mStoreItemList = new ArrayList<>();
        mStoreItemsListAdapter = new StoreItemsListAdapter(getActivity());
        lv_store_items.setDivider(null);
        lv_store_items.setDividerHeight(0);
        mStoreItemsListAdapter.setPurchasingBrandingConfiguration(purchasingBrandingConfiguration);
        lv_store_items.setAdapter(mStoreItemsListAdapter);
        View divider = new View(getActivity());
        divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mStoreItemsListAdapter.setData(mStoreItemList);
        mStoreItemsListAdapter.notifyDataSetChanged();
    }

    /**
     * The id goes into the arguments under "container_id", the same key onCreate reads, so the
     * value is available again when the framework recreates the fragment.
     */
    public static StoreItemsFragment newInstance(String container_id) {
        StoreItemsFragment fragment = new StoreItemsFragment();
        Bundle args = new Bundle();
        args.putString("container_id", container_id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Styles and sets the fragment title and forwards the branding to the host when it is a
     * PurchasingActivity. Any exception, such as a missing title view, is logged and swallowed.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration brandingConfiguration) {
        try
        {
            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(brandingConfiguration);
            }

            brandingConfiguration.getFragmentTitleMapper().applyBranding(
                    (BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title)
            );

            ((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title)).setText(this.getString(R.string.fragment_title_select_pack));
            // The title is hidden unless BrandingStrings.BOVEDA equals "Humiditrak", ignoring
            // case.
            if (!"Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA))
                activity_purchasing.findViewById(R.id.tv_fragment_title).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }

    }

    protected void onRestart() {

    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchasing_select_pack, container, false);


        return v;
    }


    /**
     * Registers this fragment with the presenter; onStart repeats the call.
     */
    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
    }

    @Override
    public void initView() {

        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        // A missing container only produces a toast. Setup continues, and the activity title is
        // then left unchanged.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        mActivity = this.getActivity();
        // Both host types hide the next/done control and the settings. Only PurchasingActivity
        // also gets the container name as its title.
        if (mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(true);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(true);
            if (selectedContainer != null) {
                ((PurchasingActivity) mActivity).setTitle(selectedContainer.getName());
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Shows the button's tag text and its new checked state as a toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Object oTag = compoundButton.getTag();
        String strTag = oTag.toString();
        showLongToast(strTag + " Clicked. Value = " + b);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter comes from the application component. The container lookup may yield null,
        // which initView reports.
        this.presenter = applicationComponent().providePurchasingPresenter();
        String container_id = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(container_id);
    }

    /**
     * The position is mapped to a section and then to its StoreItemGroup, so the presenter gets
     * both the item and the group it belongs to. A null item at the position is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int totalPosition, long id)
    {
        final StoreItem storeItem = (StoreItem) parent.getItemAtPosition(totalPosition);
        if (storeItem != null) {
            StoreItemsListAdapter storeItemsListAdapter = (StoreItemsListAdapter) lv_store_items.getAdapter();
            int location = storeItemsListAdapter.getSectionForPosition(totalPosition);
            StoreItemGroup selectedStoreItemGroup = storeItemsListAdapter.getStoreItemGroupForSection(location);

            onStoreItemTapAction(storeItem, selectedStoreItemGroup);
        }
    }

    /**
     * The item is copied into a new UIStoreItem before it is passed to the presenter; a null item
     * does nothing.
     */
    public void onStoreItemTapAction(StoreItem storeItem, StoreItemGroup parentGroup) {

        if (storeItem != null) {
            UIStoreItem uiStoreItem = new UIStoreItem();
            uiStoreItem.copy(storeItem);
            presenter.didSelectStoreItem(uiStoreItem, parentGroup);
        }
    }

    @Override
    public void onDialogCancel() {
        return;
    }

    /**
     * Clearing the item listener ignores taps from now until the next fetch completes. Settings
     * are shown again, while next/done stays hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        lv_store_items.setOnItemClickListener(null);
        if (mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(false);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(false);
        }

    }

    @Override
    public boolean onNextOrDoneClicked() {

        // Always reports true.
        return true;
    }

    /**
     * Items are fetched again on every resume, after the presenter's showUIScreen and after a
     * fresh empty adapter is installed.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.showUIScreen();
        initStoreItemList();

        purchaseSyncController = applicationComponent().provideSyncController().getPurchaseSyncController();
        purchaseSyncController.getStoreItems(new StoreItemsCallback() {
            @Override
            public void onStoreItemsReady(List<UIStoreItem> uiStoreItemList) {
                // Copying into a new list turns a null result into an empty list and keeps the
                // adapter from holding the caller's list.
                List<UIStoreItem> finalUIStoreItems = new ArrayList<>();
                if (uiStoreItemList != null) {
                    finalUIStoreItems.addAll(uiStoreItemList);
                }

                StoreItemsListAdapter adapter = (StoreItemsListAdapter) lv_store_items.getAdapter();
                adapter.setData(finalUIStoreItems);

                // Clicks are enabled only once data is present, which pairs with their removal in
                // onPause.
                lv_store_items.setOnItemClickListener(StoreItemsFragment.this);
            }
        });
    }

    /**
     * The presenter's onStart runs first, then it is pointed at this fragment each time the
     * fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        presenter.onStart();
        presenter.updateFragment(this);
    }

    /**
     * Mirrors onStart by stopping the presenter after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        presenter.onStop();
    }
}
