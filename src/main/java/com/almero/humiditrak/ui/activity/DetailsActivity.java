/*
 * Edits one Container's details (name, brand, model, serial number, purchase date, estimated value
 * and avatar image) and writes them back into the container's name, image and JSON metadata.
 * initView looks the container up from the id extra, onResume fills the fields from it, each of
 * the five edit fields stores its value when it loses focus, and saveAndExit copies every field
 * again before finishing once brand and model are filled. The avatar comes from a popup offering
 * six bundled images, the camera or a gallery pick. Camera and gallery results go to
 * CropImageActivity first, and its result is compressed and set on the container. Permission
 * requests store the pending image source in a static field so the permission callback can resume
 * it, and a local broadcast refreshes the avatar while the screen is in the foreground.
 */
package com.almero.humiditrak.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.adapter.AvatarAdapter;
import com.almero.humiditrak.ui.adapter.CustomBaseAdapter;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsActivity;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;
import com.almero.humiditrak.utils.CameraUtils;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.ImageTools;
import com.almero.humiditrak.utils.KeyBoardUtil;

import io.ralrovo.logger.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements the view side of the instrument-details contract; the presenter supplies the branding
 * configuration used for the popup buttons and avatar grid.
 */
public class DetailsActivity extends BaseActivity implements IInstrumentDetailsActivity {
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView tv_toolbar_title;
    @BindView(R.id.ctm_cirle_image_view_avatar)
    protected BSCircleImageView ctm_cirle_image_view_avatar;
    @BindView(R.id.rl_container)
    protected LinearLayout rl_container;
    @BindView(R.id.et_instrument_name)
    protected EditText et_instrument_name;
    @BindView(R.id.et_brand)
    protected AutoCompleteTextView et_brand;
    @BindView(R.id.et_model)
    protected EditText et_model;
    @BindView(R.id.et_serial)
    protected EditText et_serial;
    @BindView(R.id.tv_purchase_date)
    protected TextView tv_purchase_date;
    @BindView(R.id.et_estimated_value)
    protected EditText et_estimated_value;
    @BindView(R.id.sv_details)
    protected ScrollView sv_details;

    /**
     * Resolved in initView from the "container_id" extra and null when the lookup fails. Every
     * method that writes to it checks for null first, so edits then go nowhere.
     */
    private Container selectedContainer;
    /**
     * Reused for each hand-off to CropImageActivity, which takes either a Uri or a String path
     * under the "data" extra.
     */
    private Intent intent;
    private IInstrumentDetailsPresenter presenter;

    /**
     * Created lazily by showPopup and reused afterwards; the image-result and permission paths
     * dismiss it once a picture is set or a request is refused.
     */
    private PopupWindow popWindow;
    /**
     * Serves as both the camera activity request code and a value of imageSourceIntent. Gallery
     * picks use request code 0 instead.
     */
    private static final int IMAGE_SOURCE_CAMERA = 1;
    /**
     * Also the request code for the crop screen, so the IMAGE_SOURCE_GALLERY case in
     * onActivityResult handles cropped results, not raw gallery picks.
     */
    private static final int IMAGE_SOURCE_GALLERY = 2;
    /**
     * Set by launchCameraIntent to the file the camera writes into, and kept in the instance state
     * so a camera result delivered to a recreated activity can still find the file.
     */
    private String avatarImageFilePath = null;
    /**
     * Records whether the camera or the gallery was waiting when permission 4 was requested, so
     * onRequestPermissionsResult knows which to open after the grant. Being static, it is shared
     * by all instances.
     */
    private static int imageSourceIntent;
    /**
     * Set true when the name field gains focus; saveChangedContainerData and onScroll check it
     * before closing the keyboard on that field.
     */
    private boolean instrumentNameHasKeyboard = false;

    public enum BSContainerType {
        BSContainerTypeCigars,
        BSContainerTypeFirearm,
        BSContainerTypeHerbal,
        BSContainerTypeWine,
        BSContainerTypeOther,
    }

