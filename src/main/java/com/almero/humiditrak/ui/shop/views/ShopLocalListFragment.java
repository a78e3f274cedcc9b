/*
 * Shows shop entries in a two-column grid built from the branding configuration and an optional
 * list of sub-containers. The presenter is obtained in onCreate and started in onStart. The list
 * appears only when applyBranding runs, which builds the adapter and layout manager each time, so
 * the recycler view must be bound by then. The fragment needs no arguments.
 */
package com.almero.humiditrak.ui.shop.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.shop.ShopActivity;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;
import com.almero.humiditrak.ui.shop.adapters.ShopListAdapter;
import com.almero.humiditrak.ui.shop.base.IShopActivity;
import com.almero.humiditrak.ui.shop.base.IShopFragment;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;

import java.util.List;

public class ShopLocalListFragment extends BaseFragment implements IShopFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private IShopPresenter presenter;
    private ShopListAdapter shopListAdapter;

    /**
     * The arguments bundle is left empty; nothing in this class reads it.
     */
    public static ShopLocalListFragment newInstance() {
        Bundle extras = new Bundle();
        ShopLocalListFragment fragment = new ShopLocalListFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Because no parent is passed, the layout_ attributes on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.shop_list_fragment, null);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = fragmentComponent().provideShopPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration) {
        // The single-argument form passes null, so the adapter receives no sub-containers.
        applyBranding(shopBrandingConfiguration, null);
    }

    @Override
    public void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration, @Nullable List<Container> subContainers) {
        if(getActivity() instanceof ShopActivity) {
            ((IShopActivity) getActivity()).applyBranding(shopBrandingConfiguration);
        }
        // Each call builds a fresh adapter and grid manager, replacing any earlier ones;
        // recyclerView must already be bound when this runs.
        shopListAdapter = new ShopListAdapter(getActivity(), shopBrandingConfiguration, subContainers);
        // The grid has two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}
