/*
 * Renders one list row per Container: getView inflates or reuses a row and binds the avatar and
 * name. For a linked device it then fills the humidity, temperature, battery, impact and
 * last-update views and the connection state. Rows are recycled, so the set* methods set the look
 * and click listener of the views they touch on each call rather than assuming a fresh row. Taps
 * either go to the fragment's container actions or show an alert tip through the fragment, with
 * texts built from string resources and fixName. The branding configuration should be set through
 * its setter before rows are drawn; otherwise applyBranding only logs an error.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.content.Context;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.adapter.CustomBaseAdapter;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentBriefListFragment;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.utils.BSBatteryStatus;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DeviceConnectionUtils;
import com.almero.humiditrak.utils.SafeOnClickListener;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.ValueComparator;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

import java.util.List;
import java.util.Locale;

public class InstrumentBriefAdapter extends CustomBaseAdapter<Container> {
    /**
     * True when BrandingStrings.BOVEDA equals "Humiditrak", ignoring case. When true, out-of-range
     * humidity and temperature values are still tinted red but get no tip listener.
     */
    private boolean isBoveda;
    /**
     * Styling for the row's text and separator views; it stays null until
     * setMyInstrumentListBrandingConfiguration receives a non-null value.
     */
    private MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration;
    /**
     * Supplies the default humidity, temperature and G-force thresholds passed to
     * getMetadataDouble as fallbacks.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();
    private ValueComparator valueComparator = new ValueComparator();
    /**
     * Owner of the list; it supplies resources and the activity for drawing and receives the tap
     * actions.
     */
    private MyInstrumentBriefListFragment fragment;


    /**
     * isBoveda is computed once here, so BrandingStrings must already hold its final value when
     * the adapter is built.
     */
    public InstrumentBriefAdapter(MyInstrumentBriefListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        isBoveda = "Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA);
    }

    /**
     * Shorthand for the lower-case variant; with null or empty input it returns "your sensor".
     */
    private String fixName(String name) {
        return fixName(name, false);
    }

    public void init() {

    }

    /**
     * Builds a mutable copy of the battery icon, alert or normal, and paints a bar over it whose
     * width is the clamped capacity share of the fill width. The fill width and height are
     * fractions of the icon size read from dimension resources, and the bar is centred on the
     * icon. Example: a 100x50 icon with fractions 0.8 and 0.6 gives fillx 80 and filly 30; at
     * capacity 50 the rectangle runs from x 10 to 50 and from y 9.9 to 39.8.
     */
    protected Bitmap drawBatteryWithCapacity(int inpCapacity, boolean isBelowThreshhold) {
        Bitmap batteryBitmap = null;
        float fillx = 0.0f;
        float filly = 0.0f;
        float offsetx = 0.0f;
        float offsety = 0.0f;
        float peekY = 0.0f;
        int capacity = inpCapacity;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = true;
        o.inScaled = false;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Paint paint = new Paint();
        Bitmap batteryGauge;
        Bitmap workingBitmap;
        Canvas cas;
        RectF rectf;

        // safety battery level should be no less than 0 and no more than 100%
        if (capacity < 0) capacity = 0;
        if (capacity > 100) capacity = 100;

        // The alert flag picks both the icon and the paint colour, so the bar matches the icon's
        // colour scheme.
        if (isBelowThreshhold) {
            batteryGauge = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_alert);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(fragment.getActivity().getApplicationContext(), R.color.battery_alert));
        } else {
            batteryGauge = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_normal);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(fragment.getActivity().getApplicationContext(), R.color.battery_normal));
        }

        batteryBitmap = Bitmap.createBitmap(batteryGauge);   //cloned battery image
        // Canvas needs a mutable bitmap, and BitmapFactory returns immutable bitmaps unless asked
        // otherwise. This mutable ARGB_8888 copy is the bitmap that gets drawn on and returned.
        workingBitmap   = batteryBitmap.copy(Bitmap.Config.ARGB_8888, true);

        TypedValue value = new TypedValue();
        // With resolveRefs true, getValue reads the float stored in the dimen resource, and
        // getFloat yields it as a plain fraction of the icon size.
        mContext.getResources().getValue(R.dimen.battery_fill_width_percentage, value, true);
        fillx    = batteryBitmap.getWidth() * value.getFloat();

        value = new TypedValue();
        mContext.getResources().getValue(R.dimen.battery_fill_height_percentage, value, true);
        filly    = batteryBitmap.getHeight() * value.getFloat();

        offsetx  = 0;
        offsety  = 0;
        // peekY lifts the bar: it is subtracted once from the top edge and twice from the bottom
        // edge, so the bar sits 0.1 px higher at the top and ends up 0.1 px shorter than filly.
        peekY = 0.1f;
        cas      = new Canvas(workingBitmap);

        // getWidth()/2 and getHeight()/2 are integer divisions, so for an odd size the centre
        // rounds down by half a pixel. The right edge grows linearly with capacity, giving a
        // zero-width bar at 0 and the full fillx at 100.
        rectf = new RectF((workingBitmap.getWidth()/2)-(fillx/2) - offsetx,
                (workingBitmap.getHeight()/2)-(filly/2) - offsety - peekY,
                ((capacity/100f)*fillx) - ((capacity/100f)*offsetx) + ((workingBitmap.getWidth()/2)-(fillx/2) - offsetx),
                (filly - offsety - peekY) + (workingBitmap.getHeight()/2)-(filly/2) - offsety - peekY);

        cas.drawRect(rectf, paint);

        // Take care of memory
        batteryGauge.recycle();
        batteryBitmap.recycle();

        return workingBitmap;
    }

    public MyInstrumentListBrandingConfiguration getMyInstrumentListBrandingConfiguration() {
        return myInstrumentListBrandingConfiguration;
    }

    /**
     * Builds the row for the container at position. A new row is inflated and its ViewHolder
     * stored as the view tag; a reused row gets its holder back from the tag, so every later step
     * must overwrite what the previous container left. Rows without a device show the unlinked
     * panel and hide the readings; rows with one show the readings and the connection state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Container item = getItem(position);

        Device device = item.getDevice();

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getItemView(R.layout.item_instrument_brief, parent);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            viewHolder.applyBranding(myInstrumentListBrandingConfiguration);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item.getImage() != null) {
            viewHolder.ctm_cirle_image_view_avatar.setImageBitmap(item.getImage());
        } else {
            viewHolder.ctm_cirle_image_view_avatar.setImageResource(R.drawable.default_container_avatar);
        }

        // A new listener on each call replaces the one a recycled row carried, so the tap always
        // reports this row's item.
        viewHolder.ctm_cirle_image_view_avatar.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerImageTapAction(item)));

        // A null or empty name falls back to the default container name resource.
        viewHolder.tv_instrument_name.setText(TextUtils.isEmpty(item.getName()) ? mContext.getString(R.string.default_container_name) : item.getName());

        setUpdateAvailable(viewHolder, item);
        viewHolder.unlinked_state.setVisibility(device == null ? View.VISIBLE : View.GONE);
        // The update time is hidden up front and shown again only in the Humiditrak branding
        // branch below.
        viewHolder.tv_update_time.setVisibility(View.GONE);

        if (device == null) {
            // For unlinked rows this clears the connection icon; in beta builds the label reads
            // not connected.
            viewHolder.setSensorNotConnected(false);
            viewHolder.tv_humidity.setVisibility(View.GONE);
            viewHolder.tv_temperature.setVisibility(View.GONE);
            viewHolder.iv_battery.setVisibility(View.GONE);
            viewHolder.iv_impact.setVisibility(View.GONE);
        } else {
            // This exact, case-sensitive match decides whether the update time and the brand badge
            // are shown. TKL devices get their own badge, and every other device type gets the
            // default one.
            if ("Humiditrak".equals(BrandingStrings.HUMIDITRAK)) {
                viewHolder.tv_update_time.setVisibility(View.VISIBLE);
                if (device.getType().equals(Device.DeviceType.DEVICE_TYPE_TKL)) {
                    viewHolder.iv_container_brand.setImageResource(R.mipmap.device_brand_tkl);
                } else {
                    viewHolder.iv_container_brand.setImageResource(R.mipmap.device_brand_almero);
                }
            }

            viewHolder.tv_humidity.setVisibility(View.VISIBLE);
            viewHolder.tv_temperature.setVisibility(View.VISIBLE);
            // iv_impact is left for setImpact to decide.
            viewHolder.iv_battery.setVisibility(View.VISIBLE);

            // Each of these calls touches its own views, so their order does not matter; each one
            // copes with a container whose tag is null.
            setLastUpdated(viewHolder, item);
            setEnv(viewHolder, item);
            setBattery(viewHolder, item);
            setImpact(viewHolder, item);

            // device is non-null in this branch, which setSensorConnectionState relies on when it
            // reads the beacon state.
            viewHolder.setSensorConnectionState(device);
        }
        // This runs for new and reused rows alike after the set* calls, so the branding mappers
        // have the last say over the views they style.
        viewHolder.applyBranding(myInstrumentListBrandingConfiguration);

        return convertView;
    }

    /**
     * Chooses the battery icon and its tap action from BSBatteryStatus. An unknown state shows the
     * plain normal icon, a low state draws the alert gauge at the reported value and shows a tip
     * on tap, and any other state draws the normal gauge. Example: a low state with value 15 gives
     * an alert bar 15% full and a tip built from 15 and "your sensor".
     */
    public void setBattery(ViewHolder viewHolder, final Container container) {
        BSBatteryStatus batteryStatus = new BSBatteryStatus(container);

        BSBatteryStatus.BSBatteryState status = batteryStatus.getBatteryState();
        if (status == BSBatteryStatus.BSBatteryState.BSBatteryStateUnknown) {
            viewHolder.setBatteryGray();
            viewHolder.iv_battery.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));
        } else if (status == BSBatteryStatus.BSBatteryState.BSMeasurementStateLow) {
            Bitmap batteryBitmap = drawBatteryWithCapacity(batteryStatus.getBatteryValue(), true);
            viewHolder.setBatteryImage(batteryBitmap);
            viewHolder.iv_battery.setOnClickListener(new SafeOnClickListener(v -> fragment.showTips(v, mContext.getString(R.string.battery_alert, batteryStatus.getBatteryValue(), fixName(null)), container.getIdentifier(), null, false)));
        } else {
            Bitmap batteryBitmap = drawBatteryWithCapacity(batteryStatus.getBatteryValue(), false);
            viewHolder.setBatteryImage(batteryBitmap);
            viewHolder.iv_battery.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));
        }
    }

    /**
     * Shows the latest environmental reading, or grey N/A values when the tag or its last data
     * point is missing. Humidity limits are percentages and temperature limits are in Celsius,
     * both taken from container metadata with SettingMeta defaults as the fallback values.
     */
    public void setEnv(ViewHolder viewHolder, final Container container) {
        Tag tag = container.getTag();
        DataPoint.EnvironmentalDataPoint envDataPoint = (tag != null) ? tag.getLastEnvironmentalDataPoint() : null;
        if (envDataPoint == null) {
            viewHolder.setHumidityGray(mContext);
            viewHolder.setTemperatureGray(mContext);
            viewHolder.tv_humidity.setText(mContext.getString(R.string.na));
            viewHolder.tv_temperature.setText(mContext.getString(R.string.na));
            viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));
            viewHolder.tv_temperature.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));

        } else {
            long percentThreshMax = Common.getPercent(
                    (float) container.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity()));
            long percentThreshMin = Common.getPercent(
                    (float) container.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity()));
            float celThreshMax = (float) container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
            float celThreshMin = (float) container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());

            // The displayed humidity is the raw value corrected for this device by
            // CalibrationUtil, then rounded: a calibrated 61.5 shows as "62%". The threshold
            // checks below use this rounded figure.
            long percentEnvironment = Math.round(CalibrationUtil.getCalibratedHumidity(container.getDevice(), (float) envDataPoint.getRawHumidity()));
            long tempDegree = 0;
            String tempDataDegree = "";

            // The unit affects only the text. The temperature checks below compare the stored
            // Celsius reading against Celsius limits whatever the display setting; for example,
            // 22.6 shows as "23°C".
            if (BaseConfig.in_celsius) {
                tempDegree = Math.round(envDataPoint.getTemperature());
                tempDataDegree = tempDegree + "°" + "C";
            } else {
                tempDegree = Math.round(Common.celToFah((float) envDataPoint.getTemperature()));
                tempDataDegree = tempDegree + "°" + "F";
            }

            viewHolder.tv_humidity.setText(percentEnvironment + "%");
            viewHolder.tv_temperature.setText(tempDataDegree);

            // setOnClickListener makes a view clickable, so the recycled row's listener is removed
            // and clickability cleared first. In the Boveda case an out-of-range value then stays
            // untappable.
            viewHolder.tv_humidity.setOnClickListener(null);
            viewHolder.tv_humidity.setClickable(false);
            if (valueComparator.isHumidityTooHigh(percentEnvironment, percentThreshMax)) {
                viewHolder.setHumidityRed(mContext);
                // Within 24 hours of the first pairing a different message is used. The two string
                // resources take the name and the percentage in opposite order, and the arguments
                // must follow each string's placeholders.
                if (Common.hoursSinceFirstPair(container) < 24) {
                    if (!isBoveda) {
                        viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.showTips(v, mContext.getString(R.string.high_humidity_alert, fixName(null, true),
                                percentEnvironment), container.getIdentifier(), null, false)));
                    }
                } else {

                    if (!isBoveda) {
                        viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.showTips(v, mContext.getString(R.string.high_humidity_alert_24_hours,
                                percentEnvironment, fixName(null, true)),
                                container.getIdentifier(), null, false)));
                    }
                }
            } else {
                if (valueComparator.isHumidityTooLow(percentEnvironment, percentThreshMin)) {
                    viewHolder.setHumidityRed(mContext);
                    if (Common.hoursSinceFirstPair(container) < 24) {
                        if (!isBoveda) {
                            viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.showTips(v, mContext.getString(R.string.low_humidity_alert, fixName(null, true),
                                    percentEnvironment), container.getIdentifier(), null, false)));
                        }
                    } else {
                        if (!isBoveda) {
                            viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.showTips(v, mContext.getString(R.string.low_humidity_alert_24_hours,
                                    percentEnvironment, fixName(null, true)),
                                    container.getIdentifier(), null, false)));
                        }
                    }
                } else {
                    // In-range humidity goes back to grey, and a tap opens the container.
                    viewHolder.setHumidityGray(mContext);
                    viewHolder.tv_humidity.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));
                }
            }

            viewHolder.tv_temperature.setOnClickListener(null);
            viewHolder.tv_temperature.setClickable(false);
            if (valueComparator.isTemperatureTooHigh(envDataPoint.getTemperature(), celThreshMax)) {
                viewHolder.setTemperatureRed(mContext);
                if (!isBoveda) {
                    // tempDegree is assigned more than once above, so it is not effectively final;
                    // this copy lets the lambda capture the displayed number.
                    final long tempDegreeForAlert = tempDegree;
                    viewHolder.tv_temperature.setOnClickListener(new SafeOnClickListener(v -> {
                        // The unit letter is read at tap time, so it follows the setting at that
                        // moment, while the number was fixed when the row was bound.
                        String tempUnit = BaseConfig.in_celsius ? "C" : "F";
                        fragment.showTips(v, mContext.getString(R.string.high_temperature_alert, tempDegreeForAlert, tempUnit, fixName(null)), container.getIdentifier(), null, false);
                    }));
                }
            } else {
                if (valueComparator.isTemperatureTooLow(envDataPoint.getTemperature(), celThreshMin)) {
                    viewHolder.setTemperatureRed(mContext);
                    if (!isBoveda) {
                        final long tempDegreeForAlert = tempDegree;
                        viewHolder.tv_temperature.setOnClickListener(new SafeOnClickListener(v -> {
                            String tempUnit = BaseConfig.in_celsius ? "C" : "F";
                            fragment.showTips(v, mContext.getString(R.string.low_temperature_alert, tempDegreeForAlert, tempUnit, fixName(null)), container.getIdentifier(), null, false);
                        }));
                    }
                } else {
                    // In-range temperature goes back to grey, and a tap opens the container.
                    viewHolder.setTemperatureGray(mContext);
                    viewHolder.tv_temperature.setOnClickListener(new SafeOnClickListener(v -> fragment.onContainerTapAction(container)));
                }
            }
        }
    }

    /**
     * Shows the impact icon only when the last impact record has status 0 and its G value is at
     * least the container's minimum (metadata or the SettingMeta default). With a minimum of 2.0,
     * a G of 1.5 hides the icon and a G of 2.0 shows it. The whole method is skipped under the
     * same branding test that sets isBoveda.
     */
    public void setImpact(ViewHolder viewHolder, final Container container) {
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
            return;
        }
        Tag tag = container.getTag();
        if (tag != null) {
            ImpactData impactData = tag.getLastImpactDataPoint();

            boolean shouldShowImpact = impactData != null && impactData.getStatus() == 0;

            if (shouldShowImpact) {
                final double minGFV = container.getMetadataDouble(
                        "GFV", settingMeta.getMinimumGForce());
                //show only if G is above minimum force
                if (minGFV <= impactData.getG()) {
                    viewHolder.setImpactVisible();
                    final ImpactData finalImpactData = impactData;
                    viewHolder.iv_impact.setOnClickListener(new SafeOnClickListener(v -> {
                        // The HUMIDITRAK branding uses a message built from G and the container
                        // name, falling back to the default container name. Other brandings use
                        // the notification text with fixName, G and the date. Both calls pass the
                        // impact date and true to showTips.
                        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
                            String name = container.getName();
                            if (TextUtils.isEmpty(name)) {
                                name = mContext.getString(R.string.default_container_name);
                            }
                            fragment.showTips(v, mContext.getString(R.string.impact_alert,
                                    finalImpactData.getG(),
                                    name),
                                    container.getIdentifier(), finalImpactData.getDate(), true);
                        }else {
                            fragment.showTips(v, mContext.getString(R.string.impact_alert_notification,
                                            fixName(container.getName()),
                                            finalImpactData.getG(),
                                            finalImpactData.getDate()),
                                    container.getIdentifier(), finalImpactData.getDate(), true);
                        }
                    }));
                } else {
                    viewHolder.setImpactGone();
                }
            } else {
                viewHolder.setImpactGone();
            }
        }
    }


    /**
     * Picks the timestamp for the updated label: the tag's raw error-code point first, otherwise
     * the last element of the container's error-code list, otherwise N/A. getErrorCodeData must
     * not return null, since isEmpty is called on it directly.
     */
    public void setLastUpdated(ViewHolder viewHolder, final Container container) {
        Tag tag = container.getTag();
        DataPoint latestErrorCode= tag != null ? tag.getRawErrorCode() : null;
        if (latestErrorCode != null) {
            viewHolder.tv_update_time.setText(Common.updatedAtValue(mContext, latestErrorCode.getDate().getTime()));
        } else {
            if(!container.getErrorCodeData().isEmpty()){
                List<DataPoint.ErrorCodeDataPoint> item = container.getErrorCodeData();
                viewHolder.tv_update_time.setText(Common.updatedAtValue(mContext, item.get(item.size() - 1).getDate().getTime()));
            }else {
                viewHolder.tv_update_time.setText(mContext.getString(R.string.na));
            }
        }
    }

    /**
     * A null argument is logged and ignored, keeping any earlier configuration.
     */
    public void setMyInstrumentListBrandingConfiguration(MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration) {
        if (myInstrumentListBrandingConfiguration != null) {
            this.myInstrumentListBrandingConfiguration = myInstrumentListBrandingConfiguration;
        } else {
            Log.e("MyInstrumentListBrandinConfiguration is NULL;");
        }
    }

    /**
     * State NONE hides the label, AVAILABLE shows the available text, and any other state shows
     * the required text in alert red. Rows without a device always hide the label.
     */
    public void setUpdateAvailable(ViewHolder viewHolder, final Container container) {
        Device d = container.getDevice();
        if (d == null) {
            viewHolder.tv_update_available.setVisibility(View.GONE);
            return;
        }
        if (d.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE) {
            viewHolder.tv_update_available.setVisibility(View.GONE);
        } else if( d.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_AVAILABLE) {
            viewHolder.tv_update_available.setVisibility(View.VISIBLE);
            viewHolder.tv_update_available.setText(R.string.otau_available);
        } else {
            viewHolder.tv_update_available.setVisibility(View.VISIBLE);
            viewHolder.tv_update_available.setText(R.string.otau_required);
            viewHolder.tv_update_available.setTextColor(ContextCompat.getColor(mContext, R.color.alert_red));
        }
    }

    /**
     * Holds a row's child views, filled by ButterKnife.bind in the constructor, plus helpers that
     * switch icons, backgrounds and text colours between the normal and alert looks. The bound
     * fields are not private, because ButterKnife assigns them from outside the class.
     */
    static public class ViewHolder {
        @BindView(R.id.ctm_cirle_image_view_avatar)
        BSCircleImageView ctm_cirle_image_view_avatar;
        @BindView(R.id.iv_wifi)
        ImageView iv_wifi;

        public TextView getTv_ble_state() {
            return tv_ble_state;
        }

        @BindView(R.id.tv_ble_state)
        TextView tv_ble_state;
        @BindView(R.id.tv_instrument_name)
        TextView tv_instrument_name;
        @BindView(R.id.tv_update_time)
        TextView tv_update_time;
        @BindView(R.id.tv_humidity)
        TextView tv_humidity;
        @BindView(R.id.tv_temperature)
        TextView tv_temperature;
        @BindView(R.id.iv_battery)
        ImageView iv_battery;
        @BindView(R.id.iv_impact)
        ImageView iv_impact;
        @BindView(R.id.horizontal_separator_underline)
        BSUnderline horizontal_separator_underline;
        @BindView(R.id.tv_update_available)
        TextView tv_update_available;

        public ImageView getIv_container_brand() {
            return iv_container_brand;
        }

        @BindView(R.id.iv_container_brand)
        ImageView iv_container_brand;
        @BindView(R.id.unlinked_state)
        ViewGroup unlinked_state;
        @BindView(R.id.unlinked_text)
        TextView unlinked_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setBatteryGray() {
            iv_battery.setImageResource(R.mipmap.battery_normal);
        }

        private void setBatteryImage(Bitmap bitmap) {
            iv_battery.setImageBitmap(bitmap);
        }

        private void setBatteryRed() {
            iv_battery.setImageResource(R.mipmap.battery_alert);
        }

        private void setHumidityGray(Context context) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_normal);
            tv_humidity.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }

        private void setHumidityRed(Context context) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_alert);
            tv_humidity.setTextColor(ContextCompat.getColor(context, R.color.text_alert));
        }

        private void setImpactGone() {
            iv_impact.setVisibility(View.GONE);
        }

        private void setImpactVisible() {
            iv_impact.setVisibility(View.VISIBLE);
        }

        /**
         * Beta builds show a text label over a transparent icon; other builds show the Bluetooth
         * icon and hide the label.
         */
        private void setSensorConnected() {
            iv_wifi.setImageResource(AppConfig.APP_IS_BETA ? R.color.transparent : R.mipmap.my_instrument_bluetooth);
            tv_ble_state.setVisibility(AppConfig.APP_IS_BETA ? View.VISIBLE: View.GONE);
            if (AppConfig.APP_IS_BETA) {
                iv_wifi.setImageResource(R.color.transparent);
                tv_ble_state.setText(R.string.connected_short);
            }
        }

        private void setTemperatureGray(Context context) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_normal);
            tv_temperature.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }

        private void setTemperatureRed(Context context) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_alert);
            tv_temperature.setTextColor(ContextCompat.getColor(context, R.color.text_alert));
        }

        /**
         * Each mapper styles one view. Any exception, including the one a null configuration
         * causes, is caught and logged so the row still renders.
         */
        public void applyBranding(MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration) {
            try {
                myInstrumentListBrandingConfiguration.getInstrumentNameMapper().applyBranding(this.tv_instrument_name);
                myInstrumentListBrandingConfiguration.getHumidityLabelFieldMapper().applyBranding(this.tv_humidity);
                myInstrumentListBrandingConfiguration.getTemperatureLabelFieldMapper().applyBranding(this.tv_temperature);
                myInstrumentListBrandingConfiguration.getSeparatorMapper().applyBranding(this.horizontal_separator_underline);
                myInstrumentListBrandingConfiguration.getUnlinkedTextMapper().applyBranding(this.unlinked_text);
            } catch (Exception e) {
                Log.e("Error applying branding", e);
            }
        }

        public BSCircleImageView getCtm_cirle_image_view_avatar() {
            return ctm_cirle_image_view_avatar;
        }

        public BSUnderline getHorizontal_separator_underline() {
            return horizontal_separator_underline;
        }

        public ImageView getIv_battery() {
            return iv_battery;
        }

        public ImageView getIv_impact() {
            return iv_impact;
        }

        public ImageView getIv_wifi() {
            return iv_wifi;
        }

        public TextView getTv_instrument_name() {
            return tv_instrument_name;
        }

        public TextView getTv_update_time() {
            return tv_update_time;
        }

        public TextView getTv_humidity() {
            return tv_humidity;
        }

        public TextView getTv_temperature() {
            return tv_temperature;
        }

        public TextView getTv_update_available() {
            return tv_update_available;
        }

        public ViewGroup getUnlinked_state() {
            return unlinked_state;
        }

        public TextView getUnlinked_text() {
            return unlinked_text;
        }

        /**
         * Devices reported as connected use setSensorConnected. Otherwise the label distinguishes
         * a device whose beacon state is inside from one whose state is not.
         */
        public void setSensorConnectionState(Device device) {
            if (DeviceConnectionUtils.shouldDisplayAsConnected(device)) {
                setSensorConnected();
            } else {
                setSensorNotConnected(device.getBeaconState() == Device.BeaconState.BEACON_STATE_INSIDE);
            }

        }

        /**
         * The icon is cleared in every build; the text label changes only in beta builds, where
         * isInBox picks the in-proximity wording.
         */
        public void setSensorNotConnected(boolean isInBox) {
            iv_wifi.setImageResource(R.color.transparent);
            if (AppConfig.APP_IS_BETA) {
                iv_wifi.setImageResource(R.color.transparent);
                tv_ble_state.setVisibility(View.VISIBLE);
                if(isInBox) {
                    tv_ble_state.setText(R.string.not_connected_in_prox_short);
                } else {
                    tv_ble_state.setText(R.string.not_connected_short);
                }
            }
        }
    }

    /**
     * Returns name unchanged unless it is null or empty, in which case it builds "Your sensor" or
     * "your sensor" depending on first. For example, fixName(null, true) gives "Your sensor". The
     * locale only affects String.format, not the words themselves.
     */
    private String fixName(String name, boolean first) {
        if (name == null || name.length() == 0) {
            String your = first ? "Your" : "your";
            name = String.format(Locale.getDefault(), "%s sensor", your);
        }

        return name;
    }
}