    /**
     * Only brand and model are mandatory; name, serial, date and value may be blank. For example,
     * brand "X" with an empty model returns false.
     */
    private boolean hasRequiredFields() {
        if (TextUtils.isEmpty(et_brand.getText().toString())) {
            return false;
        }

        if (TextUtils.isEmpty(et_model.getText().toString())) {
            return false;
        }

        return true;
    }

    /**
     * Runs once per popup instance, from showPopup. It wires the dismiss, camera and gallery
     * actions and a grid of the six avatar resources.
     */
    private void initPop(View parentView) {
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A non-null background lets the focusable, outside-touchable popup close when touched
        // outside its content.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // load Avatar images.
        Integer[] datas = {R.mipmap.extras_avatar_1,
                R.mipmap.extras_avatar_2,
                R.mipmap.extras_avatar_3,
                R.mipmap.extras_avatar_4,
                R.mipmap.extras_avatar_5,
                R.mipmap.extras_avatar_6,
        };

        LinearLayout ll_container = parentView.findViewById(R.id.ll_container);
        GridView GridViewavatar = parentView.findViewById(R.id.gv_avatar);
        View btn_take_photo = parentView.findViewById(R.id.btn_take_photo);
        View btn_choose_photo = parentView.findViewById(R.id.btn_choose_photo);

        // The popup fills the screen, so a tap on this outer container outside the inner controls
        // closes it.
        ll_container.setOnClickListener(v -> popWindow.dismiss());

        btn_take_photo.setOnClickListener(v -> openCamera());

        btn_choose_photo.setOnClickListener(v -> openAlubm());

        // Both picker buttons get the same branding mapper, so they look alike.
        presenter.getBrandingConfiguration().getImagePickerButtonMapper().applyBranding(btn_take_photo);
        presenter.getBrandingConfiguration().getImagePickerButtonMapper().applyBranding(btn_choose_photo);

        CustomBaseAdapter adapter = new AvatarAdapter(presenter.getBrandingConfiguration(), this);
        adapter.setData(Arrays.asList(datas));
        GridViewavatar.setAdapter(adapter);

        // Picking a bundled avatar converts the drawable to a bitmap. The image view changes
        // before the null check, so with no container the new picture shows but is not stored, and
        // the popup stays open with a retry message.
        GridViewavatar.setOnItemClickListener((parent, view, position, id) -> {

            // change photo.
            Drawable drawable = getResources().getDrawable((Integer) parent.getItemAtPosition(position));
            Bitmap bitmap = ImageTools.drawableToBitmap(drawable);
            ctm_cirle_image_view_avatar.setImageBitmap(bitmap);
            if (selectedContainer == null) {
                showToast(R.string.please_retry);
                return;
            }
            selectedContainer.setImage(bitmap);
            popWindow.dismiss();
        });
    }

