/*
 * Drives the editable list of container metadata fields: each field from the branding
 * configuration becomes one row whose holder class follows the field's type string. Binding a row
 * fills it from the container's metadata JSON, registers its value view in
 * metadataTypeFieldStringMap and applies branding; validateFields and getMissingFields then scan
 * that map to enable the done button and report empty required fields. Brand and date rows open a
 * wheel popup, a custom-brand dialog or a date picker and write the choice back into row views or
 * container metadata. Many steps branch on comparing BrandingStrings.HUMIDITRAK with a fixed name,
 * called the branding check below. On the settings page the constructor calls init; otherwise rows
 * stay empty until init or updateData fills them, and setSensorLinker must come before init for
 * the linking container to be used.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataBrandField;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataType;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataTypeField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsFragment;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;
import com.almero.humiditrak.ui.instrument_settings.BaseInstrumentDetailsSettingsActivity;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.utils.DoneOnEditorActionListener;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.PopupWheelHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for container edit page
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {
    // ViewHolder for TextView
    private static final float DIALOG_VERTICAL_MARGIN = -0.05f;
    /**
     * Row for free-text fields; its edit text is registered as a keyboard view, so focus moving
     * between text rows does not close the keyboard.
     */
    class ViewHolderString extends DetailsAdapter.ViewHolder {


        @BindView(R.id.ll_field_text)
        RelativeLayout ll_field_text;

        @BindView(R.id.bs_underline)
        BSUnderline bs_underline;

        /**
         * Hides the base field of the same name, which ViewHolder.bind reads; the generated
         * binding fills both with the same view, this one as required.
         */
        @BindView(R.id.tv_required_indicator)
        BSKerningTextView tv_required_indicator;

        ViewHolderString(View itemView) {
            super(itemView);
            // Runs after super, whose ButterKnife.bind has already set et_field_text_value; it may
            // still be null, which needToCloseKeyboard tolerates.
            needOpenedKeyboardViews.add(et_field_text_value);
        }

         void bind(BrandingFeatureContainerMetadataTypeField field) {
            // super.bind sets label, value and done-button state and already calls applyBranding,
            // so the settings below land after branding.
            super.bind(field);

            if (et_field_text_value != null) {
                setAccessibilityId();
                et_field_text_value.setSingleLine();
                // Under the branding check the hint is blanked and the keyboard shows a done
                // action; otherwise the field's placeholder becomes the hint.
                if("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                    et_field_text_value.setHint("");
                    et_field_text_value.setImeOptions(EditorInfo.IME_ACTION_DONE);

                }
                else {
                    et_field_text_value.setHint(field.placeholder);
                }
                // Losing focus re-validates and may hide the keyboard; each keystroke re-validates
                // through the watcher.
                et_field_text_value.setOnFocusChangeListener(validateFieldsOnFocusChangeListener);
                et_field_text_value.addTextChangedListener(validateTextWatcher);
            }
        }

         void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
             // Each mapper from the configuration styles one view: separator, cell container,
             // label and edit value.
             instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
             instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(ll_field_text);
             instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
             instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(et_field_text_value);

             if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                 // Only off the settings page: the underline is pinned to the label with no
                 // offset, and the value is moved below the label with its start padding matched
                 // to the label's, so the two stack and line up.
                 if (!mIsSettingsPage) {
                     bs_underline.setOffsetWidth(0);
                     bs_underline.setHeightPercentage(0.0f);
                     bs_underline.setHeight(0.002f);
                     bs_underline.setLinkedControl(tv_field_text_label.getId());
                     RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_field_text_value.getLayoutParams();
                     lp.addRule(RelativeLayout.BELOW, tv_field_text_label.getId());
                     tv_field_text_label.setPadding(tv_field_text_label.getPaddingLeft(), tv_field_text_label.getPaddingTop(), tv_field_text_label.getPaddingRight(), 0);
                     et_field_text_value.setPadding(tv_field_text_label.getPaddingStart(), 0, et_field_text_value.getPaddingEnd(), 0);
                     et_field_text_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                     et_field_text_value.setTextColor(Color.BLACK);
                 }
             }
         }

         private void setAccessibilityId() {
             if (et_field_text_value != null) {
                 // Uses the row's adapter position to find its field, then maps its display name
                 // through fieldToAccessibilityId; a name not in the map gives a null description.
                 String accessId = fieldToAccessibilityId.get(metadataFields.get(getAdapterPosition()).fieldName);
                 et_field_text_value.setContentDescription(accessId);
             }
         }
    }

    // ViewHolder for Date
    class ViewHolderDate extends DetailsAdapter.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_field_text)
        RelativeLayout ll_field_text;


        @BindView(R.id.bs_underline)
        BSUnderline bs_underline;

        /**
         * Date rows show a tappable text view rather than an edit text; tapping opens the date
         * picker through onClick.
         */
        ViewHolderDate(View itemView) {
            super(itemView);
            // Registers the value text so that focus on it counts as keyboard-holding in
            // needToCloseKeyboard.
            needOpenedKeyboardViews.add(tv_field_text_value);
        }

         void bind(BrandingFeatureContainerMetadataTypeField field) {
            super.bind(field);

            if (tv_field_text_value != null) {
                // The hint is posted to the view's message queue, so it is applied after bind
                // returns rather than during it.
                tv_field_text_value.post(() -> tv_field_text_value.setHint(field.placeholder));
                // Clicks go to onClick below, which opens the picker seeded from the current text.
                tv_field_text_value.setOnClickListener(this);
                tv_field_text_value.setOnFocusChangeListener(validateFieldsOnFocusChangeListener);
                tv_field_text_value.addTextChangedListener(validateTextWatcher);

            }

            // Hidden after super.bind has already branded the underline, so under the branding
            // check the separator never shows on date rows.
            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                bs_underline.setVisibility(View.GONE);
            }
        }

        @Override
         void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(ll_field_text);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            // Date values use the text-value mapper, not the edit-value mapper used by the
            // edit-text rows.
            instrumentDetailsBrandingConfiguration.getCellValueTextMapper().applyBranding(tv_field_text_value);
        }

        @Override
        public void onClick(View v) {
            // Passes the value view so the picker can both read the current date from it and write
            // the chosen one back.
            onDateFieldClick(tv_field_text_value);
        }
    }

    // ViewHolder for Number
    class ViewHolderNumber extends DetailsAdapter.ViewHolder {

        @BindView(R.id.ll_field_text)
        RelativeLayout ll_field_text;

        @BindView(R.id.bs_underline)
        BSUnderline bs_underline;

        ViewHolderNumber(View itemView) {
            super(itemView);
            needOpenedKeyboardViews.add(et_field_text_value);
        }

        void bind(BrandingFeatureContainerMetadataTypeField field) {
            super.bind(field);
            if (et_field_text_value != null) {
                setAccessibilityId();
                et_field_text_value.setSingleLine();
                et_field_text_value.setHint(field.placeholder);
                // Numeric input type, so the soft keyboard offers digits; unlike string rows, the
                // placeholder hint is used under every branding.
                et_field_text_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_field_text_value.setOnFocusChangeListener(validateFieldsOnFocusChangeListener);
                et_field_text_value.addTextChangedListener(validateTextWatcher);
            }

            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                bs_underline.setVisibility(View.GONE);
            }
        }

        void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(ll_field_text);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(et_field_text_value);
        }

        /**
         * Same lookup as the string row: adapter position to field name to accessibility id, null
         * when the name is unmapped.
         */
        private void setAccessibilityId() {
            if (et_field_text_value != null) {
                String accessId = fieldToAccessibilityId.get(metadataFields.get(getAdapterPosition()).fieldName);
                et_field_text_value.setContentDescription(accessId);
            }
        }
    }

    // ViewHolder for Selection
    class ViewHolderSelection extends DetailsAdapter.ViewHolder {


        @BindView(R.id.ll_field_text)
        RelativeLayout ll_field_text;

        @BindView(R.id.bs_underline)
        BSUnderline bs_underline;

        ViewHolderSelection(View itemView) {
            super(itemView);
            needOpenedKeyboardViews.add(et_field_text_value);
        }

        void bind(BrandingFeatureContainerMetadataTypeField field) {
            super.bind(field);
            if (et_field_text_value != null) {
                et_field_text_value.setHint(field.placeholder);
                et_field_text_value.setOnFocusChangeListener(validateFieldsOnFocusChangeListener);
                et_field_text_value.addTextChangedListener(validateTextWatcher);
            }
            // Hidden on every selection row regardless of branding, after applyBranding, run
            // inside super.bind, has already styled it.
            bs_underline.setVisibility(View.GONE);
        }

        void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(ll_field_text);
            // No label mapper is applied here, unlike the other row types.
            instrumentDetailsBrandingConfiguration.getCellValueMapper().applyBranding(et_field_text_value);
            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                if (!mIsSettingsPage) {
                    bs_underline.setOffsetWidth(0);
                    bs_underline.setHeightPercentage(0.0f);
                    bs_underline.setHeight(0.002f);
                    bs_underline.setLinkedControl(tv_field_text_label.getId());
                    // The edit-text steps are guarded so a missing edit text only skips them; the
                    // label padding below runs either way.
                    if (et_field_text_value != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_field_text_value.getLayoutParams();
                        lp.addRule(RelativeLayout.BELOW, tv_field_text_label.getId());
                        et_field_text_value.setPadding(tv_field_text_label.getPaddingStart(), 0, et_field_text_value.getPaddingEnd(), 0);
                        et_field_text_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        et_field_text_value.setTextColor(Color.BLACK);
                    }

                    tv_field_text_label.setPadding(tv_field_text_label.getPaddingLeft(), tv_field_text_label.getPaddingTop(), tv_field_text_label.getPaddingRight(), 0);
                }
            }
        }
    }

    // ViewHolder for Brand
    class ViewHolderBrand extends DetailsAdapter.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_field_text)
        RelativeLayout ll_field_text;

        @BindView(R.id.bs_underline)
        BSUnderline bs_underline;

        /**
         * Brand rows do not register in needOpenedKeyboardViews; the constructor only wires the
         * fragment's next-key action and the validation watcher.
         */
        ViewHolderBrand(View itemView) {
            super(itemView);
            adjustBrandFocusChange();
        }

        /**
         * set up next-key action and text validation
         */
        private void adjustBrandFocusChange() {
            // The fragment is handed a callback that opens the brand picker on this holder's value
            // text; under the branding check onBrandFieldClick opens nothing.
            fragment.setInstrumentNameNextKeyAction(() -> onBrandFieldClick(tv_field_text_value));

            if (tv_field_text_value != null) {
                tv_field_text_value.addTextChangedListener(validateTextWatcher);
            }
        }

        /**
         * Used only by the autocomplete value view. Leaving it stores its text under BRAND in the
         * metadata object; entering it scrolls the form after a 500 ms delay. Either way the done
         * button is re-validated afterwards.
         */
        private View.OnFocusChangeListener brandFocusChangedListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // AutoCompleteTextView extends EditText, so the autocomplete field passes this
                // check.
                if (!(view instanceof EditText)) {
                    return;
                }

                // When the container has no metadata, the BRAND value goes into a new local
                // object.
                JSONObject metadata = container.getMetadata();
                if(metadata == null) {
                    metadata = new JSONObject();
                }

                switch (view.getId()) {
                    case R.id.tv_field_autocomplete_value: {
                        if (!b) {
                            try {
                                metadata.put("BRAND", tv_field_autocomplete_value.getText().toString());
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            final NestedScrollView sv = fragment.getView().findViewById(R.id.sv_addnew);

                            if(sv != null) {
                                sv.postDelayed(() -> {
                                    sv.smoothScrollTo(0, sv.getMaxScrollAmount());
                                }, 500);
                            }
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }

                FancyButton doneButton = fragment.getView().findViewById(R.id.btn_done);

                if(doneButton != null) {
                    doneButton.setEnabled(validateFields());
                }
            }
        };

        void bind(BrandingFeatureContainerMetadataTypeField field) {
            super.bind(field);
            if("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                if (tv_field_autocomplete_value != null) {
                    // Suggestions come from the brand_autocomplete string array; a threshold of 1
                    // starts filtering after one typed character, and tapping the field opens the
                    // full dropdown.
                    String[] params = context.getResources().getStringArray(R.array.brand_autocomplete);
                    ArrayAdapter autocompleteAdapter = new ArrayAdapter(fragment.getActivity().getApplicationContext(), R.layout.simple_list_item_custom, params);

                    if(tv_field_autocomplete_value != null) {
                        tv_field_autocomplete_value.setSingleLine();
                        tv_field_autocomplete_value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        tv_field_autocomplete_value.setHint("");
                        tv_field_autocomplete_value.setAdapter(autocompleteAdapter);
                        tv_field_autocomplete_value.setOnFocusChangeListener(brandFocusChangedListener);
                        tv_field_autocomplete_value.addTextChangedListener(validateTextWatcher);
                        tv_field_autocomplete_value.setThreshold(1);
                        tv_field_autocomplete_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tv_field_autocomplete_value.showDropDown();

                            }
                        });
                    }
                }
            } else {
                // When the branding check fails, the plain text view shows the field's placeholder
                // and opens the wheel on tap.
                if (tv_field_text_value != null) {
                    tv_field_text_value.setHint(field.placeholder);
                    tv_field_text_value.setOnClickListener(this);
                }
            }
        }

        void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
            instrumentDetailsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
            instrumentDetailsBrandingConfiguration.getRelativeCellMapper().applyBranding(ll_field_text);
            instrumentDetailsBrandingConfiguration.getCellLabelMapper().applyBranding(tv_field_text_label);
            // Brand rows style the autocomplete view, not the text value view.
            instrumentDetailsBrandingConfiguration.getCellBrandTextViewMapper().applyBranding(tv_field_autocomplete_value);

            // for humiditrak add line separator to end and use semi-underlined look
           if("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                if (!mIsSettingsPage) {
                    bs_underline.setOffsetWidth(0);
                    bs_underline.setHeightPercentage(0.0f);
                    bs_underline.setHeight(0.002f);
                    bs_underline.setLinkedControl(tv_field_text_label.getId());
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_field_autocomplete_value.getLayoutParams();
                    lp.addRule(RelativeLayout.BELOW, tv_field_text_label.getId());
                    tv_field_text_label.setPadding(tv_field_text_label.getPaddingLeft(), tv_field_text_label.getPaddingTop(), tv_field_text_label.getPaddingRight(), 0);
                    tv_field_autocomplete_value.setPadding(tv_field_text_label.getPaddingStart(), 0, tv_field_autocomplete_value.getPaddingEnd(), 0);
                    tv_field_autocomplete_value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    tv_field_autocomplete_value.setTextColor(Color.BLACK);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // bind attaches this listener only when the branding check fails, so in practice the
            // text view is tagged and the wheel popup opens; the branch above only tags the
            // autocomplete view and resets its threshold.
            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                tv_field_autocomplete_value.setTag("brand");
                tv_field_autocomplete_value.setThreshold(1);
            } else {
                tv_field_text_value.setTag("brand");
                onBrandFieldClick(tv_field_text_value);
            }
        }
    }

    // Base ViewHolder for all field types
    abstract class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the stored value and the last-row done action: the text view when the layout
         * has one, else the edit text, null when neither exists.
         */
        private TextView currentView;

        @BindView(R.id.tv_field_text_value)
        @Nullable
        TextView tv_field_text_value;

        @BindView(R.id.et_field_text_value)
        @Nullable
        EditText et_field_text_value;

        @BindView(R.id.tv_required_indicator)
        @Nullable
        BSKerningTextView tv_required_indicator;

        @BindView(R.id.tv_field_text_label)
        @Nullable
        TextView tv_field_text_label;

        @BindView(R.id.tv_field_autocomplete_value)
        @Nullable
        AutoCompleteTextView tv_field_autocomplete_value;

        /**
         * Shared by the edit rows: losing focus re-validates the done button and hides the
         * keyboard only when no registered keyboard view still holds focus; gaining focus closes
         * the fragment's type picker.
         */
        protected View.OnFocusChangeListener validateFieldsOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    View doneButton = fragment.getView().findViewById(R.id.btn_done);

                    if (doneButton != null) {
                        doneButton.setEnabled(validateFields());
                    }

                    // close keyboard when all edit texts lose focus
                    if(needToCloseKeyboard()) {
                        KeyBoardUtil.hideSoftInput(view.getContext(), view.getWindowToken());
                    }
                } else {
                    fragment.closeTypePicker();
                }
            }
        };

        /**
         * False as soon as any registered view has focus; an empty list or all-null entries give
         * true.
         */
        private boolean needToCloseKeyboard() {
            for (View v: needOpenedKeyboardViews) {
                if(v != null && v.hasFocus()) return false;
            }
            return true;
        }

        /**
         * Set on each bind; the metadata JSON key this row reads its value from.
         */
        String metadataKeyName = "";
        protected TextWatcher validateTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-validates on every character; outside a settings activity only the done
                // button is updated.
                fragment.getView().findViewById(R.id.btn_done).setEnabled(validateFields());

                if(fragment.getActivity() != null && fragment.getActivity() instanceof BaseInstrumentDetailsSettingsActivity) {
                  ((BaseInstrumentDetailsSettingsActivity)fragment.getActivity()).onSettingsChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding before any subclass code
            // runs, so subclass constructors can read them.
            ButterKnife.bind(this, itemView);

            if (tv_field_text_value != null) {
                currentView = tv_field_text_value;
            } else {
                currentView = et_field_text_value;
            }
        }

         void bind(BrandingFeatureContainerMetadataTypeField field) {
            if (tv_field_text_label != null) {
                tv_field_text_label.setText(field.fieldName);
            }

            if (tv_required_indicator != null) {
                // The indicator is styled on every bind; INVISIBLE rather than GONE keeps its
                // layout space for optional fields.
                instrumentDetailsBrandingConfiguration.getRequiredIndicatorMapper().applyBranding(tv_required_indicator);

                if (field.required) {
                    tv_required_indicator.setVisibility(View.VISIBLE);
                } else {
                    tv_required_indicator.setVisibility(View.INVISIBLE);
                }
            }
            // Registers this row's value view under its field, preferring text view, then edit
            // text, then autocomplete; validateFields, getMissingFields, clearData and the brand
            // pickers all read this map. Binding the same field object again replaces its entry.
            metadataTypeFieldStringMap.put(field, tv_field_text_value != null ? tv_field_text_value : (et_field_text_value != null ? et_field_text_value : (TextView) tv_field_autocomplete_value));

            View doneButton = fragment.getView().findViewById(R.id.btn_done);
            // Runs after the map update so this row counts; rows not yet bound are not checked.
            doneButton.setEnabled(validateFields());

            // This check compares a different branding constant from the others. When it passes
            // the key is positional: fieldOrder 0 with suffix Instrument gives
            // METADATA1Instrument. Otherwise the fragment derives the key from the display name,
            // upper-cased.
            if("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
                int num = field.fieldOrder + 1; // start at index 1 (Metadata 1, Metadata 2, etc)
                metadataKeyName = String.format("%s%d%s", "METADATA", num, keyNameSuffix);
            }
            else {
                metadataKeyName = fragment.formatMetadataKeyName(field.fieldName).toUpperCase();
            }
            try {
                // Missing, JSON-null and empty values all become the empty string; getString can
                // still throw JSONException, which is only logged.
                final String val = metadata != null && metadata.has(metadataKeyName) && !metadata.isNull(metadataKeyName) && !TextUtils.isEmpty(metadata.getString(metadataKeyName)) ? metadata.getString(metadataKeyName) : "";
                if (currentView != null) {
                    currentView.setText(val);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the last row gets the done action and DoneOnEditorActionListener.
            if (getAdapterPosition() == metadataFields.size() - 1) {
                if (currentView != null) {
                    currentView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    currentView.setOnEditorActionListener(new DoneOnEditorActionListener());
                }
            }

            // Branding runs last in bind, so subclass bind code that follows super.bind overrides
            // it.
            applyBranding(instrumentDetailsBrandingConfiguration);

        }

        abstract void applyBranding(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration);
    }


    // region For Brand wheel
    private WheelView ctm_wv_data;

    /**
     * Created on first use by showPopupWheelBrand and reused afterwards.
     */
    private PopupWindow brandPopWindow;

    /**
     * Wheel indexes map straight into this list, so it must match what the wheel adapter shows.
     */
    private List<String> brandData = new ArrayList<>();

    private void initBrandPopup(View view) {
        // Initialize wheelview
        // Init data
        for (BrandingFeatureContainerMetadataBrandField brandField : instrumentDetailsBrandingConfiguration.getBrands()) {
            // Called once, when the popup is first created, so the names are appended only once.
            brandData.add(brandField.brandName);
        }
        // Sorting runs before Custom is appended, so Custom always sits last: Beta, Alpha becomes
        // Alpha, Beta, Custom.
        Collections.sort(brandData);
        brandData.add("Custom");
        // Popup Window

        brandPopWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        brandPopWindow.setOutsideTouchable(true);
        brandPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView done = view.findViewById(R.id.tv_done);
        ctm_wv_data = view.findViewById(R.id.ctm_wv_data);

        // Cancel only dismisses; no field changes.
        cancel.setOnClickListener(v -> PopupWheelHelper.dismissPopup(fragment.sv_addnew, brandPopWindow));

        done.setOnClickListener(v -> {
            // The wheel's current index picks the name from brandData, in the same order the
            // adapter below shows.
            final String brandName = brandData.get(ctm_wv_data.getCurrentItem());

            // Choosing Custom opens the free-text dialog; the popup is still dismissed below.
            if(brandName.equalsIgnoreCase("custom")) {
                showCustomBrandDialog();
            } else {

                // Every brand-type field in the list gets the name through its registered view.
                for (BrandingFeatureContainerMetadataTypeField field : metadataFields) {
                    if (field.fieldType.equalsIgnoreCase("brand")) {
                        TextView textView = metadataTypeFieldStringMap.get(field);
                        textView.setText(brandName);
                    }

                }
            }

            PopupWheelHelper.dismissPopup(fragment.sv_addnew, brandPopWindow);
            // Focus then moves to the first mapped field with fieldOrder 1; HashMap order decides
            // which if several match, and the loop stops at the first non-null view.
            for (BrandingFeatureContainerMetadataTypeField field : metadataTypeFieldStringMap.keySet()) {
                if (field.fieldOrder == 1) {
                    if(metadataTypeFieldStringMap.get(field) != null) {
                        metadataTypeFieldStringMap.get(field).requestFocus();
                        return;
                    }
                }
            }
        });

// init wheelview data
        AbstractWheelTextAdapter adapter = new AbstractWheelTextAdapter(getContext()) {

            // Reads brandData live, so the wheel's item count is its current size.
            @Override
            public int getItemsCount() {
                return brandData.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return brandData.get(index);
            }
        };
        ctm_wv_data.setViewAdapter(adapter);
    }


    /**
     * Under the branding check nothing opens here, as brand rows use the autocomplete view;
     * otherwise the wheel popup opens.
     */
    private void onBrandFieldClick(TextView textView) {
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
        } else {
            showPopupWheelBrand(textView);
        }
    }
    // endregion

    // region For Date
    private void onDateFieldClick(TextView textView) {
        // Defaults to today, used when the field is empty or still shows the add_date prompt.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(textView.getText().toString()) && !getContext().getString(R.string.add_date).equals(textView.getText().toString())) {
            String time = textView.getText().toString();
            // Text is read in month/day/year order, the format the OK handler writes; the month is
            // one-based in text and zero-based in Calendar, so a 3 becomes 2.
            String[] times = time.split("/");
            day = Integer.parseInt(times[1]);
            month = Integer.parseInt(times[0]) - 1;
            year = Integer.parseInt(times[2]);
        }
        // No date listener; the OK button set below reads the picker itself instead.
        final DatePickerDialog datePicker = new DatePickerDialog(getContext(), null, year, month, day);
        datePicker.setCancelable(true);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ok), (dialog, which) -> {
            DatePicker date = datePicker.getDatePicker();
            int y = date.getYear();

            // getMonth is zero-based, so one is added back; the string has no zero padding.
            String dateStr = (date.getMonth() + 1) + "/" + date.getDayOfMonth() + "/" + y;
            textView.setText(dateStr);

            JSONObject metadata = container.getMetadata();
            try {
                if(metadata == null) {
                    metadata = new JSONObject();
                }
                // Stored under the fixed PURCHASE key whatever the row's metadataKeyName, and the
                // container's metadata is replaced with the updated object.
                metadata.put("PURCHASE", dateStr);
                container.setMetadata(metadata);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        });
        // Cancel leaves text and metadata untouched.
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), (dialog, which) -> {
        });
        datePicker.show();
    }
    // endregion

    private void requestFocus(View view) {
        // Clears whatever holds focus, moves focus to view, and hides the keyboard both through
        // the window's soft input mode, only if focus moved, and directly through
        // InputMethodManager.
        this.context.getCurrentFocus().clearFocus();
        if (view.requestFocus()) {
            this.context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showCurrentPopWindow(List<String> data, PopupWindow popupWindow, String selected) {
        // indexOf gives -1 when the field's text is not among the brands, such as an empty field.
        int selectedIndex = data.indexOf(selected);
        ctm_wv_data.setCurrentItem(selectedIndex);

        PopupWheelHelper.showPopupWheel(context, fragment.sv_addnew, popupWindow);
    }

    private void showPopupWheelBrand(View parent) {
        // Inflated without a parent; the popup is full width, content height and focusable, and
        // initBrandPopup fills it once.
        if (brandPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_wheelview, null);
            brandPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            initBrandPopup(layout);
        }

        // The wheel is positioned at the brand currently shown in the tapped view before it
        // appears.
        showCurrentPopWindow(brandData, brandPopWindow, ((TextView) parent).getText().toString());
    }

    /**
     * Ok copies the typed text into every brand-type field's view, overwriting any wheel choice;
     * Cancel only dismisses.
     */
    public void showCustomBrandDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_brand_dialog, null);
        builder.setView(dialogView);
        EditText editBrandName = dialogView.findViewById(R.id.edit1);
        builder.setTitle("Input custom brand");
        builder.setPositiveButton("Ok", (dialog1, which1) -> {
            for (BrandingFeatureContainerMetadataTypeField field : metadataFields) {
                if (field.fieldType.equalsIgnoreCase("brand")) {
                    TextView textView = metadataTypeFieldStringMap.get(field);
                    textView.setText(editBrandName.getText().toString());
                }
            }
        });
        builder.setNegativeButton("Cancel", ((dialog1, which1) -> {
            dialog1.dismiss();
        }));
        Dialog dialog = builder.create();
        dialog.show();
        // Set after show, as a fraction of the window container's height.
        dialog.getWindow().getAttributes().verticalMargin = DIALOG_VERTICAL_MARGIN;
        // Opens the keyboard for the brand name field once the dialog is showing.
        KeyBoardUtil.showDialogKeyboard(editBrandName, dialog);
    }


    /**
     * The fragment's activity, taken at construction.
     */
    private Activity context;
    /**
     * Container from the fragment at construction; init falls back to it when no linker container
     * applies.
     */
    private Container selectedContainer;
    /**
     * The container being edited, chosen by init; null until then.
     */
    private Container container;
    private BaseInstrumentDetailsFragment fragment;
    /**
     * True on the settings page: every field is listed and the stacked label layout in
     * applyBranding is skipped.
     */
    private boolean mIsSettingsPage;
    // key is BrandingFeatureContainerMetadataType field, value is TextView
    private HashMap<BrandingFeatureContainerMetadataTypeField, TextView> metadataTypeFieldStringMap = new HashMap<BrandingFeatureContainerMetadataTypeField, TextView>();
    private List<BrandingFeatureContainerMetadataTypeField> metadataFields = new ArrayList<>();
    /**
     * Read by init; bind reads row values from it and addField writes into it.
     */
    private JSONObject metadata;
    /**
     * Container type used as the positional key suffix; null until configureListByFlavor sets it.
     */
    private String keyNameSuffix = null;
    private BrandingFeatureContainerMetadataType brandingFeature;
    private InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration;
    private ILinkSensorPresenter sensorLinkerPresenter;
    /**
     * Value views whose focus keeps the keyboard open; one entry is added per non-brand holder
     * created and none are removed.
     */
    private List<View> needOpenedKeyboardViews = new ArrayList<>();

    // region Constructor, Initialization, etc.
    public DetailsAdapter(BaseInstrumentDetailsFragment fragment, boolean isSettings, BrandingFeatureContainerMetadataType brandingFeature, InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.mIsSettingsPage = isSettings;
        this.instrumentDetailsBrandingConfiguration = instrumentDetailsBrandingConfiguration;
        this.brandingFeature = brandingFeature;
        this.selectedContainer = fragment.getSelectedContainer();

        // Off the settings page the caller is expected to set the sensor linker and then call
        // init.
        if (isSettings) {
            init();
        }
    }

    private View createView(ViewGroup viewGroup, @LayoutRes int layoutId) {
        // Inflates against the parent for layout params without attaching; RecyclerView attaches
        // rows itself.
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(layoutId, viewGroup, false);
    }

    private void configureListByFlavor(BrandingFeatureContainerMetadataType brandingFeature) {
        // Cleared first, so repeated calls rebuild the list rather than append.
        metadataFields.clear();

        // filter out 'capacity' field unless Humiditrak
        for (BrandingFeatureContainerMetadataTypeField field : brandingFeature.metadataFields) {
            // E.g. a non-required Model field is dropped on the main page but listed on settings;
            // without the branding check the two capacity names, matched case-insensitively, are
            // dropped and everything else kept.
            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                // if settings page then always include fields, otherwise only include required ones on main instrument page
                if(mIsSettingsPage || field.required) {
                    metadataFields.add(field);
                }
            } else if(!field.fieldName.equalsIgnoreCase("capacity (oz)") && !field.fieldName.equalsIgnoreCase("capacity")) {
                metadataFields.add(field);
            }
        }

        if (container != null) {
            // Suffix follows the container type when there is a container; otherwise it keeps its
            // previous value.
            keyNameSuffix = container.getContainerType();
        }

        if("Humiditrak".equals(BrandingStrings.HUMIDITRAK) && keyNameSuffix == null) {
            keyNameSuffix = "Instrument";
        }
    }

    public void init() {
        // Off the settings page the linker's linking container wins when a linker is set;
        // otherwise the selected container is used if present, and if neither applies the previous
        // container stays.
        if (!mIsSettingsPage && sensorLinkerPresenter != null) {
            this.container = sensorLinkerPresenter.getLinkingContainer();
        } else if (selectedContainer != null) {
            this.container = selectedContainer;
        }

        // A container whose metadata is null leaves metadata null; bind guards for that and
        // addField skips writing.
        this.metadata = container != null ? container.getMetadata() : new JSONObject();
        configureListByFlavor(brandingFeature);
    }

    public void setSensorLinker(ILinkSensorPresenter sensorLinker) {
        this.sensorLinkerPresenter = sensorLinker;
    }
    // endregion

    public void updateData(BrandingFeatureContainerMetadataType brandingFeature) {
        // Rebuilds the rows from the given feature; metadataTypeFieldStringMap keeps old entries
        // until clearFields.
        configureListByFlavor(brandingFeature);

        notifyDataSetChanged();
    }

    public void clearFields() {
        // Drops the row-to-view registrations, so validateFields finds nothing until rows bind
        // again.
        metadataTypeFieldStringMap.clear();
    }

    // Adapter
    @Override
    public int getItemViewType(int position) {
        // Maps the field's type case-insensitively: selection 0, string 1, number 2, date 3, brand
        // 4, anything else -1; the numbers index the layout arrays and pick the holder in
        // onCreateViewHolder.
        BrandingFeatureContainerMetadataTypeField field = metadataFields.get(position);
        if (field.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_SELECTION)) {
            return 0;
        } else if (field.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_STRING)) {
            return 1;
        } else if (field.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_NUMBER)) {
            return 2;
        } else if (field.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_DATE)) {
            return 3;
        } else if (field.fieldType.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_BRAND)) {
            return 4;
        }
        return -1;
    }

    // layouts per view type
    private int[] layoutsIds = new int[]{R.layout.activity_instrument_details_field_selection, R.layout.activity_instrument_details_field_edit, R.layout.activity_instrument_details_field_edit, R.layout.activity_instrument_details_field_text, R.layout.activity_instrument_details_field_text};


    // layouts per view type for Humiditrak
    private int[] layoutsIdsHumiditrak = new int[]{R.layout.activity_instrument_details_field_selection, R.layout.activity_instrument_details_field_edit, R.layout.activity_instrument_details_field_edit, R.layout.activity_instrument_details_field_text, R.layout.activity_instrument_details_field_edit_autocomplete};

    @Override
    public DetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
        // An unknown type (-1) uses the string layout, matching the default holder below.
        int layoutIndex = viewType < 0 ? 1 : viewType;
        // Both arrays share indexes and differ only at 4, where the branding check picks the
        // autocomplete layout for brand rows.
        if("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
            view = createView(viewGroup, layoutsIdsHumiditrak[layoutIndex]);
            // The layout resource id is kept as the row view's tag.
            view.setTag(layoutsIdsHumiditrak[layoutIndex]);
        } else {
            view = createView(viewGroup, layoutsIds[layoutIndex]);
            view.setTag(layoutsIds[layoutIndex]);
        }

        DetailsAdapter.ViewHolder viewHolder;

        // Case numbers must stay in step with getItemViewType.
        switch (viewType) {
            case 0:
                viewHolder = new DetailsAdapter.ViewHolderSelection(view);
                break;
            case 1:
                viewHolder = new DetailsAdapter.ViewHolderString(view);
                break;
            case 2:
                viewHolder = new DetailsAdapter.ViewHolderNumber(view);
                break;
            case 3:
                viewHolder = new DetailsAdapter.ViewHolderDate(view);
                break;
            case 4:
                viewHolder = new DetailsAdapter.ViewHolderBrand(view);
                break;
            default:
                viewHolder = new DetailsAdapter.ViewHolderString(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DetailsAdapter.ViewHolder viewHolder, int position) {
        // Every bind re-registers the row's view and re-reads its value from metadata.
        viewHolder.bind(metadataFields.get(position));
    }

    @Override
    public int getItemCount() {
        return metadataFields.size();
    }

    /**
     * Returns the live map, not a copy; callers see later binds.
     */
    public HashMap<BrandingFeatureContainerMetadataTypeField, TextView> getMetadataTypeFieldStringMap() {
        return metadataTypeFieldStringMap;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Empties every registered view; each setText fires the validation watchers on those views, so
     * the done button re-validates.
     */
    public void clearData() {
        for (BrandingFeatureContainerMetadataTypeField field : getMetadataTypeFieldStringMap().keySet()) {
            TextView textView = getMetadataTypeFieldStringMap().get(field);
            textView.setText("");
        }
    }

    /**
     * Writes name to value straight into metadata, replacing any earlier value for that key;
     * nothing happens while metadata is null.
     */
    public void addField(String name, String value, BrandingFeatureContainerMetadataType brandingFeature) {
        try {
            if(metadata != null) {
                metadata.put(name, value);
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    public boolean validateFields() {
        // Only bound, required fields count: false at the first required view with empty text,
        // true otherwise, including when the map is empty.
        for (BrandingFeatureContainerMetadataTypeField field : metadataTypeFieldStringMap.keySet()) {
            if(!field.required) {
                continue;
            }

            TextView textView = metadataTypeFieldStringMap.get(field);
            String value = textView.getText().toString();

            if(TextUtils.isEmpty(value)) {
                return false;
            }
        }

        return true;
    }

    public String getMissingFields() {
        // One line per empty required field, in HashMap order: Model and Year missing give Model
        // is empty and Year is empty, each ending in a newline; an empty result means nothing is
        // missing.
        String requiredFields = "";
        for (BrandingFeatureContainerMetadataTypeField field : metadataTypeFieldStringMap.keySet()) {
            if(!field.required) {
                continue;
            }

            TextView textView = metadataTypeFieldStringMap.get(field);
            String value = textView.getText().toString();

            if(TextUtils.isEmpty(value) || value.equals("")) {
                requiredFields = requiredFields.concat(field.fieldName).concat(" is empty\n");
            }
        }

        return requiredFields;
    }

    // maps field names to accessibility ids
    private Map<String,String> fieldToAccessibilityId = new HashMap<String,String>() {{
        // Keys must match field display names exactly; HashMap lookups are case-sensitive.
        put("Guitar Name","details_containerName");
        put("Serial Number","details_serialNumber");
        put("Model","details_model");
        put("Year","details_year");
    }};

}
