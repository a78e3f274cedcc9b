/*
 * Screen that hosts a LearnMoreFragment below a toolbar. Callers start it through the
 * startActivity overloads, which pack an optional url, a container id, an optional title and a
 * back button drawable into the intent. initView reads these back, sets the toolbar title, records
 * the back button and places the fragment in rl_content. applyBranding then styles the toolbar
 * views, using the recorded back button.
 */
package com.almero.humiditrak.ui.learn_more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class LearnMoreActivity extends BaseActivity implements ILearnMoreActivity {

    private static final String EXTRA_LEARN_MORE_URL = "url";
    private static final String EXTRA_LEARN_MORE_TITLE = "title";
    private static final String EXTRA_BACK_BUTTON = "back_button";

    @BindView(R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;
    @BindView(com.almero.humiditrak.R.id.menu_include)
    protected View menu_include;
    @BindView(R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_left;

    /**
     * Drawable id for the left toolbar button. A value of 0 means no override, which matches
     * DEFAULT_IMAGE_VALUE in the branding configuration.
     */
    @DrawableRes
    private int backButton;

    /**
     * The generated binding wires this to clicks on the left toolbar image.
     */
    @OnClick(R.id.toolbarLeftImageView)
    public void onCloseClick(View view) {
        finishActivity();
    }

    private void configureToolbar() {
        String titleText = getIntent().getStringExtra(EXTRA_LEARN_MORE_TITLE);
        // Without a non-empty title extra, the toolbar keeps the text from the layout.
        if (!TextUtils.isEmpty(titleText)) {
            tv_toolbar_title.setText(titleText);
        }
        // A missing extra and an explicit 0 both yield 0 here.
        backButton = getIntent().getIntExtra(EXTRA_BACK_BUTTON, 0);
    }

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_summary);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        setStatusBar();

        // Runs before the fragment is added, so the toolbar title and backButton are set first.
        configureToolbar();

        String containerId = getIntent().getStringExtra("container_id");

        // The url is null when the caller passed a null or empty one, because startActivity then
        // omits the extra.
        LearnMoreFragment fragment = LearnMoreFragment.newInstance(getIntent().getStringExtra(EXTRA_LEARN_MORE_URL), containerId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        blockUi();
        fragmentManager.beginTransaction().replace(com.almero.humiditrak.R.id.rl_content, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void applyBranding(LearnMoreBrandingConfiguration brandingConfiguration) {

        // brandingConfiguration must be non-null, since it is dereferenced without a check. The
        // left image uses backButton, so it reflects the intent only after configureToolbar has
        // run.
        brandingConfiguration.getTitleMapper().applyBranding(menu_include);
        brandingConfiguration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
        brandingConfiguration.getLeftToolbarImageMapper(backButton).applyBranding(iv_toolbar_left);
    }

    @Override
    public void setPresenter(Object o) {

    }

    public static void startActivity(Activity activity, String containerId) {
        startActivity(activity, null, containerId);
    }

    public static void startActivity(Context context, String url, String containerId) {
        // The shorter overloads fill in a null url, a null title and 0 for the back button, and
        // all of them end in the five-argument form.
        startActivity(context, url, containerId, null);
    }

    public static void startActivity(Context context, String url, String containerId, String learnMoreTitle) {
        startActivity(context, url, containerId, learnMoreTitle, 0);
    }

    public static void startActivity(Context context, String url, String containerId, String learnMoreTitle, @DrawableRes int backButton) {
        Intent intent = new Intent(context, LearnMoreActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(EXTRA_LEARN_MORE_URL, url);
        }
        // container_id is always put, even when it is null; url and title are put only when
        // non-empty.
        intent.putExtra("container_id", containerId);

        if (!TextUtils.isEmpty(learnMoreTitle)) {
            intent.putExtra(EXTRA_LEARN_MORE_TITLE, learnMoreTitle);
        }
        // Only -1 suppresses the extra. The overloads pass 0, which is stored and read back as 0.
        if (backButton != -1) {
            intent.putExtra(EXTRA_BACK_BUTTON, backButton);
        }

        context.startActivity(intent);
    }
}