    /**
     * Stops with a toast when no app can handle ACTION_IMAGE_CAPTURE. Otherwise it creates the
     * output file, passes its FileProvider URI as EXTRA_OUTPUT and starts the camera with request
     * code IMAGE_SOURCE_CAMERA.
     */
    private void launchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = CameraUtils.createFileForAvatarPhoto(this);
                // The path is stored before launch because, with EXTRA_OUTPUT set,
                // onActivityResult may get no data and must read this file instead.
                avatarImageFilePath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // Error occurred while creating the File
                showCustomLongToast("Failed to create temp Avatar file");
            } catch (Exception ex) {
                Log.e("Failed... ", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try{
                    // The authority comes from a string resource; getUriForFile throws
                    // IllegalArgumentException when the file lies outside the provider's
                    // configured paths, which the catch below reports.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getString(R.string.camera_file_provider),
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, IMAGE_SOURCE_CAMERA);
                } catch(IllegalArgumentException ex){
                    Log.e("Failed to create avatar path... ", ex);
                    showCustomLongToast("Failed to generate image file for capture...");
                }
            }
        } else {
            showCustomLongToast("No Camera App Available");
        }
    }

    /**
     * The "container_id" extra set here is the key initView reads to find the container.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("container_id", containerId);

        return intent;
    }

    // region BroadcastReceiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("CONTAINER_IMAGE_SYNCED_ACTION".equals(action)) {
                receiveContainerImage();
            }
        }
    };
    // endregion BroadcastReceiver

    private void receiveContainerImage() {
        // With no container nothing changes; a container without an image shows the default
        // avatar.
        if (selectedContainer != null) {
            if (selectedContainer.getImage() != null) {
                ctm_cirle_image_view_avatar.setImageBitmap(selectedContainer.getImage());
            } else {
                ctm_cirle_image_view_avatar.setImageResource(R.drawable.default_container_avatar);
            }
        }
    }
    /**
     * Registered in onResume and removed in onPause, so image-sync broadcasts are handled only
     * while the screen is in the foreground.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CONTAINER_IMAGE_SYNCED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * When brand or model is empty, nothing is saved and no message is shown; the activity simply
     * stays open.
     */
    private void saveAndExit() {
        if (hasRequiredFields()) {
            saveChangedContainerData();
            finishActivity();
        }
    }

    /**
     * Copies every field into the container. Each metadata put sits in its own try block, so one
     * failing key does not stop the keys after it.
     */
    private void saveChangedContainerData() {
        if (instrumentNameHasKeyboard) {
            KeyBoardUtil.closeKeybord(et_instrument_name, getApplicationContext());
        }
        if (selectedContainer == null) {
            // With no container, this logs the state and a stack trace for diagnosis and returns
            // without saving.
            Log.i("DetailsActivity.java: ************* AppConfig.selecedIdentifier is null - Exiting without saving data! *****************");
            if (!safeCheck()) {
                Log.i("DetailsActivity.java: *************** safeCheck() = false! SystemManager is null!! *****************");
            }
            Log.e("StackTrace: ", new Exception());
            return;
        }

        JSONObject metadata = selectedContainer.getMetadata();

        if (et_instrument_name.getText() != null) {
            // The name is replaced only when the container already has a non-null name that
            // differs from the field. A container whose name is null keeps it here, though
            // onFocusChange sets it on focus loss.
            if (selectedContainer.getName() != null && !selectedContainer.getName().equals(et_instrument_name.getText().toString())) {
                selectedContainer.setName(et_instrument_name.getText().toString());
            }
        }

        try {
            metadata.put("BRAND", et_brand.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            metadata.put("MODEL", et_model.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            metadata.put("SERIALNUMBER", et_serial.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The placeholder text shown before any date is picked is not stored as a purchase
            // date.
            if (!tv_purchase_date.getText().equals(this.getString(R.string.add_date))) {
                metadata.put("PURCHASE", tv_purchase_date.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            metadata.put("ESTIMATED", et_estimated_value.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!selectedContainer.getMetadata().equals(metadata)) {
            selectedContainer.setMetadata(metadata);
        }
    }

    /**
     * Inflates the avatar layout into a full-screen focusable popup on first use and centres it
     * over the anchor's window on every call.
     */
    private void showPopup(View anchor) {
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_avatar, null);

            popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(popupView);
        }

        popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Counterpart to registerReceiver, called from onPause.
     */
    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Fills the form from the container each time the screen resumes. Each metadata field is
     * applied only when its key exists, is not JSON null and is not empty, so a stored "" leaves
     * the field as it is. The purchase date alone falls back to the placeholder text.
     */
    private void updateMetadataFromContainer() {
        JSONObject metadata = new JSONObject();

        if (selectedContainer != null) {
            // Without a container, metadata stays an empty object, so only the purchase
            // placeholder is set below.
            metadata = selectedContainer.getMetadata();

            if (selectedContainer.getImage() != null) {
                ctm_cirle_image_view_avatar.setImageBitmap(selectedContainer.getImage());
            } else {
                ctm_cirle_image_view_avatar.setImageResource(R.drawable.default_container_avatar);
            }

            if (!TextUtils.isEmpty(selectedContainer.getName())) {
                et_instrument_name.setText(selectedContainer.getName());
            }
        }

        try {
            // The has and isNull checks keep getString from throwing for absent keys. Any
            // exception still aborts the remaining fields, since one catch covers them all.
            if ((metadata != null) && metadata.has("BRAND") && !metadata.isNull("BRAND") && !TextUtils.isEmpty(metadata.getString("BRAND"))) {
                et_brand.setText(metadata.getString("BRAND"));
            }

            if ((metadata != null) && metadata.has("MODEL") && !metadata.isNull("MODEL") && !TextUtils.isEmpty(metadata.getString("MODEL"))) {
                et_model.setText(metadata.getString("MODEL"));
            }

            if ((metadata != null) && metadata.has("SERIALNUMBER") && !metadata.isNull("SERIALNUMBER") && !TextUtils.isEmpty(metadata.getString("SERIALNUMBER"))) {
                et_serial.setText(metadata.getString("SERIALNUMBER"));
            }

            if ((metadata != null) && metadata.has("PURCHASE") && !metadata.isNull("PURCHASE") && !TextUtils.isEmpty(metadata.getString("PURCHASE"))) {
                tv_purchase_date.setText(metadata.getString("PURCHASE"));
            } else {
                tv_purchase_date.setText(this.getString(R.string.add_date));
            }

            if ((metadata != null) && metadata.has("ESTIMATED") && !metadata.isNull("ESTIMATED") && !TextUtils.isEmpty(metadata.getString("ESTIMATED"))) {
                et_estimated_value.setText(metadata.getString("ESTIMATED"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brands the avatar image, then each BSUnderline separator in the form.
     */
    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration config) {
        config.getAvatarImageMapper().applyBranding(ctm_cirle_image_view_avatar);

        ArrayList<View> viewArrayList = new ArrayList<>();
        // This matches views whose content description contains "extras_line", ignoring case;
        // non-underline matches are skipped below.
        rl_container.findViewsWithText(viewArrayList, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        for (View view : viewArrayList) {
            if (view instanceof BSUnderline) {
                BSUnderline underline = (BSUnderline) view;

                if (config == null) {
                    underline.setHeightPercentage(0.0026F);
                    underline.setColor(-3355444);
                    underline.setDashed(false);

                    int dashedLineWidth = 0;

                    underline.setOffsetWidth(dashedLineWidth);
                } else {
                    config.getSeparatorMapper().applyBranding(underline);
                }
            }
        }
    }

    /**
     * 加载View
     */
    @Override
    public void initContentView() {
        // The activity uses the fragment_details layout as its full content.
        setContentView(R.layout.fragment_details);
    }

    /**
     * All five edit fields report focus changes to this activity, which stores values as they lose
     * focus.
     */
    @Override
    public void initListener() {
        et_instrument_name.setOnFocusChangeListener(this);
        et_brand.setOnFocusChangeListener(this);
        et_model.setOnFocusChangeListener(this);
        et_serial.setOnFocusChangeListener(this);
        et_estimated_value.setOnFocusChangeListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter has to exist before onStart and before the popup is built, since both call
        // into it.
        presenter = activityComponent().provideInstrumentDetailsPresenter();
    }

    /**
     * When safeCheck fails or the container is missing, the scroll and brand-autocomplete setup is
     * skipped; a missing container also shows an error toast.
     */
    @Override
    public void initView() {
        // Get intent to get cid
        String cid = getIntent().getStringExtra("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(cid);

        setStatusBar();
        setTitle(tv_toolbar_title);

        if (safeCheck()) {
            if (selectedContainer == null) {
                showToast(R.string.something_wrong);
                return;
            }

            sv_details.setSmoothScrollingEnabled(true);

            // Brand suggestions come from a string-array resource and are shown with a custom row
            // layout.
            String[] brands = this.getResources().getStringArray(R.array.brand_autocomplete);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getApplicationContext(), R.layout.simple_list_item_custom, brands);
            et_brand.setAdapter(adapter);
        }
    }


    // region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bitmap picture = null;

        switch (requestCode) {

            // gallery or camera result: hand the picture to the crop screen.
            case 0:
            case IMAGE_SOURCE_CAMERA:
                // A result carrying a URI forwards the URI. One carrying only extras has its
                // "data" bitmap saved as a PNG file and forwards that path instead.
                if (data != null && (data.getExtras() != null || data.getData() != null)) {
                    intent = new Intent(this, CropImageActivity.class);

                    Uri uri = data.getData();
                    if (uri != null) {
                        intent.putExtra("data", uri);

                    } else {
                        Bundle bundle = data.getExtras();
                        picture = (Bitmap) bundle.get("data");
                        String photoPath = Environment.getExternalStorageDirectory().toString() + "/photo.png";
                        saveToFile(photoPath, picture);
                        intent.putExtra("data", photoPath);
                    }

                    startActivityForResult(intent, 2);
                    return;
                } else {
                    // With no data, the picture is expected in the EXTRA_OUTPUT file.
                    // File.length() gives 0 for a missing or empty file, so both cases report that
                    // no image was found.
                    File photoFile = avatarImageFilePath != null ? new File(avatarImageFilePath) : null;
                    long length = photoFile != null ? photoFile.length() : 0;
                    if (length > 0) {
                        intent = new Intent(this, CropImageActivity.class);
                        Uri photoURI = FileProvider.getUriForFile(this, getString(R.string.camera_file_provider), photoFile);
                        if (photoURI != null) {
                            intent.putExtra("data", photoURI);
                            startActivityForResult(intent, 2);
                        } else {
                            Log.i("Failed to generate uri from image file....");
                            Common.showAlertMessage(this, "Error", "Failed to process image");
                        }
                    } else {
                        Common.showAlertMessage(this, "Error", "No Image detected...");
                    }
                }

                return;

            // cropped picture returned from the crop screen.
            case IMAGE_SOURCE_GALLERY:

                if (data != null) {
                    // The crop screen returns a file name that openFileInput resolves in the app's
                    // private files directory. A missing file or an undecodable stream leaves
                    // picture null, which leads to the retry toast.
                    String stringExtra = data.getStringExtra("data");

                    try {

                        picture = BitmapFactory.decodeStream(openFileInput(stringExtra));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;

            default:
                break;
        }

        // Reached only for crop results and unknown request codes; an unknown code has no picture
        // and ends in the retry toast.
        if (selectedContainer == null) {
            showToast(R.string.please_retry);
            return;
        }

        if (picture != null) {
            // The cropped bitmap is compressed before it is displayed and stored, so the container
            // holds the compressed version.
            picture = ImageTools.compress(picture);
            ctm_cirle_image_view_avatar.setImageBitmap(picture);
            selectedContainer.setImage(picture);
            popWindow.dismiss();
        } else {
            showToast(R.string.please_retry);
        }

        // The superclass sees only results that reach this point, not the early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    // endregion onActivityResult

    @OnClick(R.id.btn_back)
    protected void onAvatar(View view) {
        // Bound to btn_back, this opens the avatar picker popup.
        showPopup(view);
    }

    @OnClick(R.id.btn_exit)
    protected void onBack(View view) {
        // Bound to btn_exit, this leaves only when the required fields are filled.
        saveAndExit();
    }

    @Override
    public void onBackPressed() {
        // The system back action goes through the same required-field check, so back does nothing
        // while brand or model is empty.
        saveAndExit();
    }

    // on Focus Change
    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Only EditText views are handled, so focus changes on other views leave the container
        // alone.
        if (!(v instanceof EditText)) return;

        super.onFocusChange(v, hasFocus);

        if (selectedContainer != null) {

            // A null metadata object is replaced with a new one. The result is written back after
            // the switch on every focus change, gain or loss.
            JSONObject metadata = selectedContainer.getMetadata();
            if (metadata == null) {
                metadata = new JSONObject();
            }

            switch (v.getId()) {
                case R.id.et_instrument_name:
                    // Losing focus sets the name directly, even when it is empty. Gaining focus
                    // opens the keyboard and sets the flag checked before saving.
                    if (!hasFocus) {
                        selectedContainer.setName(et_instrument_name.getText().toString());
                    } else {
                        KeyBoardUtil.openKeybord(et_instrument_name, v.getContext());
                        instrumentNameHasKeyboard = true;
                    }
                    break;

                case R.id.et_brand:
                    if (!hasFocus) {
                        try {
                            metadata.put("BRAND", et_brand.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On gaining focus, the brand field scrolls the form to the vertical
                        // offset getMaxScrollAmount() after 500 ms, posted on the scroll view's
                        // queue.
                        sv_details.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sv_details.smoothScrollTo(0, sv_details.getMaxScrollAmount());
                            }
                        }, 500);
                    }
                    break;

                case R.id.et_model:
                    if (!hasFocus) {
                        try {
                            metadata.put("MODEL", et_model.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.et_serial:
                    if (!hasFocus) {
                        try {
                            metadata.put("SERIALNUMBER", et_serial.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.et_estimated_value:
                    if (!hasFocus) {
                        try {
                            metadata.put("ESTIMATED", et_estimated_value.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

            selectedContainer.setMetadata(metadata);
        }
    }

    @Override
    protected void onPause() {
        // The receiver is removed after the superclass pause, matching its registration in
        // onResume.
        super.onPause();

        unRegisterReceiver();
    }

    @OnClick(R.id.btn_purchase)
    protected void onPurchase(View view) {
        // The picker starts at today unless the label already holds a stored date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(tv_purchase_date.getText().toString()) && !this.getString(R.string.add_date).equals(tv_purchase_date.getText().toString())) {
            String date = tv_purchase_date.getText().toString();
            String[] parts = date.split("/");

            // Stored dates use the form MM/DD/YYYY, so parts[0] is the month, parts[1] the day and
            // parts[2] the year. The month drops by one because Calendar and DatePickerDialog
            // count months from 0; for example, "03" becomes 2.
            day = Integer.parseInt(parts[1]);
            month = Integer.parseInt(parts[0]) - 1;
            year = Integer.parseInt(parts[2]);
        }

        // No date-set listener is passed, so the date is read from the picker in the positive
        // button's handler instead.
        final DatePickerDialog picker = new DatePickerDialog(this, null, year, month, day);
        picker.setCancelable(true);
        picker.setCanceledOnTouchOutside(true);

        picker.setButton(DatePickerDialog.BUTTON_POSITIVE, this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = picker.getDatePicker();
                        int year = datePicker.getYear();
                        // The month is shifted back to 1-based and both month and day are padded
                        // to two digits. Month index 2 with day 5 gives "03/05/" followed by the
                        // unpadded year, the same form that onPurchase parses.
                        int month = datePicker.getMonth() + 1;
                        int day = datePicker.getDayOfMonth();

                        String dateString = String.format(Locale.getDefault(), "%02d", month) + "/"
                                + String.format(Locale.getDefault(), "%02d", day) + "/" + year;
                        tv_purchase_date.setText(dateString);

                        if (selectedContainer != null) {

                            JSONObject metadata = selectedContainer.getMetadata();

                            try {
                                if (metadata == null) {
                                    metadata = new JSONObject();
                                }
                                // The picked date goes into the container's metadata at once,
                                // without waiting for saveAndExit.
                                metadata.put("PURCHASE", dateString);
                                selectedContainer.setMetadata(metadata);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Cancel only closes the dialog and leaves the label and metadata unchanged.
        picker.setButton(DatePickerDialog.BUTTON_NEGATIVE, this.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        picker.show();
    }

    // region ImagePicker
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // check for right response for the permission.
        switch (requestCode) {
            // storage permission
            case 4:
                // Once permission 4 is granted, the source stored in imageSourceIntent is resumed:
                // the camera path launches with an output file, and the gallery path opens the
                // content picker with request code 0.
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
                    switch (imageSourceIntent) {
                        case IMAGE_SOURCE_CAMERA:
                            // When permission 4 is refused on the camera path, a plain capture
                            // without EXTRA_OUTPUT is still launched, so its result comes back
                            // through the extras branch of onActivityResult.
                            humiPermissions.showPermissionDenied("Read Storage Permission Denied", getString(R.string.image_orientation_may_not_be_correct));
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePictureIntent, IMAGE_SOURCE_CAMERA);
                            break;

                        case IMAGE_SOURCE_GALLERY:
                            humiPermissions.showPermissionDenied("Read Storage Permission Denied", getString(R.string.cannot_open_images_app));
                            break;

                        default:
                            humiPermissions.showPermissionDenied("Read Storage Permission Denied", "Unable to complete request!");
                            break;
                    }
                    // Whichever source was pending, a refused permission 4 closes the picker
                    // popup.
                    popWindow.dismiss();
                }
                break;

            // camera permission
            case 1:
                // The camera needs both permissions: once code 1 is granted, the camera opens only
                // if code 4 is also held, otherwise code 4 is requested with the camera recorded
                // as pending.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (humiPermissions.hasPermission(4)) {
                        launchCameraIntent();
                    } else {
                        imageSourceIntent = IMAGE_SOURCE_CAMERA;
                        humiPermissions.getPermission(4);
                    }

                } else {
                    humiPermissions.showPermissionDenied("Camera Permission Denied", "Can't take a picture");
                    // A refused permission 1 closes the popup without trying the camera.
                    popWindow.dismiss();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The form is refilled from the container before the sync receiver is registered.
        updateMetadataFromContainer();
        registerReceiver();
    }

    @OnClick(R.id.sv_details)
    protected void onScroll(View view) {
        // Tapping the scroll area hides the keyboard and moves focus to the form container. Any
        // edit field that loses focus this way stores its value through onFocusChange.
        KeyBoardUtil.hideSoftInput(this, view.getWindowToken());
        if (instrumentNameHasKeyboard) {
            KeyBoardUtil.closeKeybord(et_instrument_name, view.getContext());
        }
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter's start is tied to the activity's onStart.
        presenter.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera output path survives recreation, so it is available again in
        // onActivityResult.
        outState.putString("avatar_image_file_path", avatarImageFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path saved above; the platform calls this only with a non-null bundle.
        avatarImageFilePath = savedInstanceState.getString("avatar_image_file_path");
    }

    @OnClick(R.id.rl_toolbar)
    protected void onToolbar(View view) {
        // Tapping the toolbar hides the keyboard and takes focus off the edit fields, just as a
        // tap on the scroll area does.
        KeyBoardUtil.hideSoftInput(this, view.getWindowToken());
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();
    }

    // region image picker
    // image picker button onClick
    protected void openAlubm() {

        // check for permission before read System Picture.
        if (!humiPermissions.hasPermission(4)) {
            // Without permission 4, the gallery is recorded as pending, and
            // onRequestPermissionsResult opens it once permission is granted.
            imageSourceIntent = IMAGE_SOURCE_GALLERY;
            humiPermissions.getPermission(4);

        } else {
            // if have permission, go to system get picture activity.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        }
    }

    protected void openCamera() {
        // check for permission before taking picture.
        if (!humiPermissions.hasPermission(1)) {
            // imageSourceIntent is not set here, because the handler for code 1 requests code 4
            // itself and records the camera as pending.
            humiPermissions.getPermission(1);

        } else {
            // on Storage permission granted.
            if (!humiPermissions.hasPermission(4)) {

                // With the camera allowed but permission 4 missing, the camera is recorded as
                // pending until code 4 is granted.
                imageSourceIntent = IMAGE_SOURCE_CAMERA;
                humiPermissions.getPermission(4);

            } else { // if have permission, go to system take a picture activity.
                launchCameraIntent();
            }
        }
    }

    // endregion image picker

    // region PickerImagePath
    public void saveToFile(String pathname, Bitmap bitmap) {
        // Any existing file at the path is deleted first, so the write starts empty. The quality
        // value 100 has no effect on lossless PNG output, and errors are only printed.
        File file = new File(pathname);
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion PickerImagePath


    @Override
    public void onDialogCancel() {

    }
}
