/*
 * Binds one container row in the instruments list. bind() fills the avatar, name, update-status
 * text, battery icon and motion/proximity toggle stages from the container; for a linked device it
 * also builds the inner grid of notification icons through configureList. The grid adapter is
 * created once per holder and reused on later binds. Its size-change callback resizes the
 * motion/proximity stages and the bottom wrapper to the visible container's height, keeping the
 * last height in previousContainerHeight. Most taps on the row end in onClick, which closes an
 * open swipe menu before reporting a tap to the fragment, and the battery icon is drawn at runtime
 * as a fill proportional to the charge.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.SpacesItemDecoration;
import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;
import com.almero.humiditrak.ui.my_instruments.adapter.NotificationIconsAdapter;
import com.almero.humiditrak.ui.my_instruments.adapter.TouchyRecyclerView;
import com.almero.humiditrak.ui.my_instruments.models.NotifyModel;
import com.almero.humiditrak.utils.BSBatteryStatus;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;

import io.ralrovo.logger.Log;

public class MyInstrumentsDefaultViewHolder extends BaseMyInstrumentsViewHolder implements View.OnClickListener {

    /**
     * Column count of the notification-icon grid, shared by the GridLayoutManager and the spacing
     * decoration so both lay out the same number of columns.
     */
    private final int SPAN_COUNT = 4;
    @BindView(R.id.ctm_cirle_image_view_avatar)
    BSCircleImageView ctm_cirle_image_view_avatar;
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.tv_ble_state)
    TextView tv_ble_state;
    @BindView(R.id.tv_instrument_name)
    TextView tv_instrument_name;
    @BindView(R.id.tv_update_time)
    TextView tv_update_time;
    @BindView(R.id.recyclerView)
    TouchyRecyclerView recyclerView;
    @BindView(R.id.iv_container_brand)
    ImageView iv_container_brand;
    @BindView(R.id.tv_update_available)
    TextView tv_update_available;
    @BindView(R.id.horizontal_separator_underline)
    BSUnderline horizontal_separator_underline;

    @BindView(R.id.motion_stage)
    RelativeLayout motion;

    @BindView(R.id.proximity_stage)
    RelativeLayout proximity;

    @BindView(R.id.motion_status)
    TextView motionStatus;

    @BindView(R.id.proximity_status)
    TextView proximityStatus;
    @BindView(R.id.iv_battery_top)
    ImageView iv_battery_top;
    @BindView(R.id.swipe_item)
    SwipeRevealLayout swipeLayout;
    @BindView(R.id.unlinked_state)
    ViewGroup unlinkedState;
    @BindView(R.id.unlinked_text)
    TextView unlinkedText;
    /**
     * Present only in some row layouts, so bind null-checks it before attaching the click
     * listener.
     */
    @BindView(R.id.infoContainer)
    @Nullable
    ConstraintLayout infoContainer;

    /**
     * Optional; when the layout lacks it, the size-change callback in configureList skips all
     * resizing.
     */
    @BindView(R.id.bottom_wrapper_2)
    @Nullable
    LinearLayout bottom_wrapper_2;
    @BindView(R.id.visibleContainerLinearLayout)
    LinearLayout visibleContainerLinearLayout;
    /**
     * Created on the first configureList call and kept for the holder's lifetime; later binds only
     * hand it the new container and refresh it.
     */
    private NotificationIconsAdapter notificationIconsAdapter;
    private SettingMeta settingMeta = new SpecificSettingMeta();
    /**
     * Last observed height of visibleContainerLinearLayout; -1 means nothing recorded yet, so the
     * first size change only stores the height and resizes nothing.
     */
    private int previousContainerHeight = -1;

    public MyInstrumentsDefaultViewHolder(final View view, final MyInstrumentListAdapter adapter) {
        super(view, adapter);
    }

    /**
     * Sets up or refreshes the notification-icon grid and must run after bind has set container.
     * Actions 1 to 3 (humidity, temperature, tracking) are added on every call. Impact, motion and
     * proximity are added only when their checks pass and are removed otherwise, and the grid is
     * refreshed and the row re-measured at the end.
     */
    private void configureList() {

        if (notificationIconsAdapter == null) {
            notificationIconsAdapter = new NotificationIconsAdapter(adapter.getContext(), container, adapter.getFragment());
            notificationIconsAdapter.setOnContainerClickListener(this);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(adapter.getContext(), SPAN_COUNT);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(notificationIconsAdapter);
            // Taps on empty grid space count as a row tap; null is accepted because onClick never
            // reads its argument.
            recyclerView.setOnNoChildClickListener(() -> onClick(null));
            int spacingInPixels = adapter.getContext().getResources().getDimensionPixelSize(R.dimen.item_grid_spacing);
            recyclerView.addItemDecoration(new SpacesItemDecoration(SPAN_COUNT, spacingInPixels, false));
            // Runs when the inner grid changes size and reads the height of the visible container
            // rather than the grid's own height.
            recyclerView.setOnSizeChangedListener(() -> {
                if (bottom_wrapper_2 != null) {
                    // Uses the parent's height for resizing sensor controls.

                    int previewHeight = visibleContainerLinearLayout.getHeight();

                    Log.d("recyclerView.setOnSizeChangedListener. height  = " + previewHeight);
                    // The first measurement (previous height 0 or less) and unchanged heights only
                    // store the value; for example, -1 then 180 stores 180 without resizing, and a
                    // later 220 triggers the resize below.
                    if (previousContainerHeight <= 0 || previewHeight == previousContainerHeight) {
                        previousContainerHeight = previewHeight;
                    } else {
                        // Deferred with post to a later turn of the main message loop instead of
                        // changing layout params inside the size-change callback.
                        recyclerView.post(() -> {
                            ViewGroup.LayoutParams motionParams = motion.getLayoutParams();
                            motionParams.height = previewHeight;
                            motion.requestLayout();

                            ViewGroup.LayoutParams proxyParams = proximity.getLayoutParams();
                            proxyParams.height = previewHeight;
                            proximity.requestLayout();
                            // Shrinking pins the wrapper to the new height while growing lets it
                            // wrap its content again; for example, 220 to 180 sets 180, and 180 to
                            // 220 sets WRAP_CONTENT.
                            if (previewHeight < previousContainerHeight) {
                                bottom_wrapper_2.getLayoutParams().height = previewHeight;
                            } else {
                                bottom_wrapper_2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            bottom_wrapper_2.requestLayout();
                            // Re-calculate the swipe layout
                            swipeLayout.requestLayout();

                            // Save new height
                            previousContainerHeight = previewHeight;
                            // Refreshes the whole outer list so the rows are rebound with the new
                            // heights in place.
                            adapter.notifyDataSetChanged();
                        });
                    }
                }
            });
        } else {
            // Reuse path: the existing adapter is pointed at the container this holder is now
            // bound to.
            notificationIconsAdapter.setContainer(container);
            notificationIconsAdapter.notifyDataSetChanged();
        }

        notificationIconsAdapter.addAction(new NotifyModel(1, NotifyModel.TYPES.HUMIDITY));
        notificationIconsAdapter.addAction(new NotifyModel(2, NotifyModel.TYPES.TEMPERATURE));
        notificationIconsAdapter.addAction(new NotifyModel(3, NotifyModel.TYPES.TRACKING));

        NotifyModel impactModel = new NotifyModel(4, NotifyModel.TYPES.IMPACT);
        // Whether impact shows is decided entirely by the model's own visibility check against the
        // context and container.
        if (impactModel.getVisibility(adapter.getContext(), container)) {
            notificationIconsAdapter.addAction(impactModel);
        } else {
            notificationIconsAdapter.removeAction(impactModel);
        }

        NotifyModel motionModel = new NotifyModel(5, NotifyModel.TYPES.MOTION);
        // Motion needs both the metadata switch and the model's visibility check; failing either
        // removes the icon.
        if (MetadataUtils.isMotionEnabled(container)&&motionModel.getVisibility(adapter.getContext(), container)) {
            notificationIconsAdapter.addAction(motionModel);
        } else {
            notificationIconsAdapter.removeAction(motionModel);
        }
        NotifyModel proximityModel = new NotifyModel(6, NotifyModel.TYPES.PROXIMITY);
        if (MetadataUtils.isProximityEnabled(container)&&proximityModel.getVisibility(adapter.getContext(), container)) {
            notificationIconsAdapter.addAction(proximityModel);
        } else {
            notificationIconsAdapter.removeAction(proximityModel);
        }

        notificationIconsAdapter.notifyDataSetChanged();
        // Re-measures this row after the inner grid changes.
        swipeLayout.requestLayout();

    }

    /**
     * Unknown battery state: plain icon with no fill, and a tap on it acts as a row tap.
     */
    private void doNullBatteryData(){

        setBatteryGray();
        iv_battery_top.setOnClickListener(this);
    }

    /**
     * Clamps capacity to 0..100, decodes the alert or normal icon with its matching fill colour,
     * and draws a rectangle centred in a mutable copy. The full fill area is the icon size times
     * the width and height fractions from dimens, and the drawn width is capacity/100 of that.
     * Example: a 100 px icon with width fraction 0.6 gives maxWidth 60 and left 50 - 30 = 20, so
     * capacity 50 fills from x 20 to 50.
     */
    private Bitmap drawBatteryWithCapacity(int capacity, boolean isErrorBattery) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Paint paint = new Paint();
        Bitmap batteryIcon;

        // Out-of-range values are clamped: 120 draws a full bar and -5 an empty one.
        if (capacity < 0) { capacity = 0;}
        if (capacity > 100) { capacity = 100;}

        if (isErrorBattery) {

            batteryIcon = BitmapFactory.decodeResource(adapter.getFragment().getResources(), R.mipmap.battery_alert);
            paint.setAntiAlias(true);

            paint.setColor(ContextCompat.getColor(adapter.getFragment().getActivity().getApplicationContext(), R.color.battery_alert));

        } else {

            batteryIcon = BitmapFactory.decodeResource(adapter.getFragment().getResources(), R.mipmap.battery_normal);
            paint.setAntiAlias(true);

            paint.setColor(ContextCompat.getColor(adapter.getFragment().getActivity().getApplicationContext(), R.color.battery_normal));
        }

        // Mutable copy of the decoded resource so it can be drawn on
        Bitmap dst = Bitmap.createBitmap(batteryIcon);

        // copy with isMutable true produces the bitmap the Canvas draws on, and it is the only
        // bitmap returned.
        Bitmap resultBitmap = dst.copy(Bitmap.Config.ARGB_8888, true);

        TypedValue widthTypedValue = new TypedValue();
        // Read as a float fraction with references resolved, then multiplied by the icon width to
        // get the full fill width.
        adapter.getContext().getResources().getValue(R.dimen.battery_fill_width_percentage, widthTypedValue, true);
        float maxWidth = dst.getWidth() * widthTypedValue.getFloat();

        TypedValue heightTypedValue = new TypedValue();
        adapter.getContext().getResources().getValue(R.dimen.battery_fill_height_percentage, heightTypedValue, true);
        float maxHeight = dst.getHeight() * heightTypedValue.getFloat();

        Canvas c = new Canvas(resultBitmap);

        float right = 0;
        float bottom = 0;
        // right and bottom are zero, so they drop out of the sums; top moves the rectangle up by
        // 0.1 px and shortens it by the same amount. The width is halved with integer division
        // before the float subtraction, so a 101 px icon uses 50 as its centre.
        float top = 0.1f;
        float left = resultBitmap.getWidth()/2-maxWidth/2 - bottom;
        float ltop = resultBitmap.getHeight()/2-maxHeight/2 - right - top;

        // fill width scales with capacity
        c.drawRect(new RectF(left, ltop, left + ((float)capacity/100f)*maxWidth-( ((float)capacity/100f)*right), ltop+maxHeight-bottom-top), paint);

        // The decoded icon and its intermediate copy are recycled here; only resultBitmap goes on
        // to the ImageView.
        batteryIcon.recycle();
        dst.recycle();

        return resultBitmap;
    }

    /**
     * Chooses the icon and tap behaviour from the battery state. Low shows the alert icon and a
     * tooltip with the value and the name from fixName(null), OK shows the normal fill with a
     * row-tap action, and unknown shows the unfilled icon.
     */
    private void setBattery(Container container){

        BSBatteryStatus status = new BSBatteryStatus(container);

        switch (status.getBatteryState()) {
            case BSBatteryStateUnknown:
                doNullBatteryData();
                break;
            case BSMeasurementStateLow:
                setBatteryImage(drawBatteryWithCapacity(status.getBatteryValue(), true));
                iv_battery_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tooltip uses the status and container captured at bind time, not
                        // values read at tap time.
                        adapter.getFragment().showTips(view, adapter.getContext().getString(R.string.battery_alert, status.getBatteryValue(), adapter.fixName(null)), container.getIdentifier(), null, false);
                    }
                });
                break;
            case BSBatteryStateOK:
                setBatteryImage(drawBatteryWithCapacity(status.getBatteryValue(), false));
                iv_battery_top.setOnClickListener(this);
                break;
        }
    }

    /**
     * Runs the base binding first, then the toggle stages, avatar, name and update badge. With no
     * device it shows the unlinked panel and hides the grid and battery. With a device it sets the
     * battery, grid, brand image by device type and the last-update time.
     */
    @Override
    public void bind() {
        //where we will fill data to the views
        super.bind();

        try {
            // If reading the metadata throws, both stages keep whatever state they last showed.
            turnView(MetadataUtils.isProximityEnabled(container), proximity, proximityStatus);
            turnView(MetadataUtils.isMotionEnabled(container), motion, motionStatus);
        } catch(Exception ex){
            //TODO, handle this better
        }



        // Hides the update time when the branding constant equals this fixed name, ignoring case.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.SAFEANDSOUND)) {
            tv_update_time.setVisibility(View.GONE);
        }

        final Device device = container.getDevice();

        if (container.getImage() != null) {
            ctm_cirle_image_view_avatar.setImageBitmap(container.getImage());
        } else {
            ctm_cirle_image_view_avatar.setImageResource(R.drawable.default_container_avatar);
        }
        ctm_cirle_image_view_avatar.setOnClickListener(v -> adapter.getFragment().onContainerImageTapAction(container));

        // TextUtils.isEmpty covers both null and "", so either falls back to the default name
        // string.
        tv_instrument_name.setText(TextUtils.isEmpty(container.getName()) ? adapter.getContext().getString(R.string.default_container_name) : container.getName());

        tv_instrument_name.setOnClickListener(this);
        tv_update_available.setOnClickListener(this);
        if(infoContainer != null){
            infoContainer.setOnClickListener(this);
        }
        setUpdateAvailable(this, container);
        // These three views switch together on whether a device is linked.
        unlinkedState.setVisibility(device == null ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(device == null ? View.GONE : View.VISIBLE);
        iv_battery_top.setVisibility(device == null ? View.GONE : View.VISIBLE);

        if (device == null) {
            setSensorNotConnected(false);
            tv_update_time.setText(adapter.getContext().getString(R.string.not_linked));
        } else {
            setBattery(container);

            try {
                // If the grid setup throws, the grid keeps its previous configuration.
                configureList();
            } catch(Exception ex){
                //TODO: HANDLE THIS LATER.
            }

            if ( device.getType().equals(Device.DeviceType.DEVICE_TYPE_TKL) )
            {
                iv_container_brand.setImageResource(R.mipmap.device_brand_tkl);
            }
            else
            {
                iv_container_brand.setImageResource(R.mipmap.device_brand_almero);
            }

            // The update time is the date of the last entry in the error-code data; a null or
            // empty list shows the n/a string.
            if (container.getErrorCodeData() != null) {
                if (container.getErrorCodeData().size() > 0) {
                    tv_update_time.setText( Common.updatedAtValue(adapter.getContext(),container.getErrorCodeData().get( container.getErrorCodeData().size() - 1).getDate().getTime()));
                }
                else {
                    tv_update_time.setText(adapter.getContext().getString(R.string.na));
                }
            } else {
                tv_update_time.setText(adapter.getContext().getString(R.string.na));
            }
        }

    }

    /**
     * Shared handler for the row, name, update badge, info container, battery (OK and unknown
     * states) and grid background. When the swipe menu is open, a tap only closes it with
     * animation; the container tap reaches the fragment only when the menu is closed.
     */
    @Override
    public void onClick(View v) {
        if (swipeLayout.isOpened()) {
            swipeLayout.close(true);
        } else {
            adapter.getFragment().onContainerTapAction(container);
        }
    }

    /**
     * Flips the motion or proximity flag in the container metadata, telling the two stages apart
     * by view id. The stage is redrawn only when the setter returns true, so a failed write leaves
     * the shown state as it was.
     */
    @OnClick({R.id.motion_stage, R.id.proximity_stage})
    public void onMotionActionClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.motion_stage:
                    boolean isMotionEnabled = MetadataUtils.isMotionEnabled(container);
                    if (MetadataUtils.setMotionEnabled(adapter.getContext(), container, !isMotionEnabled)) {
                        turnView(!isMotionEnabled, motion, motionStatus);
                    }
                    break;
                case R.id.proximity_stage:
                    isMotionEnabled = MetadataUtils.isProximityEnabled(container);
                    if (MetadataUtils.setProximityEnabled(adapter.getContext(), container, !isMotionEnabled)) {
                        turnView(!isMotionEnabled, proximity, proximityStatus);
                    }
                    break;
            }
        } catch(Exception ex){
            //TODO, handle this better
        }
    }

    /**
     * Shows the unfilled normal battery icon, without the drawn charge bar.
     */
    void setBatteryGray() {
        iv_battery_top.setImageResource(R.mipmap.battery_normal);
    }

    void setBatteryImage(Bitmap bitmap) {
        iv_battery_top.setImageBitmap(bitmap);
    }

    /**
     * Clears the connection icon by setting a transparent colour resource as its image.
     */
    @Override
    protected void setNotLinked() {
        iv_wifi.setImageResource(R.color.transparent);
    }

    /**
     * Beta builds show a text label instead of the icon; other builds show the Bluetooth icon and
     * hide the label.
     */
    @Override
    public void setSensorConnected() {
        tv_ble_state.setVisibility(AppConfig.APP_IS_BETA ? View.VISIBLE : View.GONE);
        if (AppConfig.APP_IS_BETA) {
            iv_wifi.setImageResource(R.color.transparent);
            tv_ble_state.setText(R.string.connected_short);
        } else {
            iv_wifi.setImageResource(R.mipmap.my_instrument_bluetooth);
        }
    }

    /**
     * Always clears the icon. Only beta builds show the label, with different text for in range
     * and out of range; other builds leave the label's visibility as it is.
     */
    @Override
    public void setSensorNotConnected(boolean inRange) {
        iv_wifi.setImageResource(R.color.transparent);
        if (AppConfig.APP_IS_BETA) {
            tv_ble_state.setVisibility(View.VISIBLE);
            if (inRange) {
                tv_ble_state.setText(R.string.not_connected_in_prox_short);
            } else {
                tv_ble_state.setText(R.string.not_connected_short);
            }
        }
    }

    /**
     * Returns without touching the badge when the configuration's isOTAUEnabled is false.
     * Otherwise no device or the NONE state hides it, AVAILABLE shows the available text, and any
     * other state shows the required text in alert red.
     */
    public void setUpdateAvailable(MyInstrumentsDefaultViewHolder holder, Container container) {
        if(!adapter.getConfiguration().isOTAUEnabled()) {
            return;
        }

        Device device = container.getDevice();

        if (device == null) {
            holder.tv_update_available.setVisibility(View.GONE);
            return;
        }

        if (device.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE) {
            holder.tv_update_available.setVisibility(View.GONE);
        } else {
            if (device.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_AVAILABLE) {
                holder.tv_update_available.setVisibility(View.VISIBLE);
                holder.tv_update_available.setText(R.string.otau_available);
            } else {
                holder.tv_update_available.setVisibility(View.VISIBLE);
                holder.tv_update_available.setText(R.string.otau_required);
                holder.tv_update_available.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.alert_red));
            }
        }
    }

    /**
     * Enabled shows full opacity and the upper-cased enabled label, disabled shows 0.4 opacity and
     * the disabled label; it returns the flag it was given.
     */
    public boolean turnView(boolean enabled, View stage, TextView status) {
        if (enabled) {
            stage.setAlpha(1f);
            status.setText(adapter.getContext().getResources().getText(R.string.enabled).toString().toUpperCase());
        } else {
            stage.setAlpha(.4f);
            status.setText(adapter.getContext().getResources().getText(R.string.disabled).toString().toUpperCase());
        }

        return enabled;
    }

    /**
     * Ignores a null config. The grid adapter is branded only if it already exists. The brand
     * mapper is chosen by the container's BRAND metadata, with "" when there is no container. An
     * exception is logged, and the mappers after the failing one are skipped.
     */
    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration config) {
        if (config == null) {
            return;
        }

        try {
            if (notificationIconsAdapter != null) {
                notificationIconsAdapter.setBrandingConfiguration(config);
            }

            config.getSeparatorMapper().applyBranding(horizontal_separator_underline);

            String brand = container != null ? container.getMetadataString("BRAND", "") : "";
            config.getBrandImageMapper(brand).applyBranding(iv_container_brand);
            config.getAvatarImageMapper().applyBranding(ctm_cirle_image_view_avatar);
            config.getUnlinkedTextMapper().applyBranding(unlinkedText);
        } catch (Exception ex) {
            Log.e("Error applying branding", ex);
        }
    }

}
