/*
 * Runs the billing-address step of a purchase flow, keeping a working Address in mAddress that is
 * filled from the presenter's billing address, or from its shipping address when the use-shipping
 * switch matches or is turned on. Text watchers, focus changes and keyboard actions copy each
 * field's text into mAddress and then call updateButtonItemStates, which pushes a valid or invalid
 * flag to the presenter's Next/Done control. The state field is never typed: it opens a popup
 * wheel whose choice comes back through onNextOrDoneWheelViewClick. onCreate must supply the
 * presenter and container before initView loads the fields; onResume attaches the focus, editor
 * and switch listeners and onPause removes them. When Next/Done is pressed, saveData rereads every
 * view and hands the address to the presenter only if it passes validation.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.Address;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingPurchasingItem;
import com.almero.humiditrak.ui.custom.BSAutoDeleteEditText;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.kyleduo.switchbutton.SwitchButton;

import io.ralrovo.logger.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's purchasing fragment for Next/Done and branding, as the change listener
 * for the use-shipping switch, and as the callback for the state wheel.
 */
public class BillingAddressFragment extends BaseFragment implements IPurchasingFragment, CompoundButton.OnCheckedChangeListener, PopupWheelHelperCallback {

    @BindView(R.id.tv_saved_addresses_label)
    protected BSKerningTextView tv_saved_addresses_label;

    @BindView(R.id.tv_use_shipping_label)
    protected BSKerningTextView tv_use_shipping_label;

    @BindView(R.id.rl_use_shipping)
    protected RelativeLayout rl_use_shipping;

    @BindView(R.id.sb_use_shipping_switch)
    protected SwitchButton sb_use_shipping_switch;

    /**
     * Root scroll view; it takes the background branding and is searched for the title view in
     * applyBranding.
     */
    @BindView(R.id.activity_purchasing)
    ScrollView activity_purchasing;

    // Text Views
    @BindView(R.id.tv_first_name_label)
    BSKerningTextView tv_first_name_label;

    @BindView(R.id.tv_last_name_label)
    BSKerningTextView tv_last_name_label;

    @BindView(R.id.tv_address_one_label)
    BSKerningTextView tv_address_one_label;

    @BindView(R.id.tv_address_two_label)
    BSKerningTextView tv_address_two_label;

    @BindView(R.id.tv_state_label)
    BSKerningTextView tv_state_label;

    @BindView(R.id.tv_city_label)
    BSKerningTextView tv_city_label;

    @BindView(R.id.tv_zipcode_label)
    BSKerningTextView tv_zipcode_label;

    @BindView(R.id.tv_default_switch_label)
    BSKerningTextView tv_default_switch_label;

    @BindView(R.id.et_first_name)
    EditText et_first_name;

    @BindView(R.id.et_last_name)
    EditText et_last_name;

    @BindView(R.id.et_address_one)
    EditText et_address_one;

    @BindView(R.id.et_address_two)
    EditText et_address_two;

    /**
     * State value shown as text; onResume turns off the soft keyboard, paste and suggestions for
     * it, so a value arrives only through the wheel or initValueFields.
     */
    @BindView(R.id.tv_state)
    BSAutoDeleteEditText tv_state;

    @BindView(R.id.et_city)
    EditText et_city;

    @BindView(R.id.et_zipcode)
    EditText et_zipcode;

    @BindView(R.id.sb_default_switch)
    SwitchButton sb_default_switch;

    // Linear Layout
    @BindView(R.id.ll_fragment_dynamic_content)
    LinearLayout ll_fragment_dynamic_content;

    /**
     * Taken from the presenter in initView; applyBranding styles views from its own parameter
     * instead.
     */
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    /**
     * Looked up in onCreate from the "container_id" argument; initView only checks it for null.
     */
    private Container selectedContainer;

    /**
     * Working copy of the address being edited; set to null when the use-shipping switch changes,
     * after which initValueFields creates a blank billing address.
     */
    private Address mAddress;

