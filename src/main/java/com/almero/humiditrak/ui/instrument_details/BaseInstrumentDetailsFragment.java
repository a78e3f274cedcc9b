/*
 * Shows and edits one container's details: its name, avatar image, type, and the type-specific
 * metadata fields that a DetailsAdapter builds from the branding configuration. onCreate reads the
 * host activity's request code to choose between the settings-page mode and the adding or
 * customizing modes, then loads the container whose id is in the arguments. initView gets the
 * presenter and configuration, fills the type list and sets up name editing. Picking a type from
 * the wheel comes back through onNextOrDoneWheelViewClick, which may reset the alert metadata and
 * then reloads the fields. Avatar images come from a built-in grid, the camera or the gallery, and
 * photos pass through CropImageActivity before they reach onActivityResult. saveData writes the
 * name, type, field values and image back into selectedContainer.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.ui.instrument_details.InstrumentDetailsFragment;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.activity.CropImageActivity;
import com.almero.humiditrak.ui.adapter.AvatarAdapter;
import com.almero.humiditrak.ui.adapter.CustomBaseAdapter;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingFeature;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataType;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataTypeField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_details.adapter.DetailsAdapter;
import com.almero.humiditrak.ui.instrument_details.adapter.TypeListener;
import com.almero.humiditrak.ui.instrument_settings.BaseInstrumentDetailsSettingsActivity;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.ui.link_sensor.LinkSensorPresenter;
import com.almero.humiditrak.utils.CameraUtils;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.ImageTools;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.Constant;

import io.ralrovo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The protected hooks createAdapter, getMetadataFieldsForSaving, getMetadataKey, goNext,
 * shouldSaveDataOnPause and fixKeySuffixIfNeed are where a subclass can change the save and
 * navigation flow; the rest of the class relies on the bound views below.
 */
