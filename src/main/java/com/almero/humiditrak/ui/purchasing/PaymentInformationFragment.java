/*
 * Collects a payment card's type, number, expiration month and year, and CVV, and keeps them in a
 * working PaymentProfile that reaches the presenter only when it is complete. initView copies the
 * presenter's profile, sizes the number and CVV fields from the card type, fills the fields and
 * attaches text watchers. Each edit then writes back into the working profile and re-evaluates the
 * presenter's next/done button. The card type and expiry fields open a wheel popup instead of the
 * keyboard, and a wheel choice or editor action moves focus through type, number, month, year and
 * CVV.
 */
package com.almero.humiditrak.ui.purchasing;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingPurchasingItem;
import com.almero.humiditrak.ui.custom.BSAutoDeleteEditText;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the purchasing fragment contract, so the host activity's next/done button calls
 * onNextOrDoneClicked, and it receives wheel choices through PopupWheelHelperCallback. The
 * checkbox listener only shows a toast with the button's tag and its checked state.
 */
public class PaymentInformationFragment extends BaseFragment implements IPurchasingFragment,
        CompoundButton.OnCheckedChangeListener, PopupWheelHelperCallback {

    /**
     * saveData sets this to whether the last save produced a complete profile. Because it is
     * static, every instance of this fragment shares it.
     */
    private static volatile boolean isCCDone = false;
    @BindView(R.id.et_card_number)
    protected BSAutoDeleteEditText et_card_number;
    @BindView(R.id.et_cvv)
    protected EditText et_cvv;
    @BindView(R.id.activity_purchasing)
    protected ConstraintLayout activity_purchasing;
    @BindView(R.id.tv_card_number_label)
    protected BSKerningTextView tv_card_number_label;
    @BindView(R.id.tv_expiration_month)
    protected BSAutoDeleteEditText tv_expiration_month;
    @BindView(R.id.tv_cvv_label)
    protected BSKerningTextView tv_cvv_label;
    @BindView(R.id.tv_card_type_label)
    protected BSKerningTextView tv_card_type_label;
    @BindView(R.id.tv_card_type)
    protected BSAutoDeleteEditText tv_card_type;
    @BindView(R.id.tv_expiration_month_label)
    protected BSKerningTextView tv_expiration_month_label;
    @BindView(R.id.tv_expiration_year)
    protected BSAutoDeleteEditText tv_expiration_year;
    @BindView(R.id.tv_expiration_year_label)
    protected BSKerningTextView tv_expiration_year_label;
    @BindView(R.id.tv_fragment_title)
    protected BSKerningTextView tv_fragment_title;
    /**
     * Shared by the card number, CVV and the three picker fields. Gaining focus shows the keyboard
     * and losing it closes it, and any open wheel is dismissed either way. checkIfFieldsEntered
     * then runs with performSetter set to !hasFocus, so leaving a field stores its text, while
     * entering a picker field opens its wheel.
     */
    View.OnFocusChangeListener mFocusChangeListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        if (hasFocus)
            KeyBoardUtil.showFragmentKeyboard((EditText) view, getActivity());
        else
            KeyBoardUtil.closeKeybord((EditText) view, getActivity());
        dismissPopup();
        checkIfFieldsEntered(editText, !hasFocus);
    };
    /**
     * Records which wheel is showing. The click handlers set it before showPopupWheel, and it is
     * read again when a selection comes back.
     */
    private PopType mPopType;
    private HashMap<BrandingPurchasingItem, LinearLayout> paymentInformationFieldMap;
    private IPurchasingPresenter presenter;
    /**
     * Working copy that this screen edits. The presenter receives it only from saveData, and only
     * once it is complete.
     */
    private PaymentProfile mPaymentProfile;
    private Container selectedContainer;
    private PurchasingBrandingConfiguration purchasingBrandingConfiguration;
    /**
     * Items of the current wheel, rebuilt each time a popup opens.
     */
    private List<String> data;

    /**
     * The Enter key, Done and Next all advance focus. Returning false leaves the action
     * unconsumed, so the system's default handling still runs.
     */
    TextView.OnEditorActionListener mImeListener = (view, actionId, event) -> {
        boolean isOkCompleteAction = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (isOkCompleteAction || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            goToNextField(view);
        }
        return false;
    };

    /**
     * Builds the month items 01 to 12, zero-padded to match the two-digit comparison in
     * checkIfFieldsEntered.
     */
    private List<String> availableMonths() {
        List<String> dataList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            dataList.add(String.format(Locale.getDefault(), "%02d", i));
        }
        return dataList;
    }

    /**
     * Builds the current calendar year and the 20 years after it, 21 entries in all, so a year Y
     * gives Y through Y+20.
     */
    private List<String> availableYears() {
        List<String> dataList = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (long i = year; i <= year + 20; i++) {
            dataList.add(String.format(Locale.getDefault(), "%d", i));
        }
        return dataList;
    }

    /**
     * Runs with performSetter true on every text change and with !hasFocus on focus change. With
     * performSetter true, the field's text is copied into the profile only when it differs,
     * ignoring case, from the stored value. With it false, the picker fields open their wheel, the
     * CVV field shows the keyboard and the card number does nothing. Every path ends by
     * re-evaluating the next/done button.
     */
    private void checkIfFieldsEntered(EditText view, boolean performSetter) {
        switch (view.getId()) {
            case R.id.et_card_number: {
                if (performSetter && (mPaymentProfile.getCardNbr() == null || !mPaymentProfile.getCardNbr().equalsIgnoreCase(view.getText().toString()))) {
                    mPaymentProfile.setCardNbr(view.getText().toString());
                }
                break;
            }
            case R.id.et_cvv: {
                if (performSetter) {
                    if (mPaymentProfile.getCvv() == null || !mPaymentProfile.getCvv().equalsIgnoreCase(view.getText().toString()))
                        mPaymentProfile.setCvv(view.getText().toString());
                } else {
                    KeyBoardUtil.showFragmentKeyboard(view, getActivity());
                }
                break;
            }
            case R.id.tv_card_type: {
                if (performSetter) {
                    String type = view.getText().toString();
                    if (mPaymentProfile.getType() == null || !mPaymentProfile.getType().equalsIgnoreCase(type))
                        mPaymentProfile.setTypeFromReadable(type);
                } else
                    onCardTypeClick(view);
                break;
            }
            case R.id.tv_expiration_month: {
                if (performSetter) {
                    // Empty text is skipped, so Integer.parseInt never sees an empty string. The
                    // stored month is formatted as two digits: with 3 stored, the text "03" counts
                    // as equal and is skipped, while the text "3" differs and is stored again as
                    // 3.
                    if (!view.getText().toString().isEmpty() && !String.format(Locale.getDefault(), "%02d", mPaymentProfile.getExpirationMonth()).equalsIgnoreCase(view.getText().toString())) {
                        mPaymentProfile.setExpirationMonth(Integer.parseInt(view.getText().toString()));
                    }
                } else
                    onExpMonthClick(view);
                break;
            }
            case R.id.tv_expiration_year: {
                if (performSetter) {
                    // The year is compared unpadded on both sides, so text that matches the stored
                    // year is left alone.
                    if (!view.getText().toString().isEmpty() && !String.format(Locale.getDefault(), "%d", mPaymentProfile.getExpirationYear()).equalsIgnoreCase(view.getText().toString())) {
                        mPaymentProfile.setExpirationYear(Integer.parseInt(view.getText().toString()));
                    }
                } else
                    onExpYearClick(view);
            }
            default:
                break;
        }
        updateButtonItemStates();
    }

    /**
     * Commits the field's text into the profile and moves focus in the order card type, card
     * number, month, year, CVV. The CVV field only loses focus.
     */
    private void goToNextField(View view) {
        TextView textView = (TextView) view;
        switch (view.getId()) {
            case R.id.et_card_number: {
                mPaymentProfile.setCardNbr(textView.getText().toString());
                et_card_number.clearFocus();
                tv_expiration_month.requestFocus();
                break;
            }
            case R.id.et_cvv: {
                mPaymentProfile.setCvv(textView.getText().toString());
                et_cvv.clearFocus();
                break;
            }
            case R.id.tv_card_type: {
                String type = textView.getText().toString();
                mPaymentProfile.setTypeFromReadable(type);
                // Changing the type resizes the number and CVV limits. setMaxLength clears a field
                // whose current text is longer than the new limit.
                setMaxLength(et_card_number, mPaymentProfile.getAsPaymentType().getCardNumberLenght());
                setMaxLength(et_cvv, mPaymentProfile.getAsPaymentType().getCvvLength());
                tv_card_type.clearFocus();
                et_card_number.requestFocus();
                break;
            }
            case R.id.tv_expiration_month: {

                // Reached only from a wheel selection, which has just set this field to one of the
                // listed months.
                mPaymentProfile.setExpirationMonth(Integer.parseInt(textView.getText().toString()));

                tv_expiration_month.clearFocus();
                tv_expiration_year.requestFocus();
                break;
            }
            case R.id.tv_expiration_year: {
                mPaymentProfile.setExpirationYear(Integer.parseInt(textView.getText().toString()));
                tv_expiration_year.clearFocus();
                // After the year, focus jumps back to the CVV field.
                et_cvv.requestFocus();
            }
            default:
                break;
        }
        updateButtonItemStates();
    }

    /**
     * Each watcher calls checkIfFieldsEntered with performSetter true on every change, so the
     * profile follows the user's typing.
     */
    private void initTextChangeListeners() {
        setOnTextChangedListener(tv_card_type);
        setOnTextChangedListener(et_card_number);
        setOnTextChangedListener(tv_expiration_month);
        setOnTextChangedListener(tv_expiration_year);
        setOnTextChangedListener(et_cvv);
    }


    /**
     * Fills the fields from the working profile. A full card number takes priority over the masked
     * one, month and year are shown only when non-zero and without padding, and a null CVV shows
     * as empty.
     */
    private void initValueFields() {
        if (mPaymentProfile == null) {
            mPaymentProfile = new PaymentProfile();
            mPaymentProfile.setVendorId("boveda");
        }

        // The type is applied first so that the length limits are in place before the number and
        // CVV text is set.
        tv_card_type.setText(mPaymentProfile.getAsPaymentType().getReadableValue());
        setMaxLength(et_card_number, mPaymentProfile.getAsPaymentType().getCardNumberLenght());
        setMaxLength(et_cvv, mPaymentProfile.getAsPaymentType().getCvvLength());


        if (mPaymentProfile.getCardNbr() != null) {
            String cardnumber = mPaymentProfile.getCardNbr();
            et_card_number.setText(String.format(Locale.getDefault(), "%1$s", cardnumber));
        } else if (mPaymentProfile.getMaskedNbr() != null) {
            et_card_number.setText(mPaymentProfile.getMaskedNbr());
        }

        if (mPaymentProfile.getExpirationMonth() != 0) {
            tv_expiration_month.setText(String.format(Locale.getDefault(), "%d", mPaymentProfile.getExpirationMonth()));
        }

        if (mPaymentProfile.getExpirationYear() != 0) {
            tv_expiration_year.setText(String.format(Locale.getDefault(), "%d", mPaymentProfile.getExpirationYear()));
        }

        et_cvv.setText(String.format(Locale.getDefault(), "%s", mPaymentProfile.getCvv() == null ? "" : mPaymentProfile.getCvv()));
    }

    /**
     * The container id travels in the arguments bundle under "container_id", and onCreate reads it
     * back from there.
     */
    public static PaymentInformationFragment newInstance(String containerId) {
        PaymentInformationFragment paymentInformationFragment = new PaymentInformationFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        paymentInformationFragment.setArguments(args);
        return paymentInformationFragment;
    }

    /**
     * Runs when the activity's next/done button is pressed and reads every field into the profile.
     * Integer.parseInt needs the month and year fields to hold digits.
     */
    private boolean saveData() {
        if (mPaymentProfile == null) {
            mPaymentProfile = new PaymentProfile();
            mPaymentProfile.setVendorId("Humiditrak".toLowerCase());
        }
        mPaymentProfile.setTypeFromReadable(tv_card_type.getText().toString());
        mPaymentProfile.setCardNbr(et_card_number.getText().toString());
        mPaymentProfile.setExpirationMonth(Integer.parseInt(tv_expiration_month.getText().toString()));
        mPaymentProfile.setExpirationYear(Integer.parseInt(tv_expiration_year.getText().toString()));
        mPaymentProfile.setCvv(et_cvv.getText().toString());

        // The profile is handed to the presenter only when updateButtonItemStates reports it done;
        // otherwise the caller gets false and the presenter's profile is left as it was.
        isCCDone = updateButtonItemStates();

        if (isCCDone) {
            presenter.setPaymentProfile(mPaymentProfile);
            return true;
        } else
            return false;
    }


    protected void onRestart() {

    }

    /**
     * Static, so it can limit any EditText. For example, switching to a type whose number limit is
     * 15 clears a 16-character number and then installs a 15-character LengthFilter.
     */
    public static void setMaxLength(EditText editText, int max) {
        InputFilter[] FilterArray;
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(max);


        //clear the field if the number typed was above what is allowed
        if (editText.getText().length() > max) {
            editText.setText("");
        }


        /**
         * Replace an existing length filter, or append the new one to the current filters
         */

        if ((FilterArray = editText.getFilters()) != null) {
            InputFilter[] NewFilterArray;
            for (int i = 0; i < FilterArray.length; i++) {
                // The first LengthFilter found is replaced in place and the array is set back, so
                // other filters keep their order.
                if (FilterArray[i] instanceof InputFilter.LengthFilter) {
                    FilterArray[i] = maxLengthFilter;
                    editText.setFilters(FilterArray);
                    return;

                }
            }
            // With no LengthFilter present, a new array one element longer is built, so the
            // existing filters still run ahead of the length limit.
            NewFilterArray = new InputFilter[FilterArray.length + 1];
            System.arraycopy(FilterArray, 0, NewFilterArray, 0, FilterArray.length);
            NewFilterArray[FilterArray.length] = maxLengthFilter;
            editText.setFilters(NewFilterArray);
        } else {
            editText.setFilters(new InputFilter[]{maxLengthFilter});
        }


    }

    private void setOnTextChangedListener(EditText view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for programmatic setText, which is why initView attaches the
                // watchers only after initValueFields.
                checkIfFieldsEntered(view, true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the item list for mPopType and preselects the field's current text. Any open popup is
     * replaced by a new wheel anchored on the given view.
     */
    private void showPopupWheel(View view) {
        if (data != null && data.size() > 0)
            data.clear();
        String selectedItem = null;
        switch (mPopType) {
            case CARD_TYPE:
                // Wrapping the list in a LinkedList makes it modifiable, unlike the fixed-size
                // Arrays.asList view.
                data = new LinkedList<>(Arrays.asList(PaymentProfile.ASPaymentType.ASPaymentTypeAmericanExpress.getReadableValue(),
                        PaymentProfile.ASPaymentType.ASPaymentTypeDiscover.getReadableValue(),
                        PaymentProfile.ASPaymentType.ASPaymentTypeMastercard.getReadableValue(),
                        PaymentProfile.ASPaymentType.ASPaymentTypeVisa.getReadableValue()));
                selectedItem = tv_card_type.getText().toString();
                break;
            case EXP_MONTH:
                data = availableMonths();
                selectedItem = tv_expiration_month.getText().toString();
                break;
            case EXP_YEAR:
                data = availableYears();
                selectedItem = tv_expiration_year.getText().toString();
                break;
        }

        dismissPopup();

        // Passing this as the callback sends the user's choice back through
        // onNextOrDoneWheelViewClick.
        popupWheelHelper = new PopupWheelHelper(view, selectedItem, this, data, true);
        popupWheelHelper.showPopupWheel();
    }

    private boolean updateButtonItemStates() {
        // Done requires the profile to report itself complete and the card number to contain no
        // '*', so a masked number never enables the button. The result is pushed to the presenter
        // and also returned.
        boolean done = mPaymentProfile != null && mPaymentProfile.complete() && !mPaymentProfile.getCardNbr().contains("*");
        presenter.setNextOrDoneEnabled(done);
        return done;
    }


    /**
     * Styles the background, title, labels and values from the configuration. Any exception is
     * caught and logged, so setup of the rest of the screen goes on.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {

        try {
            if (getActivity() instanceof PurchasingActivity)
                ((IPurchasingActivity) getActivity()).applyBranding(purchasingBrandingConfiguration);

            purchasingBrandingConfiguration.getBackgroundMapper().applyBranding(activity_purchasing);

            // The title view is looked up through the root layout for styling, and its text is set
            // through the bound field.
            BSKerningTextView kerningTextView = activity_purchasing.findViewById(R.id.tv_fragment_title);
            purchasingBrandingConfiguration.getFragmentTitleMapper().applyBranding(kerningTextView);
            tv_fragment_title.setText(getString(R.string.fragment_title_payment_information));

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_card_type_label);
            tv_card_type_label.setText("Card Type");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_card_number_label);
            tv_card_number_label.setText("Card Number");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_expiration_month_label);
            tv_expiration_month_label.setText("Expiration Month");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_expiration_year_label);
            tv_expiration_year_label.setText("Expiration Year");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_cvv_label);
            tv_cvv_label.setText("CVV");

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_card_number);
            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_cvv);
            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(tv_card_type);
            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(tv_expiration_year);
            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(tv_expiration_month);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_payment_info, container, false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        // Registers this fragment with the presenter; onStart registers it again each time the
        // fragment starts.
        presenter.updateFragment(this);
    }

    @Override
    public void initView() {
        // Keeps the keyboard hidden on entry and resizes the window when it appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        if (selectedContainer == null) {
            // A missing container only shows a toast, and setup carries on.
            showCustomShortToast("Error loading container");
        }

        // Work on a copy of the presenter's payment profile
        PaymentProfile paymentProfile = presenter.getPaymentProfile();
        mPaymentProfile = new PaymentProfile();
        mPaymentProfile.setVendorId("Humiditrak".toLowerCase());
        if (paymentProfile != null) {
            mPaymentProfile.setCvv(paymentProfile.getCvv());
            mPaymentProfile.setExpirationYear(paymentProfile.getExpirationYear());
            mPaymentProfile.setExpirationMonth(paymentProfile.getExpirationMonth());
            mPaymentProfile.setCardNbr(paymentProfile.getCardNbr());
            mPaymentProfile.setType(paymentProfile.getType());
            mPaymentProfile.setVendorId(paymentProfile.getVendorId());
            mPaymentProfile.setLastUpdate(paymentProfile.getLastUpdate());
            mPaymentProfile.setMaskedNbr(paymentProfile.getMaskedNbr());
            mPaymentProfile.setPpid(paymentProfile.getPpid());
            mPaymentProfile.setTypeFromReadable(paymentProfile.getType());
        }

        ((PurchasingActivity) getActivity()).hideSettings(true);
        // The activity shows Done when an order is being modified, and Next otherwise.
        if (presenter.getModifyingOrder()) {
            ((PurchasingActivity) getActivity()).showNextInsteadOfDone(false);
        } else {
            ((PurchasingActivity) getActivity()).showNextInsteadOfDone(true);
        }

        setMaxLength(et_card_number, mPaymentProfile.getAsPaymentType().getCardNumberLenght());
        setMaxLength(et_cvv, mPaymentProfile.getAsPaymentType().getCvvLength());
        et_card_number.clearIfContains("*");


        // The fields are filled before the watchers are attached, so filling them does not run
        // checkIfFieldsEntered.
        initValueFields();
        initTextChangeListeners();

        // Sets the button state once before any edit is made.
        updateButtonItemStates();
        // This CVV handler reacts to Done and Enter but not to Next, and returns true to consume
        // the action. onResume installs mImeListener on the same field, which replaces whichever
        // listener was set before.
        et_cvv.setOnEditorActionListener((view, actionId, event) -> {
            boolean isOkCompleteAction = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (isOkCompleteAction || actionId == EditorInfo.IME_ACTION_DONE) {
                goToNextField(view);
            }

            return true;
        });
    }

    @Override
    public boolean onBackPressed() {
        Log.i("Back Pressed...");
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = applicationComponent().providePurchasingPresenter();
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        String containerId = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    /**
     * Runs both on a tap and from checkIfFieldsEntered when the field gains focus.
     */
    @OnClick(R.id.tv_card_type)
    public void onCardTypeClick(View view) {
        KeyBoardUtil.hideFragmentKeyboard(getActivity());
        mPopType = PopType.CARD_TYPE;
        showPopupWheel(view);
    }


    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showLongToast(buttonView.getTag().toString() + " Clicked. Value = " + isChecked);
    }

    @OnClick(R.id.tv_expiration_month)
    public void onExpMonthClick(View view) {
        KeyBoardUtil.hideFragmentKeyboard(getActivity());
        mPopType = PopType.EXP_MONTH;
        showPopupWheel(view);
    }

    @OnClick(R.id.tv_expiration_year)
    public void onExpYearClick(View view) {
        KeyBoardUtil.hideFragmentKeyboard(getActivity());
        mPopType = PopType.EXP_YEAR;
        showPopupWheel(view);
    }

    @Override
    public boolean onNextOrDoneClicked() {
        // Returns whether the profile was complete and was sent to the presenter.
        return saveData();
    }

    @Override
    public void onNextOrDoneWheelViewClick(String selectedItem) {
        // Writes the chosen item into the field for the open wheel and advances focus. The setText
        // also fires that field's watcher, which stores the value before goToNextField stores it
        // again.
        switch (mPopType) {
            case CARD_TYPE: {
                tv_card_type.setText(selectedItem);
                goToNextField(tv_card_type);
                break;
            }
            case EXP_MONTH: {
                tv_expiration_month.setText(selectedItem);
                goToNextField(tv_expiration_month);
                break;
            }
            case EXP_YEAR: {
                tv_expiration_year.setText(selectedItem);
                goToNextField(tv_expiration_year);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the focus and editor listeners so that focus changes while paused neither write
        // into the profile nor open wheels. It then closes the keyboard for whichever view holds
        // focus.
        et_card_number.setOnFocusChangeListener(null);
        et_card_number.setOnEditorActionListener(null);
        et_cvv.setOnFocusChangeListener(null);
        et_cvv.setOnEditorActionListener(null);
        tv_card_type.setOnFocusChangeListener(null);
        tv_expiration_month.setOnFocusChangeListener(null);
        tv_expiration_year.setOnFocusChangeListener(null);

        View currentEditText = getActivity().getCurrentFocus();
        if (currentEditText != null) {
            if (currentEditText instanceof EditText) {
                KeyBoardUtil.closeKeybord((EditText) getActivity().getCurrentFocus(), getActivity());
            } else if (currentEditText instanceof TextView) {
                KeyBoardUtil.closeKeybord((TextView) getActivity().getCurrentFocus(), getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the listeners that onPause removed.
        et_card_number.setOnFocusChangeListener(mFocusChangeListener);
        et_card_number.setOnEditorActionListener(mImeListener);
        et_cvv.setOnFocusChangeListener(mFocusChangeListener);
        et_cvv.setOnEditorActionListener(mImeListener);

        // The picker fields take focus without showing the soft keyboard and with paste,
        // suggestions and the copy bar turned off, so their values come from the wheel.
        tv_card_type.setShowSoftInputOnFocus(false);
        tv_card_type.setOnFocusChangeListener(mFocusChangeListener);
        tv_card_type.setHideCopyPasteBar(true);
        tv_card_type.setCanPaste(false);
        tv_card_type.setCanSuggest(false);

        tv_expiration_month.setShowSoftInputOnFocus(false);
        tv_expiration_month.setOnFocusChangeListener(mFocusChangeListener);
        tv_expiration_month.setHideCopyPasteBar(true);
        tv_expiration_month.setCanPaste(false);
        tv_expiration_month.setCanSuggest(false);

        tv_expiration_year.setShowSoftInputOnFocus(false);
        tv_expiration_year.setOnFocusChangeListener(mFocusChangeListener);
        tv_expiration_year.setHideCopyPasteBar(true);
        tv_expiration_year.setCanPaste(false);
        tv_expiration_year.setCanSuggest(false);

        if (selectedContainer != null)
            presenter.setToolbarTitle(selectedContainer.getName());
        presenter.showUIScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with presenter.onStop in onStop, and registers this fragment with the presenter
        // again on each start.
        presenter.onStart();
        presenter.updateFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Selects which list showPopupWheel builds and which field onNextOrDoneWheelViewClick fills.
     */
    private enum PopType {
        CARD_TYPE, EXP_MONTH, EXP_YEAR
    }

}