    @BindView(R.id.rl_saved_addresses)
    RelativeLayout rl_saved_addresses;

    /**
     * Set to 2 in initView and not read anywhere in this class.
     */
    private int currentUIState = 0;

    /**
     * Shared purchasing presenter from the application component; it is set in onCreate, and
     * initView and the listeners depend on it.
     */
    private IPurchasingPresenter presenter;

    /**
     * Stores the container id under the same "container_id" key that onCreate reads, so fragments
     * built here always have arguments.
     */
    public static BillingAddressFragment newInstance(String containerId) {
        BillingAddressFragment billingAddressFragment = new BillingAddressFragment();
        Bundle b = new Bundle();
        b.putString("container_id", containerId);
        billingAddressFragment.setArguments(b);
        return billingAddressFragment;
    }

    private HashMap<BrandingPurchasingItem, LinearLayout> shippingAddressFieldMap;
    /**
     * An address counts as valid only if complete() is true and the ZIP code is exactly 5
     * characters, so "1234" or "123456" gives false. The result goes to the presenter on every
     * call, which keeps Next/Done enabled state in step with each edit.
     */
    private boolean updateButtonItemStates() {
        // Valid only for a complete address with a 5-digit ZIP code
        boolean isValid = false;
        if (mAddress != null) {
            if (mAddress.complete() && mAddress.getZipCode().length() == 5) {
                isValid = true;
            }
        }

        presenter.setNextOrDoneEnabled(isValid);
        return isValid;
    }

    /**
     * Overwrites every field of mAddress with the trimmed text of its view, so any untrimmed value
     * written earlier by goToNextField is replaced. mAddress must be non-null here. When the
     * address is valid, it is handed to the presenter and the use-shipping listener is removed, so
     * later switch changes no longer replace mAddress.
     */
    private boolean saveData() {
        mAddress.setPrimary(sb_default_switch.isChecked());
        mAddress.setGivenName(et_first_name.getText().toString().trim());
        mAddress.setSurname(et_last_name.getText().toString().trim());
        mAddress.setFirstAddress(et_address_one.getText().toString().trim());
        mAddress.setSecondAddress(et_address_two.getText().toString().trim());
        mAddress.setCity(et_city.getText().toString().trim());
        mAddress.setState(tv_state.getText().toString().trim());
        mAddress.setZipCode(et_zipcode.getText().toString().trim());

        if (updateButtonItemStates()) {
            presenter.setBillingAddress(mAddress);
            sb_use_shipping_switch.setOnCheckedChangeListener(null);
            return true;
        }

        // An invalid address leaves the presenter's billing address as it was and Next/Done
        // disabled.
        return false;
    }

    // Moves the cursor to the end of the ZIP code
    private void adjustZipCodeSelection() {
        // The post runs after the click or focus handling in progress, which could otherwise set
        // its own cursor position after this one.
        et_zipcode.post(
                () -> et_zipcode.setSelection(et_zipcode.getText().length())
        );
    }

