/*
 * Shows one store item for quantity selection in the purchasing flow: image, title, description,
 * specifications, a quantity picker whose changes recompute the shown total, and a done button
 * that hands the chosen quantity to the shared purchasing presenter. onCreate gets the presenter
 * and looks up the container named by the "container_id" argument that newInstance stores. onStart
 * registers this fragment with the presenter, and onResume then pulls the current store item and
 * item group from the presenter and fills the views. initView hides the host activity's next/done
 * and settings controls, and onPause shows settings again. applyBranding and createField style
 * views from a PurchasingBrandingConfiguration and log any failure instead of throwing.
 */
package com.almero.humiditrak.ui.purchasing;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingPurchasingItem;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSHorizontalNumberPicker;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;

import io.ralrovo.logger.Log;

import java.util.HashMap;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Acts as its own switch and row click listener so that rows built in createField can report back
 * here without separate listener objects.
 */
public class SelectQuantityFragment extends BaseFragment implements IPurchasingFragment, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.iv_item_image)                     protected ImageView                 iv_item_image;
    @BindView(R.id.ll_quantity_picker_container)      protected LinearLayout              ll_quantity_picker_container;
    @BindView(R.id.tv_fragment_title)                 protected BSKerningTextView          tv_fragment_title;
    @BindView(R.id.tv_description_label)              protected BSKerningTextView          tv_description_label;
    @BindView(R.id.tv_quantity_label)                 protected BSKerningTextView          tv_quantity_label;
    @BindView(R.id.tv_price)                          protected BSKerningTextView          tv_price;
    @BindView(R.id.tv_price_label)                    protected BSKerningTextView          tv_price_label;
    @BindView(R.id.tv_item_specifications)            protected BSKerningTextView          tv_item_specifications;
    @BindView(R.id.tv_item_specifications_label)      protected BSKerningTextView          tv_item_specifications_label;
    @BindView(R.id.fb_quantity_button_done)           protected FancyButton               fb_quantity_button_done;
    @BindView(R.id.np_quantity_picker)                protected BSHorizontalNumberPicker  np_quantity_picker;
    @BindView(R.id.activity_purchasing)               LinearLayout activity_purchasing;
    @BindView(R.id.tv_store_item_group_description)   BSKerningTextView tv_store_item_group_description;

    /**
     * Obtained in onCreate; every other callback that touches the presenter relies on onCreate
     * having run first.
     */
    private IPurchasingPresenter                    presenter;
    /**
     * Both store fields are refreshed from the presenter on each onResume and read by the quantity
     * listener to compute the total.
     */
    private StoreItemGroup                          mStoreitemGroup;
    private StoreItem                               mStoreItem;
    /**
     * Set in initView from the presenter; kept so that later styling can reuse the same
     * configuration.
     */
    PurchasingBrandingConfiguration                 purchasingBrandingConfiguration;
    /**
     * Maps each purchasing item to the row layout that createField inflated for it.
     */
    private HashMap<BrandingPurchasingItem, LinearLayout> selectQuantityFieldMap;
    /**
     * Resolved in onCreate from the "container_id" argument; null when no container matches, which
     * initView reports with a toast and onResume handles by keeping the generic toolbar title.
     */
    private Container                               selectedContainer;
    private int currentUIState = 0;
    /**
     * Reassigned in initView; onPause checks this field to decide which host activity to restore,
     * so it sees whatever initView stored.
     */
    private Activity mActivity = getActivity();

    /**
     * Forwards the configuration to the host when it is a PurchasingActivity, then styles each
     * view in turn. All steps share one try block, so an exception from any mapper stops the
     * remaining views from being styled and is only logged.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration brandingConfiguration) {
       try {

           if (getActivity() instanceof PurchasingActivity){
               ((IPurchasingActivity)getActivity()).applyBranding(brandingConfiguration);
           }

           // The title is looked up again inside activity_purchasing rather than read from the
           // bound field, so it only gets styled if it sits inside that layout.
           brandingConfiguration.getFragmentTitleMapper().applyBranding((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));
           brandingConfiguration.getQuantitySelectorMapper().applyBranding(ll_quantity_picker_container);
           brandingConfiguration.getQuantityDescriptionLabelMapper().applyBranding(tv_description_label);
           brandingConfiguration.getQuantityDescriptionMapper().applyBranding(tv_store_item_group_description);
           brandingConfiguration.getQuantityLabelMapper().applyBranding(tv_quantity_label);
           brandingConfiguration.getQuantityPriceMapper().applyBranding((tv_price));
           brandingConfiguration.getQuantityPriceLabelMapper().applyBranding(tv_price_label);
           brandingConfiguration.getQuantitySpecificationsLabelMapper().applyBranding(tv_item_specifications_label);
           brandingConfiguration.getQuantitySpecificationsMapper().applyBranding(tv_item_specifications);
           brandingConfiguration.getQuantityDoneButtonMapper().applyBranding(fb_quantity_button_done);
           brandingConfiguration.getHorizontalNumberPickerMapper().applyBranding(np_quantity_picker);

       } catch (Exception e) {
           Log.e("Error applying branding", e);
       }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_select_quantity, container, false);
    }

    /**
     * Hands the picker's current value to the presenter, which decides the next step of the flow.
     */
    @OnClick(R.id.fb_quantity_button_done)
    public void onQuantityDoneClick(View view) {
        presenter.selectQuantityViewDonePressed(np_quantity_picker.getCurrentValue());
    }

    @Override
    public void initListener() {

    }

    /**
     * Registers this fragment as the presenter's current view; onStart does the same each time the
     * fragment becomes visible.
     */
    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
    }

    /**
     * Keeps the branding configuration for later styling and hides the host's next/done and
     * settings controls, since this screen uses its own done button.
     */
    @Override
    public void initView() {
        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        // A missing container is only reported; setup carries on, and onResume falls back to the
        // generic title.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        currentUIState = -1;

        mActivity = getActivity();

        // Only these two host types are adjusted; any other host activity is left untouched.
        if(mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity)mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity)mActivity).hideSettings(true);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity)mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity)mActivity).hideSettings(true);
        }
    }

    /**
     * Fires for switches made in createField, whose tag is the item's cellType, so the toast names
     * that cell and its new checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        showLongToast(switchButton.getTag().toString()  + " Clicked. Value = " + isChecked);
    }

    @Override
    public void onDialogCancel() {

    }

    /**
     * Inflates one settings-style row for the item's fieldType and styles it with cell-specific
     * mappers. The fieldType comparisons ignore case, and a type matching no branch creates
     * nothing. Each branch logs styling failures and still keeps whatever row it built.
     */
    private void createField(BrandingPurchasingItem item, PurchasingBrandingConfiguration purchasingBrandingConfiguration, BrandingCell cell) {
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());

        // Selection and string rows use the same layout and styling; only selection rows are
        // clickable.
        if (item.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_SELECTION)) {

            LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.instrument_settings_field_text, null, false);

            BSKerningTextView labelTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_label);
            BSUnderline underline = (BSUnderline) mLayout.findViewById(R.id.bs_underline);
            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_menu_item);
            BSKerningTextView tipTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_tip);
            BSKerningTextView valueTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_value);

            // Row clicks go to onClick, with the cellType tag identifying which row was tapped.
            linearLayout.setOnClickListener(this);
            linearLayout.setTag(item.cellType);

            try {
                purchasingBrandingConfiguration.getCellValueTextViewMapper(cell).applyBranding(valueTextView);
                purchasingBrandingConfiguration.getSeparatorMapper().applyBranding(underline);
                purchasingBrandingConfiguration.getCellMapper().applyBranding(linearLayout);
                purchasingBrandingConfiguration.getCellLabelMapper(cell).applyBranding(labelTextView);
                purchasingBrandingConfiguration.getCellValueRightAlignedTextViewMapper(cell).applyBranding(valueTextView);
                purchasingBrandingConfiguration.getCellTipLabelMapper(cell).applyBranding(tipTextView);

                labelTextView.setTypeface(item.titleFont.getFontTypeface(this.getActivity().getApplicationContext()));
                labelTextView.setAllCaps(item.titleFont.capitalizeText);
                labelTextView.setKerning(item.titleFont.kerning);

                // Title and subtitle are names looked up in the configuration's strings, not
                // display text; the subtitle fills both the value and the tip.
                labelTextView.setText(purchasingBrandingConfiguration.getStringByName(item.title));
                valueTextView.setText(purchasingBrandingConfiguration.getStringByName(item.subtitle));
                tipTextView.setText(purchasingBrandingConfiguration.getStringByName(item.subtitle));

                if (item.subtitle.isEmpty() || item.subtitle.equals("")) {
                    tipTextView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e("Failed to laod menu items", e);
            }

            // Stored even when styling threw, so the map holds every selection, string, switch and
            // instruction row that was inflated.
            selectQuantityFieldMap.put(item, mLayout);

        } else if (item.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_STRING)) {
            LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.instrument_settings_field_text, null, false);

            BSKerningTextView labelTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_label);
            BSUnderline underline = (BSUnderline) mLayout.findViewById(R.id.bs_underline);
            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_menu_item);
            BSKerningTextView tipTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_tip);
            BSKerningTextView valueTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_text_value);

            // String rows get the tag but no click listener, so tapping them does nothing.
            linearLayout.setTag(item.cellType);


            try {
                purchasingBrandingConfiguration.getCellValueTextViewMapper(cell).applyBranding(valueTextView);
                purchasingBrandingConfiguration.getSeparatorMapper().applyBranding(underline);
                purchasingBrandingConfiguration.getCellMapper().applyBranding(linearLayout);
                purchasingBrandingConfiguration.getCellLabelMapper(cell).applyBranding(labelTextView);
                purchasingBrandingConfiguration.getCellValueRightAlignedTextViewMapper(cell).applyBranding(valueTextView);
                purchasingBrandingConfiguration.getCellTipLabelMapper(cell).applyBranding(tipTextView);

                labelTextView.setTypeface(item.titleFont.getFontTypeface(this.getActivity().getApplicationContext()));
                labelTextView.setAllCaps(item.titleFont.capitalizeText);
                labelTextView.setKerning(item.titleFont.kerning);

                labelTextView.setText(purchasingBrandingConfiguration.getStringByName(item.title));
                valueTextView.setText(purchasingBrandingConfiguration.getStringByName(item.subtitle));
                tipTextView.setText(purchasingBrandingConfiguration.getStringByName(item.subtitle));

                if (item.subtitle.isEmpty() || item.subtitle.equals("")) {
                    tipTextView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e("Failed to laod menu items", e);
            }

            selectQuantityFieldMap.put(item, mLayout);
        } else if (item.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_SWITCH)) {
            // Switch rows report changes through onCheckedChanged, tagged with the item's
            // cellType.
            LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.instrument_settings_field_switch_button, null, false);

            BSKerningTextView labelTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_switch_label);
            BSUnderline underline = (BSUnderline) mLayout.findViewById(R.id.bs_underline);
            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_menu_item);
            BSKerningTextView tipTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_switch_tip);
            SwitchButton switchButton = (SwitchButton) mLayout.findViewById(R.id.ctm_field_switch_value);

            try {
                switchButton.setOnCheckedChangeListener(this);
                switchButton.setTag(item.cellType);

                purchasingBrandingConfiguration.getSwitchButtonMapper().applyBranding(switchButton);
                purchasingBrandingConfiguration.getSeparatorMapper().applyBranding(underline);
                purchasingBrandingConfiguration.getCellMapper().applyBranding(linearLayout);
                purchasingBrandingConfiguration.getCellLabelMapper(cell).applyBranding(labelTextView);
                purchasingBrandingConfiguration.getCellTipLabelMapper(cell).applyBranding(tipTextView);

                labelTextView.setTypeface(item.titleFont.getFontTypeface(this.getActivity().getApplicationContext()));
                labelTextView.setAllCaps(item.titleFont.capitalizeText);
                labelTextView.setKerning(item.titleFont.kerning);

                labelTextView.setText(purchasingBrandingConfiguration.getStringByName(item.title));
                tipTextView.setText(purchasingBrandingConfiguration.getStringByName(item.subtitle));

                if (item.subtitle.isEmpty() || item.subtitle.equals("")) {
                    tipTextView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e("Failed to laod menu items", e);
            }


            selectQuantityFieldMap.put(item, mLayout);

        } else if (item.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_SPACER)) {
            // Spacer rows take their height from item.height scaled by the screen, and carry only
            // a separator.
            LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.instrument_settings_field_type_spacer, null, false);

            FrameLayout spacer = (FrameLayout) mLayout.findViewById(R.id.fl_spacer);
            BSUnderline underline = (BSUnderline) mLayout.findViewById(R.id.bs_underline);

            try {

                ViewGroup.LayoutParams params = spacer.getLayoutParams();

                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // Screen height in pixels times item.height, divided by the density factor
                // (densityDpi / 160). Example: 1920 px, height 0.05, 480 dpi gives 1920 * 0.05 / 3
                // = 32, so the spacer becomes 32 px high.
                float dpHeight = metrics.heightPixels * item.height / (metrics.densityDpi / 160f);

                params.height = Math.round(dpHeight);

                spacer.setLayoutParams(params);

                purchasingBrandingConfiguration.getSeparatorMapper().applyBranding(underline);

            } catch (Exception e) {
                Log.e("Failed to laod menu items", e);
            }


        } else if (item.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_INSTRUCTION)) {
            // Instruction rows show only the item's title text, styled as a cell label.
            LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.instrument_settings_field_type_instructions, null, false);

            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_menu_item);
            BSKerningTextView instructionsTextView = (BSKerningTextView) mLayout.findViewById(R.id.tv_field_instructions);

            try {
                purchasingBrandingConfiguration.getCellMapper().applyBranding(linearLayout);
                purchasingBrandingConfiguration.getCellLabelMapper(cell).applyBranding(instructionsTextView);
                instructionsTextView.setText(purchasingBrandingConfiguration.getStringByName(item.title));

            } catch (Exception e) {
                Log.e("Failed to laod menu items", e);
            }

            selectQuantityFieldMap.put(item, mLayout);
        }
    }

    protected void onRestart() {

    }



    /**
     * Requires the arguments bundle set by newInstance; getArguments() returns null for an
     * instance built with the plain constructor, and reading from it then throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = applicationComponent().providePurchasingPresenter();

        String container_id = getArguments().getString("container_id");

        // Looks up the container through the shared system manager; an unknown id leaves
        // selectedContainer null.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(container_id);
    }

    /**
     * Brings back the host's settings control that initView hid; next/done stays hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mActivity instanceof InstrumentTabsActivity) {
            ((InstrumentTabsActivity)mActivity).setNextOrDoneVisible(false);
            ((InstrumentTabsActivity)mActivity).hideSettings(false);
        } else if (mActivity instanceof PurchasingActivity) {
            ((PurchasingActivity)mActivity).setNextOrDoneVisible(false);
            ((PurchasingActivity)mActivity).hideSettings(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Fills every view from the presenter's current store item and group each time the fragment
     * resumes, so changes the presenter made while the fragment was paused are shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.showUIScreen();

        mStoreItem = presenter.getStoreItem();
        mStoreitemGroup = presenter.getStoreItemGroup();

        // The picker starts at 1 whenever the item has no positive quantity stored.
        final int DEFAULT_VALUE = 1;

        tv_fragment_title.setText(mStoreItem.getName());

        Picasso picasso = Picasso.with(this.getActivity());
        picasso.setLoggingEnabled(true);

        // A null URL becomes an empty string, so loading always gets a non-null address.
        String imageURL = null;

        if (mStoreItem.getUrl() != null) {
            imageURL = mStoreItem.getUrl();
        } else {
            imageURL = "";
        }

        if (!imageURL.contains("http")) {
            imageURL = "https://" + imageURL;
        }

        // Scales the image to fit inside the view without cropping.
        picasso.load(imageURL).fit().centerInside().into(iv_item_image);

        // The listener is attached before the picker value is set below, so that setting the value
        // can update the shown price.
        np_quantity_picker.setOnValueChangedListener(mValueChangedListener);


        // Group data takes precedence over item data; when both are null the field is cleared so
        // that no stale text stays from an earlier item.
        if(mStoreitemGroup.getDescription_url() != null) {
            tv_store_item_group_description.setText(presenter.stripHtml(mStoreitemGroup.getDescription_url()));
        } else if (mStoreItem.getDescriptionUrl() != null) {
            tv_store_item_group_description.setText(presenter.stripHtml(mStoreItem.getDescriptionUrl()));
        } else {
            tv_store_item_group_description.setText("");
        }

        // Same precedence for specifications: group first, then item, else empty.
        if(mStoreitemGroup.getSpecs_url() != null) {
            tv_item_specifications.setText(presenter.stripHtml(mStoreitemGroup.getSpecs_url()));
        } else if (mStoreItem.getSpecsUrl() != null) {
            tv_item_specifications.setText(presenter.stripHtml(mStoreItem.getSpecsUrl()));
        } else {
            tv_item_specifications.setText("");
        }


        // Example: a stored quantity of 3 shows 3; a quantity of 0 or -2 shows 1.
        np_quantity_picker.setCurrentValue(mStoreItem.getQty() >= 1 ?
                mStoreItem.getQty() : DEFAULT_VALUE);

        // When an existing order is being modified and its container is known, the toolbar shows
        // the container name instead of the generic title.
        if(!presenter.getModifyingOrder() || selectedContainer == null) {
            presenter.setToolbarTitle(getString(R.string.fragment_title_select_quantity));
        } else {
            presenter.setToolbarTitle(selectedContainer.getName());
        }
    }

    /**
     * The only shown way to pass the container id; onCreate reads it back under the same
     * "container_id" key.
     */
    public static SelectQuantityFragment newInstance( String container_id) {

        SelectQuantityFragment fragment = new SelectQuantityFragment();
        Bundle args = new Bundle();
        args.putString("container_id", container_id);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Re-registers this fragment with the presenter on each start, so the presenter talks to the
     * visible instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        presenter.updateFragment(this);
    }


    /**
     * Lets the presenter pause its own work while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Quantity picker callback
     * Updates the quantity price based on selected quantity
     */

    private BSHorizontalNumberPicker.OnValueChangedListener mValueChangedListener = new BSHorizontalNumberPicker.OnValueChangedListener() {
        // Multiplies the unit price by the picked quantity. Nothing is shown until a store item
        // with a non-empty price is loaded. A price that is not a number makes Float.parseFloat
        // throw.
        @Override
        public void onValueChanged(int value) {

            if (mStoreItem == null || mStoreItem.getPrice() == null || mStoreItem.getPrice().isEmpty()) {
                return;
            }

            Float updatedPrice = Float.parseFloat(mStoreItem.getPrice()) * value;
            // Example: price "2.50" and quantity 3 give 7.5, shown as "$7.50". The decimal
            // separator follows the device locale, so some locales show "$7,50".
            tv_price.setText(String.format(Locale.getDefault(), "$%.2f", updatedPrice));
        }
    };

    /**
     * Always reports the step as handled; this screen moves on through its own done button
     * instead.
     */
    @Override
    public boolean onNextOrDoneClicked() {
        return true;
    }
}