public abstract class BaseInstrumentDetailsFragment extends BaseFragment
        implements View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener, IInstrumentDetailsFragment, TypeListener, PopupWheelHelperCallback {

    @BindView(R.id.details_underline_top)
    protected BSUnderline details_underline_top;

    @BindView(R.id.details_underline_bottom)
    protected BSUnderline details_underline_bottom;

    @BindView(R.id.ctm_cirle_image_view_avatar)
    protected BSCircleImageView ctm_cirle_image_view_avatar;

    @BindView(R.id.et_instrument_name)
    protected EditText et_instrument_name;

    @BindView(R.id.tv_instrument_name)
    protected TextView tv_instrument_name;

    /**
     * Marked nullable because a layout may lack this view; initView wires its click listener only
     * when it is present.
     */
    @Nullable
    @BindView(R.id.editImageView)
    protected ImageView editImageView;

    @BindView(R.id.btn_done)
    protected View btn_done;

    @BindView(R.id.ll_field_type)
    protected LinearLayout ll_field_type;

    @BindView(R.id.tv_field_type_label)
    protected TextView tv_field_type_label;

    /**
     * Its text is the current type name: saveMataDataToContainer stores it as the container type,
     * and onTypeClicked passes it to the wheel as the starting value.
     */
    @BindView(R.id.tv_field_type_value)
    public TextView tv_field_type_value;

    @BindView(R.id.sv_addnew)
    public NestedScrollView sv_addnew;

    @BindView(R.id.tv_required_mark)
    protected TextView tv_required_mark;

    @BindView(R.id.tv_required_label)
    protected BSKerningTextView tv_required_label;

    @BindView(R.id.tv_indicates_required)
    protected BSKerningTextView tv_indicates_required;

    /**
     * Assigned in initView; onStart calls presenter.onStart, so initView has to run before
     * onStart.
     */
    private IInstrumentDetailsPresenter presenter;
    /**
     * Set to true by updateMetadataFields when a field of the chosen type is required outside the
     * settings page. Within this class it is only ever set to true. applyBranding uses it to pick
     * the required-label styling.
     */
    protected boolean mHasRequiredFields = false;

    /**
     * The default is overwritten in onCreate from the host activity's request code; a true value
     * means an existing container is being edited and changes are saved on pause.
     */
    protected boolean mIsSettingsPage = true;

    private SettingMeta settingMeta = new SpecificSettingMeta();
    private Context mContext;
    private static final int IMAGE_SOURCE_CAMERA = 1;
    private static final int IMAGE_SOURCE_GALLERY = 2;

    /**
     * Static, so every instance shares it. It records whether the camera or the gallery should be
     * opened once the permission requested with code 4 is granted in onRequestPermissionsResult.
     */
    private static int imageSourceIntent;

    /**
     * The avatar picker popup. A null value makes showPopup inflate and initialise a new one;
     * every dismissal in this class also sets it back to null.
     */
    private PopupWindow popWindow;

    /**
     * Absolute path of the file that launchCameraIntent creates for the camera to write into;
     * onActivityResult reads it when the camera result carries no data.
     */
    private String avatarImageFilePath = null;
    protected InstrumentDetailsBrandingConfiguration configuration;
    protected DetailsAdapter detailsAdapter;
    /**
     * Type names taken from the branding features in configuration order. They feed the type
     * wheel, and their count decides how the type cell is branded.
     */
    private List<String> types;

    /**
     * Makes applyBranding a one-time operation for each fragment instance.
     */
    private boolean appliedBranding = false;

    /**
     * An avatar picked or cropped during this session. It takes priority over the container's
     * stored image in updateMetadataValues and saveMataDataToContainer.
     */
    private Bitmap newImage;
    private boolean mIsAddingUnlinkedContainer = false;

    /**
     * Loaded by id in onCreate, or in unlinked-container mode taken from the link-sensor
     * presenter's linking container. Most save and update paths do nothing when it is null.
     */
    protected Container selectedContainer;

    /**
     * With exactly one type there is nothing to choose, so the single-type cell mapper is used
     * even when the configuration shows the type field. Relies on loadFieldTypes having filled
     * types.
     */
    private void applyBrandingToTypeField() {
        boolean shouldDisplayMultiEnabledTypeField = types.size() != 1 && configuration.shouldDisplayTypeField();

        configuration.getCellMapper(shouldDisplayMultiEnabledTypeField)
                .applyBranding(ll_field_type);
    }

    // Custom settings are applied when the metadata matches none of the type defaults.
    private boolean areCustomSettingsApplied(JSONObject oldMetadata) {

        // Each configured type is checked in turn. Finding one type whose defaults match all nine
        // stored values returns false straight away.
        for (String key : types) {
            BrandingFeatureContainerMetadataType feature = getFeature(key);

            try {
                // The humidity thresholds are compared as exact doubles after the same
                // percentToFloat conversion that restoreDefaultAlerts writes, so the two methods
                // must build these values the same way for a reset container to count as matching.
                if (oldMetadata.getInt("BTV") == settingMeta.getDefaultLowBattery()
                        && oldMetadata.getDouble("HHMD") == Common.percentToFloat(Float.parseFloat(feature.humidityHigh))
                        && oldMetadata.getDouble("LHMD") == Common.percentToFloat(Float.parseFloat(feature.humidityLow))
                        && oldMetadata.getString("HTEMP").equals(feature.tempHigh)
                        && oldMetadata.getString("LTEMP").equals(feature.tempLow)
                        && oldMetadata.getInt("HREMINDERTIME") == getHumidityReminderTime(feature)
                        && oldMetadata.getInt("HAVERAGINGWINDOW") == getHumidityAveragingWindow(feature)
                        && oldMetadata.getInt("TREMINDERTIME") == getTempReminderTime(feature)
                        && oldMetadata.getInt("TAVERAGINGWINDOW") == getTempAverageWindow(feature)) {
                    return false;
                }

            } catch (Exception e) {
                // Any exception while reading or comparing, such as a missing key, also returns
                // false, so the caller then restores the defaults.
                return false;
            }
        }

        // Reached only when no type's defaults match the stored metadata, or when types is empty.
        return true;
    }

    /**
     * Falls back to the host activity until onAttach has stored a context.
     */
    @Override
    public Context getContext() {
        if (mContext == null) {
            return getActivity();
        } else {
            return mContext;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The three TextWatcher callbacks are empty; the name is read directly from et_instrument_name
     * when saving.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * In the four helpers like this one, -1 in the branding feature means the feature has no value
     * of its own, so the SettingMeta default is used. For example, humiAveragingWindowDefault of
     * -1 yields getHumidityAveragingWindowDefault().
     */
    private int getHumidityAveragingWindow(BrandingFeatureContainerMetadataType feature) {
        int value = feature.humiAveragingWindowDefault;
        if (value == -1) {
            value = settingMeta.getHumidityAveragingWindowDefault();
        }

        return value;
    }

    private int getHumidityReminderTime(BrandingFeatureContainerMetadataType feature) {
        int value = feature.humiReminderTimeDefault;
        if (value == -1) {
            value = settingMeta.getHumidityReminderTimeDefault();
        }

        return value;
    }

    /**
     * A resource id of 0 means the configuration found no drawable for feature.imageName, and the
     * result is then null.
     */
    private Bitmap getImage(BrandingFeatureContainerMetadataType feature) {
        int imageId = configuration.getImageResourceIdByName(feature.imageName);
        if (imageId != 0) {
            return ImageTools.drawableToBitmap(mContext.getResources().getDrawable(imageId));
        } else {
            return null;
        }
    }

    private int getTempAverageWindow(BrandingFeatureContainerMetadataType feature) {
        int value = feature.tempAveragingWindowDefault;
        if (value == -1) {
            value = settingMeta.getTemperatureAveragingWindowDefault();
        }

        return value;
    }

    private int getTempReminderTime(BrandingFeatureContainerMetadataType feature) {
        int value = feature.tempReminderTimeDefault;
        if (value == -1) {
            value = settingMeta.getTemperatureReminderTimeDefault();
        }

        return value;
    }

    /**
     * A container with an empty or null type is treated as the configuration's default type.
     */
    private String getType(Container container) {
        String type = container.getContainerType();
        if (TextUtils.isEmpty(type)) {
            type = configuration.getDefaultItem();
        }

        return type;
    }

    /**
     * Styles the avatar popup and wires its three sources: the camera button, the gallery button
     * and a grid of built-in avatars. The touch and background settings let a tap outside the
     * content dismiss it.
     */
    private void initPop(View viewForPop) {
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Integer[] imageArr = configuration.getAvatarImageCollection();

        LinearLayout ll_container = viewForPop.findViewById(R.id.ll_container);
        GridView avatarGrid = viewForPop.findViewById(R.id.gv_avatar);

        View tv_takephoto = viewForPop.findViewById(R.id.btn_take_photo);
        View tv_choose = viewForPop.findViewById(R.id.btn_choose_photo);

        configuration.getImagePickerButtonMapper().applyBranding(tv_takephoto);
        configuration.getImagePickerButtonMapper().applyBranding(tv_choose);


        // Tapping the backdrop closes the popup and drops the reference, so the next showPopup
        // builds a new one.
        ll_container.setOnClickListener((view) -> {
            popWindow.dismiss();
            popWindow = null;
        });

        tv_takephoto.setOnClickListener((view) -> openCamera());

        tv_choose.setOnClickListener((view) -> openAlubm());

        // The grid items are the drawable resource ids from getAvatarImageCollection;
        // onAvatarItemClicked casts the clicked item back to Integer.
        CustomBaseAdapter baseAdapter = new AvatarAdapter(configuration, getContext());
        baseAdapter.setData(Arrays.asList(imageArr));
        avatarGrid.setAdapter(baseAdapter);
        avatarGrid.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onAvatarItemClicked(parent, position));
    }

    /**
     * Starts ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT pointing at a new file, so the full-size photo
     * is written there. The result arrives in onActivityResult with request code
     * IMAGE_SOURCE_CAMERA.
     */
    private void launchCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            try {
                photoFile = CameraUtils.createFileForAvatarPhoto(getActivity());
                // Stored before the capture starts because the camera result may carry no data and
                // onActivityResult then finds the photo through this path.
                avatarImageFilePath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                showCustomLongToast("Failed to create temp Avatar file");
            } catch (Exception ex) {
                Log.e("Failed... ", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    // The file is shared through the FileProvider authority named in the string
                    // resource. FileProvider throws IllegalArgumentException when the file lies
                    // outside its configured paths, and the catch below handles that.
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), getString(R.string.camera_file_provider), photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, IMAGE_SOURCE_CAMERA);
                } catch (IllegalArgumentException ex) {
                    Log.e("Failed to create avatar path... ", ex);
                    showCustomLongToast("Failed to generate image file for capture...");
                }


            }

        } else {
            showCustomLongToast("No Camera App Available");
        }
    }

    /**
     * Collects the type names from the branding features and shows the configured default type
     * with its fields. On the settings page it then replaces them with the selected container's
     * own type and values. It does nothing without a configuration.
     */
    private void loadFieldTypes() {
        if (configuration == null) {
            return;
        }
        types = new ArrayList<>();

        List<BrandingFeature> features = configuration.getBrandingFeatures().get(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES);

        if (features != null) {
            // The feature list is declared as base BrandingFeature; entries under this key are
            // used as metadata-type features.
            for (BrandingFeatureContainerMetadataType feature : (ArrayList<BrandingFeatureContainerMetadataType>) (ArrayList<?>) features) {
                types.add(feature.typeName);
            }

            if (types.size() > 0) {
                // Shown first even on the settings page, where updateMetadataValues then
                // overwrites it with the container's actual type.
                String typeName = configuration.getDefaultItem();
                this.updateMetadataFields(typeName);
                tv_field_type_value.setText(typeName);

                if (mIsSettingsPage) {
                    updateMetadataValues();
                }

            }
        }
        // With the type field hidden, bottom padding is added to the name field instead.
        if (!configuration.shouldDisplayTypeField()) {
            et_instrument_name.setPadding(0, 0, 0, 40);
        }
    }


    /**
     * Returns the concrete InstrumentDetailsFragment with the container id in its arguments, which
     * onCreate reads to load the container.
     */
    public static InstrumentDetailsFragment newInstance(String container_id) {
        InstrumentDetailsFragment fragment = new InstrumentDetailsFragment();
        Bundle args = new Bundle();
        args.putString("container_id", container_id);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a BaseInstrumentDetailsSettingsActivity host is told about the change; other hosts are
     * not notified.
     */
    private void notifyImageChanged() {
        FragmentActivity parentActivity = getActivity();

        if (parentActivity instanceof BaseInstrumentDetailsSettingsActivity) {
            ((BaseInstrumentDetailsSettingsActivity) parentActivity).onSettingsChanged();
        }
    }

    /**
     * Shows the tapped built-in avatar and notifies the host at once. Only when a container is
     * selected is the bitmap kept in newImage and the popup closed; otherwise a retry toast
     * appears and the popup stays open.
     */
    private void onAvatarItemClicked(AdapterView<?> parent, int position) {
        Bitmap bitmap = ImageTools.drawableToBitmap(
                getResources().getDrawable((Integer) parent.getItemAtPosition(position)));

        ctm_cirle_image_view_avatar.setImageBitmap(bitmap);
        notifyImageChanged();

        configuration.getAvatarImageMapper()
                .applyBranding(ctm_cirle_image_view_avatar);
        if (selectedContainer == null) {
            showToast(R.string.please_retry);
            return;
        }

        newImage = bitmap;
        popWindow.dismiss();
        popWindow = null;
    }

    /**
     * Overwrites the nine alert keys and the motion and proximity flags with the defaults of the
     * container's current type, keeping the other metadata keys. A type with no matching feature
     * leaves the metadata unchanged.
     */
    private void restoreDefaultAlerts() {
        if (selectedContainer == null) {
            return;
        }
        BrandingFeatureContainerMetadataType feature = getFeature(getType(selectedContainer));

        if (feature != null) {
            showProgress();
            JSONObject json = selectedContainer.getMetadata();
            if (json == null) {
                json = new JSONObject();
            }

            try {
                json.put("BTV", settingMeta.getDefaultLowBattery());
                json.put("HHMD", Common.percentToFloat(Float.parseFloat(feature.humidityHigh)));
                json.put("LHMD", Common.percentToFloat(Float.parseFloat(feature.humidityLow)));
                json.put("HTEMP", feature.tempHigh);
                json.put("LTEMP", feature.tempLow);
                json.put("HREMINDERTIME", getHumidityReminderTime(feature));
                json.put("HAVERAGINGWINDOW", getHumidityAveragingWindow(feature));
                json.put("TREMINDERTIME", getTempReminderTime(feature));
                json.put("TAVERAGINGWINDOW", getTempAverageWindow(feature));
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // If one put throws, the keys written before it stay in json, which is still stored
            // here.
            selectedContainer.setMetadata(json);

            MetadataUtils.setMotionEnabled(mContext, selectedContainer, feature.motionEnabled);
            MetadataUtils.setProximityEnabled(mContext, selectedContainer, feature.proximityEnabled);
        }
        // Reached whether or not a feature was found, although showProgress runs only when one
        // was.
        hideProgress();
    }

    /**
     * Copies each adapter field's current text into the metadata under its formatted key, then
     * sets the name and type. The name, type and metadata are written only if the whole loop
     * completes without an exception. The image is written outside that try block.
     */
    private void saveMataDataToContainer(Container container) {
        if (container != null) {
            JSONObject json = container.getMetadata();
            if (json == null) {
                json = new JSONObject();
            }

            try {
                Set<BrandingFeatureContainerMetadataTypeField> fields = getMetadataFieldsForSaving();
                for (BrandingFeatureContainerMetadataTypeField field : fields) {
                    TextView textView = (TextView) detailsAdapter.getMetadataTypeFieldStringMap().get(field);
                    saveBrandingFeatureContainerMetadataTypeField(json, field, textView.getText().toString());
                }

                // getContainerName falls back to the configured default name when the field is
                // empty.
                container.setName(getContainerName());
                container.setContainerType(tv_field_type_value.getText().toString());
                container.setMetadata(json);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A session image wins; otherwise a container with no image gets the default avatar,
            // and an existing image is kept.
            if (newImage != null) {
                container.setImage(newImage);
            } else if (container.getImage() == null) {
                container.setImage(ImageTools.drawableToBitmap(getResources().getDrawable(R.drawable.default_container_avatar)));
            }
        }
    }

    /**
     * Reuses the popup when one is held and inflates layout_avatar only when the field is null.
     */
    private void showPopup(View root) {
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewForPop = inflater.inflate(R.layout.layout_avatar, null);

            popWindow = new PopupWindow(viewForPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            initPop(viewForPop);
        }

        popWindow.showAtLocation(root, Gravity.CENTER, 0, 0);


    }

    /**
     * Swaps the read-only name label for the edit field, moves the caret to the end and opens the
     * keyboard. The focus listener set in initView swaps them back.
     */
    private void startNameEditing() {
        tv_instrument_name.setVisibility(View.GONE);
        et_instrument_name.setVisibility(View.VISIBLE);
        et_instrument_name.setSelection(et_instrument_name.getText().length());
        et_instrument_name.requestFocus();
        KeyBoardUtil.openKeybord(et_instrument_name, getContext());
    }

    /**
     * Shows the fields of the given type in the recycler view. The adapter and layout manager are
     * created on the first call; later calls only feed the new feature into the existing adapter.
     * An unknown type leaves the list unchanged.
     */
    private void updateMetadataFields(String key) {
        if (configuration == null) {
            return;
        }

        // Requires the fragment's view to exist already, so this must not run before the content
        // view is created.
        RecyclerView recyclerView = getView().findViewById(R.id.ll_field_type_metadata)
                .findViewById(R.id.recyclerView);

        BrandingFeatureContainerMetadataType feature = getFeature(key);
        if (feature != null) {
            if (detailsAdapter == null) {
                detailsAdapter = createAdapter(feature);
                BSLinearLayoutManager layoutManager = new BSLinearLayoutManager(getActivity());
                layoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setNestedScrollingEnabled(false);
            } else {
                detailsAdapter.updateData(feature);
            }

            recyclerView.setAdapter(detailsAdapter);

            // Layouts without the required label skip the required-field scan.
            if (tv_required_label == null) {
                return;
            }

            for (BrandingFeatureContainerMetadataTypeField field : feature.metadataFields) {
                if (field.required && !mIsSettingsPage) {
                    mHasRequiredFields = true;
                    break;
                }
            }
        }
    }

    /**
     * Passes every call through to LinearLayoutManager. updateMetadataFields turns on auto-measure
     * and turns off nested scrolling so that the list sizes itself inside the scroll view.
     */
    class BSLinearLayoutManager extends LinearLayoutManager {

        public BSLinearLayoutManager(Context context) {
            super(context);
        }

        public BSLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public BSLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
        }

    }

    /**
     * Reloads the type, its fields, the name and the avatar from selectedContainer. The avatar is
     * newImage if set, then the container's image, then the default drawable.
     */
    private void updateMetadataValues() {
        if (selectedContainer != null) {
            String type = selectedContainer.getContainerType();
            // A subclass hook for adjusting the stored type before it is used as a feature key;
            // here it returns the type unchanged.
            type = fixKeySuffixIfNeed(type);
            updateMetadataFields(type);

            // Update UI values from meta data fields and adapter
            tv_field_type_value.setText(type);

            et_instrument_name.setText(selectedContainer.getName());
            tv_instrument_name.setText(selectedContainer.getName());

            Bitmap newImageToUse = null;

            if (this.newImage != null) {
                newImageToUse = this.newImage;
            } else {
                if (selectedContainer.getImage() == null) {
                    newImageToUse = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_container_avatar);
                } else {
                    newImageToUse = selectedContainer.getImage();
                }
            }

            ctm_cirle_image_view_avatar.setImageBitmap(newImageToUse);
            configuration.getAvatarImageMapper().applyBranding(ctm_cirle_image_view_avatar);
        }
    }

    /**
     * Styles the separators, avatar, name fields, buttons and type cell once. Outside the settings
     * page it also shows the default avatar and styles the required labels using
     * mHasRequiredFields.
     */
    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration config) {
        if (config == null || appliedBranding) {
            return;
        }

        config.getSeparatorMapper().applyBranding(details_underline_top);
        config.getSeparatorMapper().applyBranding(details_underline_bottom);

        config.getAvatarImageMapper().applyBranding(ctm_cirle_image_view_avatar);
        config.getInstrumentNameMapper().applyBranding(et_instrument_name);
        config.getFakeInstrumentNameMapper().applyBranding(tv_instrument_name);

        config.getDoneButtonMapper().applyBranding(btn_done);

        // btn_link_now is looked up in the activity rather than in this fragment's view, and it
        // gets the done-button style only when the host has one.
        if (getActivity().findViewById(R.id.btn_link_now) != null) {
            config.getDoneButtonMapper().applyBranding((View) getActivity().findViewById(R.id.btn_link_now));
        }

        config.getCellLabelMapper().applyBranding(tv_field_type_label);

        applyBrandingToTypeField();

        config.getCellTypeValueTextViewMapper().applyBranding(tv_field_type_value);

        if (!mIsSettingsPage) {
            ctm_cirle_image_view_avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_container_avatar));
            config.getRequiredLabelMapper(mHasRequiredFields).applyBranding(tv_required_label);
            config.getCellLabelMapper().applyBranding(tv_required_mark);
        }

        appliedBranding = true;
    }

    /**
     * Only in unlinked-container mode: asks the link-sensor presenter to cancel linking the
     * selected container, or reports removal directly when there is none.
     */
    public void cancelAddingUnlinkedContainer(LinkSensorPresenter.LinkCallback linkCallback) {
        if (mIsAddingUnlinkedContainer) {
            ILinkSensorPresenter presenter = applicationComponent().provideLinkSensorPresenter();
            if (this.selectedContainer != null) {
                presenter.cancelLinkingContainer(this.selectedContainer, linkCallback);
            } else {
                linkCallback.onContainerRemoved();
            }
        }
    }

    public void closeTypePicker() {
        dismissPopup();
    }

    /**
     * Outside the settings page the adapter gets a sensor linker and init is called; on the
     * settings page neither happens.
     */
    protected DetailsAdapter createAdapter(BrandingFeatureContainerMetadataType feature) {
        DetailsAdapter adapter = new DetailsAdapter(this,
                mIsSettingsPage, feature, configuration);
        if (!mIsSettingsPage) {
            adapter.setSensorLinker(applicationComponent().provideLinkSensorPresenter());
            adapter.init();
        }
        return adapter;
    }

    /**
     * Strips spaces and colons, then maps two exact upper-case names and two case-insensitive
     * ones. "ESTIMATED VALUE:" becomes "ESTIMATED", "brand" becomes "BRAND", but "Estimated Value"
     * becomes "EstimatedValue" because that check is case-sensitive.
     */
    public String formatMetadataKeyName(String theFieldName) {
        String key = theFieldName.replace(" ", "").replace(":", "");
        if (key.equals("ESTIMATEDVALUE")) key = "ESTIMATED";
        if (key.equals("PURCHASEDATE")) key = "PURCHASE";
        if (key.equalsIgnoreCase("BRAND")) key = "BRAND";
        if (key.equalsIgnoreCase("MODEL")) key = "MODEL";

        return key;
    }

    /**
     * An empty name field gives the configured default container name, or the flavour's
     * R.string.default_container_name fallback.
     */
    protected String getContainerName() {
        String containerName = et_instrument_name.getText().toString();

        return TextUtils.isEmpty(containerName)
                ? configuration.getConfigDefaultContainerNameOrFlavorDefault(R.string.default_container_name)
                : containerName;
    }


    /**
     * Matches the type name ignoring case and returns the first match, or null when no feature
     * matches or the configuration has no type features.
     */
    public BrandingFeatureContainerMetadataType getFeature(String name) {
        List<BrandingFeature> features = configuration.getBrandingFeatures().get(
                BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES
        );

        if (features != null) {
            for (BrandingFeatureContainerMetadataType feature : (ArrayList<BrandingFeatureContainerMetadataType>) (ArrayList<?>) features) {
                if (feature.typeName.equalsIgnoreCase(name)) {
                    return feature;
                }
            }
        }

        return null;
    }

    /**
     * By default every field the adapter is showing is saved; subclasses can narrow the set.
     */
    protected Set<BrandingFeatureContainerMetadataTypeField> getMetadataFieldsForSaving() {
        return detailsAdapter.getMetadataTypeFieldStringMap().keySet();
    }

    protected String getMetadataKey(BrandingFeatureContainerMetadataTypeField field) {
        return formatMetadataKeyName(field.fieldName);
    }

    public Container getSelectedContainer() {
        return selectedContainer;
    }

    /**
     * Reports RESULT_OK to the host activity and passes that constant to finishActivity as the
     * request code.
     */
    protected void goNext() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finishActivity(Activity.RESULT_OK);
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_new_instrument, container, false);
    }

    @Override
    public void initListener() {

    }

    /**
     * Gets the presenter and configuration before loadFieldTypes because it needs both. It then
     * fills the type list, loads the container in unlinked mode and wires name editing. If
     * safeCheck fails or no container is selected, it returns before any listener is set.
     */
    @Override
    public void initView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        presenter = fragmentComponent().provideInstrumentDetailsPresenter();
        configuration = presenter.getBrandingConfiguration();

        sv_addnew.setSmoothScrollingEnabled(true);

        // Unlinked mode hides the activity's done button and, when no container was passed,
        // creates an unlinked container through the link-sensor presenter.
        if (mIsAddingUnlinkedContainer) {
            // hide done button
            View doneButton = getActivity().findViewById(R.id.btn_done);

            if (doneButton != null) {
                doneButton.setVisibility(View.GONE);
            }

            if (selectedContainer == null) {
                ILinkSensorPresenter linker = applicationComponent().provideLinkSensorPresenter();
                if (linker.initUnlinkedContainer() == null) {
                    Log.i("Failed to create unlinked container");
                } else {
                    selectedContainer = linker.getLinkingContainer();
                }
            }

            loadFieldTypes();
            // In this mode the presenter starts here, after the container exists; onStart skips it
            // for the same mode.
            presenter.onStart();
        } else {
            loadFieldTypes();
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (!safeCheck()) {
            return;
        }

        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }

        showMask();

        // Removing first keeps the watcher from being registered twice if initView runs again.
        et_instrument_name.removeTextChangedListener(this);
        et_instrument_name.addTextChangedListener(this);

        if (mIsSettingsPage) {
            btn_done.setVisibility(View.GONE);
        }

        if (editImageView != null) {
            editImageView.setOnClickListener(v -> startNameEditing());
        }

        tv_instrument_name.setOnClickListener(v -> startNameEditing());

        // Losing focus copies the edited name onto the label, swaps the label back in without
        // underline and closes the keyboard; the container is updated only when saveData runs.
        et_instrument_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Save name value here
                tv_instrument_name.setText(et_instrument_name.getText().toString());
                et_instrument_name.setVisibility(View.GONE);
                tv_instrument_name.setVisibility(View.VISIBLE);
                tv_instrument_name.setPaintFlags(tv_instrument_name.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                KeyBoardUtil.closeKeybord(et_instrument_name, getActivity());
            }
        });
    }

    /**
     * Request codes route the avatar flow: 0 (gallery pick) and IMAGE_SOURCE_CAMERA both go to
     * CropImageActivity with request code 2, so code 2, IMAGE_SOURCE_GALLERY, carries the crop
     * result. Any non-OK result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bitmap bitmap = null;

        switch (requestCode) {
            // The crop activity returns a file name in the "data" extra, which is opened from
            // app-private storage with openFileInput.
            case IMAGE_SOURCE_GALLERY:
                if (data != null) {
                    String image = data.getStringExtra("data");
                    try {
                        FileInputStream fileInputStream = getContext().openFileInput(image);
                        bitmap = BitmapFactory.decodeStream(fileInputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case IMAGE_SOURCE_CAMERA:
            case 0:
                // A gallery pick supplies a URI; a camera without EXTRA_OUTPUT supplies a
                // thumbnail bitmap in the "data" extra.
                if (data != null && (data.getData() != null || (data.getExtras() != null && data.getExtras().get("data") != null))) {
                    Intent intent = new Intent(getActivity(), CropImageActivity.class);
                    Uri uri = data.getData();

                    if (uri != null) {
                        intent.putExtra("data", uri);
                    } else {
                        // The thumbnail is written as PNG to photo.png at the external storage
                        // root, and that path is passed to the crop activity.
                        bitmap = (Bitmap) data.getExtras().get("data");
                        String image = "photo.png";
                        image = Environment.getExternalStorageDirectory().toString() + "/" + image;
                        saveToFile(image, bitmap);
                        intent.putExtra("data", image);
                    }


                    startActivityForResult(intent, 2);
                } else {
                    // With no usable data, the photo written to avatarImageFilePath by
                    // launchCameraIntent is used, but only if that file exists and is non-empty.
                    File file = avatarImageFilePath != null ? new File(avatarImageFilePath) : null;
                    if (file != null && file.length() > 0) {
                        Intent intent = new Intent(getActivity(), CropImageActivity.class);

                        Uri uri = FileProvider.getUriForFile(getActivity(), getString(R.string.camera_file_provider),
                                file);
                        if (uri != null) {
                            intent.putExtra("data", uri);
                            startActivityForResult(intent, 2);
                        } else {
                            Log.i("Failed to generate uri from image file....");
                            Common.showAlertMessage(getActivity(), "Error", "Failed to process image");
                        }
                    } else {
                        Common.showAlertMessage(getActivity(), "Error", "No Image detected...");
                    }

                }
                return;
            // The profile setup flow is complete, so the host is finished with RESULT_OK.
            case Constant.ADD_NEW_SENSOR_PURCHASE_PROFILE_SETUP:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finishActivity(Activity.RESULT_OK);
                return;

        }


        if (selectedContainer == null) {
            showToast(R.string.please_retry);
            return;
        }
        // The cropped bitmap is compressed once and the same bitmap is shown, stored on the
        // container and kept as newImage.
        if (bitmap != null) {
            Bitmap compressedBitmap = ImageTools.compress(bitmap);
            ctm_cirle_image_view_avatar.setImageBitmap(compressedBitmap);
            notifyImageChanged();

            if (selectedContainer == null) {
                ILinkSensorPresenter linkSensorPresenter = applicationComponent().provideLinkSensorPresenter();
                selectedContainer = linkSensorPresenter.getLinkingContainer();
            }

            selectedContainer.setImage(compressedBitmap);
            newImage = compressedBitmap;
            // The avatar popup may no longer be held, so it is dismissed only when present.
            if (popWindow != null) {
                popWindow.dismiss();
            }
            popWindow = null;
        } else {
            // Also reached for request codes that the switch does not match.
            showToast(R.string.please_retry);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ctm_cirle_image_view_avatar)
    protected void onAvatar(View v) {
        onAvatarClicked(v);
    }

    /**
     * Drops any held popup so that showPopup always builds a fresh one for this click.
     */
    protected void onAvatarClicked(View v) {
        if (popWindow != null) {
            popWindow = null;
        }
        showPopup(v);
    }

    /**
     * A request code of -1 (absent), or any code other than CUSTOMIZE_SENSOR and
     * CUSTOMIZE_UNLINKED_CONTAINER, means the settings page. CUSTOMIZE_SENSOR gives false for both
     * flags, and CUSTOMIZE_UNLINKED_CONTAINER sets the unlinked flag and clears the settings-page
     * flag.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int requestCode = getActivity().getIntent().getIntExtra("requestCode", -1);

        mIsAddingUnlinkedContainer = requestCode == Constant.CUSTOMIZE_UNLINKED_CONTAINER;
        mIsSettingsPage = (requestCode == -1) ||
                (requestCode != Constant.CUSTOMIZE_SENSOR &&
                        !mIsAddingUnlinkedContainer);


        Bundle args = getArguments();
        // Relies on arguments being set, as newInstance does; an empty id leaves selectedContainer
        // null.
        String container_id = args.getString("container_id");

        if (!TextUtils.isEmpty(container_id)) {
            selectedContainer = SystemManager.shared().getContainerManager().getContainerById(container_id);
        }

        Log.i("InstrumentDetailsFragment.onCreate1");
    }

    @OnClick(R.id.btn_done)
    protected void onDone(View v) {
        if (!safeCheck()) {
            return;
        }

        if (selectedContainer == null) {
            return;
        }

        // Validate required fields
        if (detailsAdapter != null && !detailsAdapter.validateFields()) {
            String missingFields = detailsAdapter.getMissingFields();
            Common.showAlertMessage(getActivity(),
                    "Missing Information",
                    missingFields.equalsIgnoreCase("") || missingFields.isEmpty() ? "Please fill out required fields." : missingFields);
            return;
        }

        // Done always resets the alerts to the type defaults before saving, whatever the user had
        // customised.
        restoreDefaultAlerts();
        saveData();
        goNext();
    }

    /**
     * Done or Enter saves only on the settings page. Returning false lets the default editor
     * action still run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (mIsSettingsPage) {
                saveData();
            }
        }
        return false;
    }

    @Override
    public void onImageChanged(Bitmap newImage) {
        ctm_cirle_image_view_avatar.setImageBitmap(newImage);
    }

    /**
     * Applies the chosen type to the label and the container. It resets the alerts unless they
     * were customised, and outside the settings page it swaps the avatar for the type's image. It
     * then saves and reloads the fields for the new type.
     */
    @Override
    public void onNextOrDoneWheelViewClick(String result) {
        tv_field_type_value.setText(result);

        if (selectedContainer != null) {
            // The type is set before restoreDefaultAlerts because that method looks up the feature
            // from the container's type.
            selectedContainer.setContainerType(result);
            JSONObject metadata = selectedContainer.getMetadata();

            // Only restore the defaults if the user has not customized the meta data.
            if (!areCustomSettingsApplied(metadata)) {
                restoreDefaultAlerts();
            }

            if (!mIsSettingsPage) {
                // For adding new instruments we will update avatar automatically after selection
                selectedContainer.setImage(getImage(getFeature(result)));
            }
        }

        if (!mIsSettingsPage) {
            this.onImageChanged(getImage(getFeature(result)));
        }

        // The adapter's data is cleared before saving and its fields are cleared after, and
        // updateMetadataValues then rebuilds them for the new type.
        detailsAdapter.clearData();
        this.saveData();
        detailsAdapter.clearFields();
        updateMetadataValues();
    }

    /**
     * By default only the settings page saves on pause; the adding flows save through onDone or
     * saveUnlinkedContainerData.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (shouldSaveDataOnPause()) {
            saveData();
        }
    }

    /**
     * After the code-1 grant (reported as a camera permission when denied), code 4 is requested
     * next if still missing. The code-4 grant resumes whichever source imageSourceIntent recorded.
     * The gallery pick uses request code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!humiPermissions.hasPermission(4)) {
                        imageSourceIntent = IMAGE_SOURCE_CAMERA;
                        humiPermissions.getPermission(4);
                    } else {
                        launchCameraIntent();
                    }
                } else {
                    humiPermissions.showPermissionDenied("Camera Permission Denied", "Can't take a picture");
                    // A denied camera request closes the avatar popup and drops the reference.
                    popWindow.dismiss();
                    popWindow = null;
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (imageSourceIntent) {
                        case IMAGE_SOURCE_CAMERA:
                            launchCameraIntent();
                            break;
                        case IMAGE_SOURCE_GALLERY:
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, 0);
                            break;
                    }
                } else {
                    humiPermissions.showPermissionDenied("Read Storage Permission Denied", "Image orientations may not be correct!");
                }
                break;
        }
    }

    /**
     * Reloads the container's values each time the settings page becomes visible, showing changes
     * made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mIsSettingsPage) {
            updateMetadataValues();
        }
    }

    /**
     * Tapping the scroll view hides the soft keyboard.
     */
    @OnClick(R.id.sv_addnew)
    protected void onScroll(View v) {
        KeyBoardUtil.hideSoftInput(getContext(), v.getWindowToken());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlinked mode starts the presenter in initView instead, once the container exists.
        if (!mIsAddingUnlinkedContainer) {
            presenter.onStart();
        }
    }

    /**
     * Closes the keyboard and any open popup, then opens the wheel over types starting at the
     * current type; the choice returns through onNextOrDoneWheelViewClick.
     */
    @OnClick({R.id.tv_field_type_value, R.id.ll_field_type})
    public void onTypeClicked(View v) {
        Log.i("onTypeClicked");

        if (getActivity() != null) {
            KeyBoardUtil.closeKeybord(getActivity());
            dismissPopup();
            popupWheelHelper = new PopupWheelHelper(
                    v, tv_field_type_value.getText().toString(), this, types, false, 5);
            popupWheelHelper.showPopupWheel();
        }
    }

    /**
     * Without the code-4 permission, records the gallery as the pending source and asks for it;
     * onRequestPermissionsResult then opens the picker.
     */
    protected void openAlubm() {
        if (!humiPermissions.hasPermission(4)) {
            imageSourceIntent = IMAGE_SOURCE_GALLERY;
            humiPermissions.getPermission(4);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Asks for code 1, then code 4, one at a time; the camera opens only when both are held,
     * directly or after onRequestPermissionsResult.
     */
    protected void openCamera() {
        if (!humiPermissions.hasPermission(1)) {
            humiPermissions.getPermission(1);
        } else if (!humiPermissions.hasPermission(4)) {
            imageSourceIntent = IMAGE_SOURCE_CAMERA;
            humiPermissions.getPermission(4);
        } else {
            launchCameraIntent();
        }
    }

    /**
     * Stores the field text as a string under its metadata key; a failing put is logged and the
     * other fields are still saved.
     */
    protected void saveBrandingFeatureContainerMetadataTypeField(JSONObject json, BrandingFeatureContainerMetadataTypeField field, String value) {
        try {
            json.put(getMetadataKey(field), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Update container with current metadata
    public void saveData() {
        // Does nothing when no container is selected.
        saveMataDataToContainer(selectedContainer);
    }

    /**
     * Replaces any existing file with a PNG of the bitmap; for PNG the quality argument of 100 has
     * no effect. Errors are printed and not reported to the caller.
     */
    public void saveToFile(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings page saves into selectedContainer. The other modes save into the link-sensor
     * presenter's linking container and then upload it, with linkCallback receiving the outcome.
     * Nothing happens when the container is null.
     */
    public void saveUnlinkedContainerData(LinkSensorPresenter.LinkCallback linkCallback) {
        Container container = null;
        if (mIsSettingsPage) {
            container = this.selectedContainer;
        } else {
            ILinkSensorPresenter linkSensorPresenter = applicationComponent().provideLinkSensorPresenter();
            container = linkSensorPresenter.getLinkingContainer();
        }

        if (container != null) {
            saveMataDataToContainer(container);
            if (!mIsSettingsPage) {

                applicationComponent().provideLinkSensorPresenter().putContainerToServer(linkCallback);
            }
        }
    }

    /**
     * Enter runs the given action and clears focus, which triggers the focus listener from
     * initView to commit the name to the label.
     */
    public void setInstrumentNameNextKeyAction(NextKeyAction nextKeyAction) {
        et_instrument_name.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                nextKeyAction.invoke();
                et_instrument_name.clearFocus();
                return true;
            }

            return false;
        });
    }

    /**
     * Subclasses can override this to change when onPause saves.
     */
    protected boolean shouldSaveDataOnPause() {
        return mIsSettingsPage;
    }

    /**
     * Outside the settings page the mask appears while the ADD_INSTRUMENT_MASK flag is still true.
     * It is posted so that the scroll view is attached before the popup is shown over it.
     */
    protected void showMask() {
        if (!mIsSettingsPage && SpCache.getBoolean("ADD_INSTRUMENT_MASK", true)) {
            sv_addnew.post(() -> {
                showMask(sv_addnew);
            });
        }
    }

    /**
     * Shows the layout_mask overlay in its own local popup, separate from the avatar popup field.
     * A tap on the overlay dismisses it.
     */
    private void showMask(View root) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewForPop = inflater.inflate(R.layout.layout_mask, null);
        PopupWindow popWindow = new PopupWindow(viewForPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        RelativeLayout rl_container = viewForPop.findViewById(R.id.rl_container);
        rl_container.setOnClickListener((v) -> {
            popWindow.dismiss();
        });

        // Any dismissal clears the flag, so the mask is shown only until the first time it is
        // closed.
        popWindow.setOnDismissListener(() -> SpCache.putBoolean("ADD_INSTRUMENT_MASK", false));

        popWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The stored type is used unchanged as the feature key unless a subclass overrides this.
     */
    protected String fixKeySuffixIfNeed(String type) {
        return type;
    }

    @Override
    public void onDialogCancel() {

    }
}