    /**
     * performSetter true (text changed or focus lost) copies that field's trimmed text into
     * mAddress; false (focus gained) runs entry actions instead: the state field opens the wheel
     * and the ZIP field moves its cursor and shows the keyboard. Other fields do nothing on focus
     * gain. Any non-null field recomputes the button state.
     */
    private void checkIfFieldsEntered(EditText editText, boolean performSetter) {
        // Creates a US address with a fixed vendor id and type "shipping" when none exists yet.
        if (mAddress == null) {
            mAddress = new Address();
            mAddress.setCountrycode("US");
            mAddress.setVendorId("boveda");
            mAddress.setType("shipping");
        }
        if (editText != null) {
            switch (editText.getId()) {
                case R.id.et_first_name:
                    if (performSetter) {
                        // The stored value is compared ignoring case and before trimming, so
                        // changing "Oak St" to "oak st" stores nothing, while "Oak St " differs
                        // and stores "Oak St". saveData rereads every field in any case.
                        if (null == mAddress.getGivenName() || !mAddress.getGivenName().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setGivenName(et_first_name.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.et_last_name:
                    if (performSetter) {
                        if (null == mAddress.getSurname() || !mAddress.getSurname().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setSurname(et_last_name.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.et_address_one:
                    if (performSetter) {
                        if (null == mAddress.getFirstAddress() || !mAddress.getFirstAddress().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setFirstAddress(et_address_one.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.et_address_two:
                    if (performSetter) {
                        if (null == mAddress.getSecondAddress() || !mAddress.getSecondAddress().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setSecondAddress(et_address_two.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.et_city:
                    if (performSetter) {
                        if (null == mAddress.getCity() || !mAddress.getCity().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setCity(et_city.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.tv_state:
                    if (performSetter) {
                        if (null == mAddress.getState() || !mAddress.getState().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setState(tv_state.getText().toString().trim());
                        }
                    } else {
                        onStateClicked(editText);
                    }
                    break;
                case R.id.et_zipcode:
                    if (performSetter) {
                        if (null == mAddress.getZipCode() || !mAddress.getZipCode().equalsIgnoreCase(editText.getText().toString())) {
                            mAddress.setZipCode(et_zipcode.getText().toString().trim());
                        }
                    } else {
                        // Focus gained on the ZIP field places the cursor at the end and raises
                        // the keyboard.
                        adjustZipCodeSelection();
                        KeyBoardUtil.showFragmentKeyboard(editText, getActivity());
                    }
                    break;
                default:
                    break;
            }
            updateButtonItemStates();
        }
    }

    // Set max length, clearing text that is already longer
    public static void setMaxLength(EditText editText, int max) {
        // Text already longer than max is cleared, not cut short: "123456" with max 5 becomes "".
        // This happens before the new filter is set.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(max);
        if (editText.getText().length() > max) editText.setText("");
        InputFilter[] filters = editText.getFilters();
        if (filters != null) {
            // Only the first LengthFilter found is swapped for the new one, in place; the other
            // filters stay in order and the method returns early.
            for (int p = 0; p < filters.length; p++) {
                if (filters[p] instanceof InputFilter.LengthFilter) {
                    filters[p] = filter;
                    editText.setFilters(filters);
                    return;
                }
            }
            // no length filter in filters list; add it
            InputFilter[] nfilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, nfilters, 0, filters.length);
            nfilters[filters.length] = filter;
            editText.setFilters(nfilters);
        } else{
            // With no filter array at all, the length filter becomes the only filter.
            filters = new InputFilter[1];
            filters[0] = filter;
            editText.setFilters(filters);
        }
    }

    /**
     * Because && binds tighter than ||, the test is (non-null Enter key event) or DONE or NEXT.
     * Returning false leaves the action unconsumed, so the keyboard's own handling of it still
     * runs. In onResume it is attached to the city and ZIP fields.
     */
    TextView.OnEditorActionListener mImeListener = (v, actionId, event)-> {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            goToNextField(v);
        }
        updateButtonItemStates();
        return false;
    };

    /**
     * b is the new focus state: losing focus stores the field's text and gaining it runs the
     * field's entry action. Any focus change first closes an open state wheel. Nothing runs while
     * the fragment is being removed. The view is cast to EditText, so this listener may only be
     * attached to EditTexts.
     */
    View.OnFocusChangeListener mFocusChangeListener = (view, b) -> {
        if(isRemoving()) return;
        dismissPopup();
        checkIfFieldsEntered((EditText) view, !b);
    };

    /**
     * Called from initView after initValueFields, so loading the initial values does not pass
     * through the watchers. Each call adds one more watcher per field.
     */
    private void initTextChangeListeners() {
        setOnTextChangedListener(et_first_name);
        setOnTextChangedListener(et_last_name);
        setOnTextChangedListener(et_address_one);
        setOnTextChangedListener(et_address_two);
        setOnTextChangedListener(et_city);
        setOnTextChangedListener(tv_state);
        setOnTextChangedListener(et_zipcode);
    }

    /**
     * Each text change stores that field and updates Next/Done through checkIfFieldsEntered.
     * Because this also fires on setText, refilling the fields after the switch changes writes the
     * new values back into mAddress.
     */
    private void setOnTextChangedListener(EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not currently used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                checkIfFieldsEntered(editText, true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not currently used
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Creates a blank US billing address when mAddress is null, then copies mAddress into the
     * views. A null state becomes "" before it is shown. The default switch is set without
     * animation.
     */
    private void initValueFields() {
        if (mAddress == null) {
            mAddress = new Address();
            mAddress.setCountrycode("US");
            mAddress.setVendorId("boveda");
            mAddress.setType("billing");
        }

        et_first_name.setText(mAddress.getGivenName());
        et_last_name.setText(mAddress.getSurname());
        et_address_one.setText(mAddress.getFirstAddress());
        et_address_two.setText(mAddress.getSecondAddress());
        et_city.setText(mAddress.getCity());
        tv_state.setText(mAddress.getState() == null ? "" : mAddress.getState());
        et_zipcode.setText(mAddress.getZipCode());
        sb_default_switch.setCheckedImmediately(mAddress.isPrimary());
    }

    private void loadFields() {
        if (purchasingBrandingConfiguration == null) {
        }
    }

    /**
     * The layout is inflated without attaching it, leaving the fragment machinery to add it to the
     * container.
     */
    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_address_fields_static, container, false);
    }

    protected void onRestart() {

    }

    @Override
    public void initView() {
        // Resize mode shrinks the window so the scroll view stays above the keyboard; the keyboard
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        purchasingBrandingConfiguration = presenter.getBrandingConfiguration();

        // A missing container only shows a toast; the rest of the setup still runs.
        if (this.selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        currentUIState = 2;

        FragmentActivity context = getActivity();

        // Builds a separate Address, field by field, so edits to mAddress leave the instance
        // returned by the presenter unchanged.
        Address billingAddress = presenter.getBillingAddress();

        if (billingAddress != null) {
            mAddress = new Address();
            mAddress.setPrimary(billingAddress.isPrimary());
            mAddress.setZipCode(billingAddress.getZipCode());
            mAddress.setState(billingAddress.getState());
            mAddress.setCity(billingAddress.getCity());
            mAddress.setSecondAddress(billingAddress.getSecondAddress());
            mAddress.setFirstAddress(billingAddress.getFirstAddress());
            mAddress.setSurname(billingAddress.getSurname());
            mAddress.setGivenName(billingAddress.getGivenName());
            mAddress.setType(billingAddress.getType());
            mAddress.setCompany(billingAddress.getCompany());
            mAddress.setVendorId(billingAddress.getVendorId());
            mAddress.setCountrycode(billingAddress.getCountryCode());
        }

        // The switch starts off and turns on only when the billing address equals the shipping
        // address under isEqual(..., false). In that case mAddress is rebuilt as a copy of the
        // shipping address. These calls run while the switch listener is not attached, since that
        // happens in onResume and is undone in onPause.
        rl_use_shipping.setVisibility(View.VISIBLE);
        sb_use_shipping_switch.setCheckedImmediately(false);
        if (mAddress != null && presenter.getShippingAddress() != null) {
            if (mAddress.isEqual(presenter.getShippingAddress(), false)) {
                sb_use_shipping_switch.setCheckedImmediately(true);

                Address shippingAddress = presenter.getShippingAddress();

                if (billingAddress != null) {
                    mAddress = new Address();
                    mAddress.setPrimary(shippingAddress.isPrimary());
                    mAddress.setZipCode(shippingAddress.getZipCode());
                    mAddress.setState(shippingAddress.getState());
                    mAddress.setCity(shippingAddress.getCity());
                    mAddress.setSecondAddress(shippingAddress.getSecondAddress());
                    mAddress.setFirstAddress(shippingAddress.getFirstAddress());
                    mAddress.setSurname(shippingAddress.getSurname());
                    mAddress.setGivenName(shippingAddress.getGivenName());
                    mAddress.setType(shippingAddress.getType());
                    mAddress.setCompany(shippingAddress.getCompany());
                    mAddress.setVendorId(shippingAddress.getVendorId());
                    mAddress.setCountrycode(shippingAddress.getCountryCode());
                }
            }
        }

        // Both host activities get the same setup: the button is visible and shows Done while an
        // order is being modified, Next otherwise.
        if (context instanceof InstrumentTabsActivity) {
            InstrumentTabsActivity activity = (InstrumentTabsActivity) getActivity();
            activity.setNextOrDoneVisible(true);

            if (presenter.getModifyingOrder()) {
                activity.showNextInsteadOfDone(false);
            } else {
                activity.showNextInsteadOfDone(true);
            }

        } else if (context instanceof PurchasingActivity) {
            PurchasingActivity activity = (PurchasingActivity) getActivity();
            activity.setNextOrDoneVisible(true);

            if (presenter.getModifyingOrder()) {
                activity.showNextInsteadOfDone(false);
            } else {
                activity.showNextInsteadOfDone(true);
            }
        }

        // update saved address button
        if (applicationComponent().provideSyncController().getPurchaseSyncController().getUniqueAddresses().size() > 1) {
            rl_saved_addresses.setVisibility(View.VISIBLE);
        } else {
            rl_saved_addresses.setVisibility(View.GONE);
        }

        // The wheel's list of states; it must be set before showPopupWheel runs.
        data = presenter.getUSStatesList();

        // Load data
        initValueFields();

        initTextChangeListeners();

        // A 5-character limit matches the exact 5-character ZIP check in updateButtonItemStates.
        setMaxLength(et_zipcode, 5);

        // Consumes Enter and DONE by returning true and ignores NEXT. onResume later replaces this
        // listener with mImeListener.
        et_zipcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    goToNextField((EditText) v);
                }
                return true;
            }
        });

        // Sets Next/Done for the values just loaded, before the user edits anything.
        updateButtonItemStates();

    }

    @Override
    public void initPresenter() {
        // Registers this fragment with the presenter as its current fragment.
        presenter.updateFragment(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created through
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = this.applicationComponent().providePurchasingPresenter();

        String containerId = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    /**
     * Removes the editor listeners and the switch listener so that no callbacks from this fragment
     * run while it is paused. It then hides the keyboard for whichever view has focus.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Deregister for this
        this.et_first_name.setOnEditorActionListener(null);
        this.et_last_name.setOnEditorActionListener(null);
        this.et_address_one.setOnEditorActionListener(null);
        this.et_address_two.setOnEditorActionListener(null);
        this.et_city.setOnEditorActionListener(null);
        this.et_zipcode.setOnEditorActionListener(null);

        sb_use_shipping_switch.setOnCheckedChangeListener(null);

        // EditText is tested first because it is itself a TextView; other focused views are left
        // alone.
        if (this.getActivity().getCurrentFocus() != null) {
            if (this.getActivity().getCurrentFocus() instanceof EditText) {
                KeyBoardUtil.closeKeybord((EditText) this.getActivity().getCurrentFocus(), this.getActivity());
            } else if (this.getActivity().getCurrentFocus() instanceof TextView) {
                KeyBoardUtil.closeKeybord((TextView) this.getActivity().getCurrentFocus(), this.getActivity());
            }
        }
    }

    /**
     * Go to next field
     */
    private void goToNextField(View et) {
        // Stores the untrimmed text, then moves focus along first name, last name, address 1,
        // address 2, city, state, ZIP; the ZIP field ends the chain by only clearing focus. Each
        // clearFocus and requestFocus also goes through mFocusChangeListener, which stores the
        // trimmed text. The argument must be a TextView.
        TextView textView = (TextView) et;

        switch (et.getId()) {
            case R.id.et_first_name:
                mAddress.setGivenName(textView.getText().toString());
                et_first_name.clearFocus();
                et_last_name.requestFocus();
                break;
            case R.id.et_last_name:
                mAddress.setSurname(textView.getText().toString());
                et_last_name.clearFocus();
                et_address_one.requestFocus();
                break;
            case R.id.et_address_one:
                mAddress.setFirstAddress(textView.getText().toString());
                et_address_one.clearFocus();
                et_address_two.requestFocus();
                break;
            case R.id.et_address_two:
                mAddress.setSecondAddress(textView.getText().toString());
                et_address_two.clearFocus();
                et_city.requestFocus();
                break;
            case R.id.et_city:
                mAddress.setCity(textView.getText().toString());
                et_city.clearFocus();
                tv_state.requestFocus();
                // Focusing the state field already opens the wheel through the focus listener.
                // showPopupWheel closes any open wheel first, so only one stays visible.
                onStateClicked(et);
                break;
            case R.id.tv_state:
                mAddress.setState(textView.getText().toString());
                tv_state.clearFocus();
                et_zipcode.requestFocus();
                break;
            case R.id.et_zipcode:
                mAddress.setZipCode(textView.getText().toString());
                et_zipcode.clearFocus();
                break;
            default:
                break;
        }

        updateButtonItemStates();
    }

    @Override
    public boolean onNextOrDoneClicked() {
        // The host receives true only when the address was valid and sent to the presenter.
        return saveData();
    }

    @Override
    public void onDialogCancel() {

    }

    List<String> data;
    /**
     * Bound by ButterKnife as the state field's click handler. The keyboard is hidden first so it
     * cannot cover the wheel.
     */
    @OnClick(R.id.tv_state)
    public void onStateClicked(View v) {
        KeyBoardUtil.hideFragmentKeyboard(getActivity());
        showPopupWheel(v);
    }

    /**
     * setText fires the state watcher, mAddress is then set directly, and goToNextField moves on
     * to the ZIP field and refreshes Next/Done.
     */
    @Override
    public void onNextOrDoneWheelViewClick(String state) {
        tv_state.setText(state);
        mAddress.setState(state);
        goToNextField(tv_state);
    }

    @OnClick(R.id.rl_saved_addresses)
    public void onSavedAddressesClicked(View view) {
        // Asks the presenter to show the saved-address picker for billing addresses.
        presenter.showSelectAddress("billing");
    }

    /**
     * Applies host branding, then the background, the title and the labels with fixed English
     * text, then field values and both switches. Any exception is logged, and the steps after the
     * failing one are skipped.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        try {
            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity)getActivity()).applyBranding(purchasingBrandingConfiguration);
            } else if (getActivity() instanceof InstrumentTabsActivity) {
                ((InstrumentTabsActivity)getActivity()).applyNextOrDoneBranding(purchasingBrandingConfiguration);
            }

            purchasingBrandingConfiguration.getBackgroundMapper().applyBranding(activity_purchasing);

            purchasingBrandingConfiguration.getFragmentTitleMapper().applyBranding((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));
            ((BSKerningTextView)activity_purchasing.findViewById(R.id.tv_fragment_title)).setText("Billing Address");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_saved_addresses_label);
            tv_saved_addresses_label.setText("Saved Addresses");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_use_shipping_label);
            tv_use_shipping_label.setText("Use shipping address");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_first_name_label);
            tv_first_name_label.setText("First Name");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_last_name_label);
            tv_last_name_label.setText("Last Name");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_address_one_label);
            tv_address_one_label.setText("Address 1");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_address_two_label);
            tv_address_two_label.setText("Address 2");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_city_label);
            tv_city_label.setText("City");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_state_label);
            tv_state_label.setText("State");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_zipcode_label);
            tv_zipcode_label.setText("ZIP Code");

            purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(tv_default_switch_label);
            tv_default_switch_label.setText("Use as default address");

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_first_name);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_last_name);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_address_one);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_address_two);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_city);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(tv_state);

            purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(et_zipcode);

            purchasingBrandingConfiguration.getSwitchButtonMapper().applyBranding(sb_default_switch);

            purchasingBrandingConfiguration.getSwitchButtonMapper().applyBranding(sb_use_shipping_switch);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckedStatus) {
        // Switching on with a shipping address present replaces mAddress with a copy of it and
        // refills the views. Switching off, or on with no shipping address, drops mAddress so
        // initValueFields creates a blank billing address. Example: typed billing data, switch on,
        // then off, leaves every field empty.
        if (compoundButton.getId() == R.id.sb_use_shipping_switch) {
            if (isCheckedStatus && presenter.getShippingAddress() != null) {
                // Use shipping address
                mAddress = null;
                mAddress = new Address();
                Address shippingAddress = presenter.getShippingAddress();
                mAddress.setPrimary(shippingAddress.isPrimary());
                mAddress.setZipCode(shippingAddress.getZipCode());
                mAddress.setState(shippingAddress.getState());
                mAddress.setCity(shippingAddress.getCity());
                mAddress.setSecondAddress(shippingAddress.getSecondAddress());
                mAddress.setFirstAddress(shippingAddress.getFirstAddress());
                mAddress.setSurname(shippingAddress.getSurname());
                mAddress.setGivenName(shippingAddress.getGivenName());
                mAddress.setType(shippingAddress.getType());
                mAddress.setCompany(shippingAddress.getCompany());
                mAddress.setVendorId(shippingAddress.getVendorId());
                mAddress.setCountrycode(shippingAddress.getCountryCode());
                initValueFields();
            } else {
                mAddress = null;
                initValueFields();
            }
            updateButtonItemStates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Forwards the start of the lifecycle to the shared presenter.
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first name field is set to show the keyboard on focus; the state field is set
        // not to.
        et_first_name.setShowSoftInputOnFocus(true);
        et_first_name.setOnFocusChangeListener(mFocusChangeListener);

        et_last_name.setOnFocusChangeListener(mFocusChangeListener);

        et_address_one.setOnFocusChangeListener(mFocusChangeListener);

        et_address_two.setOnFocusChangeListener(mFocusChangeListener);

        et_city.setOnEditorActionListener(mImeListener);
        et_city.setOnFocusChangeListener(mFocusChangeListener);

        tv_state.setShowSoftInputOnFocus(false);
        tv_state.setOnFocusChangeListener(mFocusChangeListener);
        tv_state.setHideCopyPasteBar(true);
        tv_state.setCanPaste(false);
        tv_state.setCanSuggest(false);

        // Replaces the ZIP listener set in initView, so ZIP now also reacts to NEXT and leaves
        // actions unconsumed.
        et_zipcode.setOnEditorActionListener(mImeListener);
        et_zipcode.setOnFocusChangeListener(mFocusChangeListener);
        // A tap on the ZIP field also moves the cursor to the end.
        et_zipcode.setOnClickListener(view -> adjustZipCodeSelection());

        // Attached last, after initView has already set the switch, so only user toggles reach
        // onCheckedChanged.
        sb_use_shipping_switch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Forwards the stop of the lifecycle to the shared presenter.
        presenter.onStop();
    }

    /**
     * Closes any open wheel, then opens a new one anchored to v with the current state text, this
     * fragment as callback and the states list as choices.
     */
    private void showPopupWheel(View v) {
        dismissPopup();
        popupWheelHelper = new PopupWheelHelper(v, tv_state.getText().toString(), this, data, false);
        popupWheelHelper.showPopupWheel();
    }
}
