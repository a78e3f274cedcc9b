/*
 * Edits one container: the one in the container manager whose identifier equals
 * AppConfig.selectedIdentifier. It covers the container's name, type, avatar and type-specific
 * metadata, in two modes: an add flow when the launching intent carries requestCode 88, and a
 * settings page otherwise. The type list and field definitions come from the presenter's branding
 * configuration. Each type change rebuilds the rows in ll_field_type_metadata and refills
 * metadataTypeFieldStringMap, which is then read by saveData, updateMetadataValues and
 * shouldEnableDoneButton. The settings page loads on resume and saves on pause; the add flow saves
 * when Done is tapped. An avatar image comes from a branded grid, or from the camera or gallery
 * through a crop step.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ralrovo.Container;
import ralrovo.Log;
import ralrovo.SystemManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.ui.activity.CropImageActivity;
import com.almero.humiditrak.ui.adapter.AvatarAdapter;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataType;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataTypeField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.ImageTools;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.SpCache;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.b_2;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentDetailsFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, IInstrumentDetailsFragment  {

    /**
     * The value is used both as the stored image source and as the request code of the camera
     * capture intent.
     */
    private static final int IMAGE_SOURCE_CAMERA = 1;
    /**
     * Used only as a stored image source. The gallery intent itself is started with request code
     * 0.
     */
    private static final int IMAGE_SOURCE_GALLERY = 2;

    /**
     * Static, so the image source chosen before a storage-permission prompt is still set when the
     * permission result arrives, even on a new fragment instance.
     */
    private static int imageSourceIntent;
    private int func = 0;

    @Bind(R.id.rl_container)
    protected LinearLayout rl_container;

    @Bind(R.id.ctm_cirle_image_view_avatar)
    protected BSCircleImageView ctm_cirle_image_view_avatar;

    @Bind(R.id.btn_done)
    protected FancyButton btn_done;

    @Bind(R.id.sv_addnew)
    protected ScrollView sv_addnew;

    @Bind(R.id.ll_field_type)
    protected LinearLayout ll_field_type;
    @Bind(R.id.tv_field_type_label)
    protected TextView tv_field_type_label;
    @Bind(R.id.tv_field_type_value)
    protected TextView tv_field_type_value;

    @Bind(R.id.et_instrument_name)
    protected EditText et_instrument_name;

    @Bind(R.id.details_underline_top)
    protected BSUnderline details_underline_top;
    @Bind(R.id.details_underline_bottom)
    protected BSUnderline details_underline_bottom;


    private PopupWindow popWindow;
    private TextView tv_notice;
    protected TextView tv_cancel;
    protected TextView tv_done;

    private PopupWindow typePopWindow;
    protected TextView tv_type_cancel;
    protected TextView tv_type_done;
    protected WheelView ctm_wv_data;

    /**
     * Maps each metadata field definition to the view holding its value. A fresh map replaces it
     * on every updateMetadataFields call, so text typed before a type change is dropped from it.
     */
    private HashMap<BrandingFeatureContainerMetadataTypeField, TextView> metadataTypeFieldStringMap;

    private Intent intent;

    /**
     * Chooses between settings mode and the add flow. It decides saving on pause, whether every
     * field or only required ones is shown, and whether Done is visible.
     */
    private boolean mIsSettingsPage = true;

    private IInstrumentDetailsPresenter presenter;

    /**
     * Set from the presenter in initView. loadFieldTypes and updateMetadataFields return early
     * while it is null.
     */
    private InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration;

    // This event fires 1st, before creation of fragment or any views
    // The onAttach method is called when the Fragment instance is associated with an Activity.
    // This does not mean the Activity is fully initialized.
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Kept so that getContext can return a context even while getActivity is null.
        this.mContext = mContext;

    }
    @Override
    public Context getContext(){
        // Prefers the context stored in onAttach and falls back to the hosting activity.
        return mContext == null ? getActivity() : mContext;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    private OnFragmentInteractionListener mListener;
    private Context mContext;

    public InstrumentDetailsFragment() {
        // Required empty public constructor
    }

    private List<String> data;
    private b_2 adapter;

    public static InstrumentDetailsFragment newInstance() {
        InstrumentDetailsFragment fragment = new InstrumentDetailsFragment();
        return fragment;
    }

    /**
     * Set at the end of applyBranding, so only the first non-null configuration is ever applied to
     * this instance.
     */
    private boolean appliedBranding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra defaults to -1 when absent. That case, and any code other than 88, selects
        // settings mode.
        int requestCode = getActivity().getIntent().getIntExtra("requestCode",-1);

        if(requestCode != -1 && requestCode == 88){
            mIsSettingsPage = false;
        }else{
            mIsSettingsPage = true;
        }

    }


    public void onStart() {
        super.onStart();
        // presenter is assigned only in initView, so this call depends on initView having already
        // run.
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mIsSettingsPage){
            // On the settings page the selected container's type, name, avatar and metadata are
            // reloaded into the views on every resume.
            updateMetadataValues();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mIsSettingsPage){
            // The settings page has no Done button (shouldEnableDoneButton hides it), so leaving
            // the screen is the moment its edits are written back.
            saveData();
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_new_instrument, container, false);
    }

    @Override
    public void initView() {

        presenter = fragmentComponent().provideInstrumentDetailsPresenter();

        // Must come before loadFieldTypes, which builds nothing while the configuration is null.
        instrumentDetailsBrandingConfiguration = presenter.getBrandingConfiguration();

        fixLayout(rl_container);

        sv_addnew.setSmoothScrollingEnabled(true);

        // resize layout when keyboard shows, keep keyboard hidden initially
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The literal comparison holds, so in practice only the add flow hides the two separators.
        if("Humiditrak".equalsIgnoreCase("humiditrak") && !mIsSettingsPage){
            details_underline_top.setVisibility(View.GONE);
            details_underline_bottom.setVisibility(View.GONE);
        }

        // Runs before the identifier checks below, so the type label and field rows are built even
        // when no container is selected.
        loadFieldTypes();

        if(!safeCheck()){
            return;
        }

        if(TextUtils.isEmpty(AppConfig.selectedIdentifier)){
            showToast(R.string.something_wrong);
            return;
        }

        // Shown only in the add flow, and only until the mask has been dismissed once, because its
        // dismiss listener stores false under this key.
        if(!mIsSettingsPage && SpCache.getBoolean("ADD_INSTRUMENT_MASK",true)){
            // Posted so the popup opens after rl_container is attached to a window; showAtLocation
            // needs the anchor's window token.
            rl_container.post(new Runnable() {
                @Override
                public void run() {
                    showMask(rl_container);
                }
            });
        }


        // Removing before adding keeps a single registration if initView runs again on the same
        // view.
        et_instrument_name.removeTextChangedListener(this);
        et_instrument_name.addTextChangedListener(this);

        // Sets the initial Done state, for example disabled in the add flow while the name is
        // empty.
        shouldEnableDoneButton();

    }

    @OnClick(R.id.tv_field_type_value)
    protected void onFieldTypeClick(View view) {
        showPopupWheel(view);
    }


    /**
     * Opens a date picker for a date row. The picker is seeded from the row's text when that text
     * holds a date, and with today's date otherwise.
     */
    protected void onDateFieldClick(View view, final TextView dateField) {

        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Both empty text and the add_date placeholder string mean no date has been chosen yet.
        if(!TextUtils.isEmpty(dateField.getText().toString()) && !getString(R.string.add_date).equals(dateField.getText().toString())){

            // stored as month/day/year
            String[] date = dateField.getText().toString().split("/");

            // The text has to hold three numeric parts separated by '/'. For example, a month part
            // of 3 and a day part of 7 give day 7 and month 2, because Calendar months are
            // zero-based.
            day = Integer.parseInt(date[1]);
            month = (Integer.parseInt(date[0])-1);
            year = Integer.parseInt(date[2]);

        }

        // The dialog gets no date-set listener; the positive button set below reads the values
        // straight from getDatePicker.
        final DatePickerDialog picker = new DatePickerDialog(getContext(), null, year, month, day);
        picker.setCancelable(true);
        picker.setCanceledOnTouchOutside(true);
        picker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatePicker datePicker = picker.getDatePicker();
                int year = datePicker.getYear();
                // Adds 1 back to the zero-based month so the text matches what the parsing above
                // expects. For example, month index 2 and day 7 give "3/7/" followed by the year.
                String monthName = ((datePicker.getMonth() + 1) + "/" + datePicker.getDayOfMonth() + "/" + year);

                dateField.setText(monthName);

                // Writes the date into the selected container's metadata straight away under
                // PURCHASE, whatever the row's label. If no metadata exists, a new JSON object is
                // created first.
                for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                    if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {

                        JSONObject metadata = (JSONObject) container.getMetadata();

                        try {

                            if (metadata == null) {
                                metadata = new JSONObject();
                            }

                            metadata.put("PURCHASE", monthName);
                            container.setMetadata(metadata);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }

            }
        });

        // The negative button has no action of its own; pressing it only closes the dialog.
        picker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        picker.show();

    }

    /**
     * Builds the type-wheel popup on first use and reuses it afterwards. Each time it is shown,
     * the wheel is moved to the entry that matches the current type label.
     */
    private void showPopupWheel(View view) {

        if (typePopWindow == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.layout_wheelview, null);
            typePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


            initTypePopup(contentView);

        }


        // indexOf gives -1 when the label text is not one of the loaded type names.
        int index = data.indexOf(tv_field_type_value.getText().toString());
        ctm_wv_data.setCurrentItem(index);

        typePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Expects typePopWindow to be already assigned and data already loaded, since both are used
     * here.
     */
    private void initTypePopup(View view) {

        typePopWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        typePopWindow.setFocusable(true);
        typePopWindow.setOutsideTouchable(true);
        typePopWindow.setBackgroundDrawable(new BitmapDrawable());
        typePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_type_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_type_done = (TextView)view.findViewById(R.id.tv_done);
        ctm_wv_data = (WheelView)view.findViewById(R.id.ctm_wv_data);

        tv_type_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopWindow.dismiss();
            }
        });

        tv_type_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new type name is pushed to the label, the container and the field rows, in
                // that order.
                String fieldType = getSelectedType();

                tv_field_type_value.setText(fieldType);
                typePopWindow.dismiss();
                shouldEnableDoneButton();

                // The container's type is set before restoreDefaultAlerts runs, because that
                // method looks up the thresholds by the container's stored type.
                for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                    if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {

                        container.setContainerType(fieldType);

                        break;

                    }
                }

                // Rebuilds the rows for the new type and replaces metadataTypeFieldStringMap.
                updateMetadataFields(fieldType);

                restoreDefaultAlerts();

                // On the settings page the freshly built rows are filled from the container's
                // stored metadata.
                if(mIsSettingsPage){
                    updateMetadataValues();
                }

            }
        });

        // Seven rows of the wheel are visible at a time.
        ctm_wv_data.setVisibleItems(7);
        int index = data.indexOf(tv_field_type_value.getText().toString());
        ctm_wv_data.setCurrentItem(index);

        // The adapter reads the data list directly, so its item count and texts follow that list.
        adapter = new b_2(getContext()) {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            protected CharSequence getItemText(int i) {
                return data.get(i);
            }
        };

        ctm_wv_data.setViewAdapter(adapter);

    }


    /**
     * Clears the metadata rows and rebuilds them for the named container type. The settings page
     * gets every field; the add flow gets only required ones.
     */
    private void updateMetadataFields(String containerType) {

        if(instrumentDetailsBrandingConfiguration == null){
            return;
        }

        View view = getView();

        LinearLayout fieldTypeMetadataLayout = (LinearLayout)view.findViewById(R.id.ll_field_type_metadata);
        // Old rows are removed before the map is recreated, so the views and the map stay in step.
        fieldTypeMetadataLayout.removeAllViews();

        metadataTypeFieldStringMap = new HashMap<>();

        // An unknown type name leaves the container and the map empty.
        BrandingFeatureContainerMetadataType containerMetadataType = getFeature(containerType);
        if(containerMetadataType != null){
            for(BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField: containerMetadataType.metadataFields){

                if("Humiditrak".equalsIgnoreCase("humiditrak")){
                    if(mIsSettingsPage){
                        createField(brandingFeatureContainerMetadataTypeField);
                    }else{
                        if(brandingFeatureContainerMetadataTypeField.required){
                            createField(brandingFeatureContainerMetadataTypeField);
                        }
                    }

                }else{
                    if(!brandingFeatureContainerMetadataTypeField.fieldName.equalsIgnoreCase("capacity (oz)") && !brandingFeatureContainerMetadataTypeField.fieldName.equalsIgnoreCase("capacity")){

                        createField(brandingFeatureContainerMetadataTypeField);

                    }
                }

            }

        }

    }

    /**
     * Returns the type name at the wheel's current index.
     */
    private String getSelectedType() {
        return data.get(ctm_wv_data.getCurrentItem());
    }

    /**
     * Returns the first metadata type whose typeName matches ignoring case. Returns null when
     * nothing matches or when the feature list is absent.
     */
    private BrandingFeatureContainerMetadataType getFeature(String name){
        // The raw cast requires the features entry under this key to be an ArrayList of metadata
        // types.
        ArrayList<BrandingFeatureContainerMetadataType> metadataTypes = (ArrayList) instrumentDetailsBrandingConfiguration.getBrandingFeatures().get(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES);
         if(metadataTypes != null){
             for(BrandingFeatureContainerMetadataType brandingFeatureContainerMetadataType: metadataTypes){

                 if(brandingFeatureContainerMetadataType.typeName.equalsIgnoreCase(name)){
                     return brandingFeatureContainerMetadataType;
                 }

             }
         }
         return null;
    }

    /**
     * Fills data with the type names from branding. It then shows the configured default type and
     * builds its rows, or hides the type row when the branding says so.
     */
    private void loadFieldTypes() {


        if(instrumentDetailsBrandingConfiguration == null){
            return;
        }

        data = new ArrayList<>();

        ArrayList<BrandingFeatureContainerMetadataType> metadataTypes = (ArrayList) instrumentDetailsBrandingConfiguration.getBrandingFeatures().get(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES);
        if(metadataTypes != null){

            for (BrandingFeatureContainerMetadataType brandingFeatureContainerMetadataType : metadataTypes ){
                data.add(brandingFeatureContainerMetadataType.typeName);
            }

            // With an empty list the label keeps its layout text and no rows are built.
            if(data.size() > 0){

                // The default item comes from the configuration and is used as given, whether or
                // not it appears in data.
                String initialType = instrumentDetailsBrandingConfiguration.getDefaultItem();

                updateMetadataFields(initialType);

                tv_field_type_value.setText(initialType);

                // On the settings page the rows just built are filled from the stored metadata.
                if(mIsSettingsPage){
                    updateMetadataValues();
                }

            }
        }

        // Hiding the type row also adds 40 px of bottom padding to the name field.
        if(instrumentDetailsBrandingConfiguration.shouldDisplayTypeField() == false){
            ll_field_type.setVisibility(View.GONE);
            et_instrument_name.setPadding(0, 0, 0, 40);
        }
    }

    /**
     * Inflates one metadata row and applies branding to it. The row is appended to
     * ll_field_type_metadata and its value view is registered in metadataTypeFieldStringMap.
     * Selection, string, number and date field types each get their own row; any other fieldType
     * adds nothing.
     */
    private void createField(BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField){

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Selection fields use an AutoCompleteTextView so typed text can be matched against
        // suggestions.
        if(brandingFeatureContainerMetadataTypeField.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_SELECTION)) {

            LinearLayout fieldTypeMetadataLayout = (LinearLayout) inflater.inflate(R.layout.activity_instrument_details_field_selection, null, false);

            RelativeLayout fieldTextViewLayout = (RelativeLayout)fieldTypeMetadataLayout.findViewById(R.id.ll_field_text);
            TextView tv_field_text_label = (TextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_label);
            final AutoCompleteTextView tv_field_text_value = (AutoCompleteTextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_value);
            BSUnderline mUnderline = (BSUnderline) fieldTypeMetadataLayout.findViewById(R.id.bs_underline);

            tv_field_text_label.setText(brandingFeatureContainerMetadataTypeField.fieldName);
            tv_field_text_value.setHint(brandingFeatureContainerMetadataTypeField.placeholder);

            // Removing before adding keeps a single text-watcher registration, so each keystroke
            // rechecks Done once.
            tv_field_text_value.removeTextChangedListener(this);
            tv_field_text_value.addTextChangedListener(this);


            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(mUnderline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(fieldTextViewLayout);
            instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(tv_field_text_value);

            // Compact add-flow styling: the value sits below its label, the underline is 2 px high
            // and linked to the label, and the hint is cleared.
            if("Humiditrak".equalsIgnoreCase("humiditrak") && !mIsSettingsPage){

                mUnderline.setOffsetWidth(25);
                mUnderline.setHeightPercentage(0);
                mUnderline.setHeight(2);
                mUnderline.setLinkedControl(tv_field_text_label.getId());

                RelativeLayout.LayoutParams uiParams = (RelativeLayout.LayoutParams)tv_field_text_value.getLayoutParams();
                // Changes the existing params object in place, so the rule takes effect when the
                // row is added and laid out.
                uiParams.addRule(RelativeLayout.BELOW, tv_field_text_label.getId());

                tv_field_text_label.setPadding(tv_field_text_label.getPaddingLeft(), tv_field_text_label.getPaddingTop(), tv_field_text_label.getPaddingRight(), 0);


                // The value's start padding is aligned with the label's, so both start at the same
                // x position.
                tv_field_text_value.setPadding(tv_field_text_label.getPaddingStart(), 0, tv_field_text_value.getPaddingEnd(),0);

                tv_field_text_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


                tv_field_text_value.setHint("");

                tv_field_text_value.setTextColor(Color.BLACK);

            }


            LinearLayout fieldTypeMetadataLayoutContainer = (LinearLayout) getView().findViewById(R.id.ll_field_type_metadata);
            fieldTypeMetadataLayoutContainer.addView(fieldTypeMetadataLayout);

            // Registering the view lets saveData, updateMetadataValues and shouldEnableDoneButton
            // find this field's value.
            metadataTypeFieldStringMap.put(brandingFeatureContainerMetadataTypeField,tv_field_text_value);

            String[] automcompleteOptions = null;


            // Only a field named "brand" (ignoring case) gets suggestions from the
            // brand_autocomplete array.
            if(brandingFeatureContainerMetadataTypeField.fieldName.equalsIgnoreCase("brand")){
                automcompleteOptions = getResources().getStringArray(R.array.brand_autocomplete);
            }
            if(automcompleteOptions != null){
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item_custom,
                        automcompleteOptions);
                sv_addnew.setSmoothScrollingEnabled(true);
                tv_field_text_value.setAdapter(adapter);


            }

        }else if(brandingFeatureContainerMetadataTypeField.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_STRING)) {

            // String fields use the editable row layout. Unlike selection rows, their label is
            // also styled by the cell label mapper.
            LinearLayout fieldTypeMetadataLayout = (LinearLayout) inflater.inflate(R.layout.activity_instrument_details_field_edit, null, false);

            RelativeLayout fieldTextViewLayout = (RelativeLayout)fieldTypeMetadataLayout.findViewById(R.id.ll_field_text);
            TextView tv_field_text_label = (TextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_label);
            final EditText et_field_text_value = (EditText)fieldTypeMetadataLayout.findViewById(R.id.et_field_text_value);
            BSUnderline mUnderline = (BSUnderline) fieldTypeMetadataLayout.findViewById(R.id.bs_underline);

            tv_field_text_label.setText(brandingFeatureContainerMetadataTypeField.fieldName);
            et_field_text_value.setHint(brandingFeatureContainerMetadataTypeField.placeholder);
            et_field_text_value.removeTextChangedListener(this);
            et_field_text_value.addTextChangedListener(this);


            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(mUnderline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(fieldTextViewLayout);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(et_field_text_value);

            if("Humiditrak".equalsIgnoreCase("humiditrak") && !mIsSettingsPage){

                mUnderline.setOffsetWidth(25);
                mUnderline.setHeightPercentage(0);
                mUnderline.setHeight(2);
                mUnderline.setLinkedControl(tv_field_text_label.getId());

                RelativeLayout.LayoutParams uiParams = (RelativeLayout.LayoutParams)et_field_text_value.getLayoutParams();
                uiParams.addRule(RelativeLayout.BELOW, tv_field_text_label.getId());

                tv_field_text_label.setPadding(tv_field_text_label.getPaddingLeft(), tv_field_text_label.getPaddingTop(), tv_field_text_label.getPaddingRight(), 0);


                et_field_text_value.setPadding(tv_field_text_label.getPaddingStart(), 0, et_field_text_value.getPaddingEnd(),0);

                et_field_text_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


                et_field_text_value.setHint("");

                et_field_text_value.setTextColor(Color.BLACK);

            }


            LinearLayout fieldTypeMetadataLayoutContainer = (LinearLayout) getView().findViewById(R.id.ll_field_type_metadata);
            fieldTypeMetadataLayoutContainer.addView(fieldTypeMetadataLayout);

            metadataTypeFieldStringMap.put(brandingFeatureContainerMetadataTypeField,et_field_text_value);

        }else if(brandingFeatureContainerMetadataTypeField.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_NUMBER)) {

            LinearLayout fieldTypeMetadataLayout = (LinearLayout) inflater.inflate(R.layout.activity_instrument_details_field_edit, null, false);

            RelativeLayout fieldTextViewLayout = (RelativeLayout)fieldTypeMetadataLayout.findViewById(R.id.ll_field_text);
            TextView tv_field_text_label = (TextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_label);
            final EditText et_field_text_value = (EditText)fieldTypeMetadataLayout.findViewById(R.id.et_field_text_value);
            BSUnderline mUnderline = (BSUnderline) fieldTypeMetadataLayout.findViewById(R.id.bs_underline);

            tv_field_text_label.setText(brandingFeatureContainerMetadataTypeField.fieldName);
            et_field_text_value.setHint(brandingFeatureContainerMetadataTypeField.placeholder);

            et_field_text_value.removeTextChangedListener(this);
            et_field_text_value.addTextChangedListener(this);
            // The number input type limits the keyboard and accepted characters to digits.
            et_field_text_value.setInputType(InputType.TYPE_CLASS_NUMBER);

            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(mUnderline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(fieldTextViewLayout);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(et_field_text_value);

            LinearLayout fieldTypeMetadataLayoutContainer = (LinearLayout) getView().findViewById(R.id.ll_field_type_metadata);
            fieldTypeMetadataLayoutContainer.addView(fieldTypeMetadataLayout);

            metadataTypeFieldStringMap.put(brandingFeatureContainerMetadataTypeField,et_field_text_value);

        }else if(brandingFeatureContainerMetadataTypeField.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_DATE)) {

            // Date rows use a plain TextView filled only by the picker. No text watcher is
            // attached, so a date change does not recheck the Done button.
            LinearLayout fieldTypeMetadataLayout = (LinearLayout) inflater.inflate(R.layout.activity_instrument_details_field_text, null, false);

            LinearLayout fieldTextViewLayout = (LinearLayout)fieldTypeMetadataLayout.findViewById(R.id.ll_field_text);
            TextView tv_field_text_label = (TextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_label);
            final TextView tv_field_text_value = (TextView)fieldTypeMetadataLayout.findViewById(R.id.tv_field_text_value);
            BSUnderline mUnderline = (BSUnderline) fieldTypeMetadataLayout.findViewById(R.id.bs_underline);

            tv_field_text_label.setText(brandingFeatureContainerMetadataTypeField.fieldName);
            tv_field_text_value.setHint(brandingFeatureContainerMetadataTypeField.placeholder);

            tv_field_text_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDateFieldClick(v, tv_field_text_value);

                }
            });

            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(mUnderline);
            // This layout's cell is a LinearLayout, so the cell mapper is used instead of the
            // relative cell mapper of the editable rows.
            instrumentDetailsBrandingConfiguration.getCellMapper().applyBranding(fieldTextViewLayout);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            instrumentDetailsBrandingConfiguration.getCellValueTextViewMapper().applyBranding(tv_field_text_value);

            LinearLayout fieldTypeMetadataLayoutContainer = (LinearLayout) getView().findViewById(R.id.ll_field_type_metadata);
            fieldTypeMetadataLayoutContainer.addView(fieldTypeMetadataLayout);

            metadataTypeFieldStringMap.put(brandingFeatureContainerMetadataTypeField,tv_field_text_value);

        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Clearing popWindow before showPopup makes every avatar tap inflate a new avatar popup.
     */
    @OnClick(R.id.ctm_cirle_image_view_avatar)
    protected void onAvatar(View view){

        if(popWindow != null){
            popWindow = null;
        }

        showPopup(view);

    }

    /**
     * Does nothing when safeCheck fails or no container is selected. Otherwise it writes default
     * alerts, saves the fields and finishes with result -1, which equals Activity.RESULT_OK.
     */
    @OnClick(R.id.btn_done)
    protected void onDone(View view) {

        if(!safeCheck()){
            return;
        }

        if(TextUtils.isEmpty(AppConfig.selectedIdentifier)){
            return;
        }

        // Defaults are written before saveData, so an entered field whose derived key equals an
        // alert key overwrites that default.
        restoreDefaultAlerts();

        saveData();

        getActivity().setResult(-1);
        getActivity().finishActivity(-1);

    }

    /**
     * Writes the alert thresholds of the container's current type into its metadata. It returns
     * without changes when no container is selected or the type is not in the branding list.
     */
    private void restoreDefaultAlerts(){

        Container activeContainer = null;

        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
            if(AppConfig.selectedIdentifier.equals(container.getIdentifier())){
                activeContainer = container;
                break;
            }

        }


        if(activeContainer == null){
            return;
        }

        BrandingFeatureContainerMetadataType metadataType = getFeature(activeContainer.getContainerType());

        if(metadataType == null){
            return;
        }

        showProgress();

        JSONObject metadata = activeContainer.getMetadata();

        if(metadata == null){
            metadata = new JSONObject();
        }

        try {

            // BTV is always 15. The humidity thresholds are strings parsed as floats and passed
            // through Common.percentToFloat. A parse failure ends the puts at that point, and the
            // partly updated object is still stored below.
            metadata.put("BTV", 15);
            metadata.put("HHMD", Common.percentToFloat(Float.parseFloat(metadataType.humidityHigh)));
            metadata.put("LHMD", Common.percentToFloat(Float.parseFloat(metadataType.humidityLow)));
            metadata.put("HTEMP", metadataType.tempHigh);
            metadata.put("LTEMP", metadataType.tempLow);

        } catch (Exception e) {
            e.printStackTrace();
        }

        activeContainer.setMetadata(metadata);


        hideProgress();


    }

    /**
     * Copies every non-empty value view into the selected container's metadata, along with the
     * type label, a default avatar when the container has none, and a non-empty name.
     */
    private void saveData() {

        Container activeContainer = null;

        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
            if(AppConfig.selectedIdentifier.equals(container.getIdentifier())){
                activeContainer = container;
                break;
            }

        }


        if(activeContainer == null){
            return;
        }

        JSONObject metadata = (JSONObject) activeContainer.getMetadata();

        if(metadata == null){
            metadata = new JSONObject();
        }

        try {

            // Iterates the map's keys; a HashMap gives no fixed order, so fields with the same
            // derived key would overwrite each other unpredictably.
            for(BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField: metadataTypeFieldStringMap.keySet()){

                String value = metadataTypeFieldStringMap.get(brandingFeatureContainerMetadataTypeField).getText().toString();

                // Empty values are skipped, so a cleared field keeps its previously stored value.
                if (value.isEmpty() || value.equals("")) {
                    continue;
                }

                // Spaces are removed and the name is uppercased. For example, "Purchase Date"
                // becomes "PURCHASEDATE" and then "PURCHASE", "Estimated Value" becomes
                // "ESTIMATED", and "Brand" becomes "BRAND".
                String fieldName = brandingFeatureContainerMetadataTypeField.fieldName.replace(" ","");

                if(fieldName.toUpperCase().equals("ESTIMATEDVALUE")){
                    fieldName = "ESTIMATED";
                }
                if(fieldName.toUpperCase().equals("PURCHASEDATE")){
                    fieldName = "PURCHASE";
                }

                metadata.put(fieldName.toUpperCase(), value);

            }

            activeContainer.setContainerType(tv_field_type_value.getText().toString());

            activeContainer.setMetadata(metadata);
            // Reached only when every put above succeeded, since an exception skips straight to
            // the catch.
            SpCache.remove("PAIRING_CONTAINER_ID");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A container without an image is given the default avatar drawable converted to a bitmap.
        if(activeContainer.getImage() == null){
            activeContainer.setImage(ImageTools.drawableToBitmap(getResources().getDrawable(R.mipmap.default_container_avatar)));
        }

        // An empty name field leaves the stored name unchanged.
        if(!TextUtils.isEmpty(et_instrument_name.getText().toString())){
            activeContainer.setName(et_instrument_name.getText().toString());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Every edit in a watched field rechecks whether Done can be enabled.
        shouldEnableDoneButton();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Reacts to the IME Done action or an Enter key by saving on the settings page and rechecking
     * Done. Returning false lets the editor's default handling run as well.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if(mIsSettingsPage){
                saveData();
            }

            shouldEnableDoneButton();

        }

        return false;

    }


    @OnClick(R.id.ll_scroll)
    protected void onScroll(View view){

        // Hides the soft keyboard for the tapped view's window.
        KeyBoardUtil.hideSoftInput(getContext() ,view.getWindowToken());

        //set focus off any control
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();

    }

    /**
     * On the settings page the button is hidden. Otherwise it is enabled only when the name is
     * non-empty and every required field's view has text.
     */
    private void shouldEnableDoneButton(){

        if(mIsSettingsPage){
            btn_done.setVisibility(View.GONE);
            return;
        }

        // Despite its name, this flag also turns true when any required field is empty.
        boolean isModemNameEmpty = true;

        if(!et_instrument_name.getText().toString().isEmpty() && !et_instrument_name.getText().toString().equals("")){
            isModemNameEmpty = false;
        }

        if(!isModemNameEmpty){

            // For example, with name "Case" and an empty required "Brand" field, the loop sets the
            // flag and Done stays disabled.
            for(BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField: metadataTypeFieldStringMap.keySet()) {

                if(brandingFeatureContainerMetadataTypeField.required){
                    String value = metadataTypeFieldStringMap.get(brandingFeatureContainerMetadataTypeField).getText().toString();
                    if(value.isEmpty() || value.equals("")){
                        isModemNameEmpty = true;
                        break;
                    }
                }
            }
        }

        btn_done.setEnabled(!isModemNameEmpty);

    }


    // Shows a one-time overlay explaining this page; tapping anywhere dismisses it
    private void showMask(View v){


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_mask, null);
        // This local popWindow shadows the field, so showing or dismissing the mask leaves the
        // avatar popup's state untouched.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The rl_container found here belongs to the mask layout and shadows the bound field of
        // the same name.
        RelativeLayout rl_container = (RelativeLayout)contentView.findViewById(R.id.rl_container);

        rl_container.setBackgroundResource(R.mipmap.add_instrument_mask);

        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {


                // Stored as false when the mask is dismissed, which stops initView from showing it
                // again.
                SpCache.putBoolean("ADD_INSTRUMENT_MASK",false);


            }

        });

        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);



    }

    /**
     * Inflates and configures the avatar popup only while popWindow is null, then shows it centred
     * over the given view.
     */
    private void showPopup(View view) {


        if (popWindow == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.layout_avatar, null);
            BSCircleImageView ctm_cirle_image_view_avatar = (BSCircleImageView)contentView.findViewById(R.id.ctm_cirle_image_view_avatar);

            popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


            initPop(contentView);

        }

        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);



    }


    /**
     * Configures the avatar popup: a grid of branded avatar images plus camera and gallery
     * buttons. It requires popWindow to be assigned already.
     */
    private void initPop(View contentView){
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The avatar collection holds drawable resource ids, which the grid items hand back on
        // click.
        final Integer[] avatars = instrumentDetailsBrandingConfiguration.getAvatarImageCollection();

        LinearLayout llContainer = (LinearLayout)contentView.findViewById(R.id.ll_container);
        GridView gv_avatar = (GridView)contentView.findViewById(R.id.gv_avatar);

        FancyButton cancelButton = (FancyButton)contentView.findViewById(R.id.btn_take_photo);
        FancyButton doneButton = (FancyButton)contentView.findViewById(R.id.btn_choose_photo);

        instrumentDetailsBrandingConfiguration.getImagePickerButtonMapper().applyBranding(cancelButton);
        instrumentDetailsBrandingConfiguration.getImagePickerButtonMapper().applyBranding(doneButton);


        // Tapping the outer area dismisses the popup and clears popWindow, so the next showPopup
        // call builds a new one.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                popWindow = null;

            }
        });

        // The button looked up as btn_take_photo is held in cancelButton and starts the camera
        // flow.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openCamera();

            }
        });
        // The button looked up as btn_choose_photo is held in doneButton and starts the gallery
        // flow.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlubm();

            }
        });



        AvatarAdapter adapter = new AvatarAdapter(this.instrumentDetailsBrandingConfiguration, getContext());
        adapter.setData(Arrays.asList(avatars));
        gv_avatar.setAdapter(adapter);
        gv_avatar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object obj = parent.getItemAtPosition(position);

                // The clicked item is a drawable resource id, which is turned into a bitmap here.
                Bitmap b = ImageTools.drawableToBitmap(getResources().getDrawable((Integer)obj));

                // The preview image updates before the identifier check, so it changes even when
                // the toast below is shown.
                ctm_cirle_image_view_avatar.setImageBitmap(b);

                if (TextUtils.isEmpty(AppConfig.selectedIdentifier)) {
                    showToast(R.string.please_retry);
                    return;
                }

                for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                    if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {

                        container.setImage(b);

                        break;

                    }
                }

                popWindow.dismiss();
                popWindow = null;

            }

        });

    }



    /**
     * Requests the camera permission (1) first, then the storage permission (4), and launches the
     * capture intent only once both are held.
     */
    protected void openCamera() {

        // 1: camera permission, 4: storage permission
        if (!humiPermissions.hasPermission(1)){

            // imageSourceIntent is not set here; onRequestPermissionsResult sets it when storage
            // is still missing after the camera grant.
            humiPermissions.getPermission(1);

        }else if (!humiPermissions.hasPermission(4)){

            imageSourceIntent = IMAGE_SOURCE_CAMERA;
            humiPermissions.getPermission(4);

        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, IMAGE_SOURCE_CAMERA);

        }

    }

    /**
     * Asks for storage permission first, recording the gallery as the pending source. With
     * permission held it opens a content picker for images.
     */
    protected void openAlubm() {

        if (!humiPermissions.hasPermission(4)){

            imageSourceIntent = IMAGE_SOURCE_GALLERY;
            humiPermissions.getPermission(4);

        }else{

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 0 is handled together with the camera result in onActivityResult.
            startActivityForResult(intent, 0);

        }

    }

    /**
     * Gallery (0) and camera (1) results are sent to CropImageActivity with request 2. The crop
     * result is decoded, compressed and stored on the selected container. Any non-OK result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;

        Bitmap bitmap = null;

        switch (requestCode) {
            case 2:
                // result of the crop activity

                if (data != null) {

                    // The crop activity returns a file name, which openFileInput opens in the
                    // app's private storage for decoding.
                    String key = data.getStringExtra("data");
                    try {
                        bitmap = BitmapFactory.decodeStream(getContext().openFileInput(key));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;

            case 0:
            case IMAGE_SOURCE_CAMERA:

                if (data != null) {
                    intent = new Intent(getContext(), CropImageActivity.class);

                    final Uri s_url = data.getData();
                    if (s_url != null) {
                        intent.putExtra("data", s_url);

                    } else {
                        // When the camera returns no Uri, its bitmap extra under "data" is passed
                        // to the crop activity instead.
                        bitmap = (Bitmap) data.getExtras().get("data");

                        intent.putExtra("data", bitmap);
                    }

                    // Returns right away; the final bitmap arrives in a second callback with
                    // request code 2.
                    startActivityForResult(intent, 2);
                    return;

                } else {
                    Common.showAlertMessage(getContext(), "Error", "No Image detected...");
                    return;
                }

            // Any other request code leaves bitmap null, so the please_retry toast is shown below.
            default:
                break;
        }

        if (!TextUtils.isEmpty(AppConfig.selectedIdentifier)) {

            if(bitmap != null){
                Bitmap compressedImage = ImageTools.compress(bitmap);
                ctm_cirle_image_view_avatar.setImageBitmap(compressedImage);
                for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                    if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {
                        container.setImage(compressedImage);
                        break;
                    }
                }

                // A successful pick also closes the avatar popup and clears popWindow.
                popWindow.dismiss();
                popWindow = null;
            }else{
                showToast(R.string.please_retry);
            }

            // The superclass only sees results that reach this branch.
            super.onActivityResult(requestCode, resultCode, data);

        } else {
            showToast(R.string.please_retry);
        }
    }

    /**
     * Continues the camera and gallery flows after permission prompts. Code 1 is the camera
     * permission and code 4 is storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // With the camera granted, storage is requested next if missing, and the
                    // camera is marked as the pending source.
                    if (!humiPermissions.hasPermission(4)){

                        imageSourceIntent = IMAGE_SOURCE_CAMERA;
                        humiPermissions.getPermission(4);

                    }else {

                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(it, IMAGE_SOURCE_CAMERA);

                    }

                } else {
                    // A camera denial ends the flow and closes the avatar popup.
                    humiPermissions.showPermissionDenied("Camera Permission Denied", "Can't take a picture");
                    popWindow.dismiss();
                    popWindow = null;
                }

                break;
            }
            case 4: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {



                } else {
                    humiPermissions.showPermissionDenied("Read Storage Permission Denied", "Image orientations may not be correct!");

                }

                // Runs whether or not storage was granted; a denial only shows the warning, and
                // the pending source is launched anyway.
                switch (imageSourceIntent) {
                    case IMAGE_SOURCE_CAMERA:
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(it, IMAGE_SOURCE_CAMERA);
                        break;
                    case IMAGE_SOURCE_GALLERY:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 0);
                        break;
                    default:
                        break;
                }

                break;
            }
        }
    }

    /**
     * Styles the fixed views of the page with the configuration's mappers. Null configurations and
     * every call after the first successful one are ignored.
     */
    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration configuration) {

        if(configuration == null){
            return;
        }

        if(appliedBranding){
            return;
        }

        configuration.getSeparatorMapper().applyBranding(details_underline_top);
        configuration.getSeparatorMapper().applyBranding(details_underline_bottom);

        configuration.getAvatarImageMapper().applyBranding(ctm_cirle_image_view_avatar);

        configuration.getInstrumentNameMapper().applyBranding(et_instrument_name);

        configuration.getDoneButtonMapper().applyBranding(btn_done);
        // Done is rechecked right after it is styled, so its enabled state matches the current
        // inputs.
        shouldEnableDoneButton();

        configuration.getCellMapper().applyBranding(ll_field_type);
        configuration.getCellLabelMapper().applyBranding(tv_field_type_label);
        configuration.getCellTypeValueTextViewMapper().applyBranding(tv_field_type_value);

        // The add flow starts from the default avatar image.
        if(!mIsSettingsPage) {
            ctm_cirle_image_view_avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.default_container_avatar));

        }
        appliedBranding = true;

    }

    /**
     * Fills the type label, name, avatar and metadata rows from the selected container. The
     * settings page also rebuilds the rows for the stored type first.
     */
    private void updateMetadataValues() {

        JSONObject metadata = null;
        String containerType = "";

        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
            if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {

                metadata = container.getMetadata();
                containerType = container.getContainerType();

                if (containerType == null) {
                    // A container without a type is shown as "Instrument" and its metadata keys
                    // are built with that name.
                    containerType = "Instrument";
                }

                if (mIsSettingsPage) {
                    updateMetadataFields(containerType);
                }

                tv_field_type_value.setText(containerType);
                et_instrument_name.setText(container.getName());
                ctm_cirle_image_view_avatar.setImageBitmap(container.getImage());

                break;
            }
        }

        // When no container matches, metadata stays null and containerType stays empty, so every
        // row is cleared.
        for (Map.Entry<BrandingFeatureContainerMetadataTypeField, TextView> entry : metadataTypeFieldStringMap.entrySet()) {

            BrandingFeatureContainerMetadataTypeField field = entry.getKey();
            TextView valueView = entry.getValue();

            // key format: METADATA<1-based field order><container type>
            String key = String.format("%s%d%s", "METADATA", field.fieldOrder + 1, containerType);

            // For example, a field with fieldOrder 0 on type "Instrument" reads key
            // "METADATA1Instrument". Missing, null or empty values clear the view.
            try {
                valueView.setText(metadata != null && metadata.has(key) && !metadata.isNull(key)
                        && !TextUtils.isEmpty(metadata.getString(key)) ? metadata.getString(key) : "");
            } catch (JSONException e) {
                Log.BSLog("Failed to get metadata item", e);
            }

            // Each field and its view are printed to standard output.
            System.out.println(entry.getKey() + " = " + entry.getValue());
        }

    }

    /**
     * Callback for the hosting activity; the mListener field of this type is cleared in onDetach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
