/*
 * Shows one container's climate summary: a main dial and a smaller summary dial, a header with
 * container metadata, a pack-status line and a restock button, all styled by a branding
 * configuration. onCreate resolves the container from the "container_id" argument, and
 * onViewCreated obtains the summary and purchasing presenters before the superclass call. initView
 * then fills the header and binds both dials. Callbacks such as setDials, setLastUpdated and
 * refresh redraw the view from there. dv_gauge's state decides which quantity each dial shows, and
 * the pack-status colors saved by applyBranding feed updateStatusText; the layout listener added
 * in initView is removed in onStop.
 */
package com.almero.humiditrak.ui.summary;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.activity.DetailsActivity.BSContainerType;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.dialview.BaseDialView;
import com.almero.humiditrak.ui.custom.dialview.DialView;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.utils.BSMeasurementCheck;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.ViewBackgroundUtils;

import io.ralrovo.logger.Log;

import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * Several ISummaryFragment callbacks have empty bodies at this level, so calling them changes
 * nothing here. The bound views are protected, so subclasses in the package can reach them.
 */
public class BaseSummaryFragment extends BaseFragment implements ISummaryFragment {

    @BindView(R.id.rl_container)
    protected ViewGroup ll_container;
    @BindView(R.id.rl_dial_header_logo)
    protected RelativeLayout rl_dial_header_logo;
    @BindView(R.id.rl_dial_header_brand)
    @Nullable
    protected RelativeLayout rl_dial_header_brand;
    @BindView(R.id.tv_item_description)
    protected BSKerningTextView tv_item_description;
    @BindView(R.id.tv_item_capacity)
    protected BSKerningTextView tv_item_capacity;
    @BindView(R.id.tv_metadata1)
    protected TextView tv_metadata1;
    @BindView(R.id.tv_metadata2)
    protected TextView tv_metadata2;
    @BindView(R.id.tv_metadata3)
    protected TextView tv_metadata3;
    @BindView(R.id.tv_metadata1_label)
    protected TextView tv_metadata1_label;
    @BindView(R.id.tv_metadata2_label)
    protected TextView tv_metadata2_label;
    @BindView(R.id.tv_metadata3_label)
    protected TextView tv_metadata3_label;
    @BindView(R.id.tv_dial_header_last_updated)
    @Nullable
    protected TextView tv_dial_header_last_updated;
    @Nullable
    @BindView(R.id.tv_connected_status)
    protected TextView tv_connected_status;
    @BindView(R.id.tv_brand_model)
    protected TextView tv_brand_model;
    @BindView(R.id.ll_dial_header_avatar)
    protected LinearLayout ll_dial_header_avatar;
    @BindView(R.id.ctm_cirle_image_view_avatar)
    protected BSCircleImageView ctm_cirle_image_view_avatar;
    @BindView(R.id.ctm_cirle_image_view_brand)
    @Nullable
    protected ImageView ctm_cirle_image_view_brand;
    @BindView(R.id.tv_last_updated)
    protected BSKerningTextView tv_last_updated;
    @BindView(R.id.tv_last_updated_label)
    protected BSKerningTextView tv_last_updated_label;
    @BindView(R.id.tv_current_humidity_label)
    @Nullable
    protected TextView tv_current_humidity_label;
    @BindView(R.id.tv_current_humidity_value)
    @Nullable
    protected TextView tv_current_humidity_value;
    @BindView(R.id.iv_history)
    protected ImageView iv_history;
    @BindView(R.id.iv_summary)
    protected ImageView iv_summary;
    @BindView(R.id.tv_history_label)
    protected TextView tv__history_label;
    @BindView(R.id.tv_summary_label)
    protected TextView tv_summary_label;
    @BindView(R.id.dv_Gauge)
    protected DialView dv_gauge;
    @BindView(R.id.dv_summary_gauge)
    protected DialView dv_summary_gauge;
    @BindView(R.id.tv_summary_description)
    protected TextView tv_summary_description;
    @BindView(R.id.temperature_container_view)
    @Nullable
    protected View temperature_container_view;
    @BindView(R.id.battery_container_view)
    @Nullable
    protected ViewGroup battery_container_view;
    @BindView(R.id.impact_container_view)
    @Nullable
    protected View impact_container_view;
    @BindView(R.id.fb_details_button)
    @Nullable
    protected View fb_details_button;
    @BindView(R.id.fb_fix_button)
    @Nullable
    protected View fb_fix_button;
    @BindView(R.id.tv_pack_expires)
    protected BSKerningTextView tv_pack_expires;
    @BindView(R.id.fb_restock_humidity_pack)
    protected FancyButton fb_restock_humidity_pack;
    @BindView(R.id.iv_gradient_background)
    @Nullable
    protected View gradient_background;

