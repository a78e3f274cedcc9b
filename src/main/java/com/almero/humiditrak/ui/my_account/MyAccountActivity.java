/*
 * Hosts the my-account screen: it places a MyAccountFragment into its content area and owns the
 * toolbar and menu views. Branding reaches it second-hand: once its presenter supplies a
 * configuration, the fragment calls applyBranding here to style the menu area, back image and
 * title label. Tapping the toolbar's left image closes the activity.
 */
package com.almero.humiditrak.ui.my_account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import io.ralrovo.logger.Log;

public class MyAccountActivity extends BaseActivity implements IMyAccountActivity {

    @BindView(com.almero.humiditrak.R.id.menu_include)
    protected View menu_include;
    @BindView(R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;
    @BindView(R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;

    MyAccountFragment fragment;

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_my_account);
    }

    @Override
    public void initView() {
        this.setStatusBar();
        // A new fragment is made each time initView runs, and it replaces whatever currently sits
        // in the content container.
        this.fragment = MyAccountFragment.newInstance();

        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        this.blockUi();
        supportFragmentManager
                .beginTransaction()
                .replace(com.almero.humiditrak.R.id.rl_content, this.fragment)
                .commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(final View view) {
        this.finish();
    }

    @Override
    public void applyBranding(MyAccountBrandingConfiguration config) {
        try {
            // menu_include receives two mappers, the title mapper for its background and the
            // toolbar-menu mapper; an exception from any mapper is logged and the steps after it
            // do not run.
            config.getTitleMapper().applyBranding(menu_include);
            config.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            config.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            config.getToolbarMenuMapper().applyBranding(menu_include);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }
}
