/*
 * Collects and checks the shipping address for one step of the purchase flow. onCreate gets the
 * shared purchasing presenter and looks up the container whose id came through the fragment
 * arguments. initView builds mAddress as a working copy, fills the form and attaches one text
 * watcher to every field. Each edit copies the form back into mAddress and enables or disables
 * Next/Done through the presenter. The state comes from a popup wheel that is wired up only while
 * the fragment is resumed. Next/Done commits mAddress to the presenter only when it is valid, and
 * start and stop are forwarded to the presenter.
 */
package com.almero.humiditrak.ui.purchasing;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.purchasing.models.Address;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.base.NextDoneHandlerActivity;
import com.almero.humiditrak.ui.custom.BSAutoDeleteEditText;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.kyleduo.switchbutton.SwitchButton;

import io.ralrovo.logger.Log;

import java.util.List;

/**
 * Shipping address step of the purchase flow. Edits go into a local Address, mAddress, which
 * reaches the presenter only when Next/Done finds it complete with a 5-digit ZIP code. Saved
 * addresses can be picked instead when the user has more than one.
 */
public class ShippingAddressFragment extends BaseFragment implements IPurchasingFragment, PopupWheelHelperCallback {

    @BindView(R.id.tv_saved_addresses_label)
    BSKerningTextView tv_saved_addresses_label;
    @BindView(R.id.activity_purchasing)
    ScrollView activity_purchasing;
    @BindView(R.id.ll_fragment_dynamic_content)
    LinearLayout ll_fragment_dynamic_content;
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_address_one)
    EditText et_address_one;
    @BindView(R.id.et_address_two)
    EditText et_address_two;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.tv_state)
    BSAutoDeleteEditText tv_state;
    @BindView(R.id.et_zipcode)
    EditText et_zipcode;
    @BindView(R.id.tv_first_name_label)
    BSKerningTextView tv_first_name_label;
    @BindView(R.id.tv_last_name_label)
    BSKerningTextView tv_last_name_label;
    @BindView(R.id.tv_address_one_label)
    BSKerningTextView tv_address_one_label;
    @BindView(R.id.tv_address_two_label)
    BSKerningTextView tv_address_two_label;
    @BindView(R.id.tv_city_label)
    BSKerningTextView tv_city_label;
    @BindView(R.id.tv_state_label)
    BSKerningTextView tv_state_label;
    @BindView(R.id.tv_zipcode_label)
    BSKerningTextView tv_zipcode_label;
    @BindView(R.id.tv_default_switch_label)
    BSKerningTextView tv_default_switch_label;
    @BindView(R.id.sb_default_switch)
    SwitchButton sb_default_switch;
    @BindView(R.id.rl_saved_addresses)
    RelativeLayout rl_saved_addresses;

    /**
     * Shared purchasing presenter; it supplies the stored shipping address, the US state list and
     * the modify-order flag, and it receives the committed address.
     */
    private IPurchasingPresenter presenter;
    /**
     * Looked up in onCreate; it can be null, in which case initView only shows a toast.
     */
    private Container selectedContainer;
    /**
     * Created in initView, so readFields, the watcher and the validity check must not run before
     * initView.
     */
    private Address mAddress;
    /**
     * US state names from the presenter, which feed the state wheel.
     */
    private List<String> data;

    /**
     * Any edit copies the whole form into mAddress and updates the Next/Done button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rereads every field rather than only the changed one, so mAddress always matches the
            // whole form.
            readFields();
            updateButtonItemStates();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The id travels in the arguments under "container_id", which is the key onCreate reads back.
     */
    public static ShippingAddressFragment newInstance(String containerId) {
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchasing_address_fields_static, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = applicationComponent().providePurchasingPresenter();
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getArguments().getString("container_id"));
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
    }

    @Override
    public void initListener() {
    }

    /**
     * The form edits a copy of the presenter's shipping address, a new blank US address when
     * there is none.
     */
    @Override
    public void initView() {
        // Resizes the window for the keyboard so the fields stay reachable, and keeps the keyboard
        // hidden on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Setup continues after the toast, because the form does not use the container.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        mAddress = new Address();
        // These defaults survive only for a new address; a stored address overwrites both the
        // country code and the vendor id.
        mAddress.setCountrycode("US");
        mAddress.setVendorId("boveda");
        Address shippingAddress = presenter.getShippingAddress();
        if (shippingAddress != null) {
            mAddress.setPrimary(shippingAddress.isPrimary());
            mAddress.setGivenName(shippingAddress.getGivenName());
            mAddress.setSurname(shippingAddress.getSurname());
            mAddress.setFirstAddress(shippingAddress.getFirstAddress());
            mAddress.setSecondAddress(shippingAddress.getSecondAddress());
            mAddress.setCity(shippingAddress.getCity());
            mAddress.setState(shippingAddress.getState());
            mAddress.setZipCode(shippingAddress.getZipCode());
            mAddress.setCompany(shippingAddress.getCompany());
            mAddress.setVendorId(shippingAddress.getVendorId());
            mAddress.setCountrycode(shippingAddress.getCountryCode());
        }
        // Set after the copy, so the working address is always of shipping type whatever the
        // stored one had.
        mAddress.setType(Address.SHIPPING_TYPE);

        // Next for a new order, Done while an existing order is modified.
        if (getActivity() instanceof NextDoneHandlerActivity) {
            NextDoneHandlerActivity activity = (NextDoneHandlerActivity) getActivity();
            activity.setNextOrDoneVisible(true);
            activity.showNextInsteadOfDone(!presenter.getModifyingOrder());
        }

        List<Address> savedAddresses = applicationComponent().provideSyncController().getPurchaseSyncController().getUniqueAddresses();
        // Hidden for null, empty or single-address lists, and shown from two addresses upward.
        rl_saved_addresses.setVisibility(savedAddresses != null && savedAddresses.size() > 1 ? View.VISIBLE : View.GONE);

        data = presenter.getUSStatesList();

        et_first_name.setText(mAddress.getGivenName());
        et_last_name.setText(mAddress.getSurname());
        et_address_one.setText(mAddress.getFirstAddress());
        et_address_two.setText(mAddress.getSecondAddress());
        et_city.setText(mAddress.getCity());
        tv_state.setText(mAddress.getState() == null ? "" : mAddress.getState());
        et_zipcode.setText(mAddress.getZipCode());
        sb_default_switch.setCheckedImmediately(mAddress.isPrimary());
        // Applied after the fields are filled, so a stored ZIP longer than 5 characters is cleared.
        BillingAddressFragment.setMaxLength(et_zipcode, 5);

        // Attached only after the fields are filled, so filling them does not run readFields; the
        // call below sets the initial button state instead.
        for (EditText field : new EditText[]{et_first_name, et_last_name, et_address_one, et_address_two, et_city, tv_state, et_zipcode}) {
            field.addTextChangedListener(mTextWatcher);
        }
        updateButtonItemStates();
    }

    private void readFields() {
        // Values are trimmed, so " 1234 " is stored as "1234", and the ZIP check counts only the
        // trimmed characters.
        mAddress.setGivenName(et_first_name.getText().toString().trim());
        mAddress.setSurname(et_last_name.getText().toString().trim());
        mAddress.setFirstAddress(et_address_one.getText().toString().trim());
        mAddress.setSecondAddress(et_address_two.getText().toString().trim());
        mAddress.setCity(et_city.getText().toString().trim());
        mAddress.setState(tv_state.getText().toString().trim());
        mAddress.setZipCode(et_zipcode.getText().toString().trim());
    }

    /**
     * Valid only for a complete address with a 5-digit ZIP code.
     */
    private boolean updateButtonItemStates() {
        // The ZIP rule counts characters: "12345" passes and "1234" does not, and what counts as
        // complete is decided by Address.complete().
        boolean isValid = mAddress != null && mAddress.complete() && mAddress.getZipCode().length() == 5;
        presenter.setNextOrDoneEnabled(isValid);
        return isValid;
    }

    private boolean saveData() {
        readFields();
        // The switch has no listener, so its position reaches mAddress only here, when the step is
        // saved.
        mAddress.setPrimary(sb_default_switch.isChecked());
        // When the check fails, nothing is handed over and the presenter keeps its previous
        // address.
        if (updateButtonItemStates()) {
            presenter.setShippingAddress(mAddress);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNextOrDoneClicked() {
        // The result tells the caller whether the step was saved, which is true only for a valid
        // address.
        return saveData();
    }

    /**
     * The state is picked from a wheel only; the field shows no keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_state.setShowSoftInputOnFocus(false);
        tv_state.setHideCopyPasteBar(true);
        tv_state.setCanPaste(false);
        tv_state.setCanSuggest(false);
        // Focusing the state field opens the wheel as if it had been tapped; isRemoving stops a
        // wheel from opening while the fragment is being removed.
        tv_state.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !isRemoving()) {
                onStateClicked(view);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener while paused means focus changes cannot open a wheel when the
        // fragment is not visible.
        tv_state.setOnFocusChangeListener(null);
        dismissPopup();
    }

    @OnClick(R.id.tv_state)
    public void onStateClicked(View v) {
        // Hides any open keyboard and closes any earlier wheel, so at most one wheel is shown at a
        // time.
        KeyBoardUtil.hideFragmentKeyboard(getActivity());
        dismissPopup();
        // The wheel starts at the current field text, so an already chosen state is preselected.
        popupWheelHelper = new PopupWheelHelper(v, tv_state.getText().toString(), this, data, false);
        popupWheelHelper.showPopupWheel();
    }

    @Override
    public void onNextOrDoneWheelViewClick(String state) {
        // setText also fires the watcher, which rereads the form; the explicit setState and check
        // repeat that result directly.
        tv_state.setText(state);
        mAddress.setState(state);
        tv_state.clearFocus();
        // Moves the user straight on to the ZIP code, the field after state.
        et_zipcode.requestFocus();
        updateButtonItemStates();
    }

    @OnClick(R.id.rl_saved_addresses)
    public void onSavedAddressesClicked(View view) {
        // The presenter opens the saved-address picker, limited to shipping addresses.
        presenter.showSelectAddress(Address.SHIPPING_TYPE);
    }

    /**
     * The title mapper writes the shipping address title.
     */
    @Override
    public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        try {
            if (getActivity() instanceof PurchasingActivity) {
                ((IPurchasingActivity) getActivity()).applyBranding(purchasingBrandingConfiguration);
            } else if (getActivity() instanceof InstrumentTabsActivity) {
                ((InstrumentTabsActivity) getActivity()).applyNextOrDoneBranding(purchasingBrandingConfiguration);
            }
            purchasingBrandingConfiguration.getBackgroundMapper().applyBranding(activity_purchasing);
            purchasingBrandingConfiguration.getFragmentTitleMapper().applyBranding((BSKerningTextView) activity_purchasing.findViewById(R.id.tv_fragment_title));

            // labels and texts are parallel arrays matched by index, so a new label needs its text
            // at the same position or the loop fails or mislabels.
            BSKerningTextView[] labels = {tv_saved_addresses_label, tv_first_name_label, tv_last_name_label, tv_address_one_label,
                    tv_address_two_label, tv_city_label, tv_state_label, tv_zipcode_label, tv_default_switch_label};
            String[] texts = {"Saved Addresses", "First Name", "Last Name", "Address 1", "Address 2", "City", "State", "ZIP Code", "Use as default address"};
            for (int i = 0; i < labels.length; i++) {
                purchasingBrandingConfiguration.getFieldLabelMapper().applyBranding(labels[i]);
                labels[i].setText(texts[i]);
            }
            for (EditText field : new EditText[]{et_first_name, et_last_name, et_address_one, et_address_two, et_city, tv_state, et_zipcode}) {
                purchasingBrandingConfiguration.getFieldValueMapper().applyBranding(field);
            }
            purchasingBrandingConfiguration.getSwitchButtonMapper().applyBranding(sb_default_switch);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter start and stop follow this fragment's own start and stop.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDialogCancel() {
    }
}