    // client state
    protected Container selectedContainer;
    /**
     * Set only in applyBranding. It stays null until that runs, and nothing else in this class
     * reads it.
     */
    protected SummaryBrandingConfiguration mSummaryBrandingConfiguration;

    /**
     * Assigned in onViewCreated from fragmentComponent(). Lifecycle methods such as onStart,
     * onResume, onPause and initPresenter dereference it, so they assume onViewCreated has already
     * run.
     */
    private ISummaryPresenter presenter;

    /**
     * Also assigned in onViewCreated and given the container there. initView sets the container
     * again, and setDials and setDialsImmediate read the reorder profile from it.
     */
    private IPurchasingPresenter purchasingPresenter;

    /**
     * Both pack-status colors are resolved by name at the end of applyBranding. While either is
     * null, updateStatusText falls back to fixed colors instead of calling Color.parseColor.
     */
    private BrandingColor mPackStatusColor;
    private BrandingColor mPackStatusWarningColor;

    /**
     * Fragments are re-created by the framework through this no-argument constructor, which is why
     * the container id travels in the arguments Bundle rather than a constructor parameter.
     */
    public BaseSummaryFragment() {
        // Required empty public constructor
    }

    // Redraws the Taylor gradient background whenever the layout changes.
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        // Runs on every global layout pass of the view tree it is registered on. The gradient is
        // therefore redrawn after each size change, not just once. It does nothing when the
        // gradient view is absent or the branding comparison fails.
        @Override
        public void onGlobalLayout() {
            if (gradient_background != null && "Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) ViewBackgroundUtils.drawTaylorGradient(getActivity(), gradient_background);
        }
    };
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SummaryFragment.
     */
    public static SummaryFragment newInstance(String containerId) {
        // The returned instance is a SummaryFragment. The id is stored under "container_id", the
        // same key onCreate reads back.
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a device scan only when the container has a device and that device reports version 4.
     * onPause stops scanning whenever BLE is supported, whatever the device version.
     */
    private void startScanningIfV4() {
        if (selectedContainer != null && selectedContainer.getDevice() != null
                && selectedContainer.getDevice().isVersion4()) {
            SystemManager.shared().getDeviceManager().startScanning();
        }
    }

    /**
     * Matching is exact and case-sensitive. "Wine" maps to the wine type, but "wine", null or any
     * unknown string falls through to BSContainerTypeOther.
     */
    private BSContainerType typeFromTypeString(String theTypeString) {
        if (theTypeString != null) {
            if (theTypeString.equals("Cigars")) {
                return BSContainerType.BSContainerTypeCigars;
            } else if (theTypeString.equals("Firearm")) {
                return BSContainerType.BSContainerTypeFirearm;
            } else if (theTypeString.equals("Herbal")) {
                return BSContainerType.BSContainerTypeHerbal;
            } else if (theTypeString.equals("Wine")) {
                return BSContainerType.BSContainerTypeWine;
            }
        }

        return BSContainerType.BSContainerTypeOther;
    }

    /**
     * Inverse of typeFromTypeString: each of the five enum values maps back to its string, with
     * BSContainerTypeOther giving "Other".
     */
    private String typeStringFromType(BSContainerType theType) {
        String containerTypeString = null;
        switch (theType) {
            case BSContainerTypeCigars:
                containerTypeString = "Cigars";
                break;
            case BSContainerTypeFirearm:
                containerTypeString = "Firearm";
                break;
            case BSContainerTypeHerbal:
                containerTypeString = "Herbal";
                break;
            case BSContainerTypeWine:
                containerTypeString = "Wine";
                break;
            case BSContainerTypeOther:
                containerTypeString = "Other";
                break;
        }
        return containerTypeString;
    }

    /**
     * update the dial header, this includes metadata from the container
     */
    private void updateDialHeader() {
        // A header counts as shown unless its visibility is GONE, so an INVISIBLE header still
        // counts as present.
        boolean avatarHeaderVisibleInLayout = ll_dial_header_avatar.getVisibility() != View.GONE;
        boolean logoHeaderVisibleInLayout = (rl_dial_header_logo.getVisibility() != View.GONE);
        // A visible brand header takes priority. In that case the avatar and logo headers are left
        // untouched, and the brand image is handled in applyBranding instead.
        if (rl_dial_header_brand != null && rl_dial_header_brand.getVisibility() == View.VISIBLE) return;

        // Exactly one of the two headers must be present for an update to happen. When both are
        // GONE nothing is written, and when both are present the case is only logged.
        if (avatarHeaderVisibleInLayout && !logoHeaderVisibleInLayout) {
            BSContainerType type = typeFromTypeString(selectedContainer.getContainerType());
            updateHeaderAvatarMetadataFromType(type);
        } else if (!avatarHeaderVisibleInLayout && logoHeaderVisibleInLayout) {
            BSContainerType type = typeFromTypeString(selectedContainer.getContainerType());
            updateHeaderLogoMetadataFromType(type);
        } else if (avatarHeaderVisibleInLayout && logoHeaderVisibleInLayout) {
            Log.i("INVALID SUMMARY HEADER STATE.. Both header layouts are visible!");
        }
    }

    /**
     * update the metadata for the summary header
     * @param theType the container type
     */
    private void updateHeaderAvatarMetadataFromType(BSContainerType theType) {
        // Labels are chosen per type, and both BSContainerTypeOther and the default branch use the
        // same three labels. The switch dereferences theType, so a null type would throw here.
        switch (theType) {
            case BSContainerTypeWine:
                tv_metadata1_label.setText("Capacity:");
                tv_metadata2_label.setText("Zones:");
                tv_metadata3_label.setText("Last Service:");
                break;
            case BSContainerTypeFirearm:
                tv_metadata1_label.setText("Serial Number:");
                tv_metadata2_label.setText("Last Cleaned:");
                tv_metadata3_label.setText("Rounds Fired:");
                break;
            case BSContainerTypeCigars:
                tv_metadata1_label.setText("Quantity:");
                tv_metadata2_label.setText("Capacity:");
                tv_metadata3_label.setText("Notes:");
                break;
            case BSContainerTypeHerbal:
                tv_metadata1_label.setText("Quantity (oz):");
                tv_metadata2_label.setText("Capacity (oz):");
                tv_metadata3_label.setText("Notes:");
                break;
            case BSContainerTypeOther:
                tv_metadata1_label.setText("Purchase Date:");
                tv_metadata2_label.setText("Estimated Value:");
                tv_metadata3_label.setText("Notes:");
                break;
            default:
                tv_metadata1_label.setText("Purchase Date:");
                tv_metadata2_label.setText("Estimated Value:");
                tv_metadata3_label.setText("Notes:");
                break;
        }

        // Starts as an empty object so that a missing container still leaves a non-null metadata
        // object. getMetadata() may replace it with null, which the later checks allow for.
        JSONObject metadata = new JSONObject();


        if (selectedContainer != null) {
            metadata = selectedContainer.getMetadata();

            // Without a container image, the avatar falls back to the bundled default drawable.
            if (selectedContainer.getImage() != null) {
                ctm_cirle_image_view_avatar.setImageBitmap(selectedContainer.getImage());
            } else {
                ctm_cirle_image_view_avatar.setImageResource(R.drawable.default_container_avatar);
            }

            // The toolbar title is only replaced when the name is non-empty, so an unnamed
            // container keeps the previous title.
            if (!TextUtils.isEmpty(selectedContainer.getName())) {
                presenter.setToolbarTitle(selectedContainer.getName());
            }
        }

        // Any exception stops the remaining updates and only prints a stack trace; this includes a
        // JSONException from getString or a failure when selectedContainer is null. Views already
        // set before the failure keep their new text.
        try {
            String typeString = selectedContainer.getContainerType();
            // Metadata keys are "METADATA" plus a slot number plus the raw type string. For type
            // "Wine" the brand-model line reads METADATA1Wine and METADATA2Wine, with "<Brand>"
            // and "<Model>" passed as the second argument.
            String desc = String.format(Locale.getDefault(), "%s - %s",
                                        selectedContainer.getMetadataString(String.format("%s%s", "METADATA1", typeString), "<Brand>"),
                                        selectedContainer.getMetadataString(String.format("%s%s", "METADATA2", typeString), "<Model>"));
            tv_brand_model.setText(desc); // Set brand and model

            // Slots 3 to 5 feed the three value views tv_metadata1 to tv_metadata3, because slots
            // 1 and 2 already form the brand-model line.
            String keyForMetadata3 = String.format("%s%s", "METADATA3", typeString);
            String textMetadata3 = "";
            // All four checks must pass before a value is used: metadata non-null, key present,
            // not JSON null, and a non-empty string. Otherwise the view is set to an empty string,
            // which clears any earlier value.
            if (metadata != null && metadata.has(keyForMetadata3) && !metadata.isNull(keyForMetadata3) && !TextUtils.isEmpty(metadata.getString(keyForMetadata3))) {
                textMetadata3 = metadata.getString(keyForMetadata3);
            }
            tv_metadata1.setText(textMetadata3); // Set first value

            String keyForMetadata4 = String.format("%s%s", "METADATA4", typeString);
            String textMetadata4 = "";
            if (metadata != null && metadata.has(keyForMetadata4) && !metadata.isNull(keyForMetadata4) && !TextUtils.isEmpty(metadata.getString(keyForMetadata4))) {
                textMetadata4 = metadata.getString(keyForMetadata4);
            }
            tv_metadata2.setText(textMetadata4); // Set 2nd value

            String keyForMetadata5 = String.format("%s%s", "METADATA5", typeString);
            String textMetadata5 = "";
            if (metadata != null && metadata.has(keyForMetadata5) && !metadata.isNull(keyForMetadata5) && !TextUtils.isEmpty(metadata.getString(keyForMetadata5))) {
                textMetadata5 = metadata.getString(keyForMetadata5);
            }
            tv_metadata3.setText(textMetadata5); // Set 3rd value.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update the metadata for the summary header
     * @param theType the container type
     */
    private void updateHeaderLogoMetadataFromType(BSContainerType theType) {
        // Logo-header variant: it writes a brand-model description and a quantity line instead of
        // the three labelled metadata rows.
        JSONObject metadata = new JSONObject();
        if (selectedContainer != null) metadata = selectedContainer.getMetadata();
        presenter.setToolbarTitle(selectedContainer.getName());

        try {
            String typeString = selectedContainer.getContainerType();
            // Brand and model are joined by a single space with empty fallbacks. When both are
            // missing the description becomes a lone space.
            String desc = String.format(Locale.getDefault(), "%s %s",
                                        selectedContainer.getMetadataString(String.format("%s%s", "METADATA1", typeString), ""),
                                        selectedContainer.getMetadataString(String.format("%s%s", "METADATA2", typeString), ""));
            tv_item_description.setText(desc);

            String keyForMetadata3 = String.format("%s%s", "METADATA3", typeString);
            String textMetadata3 = "";
            if (metadata != null && metadata.has(keyForMetadata3) && !metadata.isNull(keyForMetadata3) && !TextUtils.isEmpty(metadata.getString(keyForMetadata3))) {
                textMetadata3 = metadata.getString(keyForMetadata3);
            }
            // The quantity line is hidden for the "other" type (matched case-insensitively) and
            // when slot 3 is empty. For example, type "Cigars" with METADATA3Cigars = "25" shows
            // "Quantity: 25".
            if (textMetadata3 == null || textMetadata3.isEmpty() || typeString.equalsIgnoreCase("other")) {
                tv_item_capacity.setText("");
            } else {
                tv_item_capacity.setText("Quantity: " + textMetadata3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pack-status line under the dials. Without a reorder profile it prompts for setup.
     * When the profile has an expiry date it shows the expiry. Otherwise it summarises the
     * humidity and temperature states from BSMeasurementCheck. setDials and setDialsImmediate call
     * it after each dial update.
     */
    private void updateStatusText(ReorderProfile profile) {
        // With no container the line is cleared and the SystemManager readiness is logged.
        if (selectedContainer == null) {
            String
                    mssg = String.format("updateStatusText(ReorderProfile profile) - Can't locate container %s. SystemManager.isReady=%s  !!! Aborting!!!",
                                         "<EMPTY STRING!>",
                                         SystemManager.shared().isReady() ? "true" : "false");
            Log.i(mssg);

            tv_pack_expires.setText("");
        } else {
            String labelText = "";
            int txtColor;
            // A missing profile is replaced by a new local ReorderProfile built from the cloud
            // user's username, the container id and a vendor id. The label asks the user to set up
            // reordering, in the warning color.
            if (profile == null) {
                profile = new ReorderProfile();
                profile.setUsername(String.format(Locale.getDefault(), "%s+%s", SystemManager.shared().getCloud().getUser().getUsername(), "Humiditrak".toLowerCase()));
                profile.setContainerId(selectedContainer.getIdentifier());
                profile.setVendorId("Humiditrak".toLowerCase());

                labelText = getString(R.string.setup_reorder_profile_message).toUpperCase();
                // The warning color comes from branding when it was resolved. Otherwise a fixed
                // opaque fallback is used; the same rule applies again just below.
                txtColor = mPackStatusWarningColor == null ? Color.argb(255, 255, 167, 88) : Color.parseColor(mPackStatusWarningColor.value);

            } else {
                txtColor = mPackStatusWarningColor == null ? Color.argb(255, 255, 167, 88) : Color.parseColor(mPackStatusWarningColor.value);
                // The normal color is used only for the all-OK message. Without a branded value it
                // falls back to a resource color, chosen by comparing a fixed literal with a
                // branding constant.
                int notificationColor =
                        mPackStatusColor == null ? getResources().getColor("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA) ? R.color.boveda_brown : R.color.black) :
                        Color.parseColor(mPackStatusColor.value);

                // An expiry date takes precedence over the measurement states. It is formatted
                // with DATE_LAST_UPDATED_FORMAT and the whole message is upper-cased.
                if (profile.getExpDate() != null) {
                    labelText = getString(R.string.summary_your_pack_will_expire_soon, "Humiditrak", CalendarUtil.date2String(DateFormat.DATE_LAST_UPDATED_FORMAT, profile.getExpDate())).toUpperCase();
                } else {
                    BSMeasurementCheck measurementCheck = new BSMeasurementCheck(selectedContainer);
                    // The resource-name key uses "herbal" or "cigars" for those types, matched
                    // case-insensitively, and "generic" for every other type, including wine and
                    // firearm.
                    String containerType = "generic";
                    if (selectedContainer.getContainerType().equalsIgnoreCase("Herbal")) {
                        containerType = "herbal";
                    } else if (selectedContainer.getContainerType().equalsIgnoreCase("Cigars")) {
                        containerType = "cigars";
                    }
                    BSMeasurementCheck.BSMeasurementState humidityState = measurementCheck.humidityState();
                    BSMeasurementCheck.BSMeasurementState temperatureState = measurementCheck.temperatureState();
                    // An unknown state in either measurement wins over everything else. Past that
                    // point each state is known, so the branches decide between single, combined
                    // and no alerts.
                    if (humidityState == BSMeasurementCheck.BSMeasurementState.BSMeasurementStateUnknown || temperatureState == BSMeasurementCheck.BSMeasurementState.BSMeasurementStateUnknown) {
                        labelText = Common.getStringResourceByName(getActivity(), "Summary_unknown_status", "");
                    } else if (humidityState == BSMeasurementCheck.BSMeasurementState.BSMeasurementStateOK || temperatureState == BSMeasurementCheck.BSMeasurementState.BSMeasurementStateOK) {
                        if (humidityState != BSMeasurementCheck.BSMeasurementState.BSMeasurementStateOK) {
                            labelText = Common.getStringResourceByName(getActivity(), String.format(Locale.getDefault(), "Summary_%s_humidity_alert", containerType), "");
                        } else if (temperatureState != BSMeasurementCheck.BSMeasurementState.BSMeasurementStateOK) {
                            labelText = Common.getStringResourceByName(getActivity(), String.format("Summary_%s_temp_alert", containerType), "");
                        } else {
                            labelText = Common.getStringResourceByName(getActivity(), String.format(Locale.getDefault(), "Summary_%s_ok", containerType), "");
                            // Only the all-OK case switches to the normal color; every alert keeps
                            // the warning color set above.
                            txtColor = notificationColor;
                        }
                    } else {
                        // Reached only when both states are known and neither is OK, so one
                        // combined temperature-and-humidity alert is shown.
                        labelText = Common.getStringResourceByName(getActivity(), String.format(Locale.getDefault(), "Summary_%s_temp_humidity_alert", containerType), "");
                    }
                }
            }

            // Common.getStringResourceByName is given "" as its last argument, so a missing
            // resource name can leave the label blank.
            tv_pack_expires.setText(labelText);
            tv_pack_expires.setTextColor(txtColor);
        }
    }

	/*
        BRANDING
     */


    @Override
    public void applyBranding(SummaryBrandingConfiguration theBrandingConfig) {
        // All mappers run inside one try block. If any step throws, the later steps are skipped,
        // including resolving the pack-status colors, and the error is only logged.
        try {
            mSummaryBrandingConfiguration = theBrandingConfig;
            mSummaryBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY);

            mSummaryBrandingConfiguration.getContainerMapper().applyBranding(ll_container);
            mSummaryBrandingConfiguration.getMainDialMapper().applyBranding(dv_gauge);
            mSummaryBrandingConfiguration.getSummaryDialMapper().applyBranding(dv_summary_gauge);
            mSummaryBrandingConfiguration.getItemDescriptionLabelMapper().applyBranding(tv_item_description);
            mSummaryBrandingConfiguration.getItemCapacityLabelMapper().applyBranding(tv_item_capacity);
            mSummaryBrandingConfiguration.getLastUpdatedMapper().applyBranding(tv_last_updated);
            mSummaryBrandingConfiguration.getLastUpdatedLabelMapper().applyBranding(tv_last_updated_label);
            mSummaryBrandingConfiguration.getPackExpiresTextMapper().applyBranding(tv_pack_expires);
            mSummaryBrandingConfiguration.getRestockHumidityPackButtonMapper().applyBranding(fb_restock_humidity_pack);

            if (fb_details_button != null) mSummaryBrandingConfiguration.getDetailsButtonMapper().applyBranding(fb_details_button);
            if (fb_fix_button != null) mSummaryBrandingConfiguration.getFixButtonMapper().applyBranding(fb_fix_button);
            // The brand image is chosen by the container's "BRAND" metadata and is only applied
            // while the brand header is visible. This mirrors the early return in
            // updateDialHeader.
            if (rl_dial_header_brand != null && rl_dial_header_brand.getVisibility() == View.VISIBLE) mSummaryBrandingConfiguration.getBrandImageMapper(selectedContainer.getMetadataString("BRAND", "")).applyBranding(ctm_cirle_image_view_brand);

            // The temperature, battery and impact sections share the cell mapper for their value
            // and info labels. Only the battery section also gets the section mapper on its
            // container.
            if (temperature_container_view != null) {
                TextView textView = (TextView)temperature_container_view.findViewById(R.id.temperature_value_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);
                textView = (TextView)temperature_container_view.findViewById(R.id.temperature_info_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);
            }

            if (battery_container_view != null) {
                mSummaryBrandingConfiguration.getSectionMapper().applyBranding(battery_container_view);
                TextView textView = (TextView)battery_container_view.findViewById(R.id.battery_value_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);

                textView = (TextView)battery_container_view.findViewById(R.id.battery_info_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);
            }

            if (impact_container_view != null) {
                TextView textView = (TextView)impact_container_view.findViewById(R.id.impact_value_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);
                textView = (TextView)impact_container_view.findViewById(R.id.impact_info_label);
                mSummaryBrandingConfiguration.getCellMapper().applyBranding(textView);
            }

            if (tv_current_humidity_label != null) {
                mSummaryBrandingConfiguration.getLastCurrentReadingMapper().applyBranding(tv_current_humidity_label);
                mSummaryBrandingConfiguration.getLastCurrentReadingMapper().applyBranding(tv_current_humidity_value);
            }

            // The branding holds color names under these string keys, and getColorByName resolves
            // them to colors. updateStatusText reads the results on its next run.
            mPackStatusColor = mSummaryBrandingConfiguration.getColorByName(mSummaryBrandingConfiguration.getString(BrandingStrings.USER_INTERFACE_SUMMARY_PACK_STATUS_LABEL_TEXT_COLOR));
            mPackStatusWarningColor = mSummaryBrandingConfiguration.getColorByName(mSummaryBrandingConfiguration.getString(BrandingStrings.USER_INTERFACE_SUMMARY_PACK_STATUS_LABEL_WARNING_TEXT_COLOR));

            // Next/Done styling is passed on only when the host activity is an
            // InstrumentTabsActivity.
            if (getActivity() instanceof InstrumentTabsActivity) {
                ((InstrumentTabsActivity)getActivity()).applyNextOrDoneBranding(mSummaryBrandingConfiguration);
            }
        } catch(Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    /*
        Lifecycle
     */

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }

    @Override
    public void initPresenter() {
        presenter.init();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initUI(String title) {

    }

    @Override
    public void initView() {
        // The layout listener is registered before the null-container check, so onStop's removal
        // always has a matching registration whenever the gradient view exists.
        setStatusBar();
        if (gradient_background != null) {
            gradient_background.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        // With no container, the presenters keep their container set in onViewCreated and the
        // header and dials stay unbound.
        if (selectedContainer == null) return;

        purchasingPresenter.setContainer(selectedContainer);

        // The header is filled before the dials get the container, and dv_gauge is then put into
        // humidity mode. The first setDials call therefore draws humidity on the main dial and
        // temperature on the summary dial.
        updateDialHeader();
        dv_summary_gauge.setSelectedContainer(selectedContainer);
        dv_gauge.setSelectedContainer(selectedContainer);

        updateButtons();

        dv_gauge.setState(BaseDialView.UIDialViewState.UIDialViewStateHumidity);

        // The pack-status line and restock button are made visible only when the branding
        // comparison fails; otherwise they keep the visibility from the layout.
        if (!"Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            tv_pack_expires.setVisibility(View.VISIBLE);
            fb_restock_humidity_pack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAlertMessageAndFinish(String title, String message) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was created with arguments, as
        // newInstance does. The id may still resolve to no container, leaving selectedContainer
        // null.
        String id = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(id);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setSensorConnected() {

    }

    @Override
    public void setSensorNotConnected() {

    }

    /**
     * Highlights the history tab and resets the summary tab. onResume applies the reverse colors.
     */
    @OnClick(R.id.iv_history)
    protected void onHistoryClick(View view) {
        iv_summary.clearColorFilter();
        tv_summary_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_cancel));

        iv_history.setColorFilter(ContextCompat.getColor(getActivity(), R.color.bs_menu_bg));
        tv__history_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.bs_menu_bg));
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onPause() {
        // Scanning is stopped whenever BLE is supported, before the presenter pauses.
        if (SystemManager.shared().getConfig().getBLESupported()) {
            SystemManager.shared().getDeviceManager().stopScanning();
        }

        presenter.pause();
        super.onPause();
    }

    @OnClick(R.id.fb_restock_humidity_pack)
    protected void onRestockClick(View view) {
        // The restock button opens PurchasingActivity; this class passes no extras of its own.
        openActivity(PurchasingActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Each resume marks the summary tab as selected, undoing any highlight left by
        // onHistoryClick.
        iv_summary.setColorFilter(ContextCompat.getColor(getActivity(), R.color.bs_menu_bg));
        tv_summary_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.bs_menu_bg));

        iv_history.clearColorFilter();
        tv__history_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_cancel));

        // Scanning restarts on resume only for version-4 devices, balancing the stop in onPause.
        startScanningIfV4();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is handed to the presenter before its onStart, so that call already has it.
        presenter.setSummaryActivity(getActivity());
        presenter.onStart();

        purchasingPresenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();

        purchasingPresenter.onStop();

        if (gradient_background != null) {
            // Removes the listener added in initView, so it stops running while the fragment is
            // stopped.
            gradient_background.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        super.onStop();
    }

    @OnClick(R.id.dv_summary_gauge)
    protected void onSummaryGaugeClick(View view) {
        // Swaps the quantities shown by the two dials. For example, a main dial on humidity
        // switches to temperature while the summary dial takes humidity. setDials branches on
        // dv_gauge's state, so the new states apply the next time the dials are drawn.
        if (dv_gauge.getState() == BaseDialView.UIDialViewState.UIDialViewStateHumidity) {
            dv_gauge.setState(BaseDialView.UIDialViewState.UIDialViewStateTemp);
            dv_summary_gauge.setState(BaseDialView.UIDialViewState.UIDialViewStateHumidity);
        } else {
            dv_gauge.setState(BaseDialView.UIDialViewState.UIDialViewStateHumidity);
            dv_summary_gauge.setState(BaseDialView.UIDialViewState.UIDialViewStateTemp);
        }

        presenter.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both presenters are created and given the container before super.onViewCreated. Anything
        // the superclass triggers from there sees them set.
        presenter = fragmentComponent().provideSummaryPresenter();
        presenter.setContainer(selectedContainer);

        purchasingPresenter = applicationComponent().providePurchasingPresenter();
        purchasingPresenter.setContainer(selectedContainer);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refresh() {
        // Without a container nothing is redrawn. Inside a SummaryActivity, the activity rebuilds
        // its UI with the container name; in any other host only the header is refreshed.
        if (selectedContainer == null) return;
        if (getActivity() instanceof SummaryActivity) ((SummaryActivity)getActivity()).initUI(selectedContainer.getName());
        else updateDialHeader();
    }

    @Override
    public void setDials(DialData dialData, boolean inCelsius) {

        // When the data is not available the dial setup is skipped. The main dial is still
        // invalidated and the status text still updated.
        if (!dialData.isNa()) {
            // In humidity mode the main dial uses a 0 to 100 % scale with the humidity ideal
            // range, and the summary dial shows temperature. The else branch does the reverse. The
            // three-argument setCurrentReading is used here, while setDialsImmediate uses the
            // one-argument form.
            if (dv_gauge.getState() == BaseDialView.UIDialViewState.UIDialViewStateHumidity) {
                dv_gauge.setUnitsText("");
                dv_gauge.setTemperatureDialMaskImage(R.mipmap.dial_mask);
                dv_gauge.setScaleMinMax(0f, 100f);
                dv_gauge.setIncrements(10);
                dv_gauge.setMinIdeal(dialData.getMinHumidity());
                dv_gauge.setMaxIdeal(dialData.getMaxHumidity());
                dv_gauge.setUnit("%");
                dv_gauge.setCurrentReading(dialData.getCalibratedHumidity(), 1000L, 300L);
                dv_gauge.setDesc(getString(R.string.dial_humi_units_text));

                dv_summary_gauge.setUnit("°");
                // The unit letter comes from BaseConfig.in_celsius rather than the inCelsius
                // argument: "C" when it is true, "F" otherwise.
                dv_summary_gauge.setUnitsText(!BaseConfig.in_celsius ? "F" : "C");
                dv_summary_gauge.setDesc(getString(R.string.summary_description_temperature));
                dv_summary_gauge.setSummaryDial(true);
                dv_summary_gauge.setCurrentReading(dialData.getEnvironmentalData().getTemperature());
                tv_summary_description.setText(R.string.summary_description_temperature);
                tv_summary_description.setTextSize(16f);

            } else {
                dv_gauge.setUnitsText(!BaseConfig.in_celsius ? "F" : "C");
                dv_gauge.setTemperatureDialMaskImage(R.mipmap.dial_mask);


                // A Celsius temperature dial spans -20 to 40 with increments of 5. A Fahrenheit
                // one spans 0 to 100 with increments of 10, the same as the humidity dial.
                if (BaseConfig.in_celsius) {
                    dv_gauge.setScaleMinMax(-20f, 40f);
                    dv_gauge.setIncrements(5);
                } else {
                    dv_gauge.setScaleMinMax(0f, 100f);
                    dv_gauge.setIncrements(10);
                }

                dv_gauge.setMinIdeal(dialData.getMinTemperature());
                dv_gauge.setMaxIdeal(dialData.getMaxTemperature());
                dv_gauge.setUnit("°");
                dv_gauge.setCurrentReading(dialData.getEnvironmentalData().getTemperature(), 1000L, 300L);
                dv_gauge.setDesc(getString(R.string.dial_temp_units_text));

                dv_summary_gauge.setUnit("%");
                dv_summary_gauge.setUnitsText("");
                dv_summary_gauge.setDesc("RH");
                dv_summary_gauge.setSummaryDial(true);
                dv_summary_gauge.setCurrentReading(dialData.getCalibratedHumidity());
                tv_summary_description.setText(R.string.summary_description_humidity);
                tv_summary_description.setTextSize(16f);
            }
        }

        dv_gauge.invalidate();
        // Each dial update also recomputes the pack-status line from the purchasing presenter's
        // current reorder profile.
        updateStatusText(purchasingPresenter.getReorderProfile());
    }

    @Override
    public void setDialsImmediate(DialData dialData, boolean inCelsius) {
        // Unlike setDials, this writes the NA flag to both dials and configures them even when the
        // data is NA. It also sets the summary caption to gray.
        dv_gauge.setNA(dialData.isNa());
        dv_summary_gauge.setNA(dialData.isNa());

        if (dv_gauge.getState() == BaseDialView.UIDialViewState.UIDialViewStateHumidity) {
            dv_gauge.setUnitsText("");
            dv_gauge.setScaleMinMax(0f, 100f);
            dv_gauge.setIncrements(10);
            dv_gauge.setMinIdeal(dialData.getMinHumidity());
            dv_gauge.setMaxIdeal(dialData.getMaxHumidity());
            dv_gauge.setUnit("%");
            dv_gauge.setCurrentReading(dialData.getCalibratedHumidity());
            dv_gauge.setDesc(getString(R.string.dial_humi_units_text));

            dv_summary_gauge.setUnit("°");
            dv_summary_gauge.setUnitsText(!BaseConfig.in_celsius ? "F" : "C");
            dv_summary_gauge.setDesc(getString(R.string.summary_description_temperature));
            dv_summary_gauge.setSummaryDial(true);
            dv_summary_gauge.setCurrentReading(dialData.getEnvironmentalData().getTemperature());
            // Both branches set the summary caption's text, gray color and 16 size. In temperature
            // mode the caption is the literal "Humidity" rather than a string resource.
            tv_summary_description.setText(getString(R.string.summary_description_temperature));
            tv_summary_description.setTextColor(Color.GRAY);
            tv_summary_description.setTextSize(16f);

        } else {
            dv_gauge.setUnitsText(!BaseConfig.in_celsius ? "F" : "C");
            if (BaseConfig.in_celsius) {
                dv_gauge.setScaleMinMax(-20f, 40f);
                dv_gauge.setIncrements(5);
            } else {
                dv_gauge.setScaleMinMax(0f, 100f);
                dv_gauge.setIncrements(10);
            }

            dv_gauge.setMinIdeal(dialData.getMinTemperature());
            dv_gauge.setMaxIdeal(dialData.getMaxTemperature());
            dv_gauge.setUnit("°");
            dv_gauge.setCurrentReading(dialData.getEnvironmentalData().getTemperature());
            dv_gauge.setDesc(getString(R.string.dial_temp_units_text));

            dv_summary_gauge.setUnit("%");
            dv_summary_gauge.setUnitsText("");
            dv_summary_gauge.setDesc("RH");
            dv_summary_gauge.setSummaryDial(true);
            dv_summary_gauge.setCurrentReading(dialData.getCalibratedHumidity());
            tv_summary_description.setText("Humidity");
            tv_summary_description.setTextColor(Color.GRAY);
            tv_summary_description.setTextSize(16f);
        }

        updateStatusText(purchasingPresenter.getReorderProfile());
    }

    @Override
    public void setNone() {
    }

    @Override
    public void setLastUpdated(String date) {
        tv_last_updated.setText(date);
        // The header's last-updated line is written only when that view exists in the layout and
        // the date is non-null. tv_last_updated always receives the date, null included.
        if (tv_dial_header_last_updated != null && date != null) tv_dial_header_last_updated.setText(getString(R.string.summary_last_updated_format, date));
    }

    @Override
    public void updateButtons() {
    }

    @Override
    public void updateTemperatureIncidentCount(int intVal) {

    }

    @Override
    public void updateTemperatureIncidentValue(float floatVal) {

    }

    @Override
    public void updateBatteryIncidentValue(int intVal) {


    }

    @Override
    public void updateImpactIncidentCountValue(int intVal) {

    }

    @Override
    public void setImpactAlertActive(boolean value) {

    }

    @Override
    public void setBatteryAlertActive(boolean value) {

    }

    @Override
    public void setTemperatureAlertActive(boolean value) {

    }

    /**
     * Callback contract with a single method that takes a Uri; nothing in this class calls it or
     * requires a host to implement it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
