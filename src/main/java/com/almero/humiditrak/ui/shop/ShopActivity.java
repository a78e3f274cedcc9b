/*
 * Activity for the shop screen. onCreate takes an optional shop URL from the launching intent,
 * which getShopUrl hands back. initView chooses between a local brand list and a container-based
 * shop fragment and places it in the content area. applyBranding styles the toolbar views that the
 * view binding fills in from the layout.
 */
package com.almero.humiditrak.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.shop.base.IShopActivity;
import com.almero.humiditrak.ui.shop.views.ShopFragment;
import com.almero.humiditrak.ui.shop.views.ShopLocalListFragment;

import io.ralrovo.logger.Log;

public class ShopActivity extends BaseActivity implements IShopActivity{

    @BindView(com.almero.humiditrak.R.id.menu_include) protected View menu_include;
    @BindView(R.id.toolbarLeftImageView) protected ImageView iv_toolbar_back;
    @BindView(R.id.toolbarTitleTextView) protected BSKerningTextView tv_toolbar_title;
    @BindView(com.almero.humiditrak.R.id.rightFrame) protected ViewGroup rightFrame;
    /**
     * Remains null unless the launching intent carries a "shop_url" extra, and getShopUrl returns
     * it unchanged.
     */
    protected String url = null;

    /**
     * Only the container id is stored, under "container_id", for initView to read when it picks
     * ShopFragment; no "shop_url" extra is added, so an activity opened with this intent keeps a
     * null url.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void applyBranding(ShopBrandingConfiguration brandingConfiguration) {
        // The mappers run one after another, and the first exception stops the rest and is only
        // logged, so the toolbar can end up partly branded. menu_include is styled twice: first by
        // the title mapper and then by the toolbar menu mapper.
        try {
            brandingConfiguration.getTitleMapper()
                    .applyBranding(menu_include);

            brandingConfiguration.getLeftToolbarImageMapper()
                    .applyBranding(iv_toolbar_back);

            brandingConfiguration.getTitleLabelMapper()
                    .applyBranding(tv_toolbar_title);

            brandingConfiguration.getRightFrameMapper()
                    .applyBranding(rightFrame);

            brandingConfiguration.getToolbarMenuMapper()
                    .applyBranding(menu_include);

        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public String getShopUrl() {
        return url;
    }

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_shop);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setStatusBar();

        BaseFragment fragment;
        // The choice depends only on the constant BrandingStrings.SAFEANDSOUND and not on the
        // intent. If it equals "Humiditrak" ignoring case, the local list is shown and the
        // container id extra is never read.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.SAFEANDSOUND)) {
            fragment = ShopLocalListFragment.newInstance();
        } else {
            fragment = ShopFragment.newInstance(getIntent().getStringExtra("container_id"));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The UI is blocked before the transaction is committed. commit() only schedules the
        // replace, so the fragment is attached later on the main thread and not during this call.
        blockUi();
        fragmentManager.beginTransaction().replace(com.almero.humiditrak.R.id.rl_content, fragment).commit();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        // The toolbar's left image is bound to this handler and works as a back button that simply
        // finishes the activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both the intent and the extra are checked for null, so a missing "shop_url" leaves url
        // at null rather than overwriting it.
        if(null!=intent && null!=intent.getStringExtra("shop_url")) {
            this.url = intent.getStringExtra("shop_url");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onDialogCancel() {

    }

}
