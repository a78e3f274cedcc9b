/*
 * Shows the intro screen that invites the user to set up a reorder profile for one container, and
 * hands the confirm and skip actions to a shared purchasing presenter. The fragment is built
 * through newInstance with a container id. onCreate fetches the presenter, takes the skip option
 * from the presenter's adding-sensor flag and looks the container up. initView reads the branding
 * and hides the host activity's next/done control and settings, and onPause shows the settings
 * again. applyBranding sets skip visibility first, then styles the views.
 */
package com.almero.humiditrak.ui.purchasing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingPurchasingItem;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.squareup.picasso.Picasso;

import io.ralrovo.logger.Log;

import java.util.HashMap;

public class SetupReorderProfileIntroFragment extends BaseFragment implements IPurchasingFragment, View.OnClickListener {
    /**
     * Obtained in onCreate, so every method that uses it depends on onCreate having run first;
     * otherwise it throws NullPointerException.
     */
    private IPurchasingPresenter presenter;
    private Activity mActivity = getActivity();
    private HashMap<BrandingPurchasingItem, LinearLayout> selectQuantityFieldMap;
    /**
     * Stays null when the id lookup in onCreate finds nothing; initView checks for that case.
     */
    @Nullable private Container selectedContainer;
    /**
     * Copied in onCreate from the presenter's adding-sensor flag; read only by
     * configureStateOfViews.
     */
    private boolean allowSkip = false;
    private int currentUIState = 0;
    /**
     * Filled in initView from the presenter.
     */
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    @BindView(R.id.activity_purchasing)     RelativeLayout activity_purchasing;
    @BindView(R.id.iv_item_image)           protected ImageView iv_item_image;
    @BindView(R.id.tv_fragment_title)       protected BSKerningTextView tv_fragment_title;
    @BindView(R.id.tv_fragment_description) protected BSKerningTextView tv_fragment_description;
    @BindView(R.id.fb_setup_reorder_profile_button) protected BSCalibrationButton setup_reorder_profile_button;
    @BindView(R.id.tv_skip)                 protected BSKerningTextView tv_skip;

    @Override
    public void applyBranding(PurchasingBrandingConfiguration branding) {

        try {
            // Only a PurchasingActivity host gets the same branding passed on; any other host is
            // left unstyled by this call.
            if(getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(branding);
            }

            // State of views depends on some conditions, so let's override these configuration values here
            this.configureStateOfViews();

            // Apply branding

            branding.getFragmentTitleMapper().applyBranding(tv_fragment_title);
            ((BSKerningTextView)(this.activity_purchasing.findViewById(R.id.tv_fragment_title))).setText(this.getResources().getString(R.string.fragment_title_setup_reorder_profile));

            branding.getSetupReorderProfileDescriptionMapper().applyBranding(tv_fragment_description);
            branding.getSetupReorderProfileDoneButtonMapper().applyBranding(setup_reorder_profile_button);
            branding.getSetupReorderProfileSkipButtonMapper().applyBranding(tv_skip);

        } catch (Exception e) {
            // Any failure is logged and swallowed, so the mappers already applied stay in effect
            // and the rest are skipped.
            Log.e("Error applying branding", e);
        }
    }

    private void configureStateOfViews() {

        if (this.isAllowSkip()) {
            tv_skip.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden skip link also gives up its space in the
            // layout.
            tv_skip.setVisibility(View.GONE);
        }

    }


    public static SetupReorderProfileIntroFragment newInstance(String containerID) {
        SetupReorderProfileIntroFragment fragment = new SetupReorderProfileIntroFragment();
        Bundle args = new Bundle();
        // The id goes in the arguments bundle instead of a constructor parameter so that it comes
        // back when the system recreates the fragment. onCreate reads it under the same key.
        args.putString("container_id", containerID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_setup_reorder_profile, container, false);
    }

    @Override
    public void initPresenter() {
        // Uses the presenter set in onCreate.
        this.presenter.updateFragment(this);
    }

    @Override
    public void initView() {
        this.purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        if (this.selectedContainer == null) {
            // Loading continues after the toast; only the title update below is skipped when there
            // is no container.
            showCustomShortToast("Error loading container");
        }
        this.currentUIState = 7;
        this.mActivity = getActivity();
        // This is the only view given this fragment as a click listener here, so onClick does not
        // check which view was clicked.
        this.setup_reorder_profile_button.setOnClickListener(this);

        // Both host types get the same treatment: next/done is hidden and settings are hidden
        // while this screen is set up.
        if (this.mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(true);
        } else if (this.mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(true);
            if (this.selectedContainer != null) {
                ((PurchasingActivity) mActivity).setTitle(this.selectedContainer.getName());
            }
        }
    }

    @Override
    public void initListener() {
    }

    protected void onRestart() {
    }

    @Override
    public void onDialogCancel() {
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    @Override
    public void onClick(View v) {
            // Any click on the confirm button is forwarded to the presenter with no checks made
            // here.
            this.presenter.setupReorderViewOKPressed();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = applicationComponent().providePurchasingPresenter();

        this.setallowSkip(this.presenter.getIsAddingSensor());

        Bundle bundle = this.getArguments();

        // Assumes the fragment came from newInstance. Without arguments, bundle is null and this
        // line throws.
        String containerId = bundle.getString("container_id");
        this.selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);

    }

    @Override
    public boolean onNextOrDoneClicked() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the settings hiding from initView on the activity captured there, while next/done
        // stays hidden.
        if (this.mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity) mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity) mActivity).hideSettings(false);
        } else if (this.mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity) mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity) mActivity).hideSettings(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso mPicasso = Picasso.with(this.getActivity());
        mPicasso.setLoggingEnabled(true);
        // fit() waits until the ImageView has been measured before scaling, and centerInside keeps
        // the whole image visible with its aspect ratio intact.
        mPicasso.load(R.mipmap.bovedapack69).fit()
                .centerInside()
                .into(iv_item_image);

    }

    @OnClick(R.id.tv_skip)
    public void onSkipClicked(View view) {
        // Clears the adding-sensor flag in the shared presenter before the host activity is
        // closed.
        presenter.setIsAddingSensor(false);

        this.getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
        // Registers this fragment with the presenter again on every start, after the presenter's
        // own onStart.
        this.presenter.updateFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with presenter.onStart in onStart.
        this.presenter.onStop();
    }

    public void setallowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

}
