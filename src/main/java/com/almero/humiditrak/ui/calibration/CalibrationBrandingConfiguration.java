/*
 * Provides branding for the calibration screens. It wraps one JSON node together with its parent
 * configuration and app context, and builds a fresh mapper in every getter. Each mapper is seeded
 * with a matching default from a CalibrationDefaults instance that is constructed with this
 * configuration. Screens call a getter and then applyBranding on the target view, as the activity
 * and the completion fragment do. The style node and drawables are looked up by key, and a failed
 * style lookup or an empty drawable key yields null.
 */
package com.almero.humiditrak.ui.calibration;

import android.graphics.drawable.Drawable;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.calibration.CalibrationDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Holds one default per mapper getter; it is created last in the constructor, so it is null
     * until construction finishes.
     */
    private CalibrationDefaults defaults;

    public CalibrationBrandingConfiguration(IBrandingConfiguration parent, JSONObject nodeJson, AppContext actualContext) {

        // The inherited fields are assigned before parseCommonObjects and before the defaults are
        // built, because the defaults object receives this instance and reads through it.
        mJsonConfiguration = nodeJson;
        mAppContext = actualContext;
        mBrandingConfigurationParent = parent;

        parseCommonObjects();

        // Every mapper getter below dereferences this field.
        defaults = new CalibrationDefaults(this);
    }


    /**
     * Returns the child object under the style key of this node; if the key is absent or its value
     * is not an object, the JSONException is logged and null is returned, so callers must handle
     * null.
     */
    @Override
    public JSONObject getStyleNode() {

        JSONObject result = null;

        try {
            result = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading CalibrationBrandingConfiguration value from Json", e);
        }

        return result;
    }

    /**
     * No caching: each call builds a new mapper, so two calls yield two independent instances with
     * the same defaults.
     */
    public ViewGroupMapper getViewGroupMapper() {
        return ViewGroupMapper
                .builder()
                .setAppFlavorDefaults(defaults.viewGroupContainerMapper)
                .build();
    }

    public EditTextMapper getOffsetDataMapper() {
        return EditTextMapper
                .builder()
                .setAppFlavorDefaults(defaults.offsetDataMapper)
                .build();
    }

    /**
     * Dashing is read from two keys in turn, with the calibration separator key last, and the
     * height scale comes from the details-view separator key; the flavor defaults are attached
     * after these values.
     */
    public BSUnderlineMapper getSeparatorMapper() {
        return BSUnderlineMapper
                .builder()
                .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_DASHED))
                .setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_HEIGHT_SCALAR))
                .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_CALIBRATION_DASHED_SEPERATOR))
                .setAppFlavorDefaults(defaults.underlineMapper)
                .build();

    }


    /**
     * The last-calibrated value and its label use separate defaults, so the data and its caption
     * can be styled apart.
     */
    public BSKerningTextViewMapper getLastCalibratedDataMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.lastCalibratedDataMapper)
                .build();
    }

    public BSKerningTextViewMapper getLastCalibratedLabelMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.lastCalibratedLabelMapper)
                .build();
    }

    /**
     * The low and high offset labels each have their own default, although both build the same
     * mapper type.
     */
    public BSKerningTextViewMapper getLowOffsetLabelMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.lowOffsetLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getHighOffsetLabelMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.highOffsetLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getPointSwitchLabelMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.pointSwitchLabelMapper)
                .build();
    }

    /**
     * This image mapper and the time-remaining text mapper below both draw on defaults for the
     * in-progress stage of calibration.
     */
    public ImageViewMapper getStopwatchStaticImageMapper() {
        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.stopwatchStaticImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getTimeRemainingMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.timeRemainingMapper)
                .build();
    }

    public BSKerningTextViewMapper getCancelCalibrationMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.cancelCalibrationMapper)
                .build();
    }

    /**
     * The completion getters are the ones the completion fragment applies: the header goes to its
     * status text, the result mapper to its summary text, and the image mapper to its completion
     * image.
     */
    public BSKerningTextViewMapper getCalibrationCompleteHeaderMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationCompleteHeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getCalibrationCompleteResultMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationCompleteResultMapper)
                .build();
    }

    public ImageViewMapper getCalibrationCompleteImageMapper() {
        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationCompleteImageMapper)
                .build();
    }

    /**
     * The calibration button mapper is applied to the completion fragment's button; it is the only
     * getter here that builds a BSCalibrationButtonMapper.
     */
    public BSCalibrationButtonMapper getCalibrationButtonMapper() {
        return BSCalibrationButtonMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationButtonMapper)
                .build();
    }

    /**
     * The error header and error image getters pair up the same way as the completion header and
     * image getters.
     */
    public BSKerningTextViewMapper getCalibrationErrorHeaderMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationErrorHeaderMapper)
                .build();
    }

    public ImageViewMapper getCalibrationErrorImageMapper() {
        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationErrorImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getCalibrationManualHeaderMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibrationManualHeaderMapper)
                .build();
    }

    /**
     * The activity applies this mapper and getTitleMapper to the same menu include view.
     */
    public ToolbarMenuMapper getToolbarMenuMapper() {

        return ToolbarMenuMapper
                .builder()
                .setAppFlavorDefaults(defaults.toolbarMenuMapper)
                .build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {

        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.toolbarRightImageMapper)
                .build();
    }

    /**
     * The left toolbar image is the activity's back arrow.
     */
    public ImageViewMapper getLeftToolbarImageMapper() {

        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {

        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    public ViewMapper getTitleMapper() {

        return ViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    /**
     * The switch button mapper and the point-switch label mapper each have their own default
     * entry.
     */
    public SwitchButtonMapper getSwitchButtonMapper() {

        return SwitchButtonMapper
                .builder()
                .setAppFlavorDefaults(defaults.switchButtonMapper)
                .build();
    }


    public BSKerningTextViewMapper getLearnMoreMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.learnMoreMapper)
                .build();
    }

    public BSKerningTextViewMapper getCustomizeTextMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.customizeTextMapper)
                .build();
    }

    public BSKerningTextViewMapper getMultipleSensorCalibrationTipMapper() {
        return BSKerningTextViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.multipleSensorCalibrationTipMapper)
                .build();
    }

    /**
     * The two kit image getters differ only in which default they seed, and the same holds for the
     * two start header getters further down.
     */
    public ImageViewMapper getCalibration32KitImageMapper() {
        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibration32KitImageMapper)
                .build();
    }

    public ImageViewMapper getCalibration75KitImageMapper() {
        return ImageViewMapper
                .builder()
                .setAppFlavorDefaults(defaults.calibration75KitImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getStart32HeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.start32HeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getStart75HeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.start75HeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getHaveKitHeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.haveKitHeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getCalibrationStartHeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.calibrationStartHeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getInProgressHeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.inProgressHeaderMapper)
                .build();
    }

    /**
     * Returns null for a null or empty key without any lookup; otherwise it turns the name into a
     * resource id with getImageResourceIdByName and loads that id through the app context.
     */
    public Drawable getDrawable(String key) {

        Drawable result = null;

        if (key != null && !key.isEmpty()) {
            result = mAppContext.getDrawable(getImageResourceIdByName(key));
        }

        return result;

    }

}
