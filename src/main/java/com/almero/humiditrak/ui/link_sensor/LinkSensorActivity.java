/*
 * The presenter decides which page comes next and calls displayView. The activity maps the page
 * index to a fragment, brands it, moves the step timeline and swaps the fragment into the content
 * area. The container identifier starts from the intent and can be replaced by the presenter
 * through setContainerIdentifier, and pages created after that get the new id. Back presses go
 * through onBackPressed, which the presenter can disable. A blinking handler passed in through
 * setBLinkingHandler has its pending work cleared when the activity is destroyed.
 */
package com.almero.humiditrak.ui.link_sensor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsActivity;
import com.almero.humiditrak.ui.link_sensor.fragments.BaseLinkSensorFragment;
import com.almero.humiditrak.ui.link_sensor.fragments.ConnectCaseIntroFragment;
import com.almero.humiditrak.ui.link_sensor.fragments.LinkSensorConnectionFragment;
import com.almero.humiditrak.ui.link_sensor.fragments.LinkSensorFirstFragment;
import com.almero.humiditrak.ui.link_sensor.fragments.LinkSensorTipsFragment;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.utils.Constant;

/**
 * Hosts the link-sensor pages. With a container id the flow links a sensor to that container and
 * opens on the intro page; without one it links a new instrument and opens on the first page. The
 * extras say whether the step timeline shows and whether the tips page comes before the new
 * instrument's details.
 */
public class LinkSensorActivity extends BaseActivity implements ILinkSensorActivity {

    /**
     * Key shared by createIntent and initPresenter; the other two extras use keys from Constant.
     */
    private static final String EXTRA_CONTAINER_ID = "container_id";

    private View menu_include;
    private ImageView iv_toolbar_back;
    private BSKerningTextView tv_toolbar_title;
    private ImageView iv_timeline;

    private ILinkSensorPresenter presenter;
    private String containerIdentifier;
    private boolean showTimeline;
    private boolean showLinkingTips;
    /**
     * Starts true, so back works until the presenter disables it.
     */
    private boolean backEnabled = true;
    private Handler blinkingHandler;

    /**
     * A null or empty containerId starts the new-instrument flow on page 1.
     */
    public static Intent createIntent(Context context, String containerId, boolean showTimeline, boolean showLinkingTips) {
        Intent intent = new Intent(context, LinkSensorActivity.class);
        intent.putExtra(EXTRA_CONTAINER_ID, containerId);
        intent.putExtra(Constant.INTENT_EXTRA_SHOW_TIMELINE, showTimeline);
        intent.putExtra(Constant.INTENT_EXTRA_SHOW_TIPS, showLinkingTips);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_link_sensor);
    }

    @Override
    public void initView() {
        setStatusBar();
        menu_include = findViewById(R.id.menu_include);
        iv_toolbar_back = findViewById(R.id.toolbarLeftImageView);
        tv_toolbar_title = findViewById(R.id.toolbarTitleTextView);
        iv_timeline = findViewById(R.id.iv_timeline);
    }

    @Override
    public void initListener() {
        // The toolbar arrow goes through onBackPressed, so it obeys the same back rules as the
        // device button.
        iv_toolbar_back.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initPresenter() {
        containerIdentifier = getIntent().getStringExtra(EXTRA_CONTAINER_ID);
        // Both flags default to false when the intent lacks them, which hides the timeline and
        // skips the tips page.
        showTimeline = getIntent().getBooleanExtra(Constant.INTENT_EXTRA_SHOW_TIMELINE, false);
        showLinkingTips = getIntent().getBooleanExtra(Constant.INTENT_EXTRA_SHOW_TIPS, false);
        iv_timeline.setVisibility(showTimeline ? View.VISIBLE : View.GONE);

        // Registering first gives the presenter its host before onStart is told which page to
        // open.
        presenter = applicationComponent().provideLinkSensorPresenter();
        presenter.setLinkSensorActivity(this);
        // Example: a null or empty container id opens page 1, the first page; any other id opens
        // page 0, the intro.
        presenter.onStart(TextUtils.isEmpty(containerIdentifier) ? 1 : 0);
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration config) {
        config.getToolbarMenuMapper().applyBranding(menu_include);
        config.getToolbarBackImageMapper().applyBranding(iv_toolbar_back);
        config.getToolbarMenuTitleLabelMapper().applyBranding(tv_toolbar_title);
    }

    /**
     * Page 3 is the tips page, or, without tips, the new instrument's details straight away.
     */
    @Override
    public void displayView(int viewIndex) {
        BaseLinkSensorFragment fragment;
        // Any index above 2 falls to the default branch. For example, 3 with showLinkingTips false
        // starts the details activity and finishes, so no fragment is shown and the timeline does
        // not change.
        switch (viewIndex) {
            case 0:
                fragment = ConnectCaseIntroFragment.newInstance(containerIdentifier);
                break;
            case 1:
                fragment = LinkSensorFirstFragment.newInstance();
                break;
            case 2:
                fragment = LinkSensorConnectionFragment.newInstance(containerIdentifier);
                break;
            default:
                if (!showLinkingTips) {
                    // Request code 88 opens the details as a new instrument's, as the tips page does.
                    startActivity(BaseInstrumentDetailsActivity.newInstance(this, containerIdentifier).putExtra("requestCode", Constant.CUSTOMIZE_SENSOR));
                    finish();
                    return;
                }
                fragment = LinkSensorTipsFragment.newInstance(containerIdentifier);
                break;
        }
        // The branding is taken for the same index, so each page is styled before it is attached.
        fragment.setBranding(presenter.getBrandingConfiguration(viewIndex));
        // Pages 0 and 1 both show step 1, since Math.max(1, 0) is 1; page 2 shows step 2 and page
        // 3 shows step 3.
        setTimelineToStep(Math.max(1, viewIndex));
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, at the
        // cost that the swap may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void setContainerIdentifier(String containerIdentifier) {
        // Pages created after this use the new id; the page already shown keeps the id it was made
        // with.
        this.containerIdentifier = containerIdentifier;
    }

    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Kept only so onDestroy can remove the handler's pending callbacks.
     */
    public void setBLinkingHandler(Handler blinkingHandler) {
        this.blinkingHandler = blinkingHandler;
    }

    /**
     * Any step other than 1 and 2 shows the last step image.
     */
    public void setTimelineToStep(int step) {
        switch (step) {
            case 1:
                iv_timeline.setImageResource(R.mipmap.timeline_step_1_thin);
                break;
            case 2:
                iv_timeline.setImageResource(R.mipmap.timeline_step_2_thin);
                break;
            default:
                iv_timeline.setImageResource(R.mipmap.timeline_step_3_thin);
                break;
        }
    }

    @Override
    protected int getFragmentContainerLayoutId() {
        return R.id.content;
    }

    /**
     * Leaving while searching cancels the search; while a found sensor is being linked, back is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        // The page currently in the content area decides whether cleanup is needed; only the
        // connection page has any.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof LinkSensorConnectionFragment) {
            ((LinkSensorConnectionFragment) fragment).cancelLinking();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Blinking belongs to this flow and stops with it.
        if (blinkingHandler != null) {
            // Passing null removes every pending callback and message of this handler.
            blinkingHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
