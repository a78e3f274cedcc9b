/*
 * Renders each sensor container as one row of the instrument list and routes taps on the row back
 * to the owning fragment. getView reuses a row's ViewHoler and fills in the avatar, name and
 * firmware-update label. It then picks a rendering from the linked device and its Bluetooth state.
 * For connected or disconnected devices it hands off to setEnv, setBattery and setImpact, which
 * read the newest data point, compare it with thresholds from the container's metadata, colour the
 * views and attach a tap listener that either opens the container or shows an alert tip. Branding
 * from the configuration set through the setter is applied last on every bind.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.b_2;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ralrovo.Container;
import ralrovo.DataPoint;
import ralrovo.Device;
import ralrovo.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.bean.ImpactData;
import com.almero.humiditrak.ui.adapter.CustomBaseAdapter;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.Calibration.CalibrationUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;

import java.util.Locale;

public class InstrumentBriefAdapter extends CustomBaseAdapter<Container> {
    /**
     * Owner of the list. It supplies resources and the activity for drawing, and receives
     * container taps and tip requests.
     */
    private MyInstrumentBriefListFragment fragment;
    /**
     * Styling for every row. It stays null until a non-null value is set, and while it is null
     * applyBranding only logs an error.
     */
    private MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration;
    private int batteryLevel = 0;

    /**
     * Passes the fragment's activity to the base adapter as its context, and keeps the fragment
     * for the callbacks and resources used while binding.
     */
    public InstrumentBriefAdapter(MyInstrumentBriefListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    public void init() {

    }

    /**
     * A null argument is logged and ignored, so any configuration set earlier stays in place.
     */
    public void setMyInstrumentListBrandingConfiguration(MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration) {
        if (myInstrumentListBrandingConfiguration != null) {
            this.myInstrumentListBrandingConfiguration = myInstrumentListBrandingConfiguration;
        } else {
            Log.BSLog("MyInstrumentListBrandinConfiguration is NULL;");
        }
    }

    /**
     * Builds or refreshes the row for the container at position. A new row is inflated and tagged
     * with its holder; a recycled row gets its holder back from the tag. The state set below
     * therefore overwrites what the row's previous container left behind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Container container = getItem(position);
        final Device device = container.getDevice();
        final ViewHoler viewHoler;
        if (convertView == null) {
            convertView = getItemView(R.layout.item_instrument_brief, parent);
            viewHoler = new ViewHoler(convertView);
            convertView.setTag(viewHoler);
            // Styles a new row once here. Branding runs again at the end of every bind, so new
            // rows get it twice.
            viewHoler.applyBranding(myInstrumentListBrandingConfiguration);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        // A container without its own image falls back to the default avatar, which also replaces
        // a bitmap left by a reused row.
        if (container.getImage() != null) {
            viewHoler.ctm_cirle_image_view_avatar.setImageBitmap(container.getImage());
        } else {
            viewHoler.ctm_cirle_image_view_avatar.setImageResource(R.mipmap.default_container_avatar);
        }

        // Listeners are replaced on each bind because the captured container changes when the row
        // is reused.
        viewHoler.ctm_cirle_image_view_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onContainerImageTapAction(container);
            }
        });

        // A null or empty name shows the no_name string instead.
        viewHoler.tv_instrument_name.setText(TextUtils.isEmpty(container.getName()) ? mContext.getString(R.string.no_name) : container.getName());

        setUpdateAvailable(viewHoler,container);

        // sensor not linked
        if (device == null) {

            viewHoler.setSensorNotConnected();
            viewHoler.tv_update_time.setText(mContext.getString(R.string.not_linked));

            viewHoler.tv_humidity.setVisibility(View.INVISIBLE);
            viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);
                }
            });
            viewHoler.tv_temperature.setVisibility(View.GONE);
            viewHoler.iv_battery.setVisibility(View.GONE);
            viewHoler.iv_impact.setVisibility(View.GONE);
        } else {

            // The brand icon is the TKL one only for that device type; every other type gets the
            // Almero icon.
            if(device.getType().equals(Device.DeviceType.DEVICE_TYPE_TKL))
                viewHoler.iv_container_brand.setImageResource(R.mipmap.device_brand_tkl);
            else
                viewHoler.iv_container_brand.setImageResource(R.mipmap.device_brand_almero);

            viewHoler.tv_humidity.setVisibility(View.VISIBLE);
            viewHoler.tv_temperature.setVisibility(View.VISIBLE);
            viewHoler.iv_battery.setVisibility(View.VISIBLE);

            // The update time comes from the last entry of the error code data, which is taken as
            // the newest. For example, with three entries index 2 is used. A null or empty list
            // shows na.
            if (null != container.getErrorCodeData()) {
                if (container.getErrorCodeData().size() > 0) {
                    viewHoler.tv_update_time.setText(Common.updatedAtValue(mContext, (container.getErrorCodeData().get(container.getErrorCodeData().size() - 1)).getDate().getTime()));
                } else {
                    viewHoler.tv_update_time.setText(mContext.getString(R.string.na));
                }
            } else {
                viewHoler.tv_update_time.setText(mContext.getString(R.string.na));
            }

            // Connected and disconnected devices render the same readings and differ only in the
            // Bluetooth icon. Any other state shows gray na values whose taps open the container,
            // and hides the impact icon.
            switch (device.getBLEState()) {
                case BLE_STATE_CONNECTED:
                    // sensor bluetooth on
                    viewHoler.setSensorConnected();
                    setEnv(viewHoler, container);
                    setBattery(viewHoler, container);
                    setImpact(viewHoler, container);
                    break;
                case BLE_STATE_DISCONNECTED:
                    // sensor bluetooth offline
                    viewHoler.setSensorNotConnected();
                    setEnv(viewHoler, container);
                    setBattery(viewHoler, container);
                    setImpact(viewHoler, container);
                    break;
                default:
                    viewHoler.setSensorNotConnected();
                    viewHoler.setHumidityGray(mContext);
                    viewHoler.setTemperatureGray(mContext);
                    viewHoler.setBatteryGray();

                    viewHoler.tv_humidity.setText(mContext.getString(R.string.na));
                    viewHoler.tv_temperature.setText(mContext.getString(R.string.na));

                    viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.onContainerTapAction(container);
                        }
                    });

                    viewHoler.tv_temperature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.onContainerTapAction(container);
                        }
                    });

                    viewHoler.iv_battery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.onContainerTapAction(container);
                        }
                    });

                    viewHoler.iv_impact.setVisibility(View.GONE);
                    break;
            }
        }

        // Applied again on every bind so branding sits on top of the colours set above. Any
        // failure is only logged.
        viewHoler.applyBranding(myInstrumentListBrandingConfiguration);
        return convertView;
    }

    /**
     * Sets the firmware label from the upgrade state. It is hidden when there is no device or the
     * state is NONE. It shows otau_available for AVAILABLE, and otau_required in alert red for any
     * other state.
     */
    private void setUpdateAvailable(ViewHoler viewHoler,Container container){
        Device mDevice=container.getDevice();
        if(mDevice==null){
            viewHoler.tv_update_available.setVisibility(View.GONE);
        }else{
            if(mDevice.isUpgradeAvailable()== Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE){
                viewHoler.tv_update_available.setVisibility(View.GONE);
            }else if(mDevice.isUpgradeAvailable()== Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_AVAILABLE){
                viewHoler.tv_update_available.setVisibility(View.VISIBLE);
                viewHoler.tv_update_available.setText(R.string.otau_available);
            }else{
                viewHoler.tv_update_available.setVisibility(View.VISIBLE);
                viewHoler.tv_update_available.setText(R.string.otau_required);
                viewHoler.tv_update_available.setTextColor(b_2.c(mContext,R.color.alert_red));
            }
        }
    }
    /**
     * Shows the newest environmental point against the container's thresholds. Humidity and
     * temperature turn red and get an alert tip when out of range; otherwise they are gray and a
     * tap opens the container.
     */
    private void setEnv(ViewHoler viewHoler, final Container container) {

        //get last environmental data point
        DataPoint.EnvironmentalDataPoint ipE = null;
        // The last list entry is taken as the newest. A null or empty list leaves ipE null and
        // falls through to the na display.
        if (null != container.getEnvironmentalData() && container.getEnvironmentalData().size() != 0) {
            ipE = container.getEnvironmentalData().get(container.getEnvironmentalData().size() - 1);
        }
        if (null == ipE) {

            viewHoler.setHumidityGray(mContext);
            viewHoler.setTemperatureGray(mContext);
            viewHoler.tv_humidity.setText(mContext.getString(R.string.na));
            viewHoler.tv_temperature.setText(mContext.getString(R.string.na));

            viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);
                }
            });

            viewHoler.tv_temperature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);
                }
            });

            return;
        }

        //Get container thresholds
        long highHumidThreshold = Common.getPercent((float) container.getMetadataDouble("HHMD", 0.6f));
        long lowHumidThreshold = Common.getPercent((float) container.getMetadataDouble("LHMD", 0.4f));
        float highTempThreshold = (float) container.getMetadataDouble("HTEMP", 29.69f);
        float lowTempThreshold = (float)container.getMetadataDouble("LTEMP", 4.44f);

        //Get and display humidity
        final long finalHumidity = Math.round(CalibrationUtil.getCalibratedHumidity(container.getDevice(), (float) ipE.getHumidity()));

        //Get and display temperature
        String tempDispString;
        long temperature;
        long highTempThreshValue;
        long lowTempThreshValue;
        // The reading and both thresholds are rounded in the same unit, so the test works on whole
        // degrees. In Celsius, the default high of 29.69 becomes 30, and so does a reading of
        // 30.4. In Fahrenheit, all three values pass through Common.celToFah before rounding.
        if (AppConfig.in_celsius) {
            temperature = Math.round(ipE.getTemperature());
            tempDispString = temperature + "\u00B0C";
            highTempThreshValue = Math.round(highTempThreshold);
            lowTempThreshValue = Math.round(lowTempThreshold);
        } else {
            temperature = Math.round(Common.celToFah((float) ipE.getTemperature()));
            tempDispString = temperature + "\u00B0F";
            highTempThreshValue = Math.round(Common.celToFah(highTempThreshold));
            lowTempThreshValue = Math.round(Common.celToFah(lowTempThreshold));
        }

        // Humidity is shown as a whole percent; for example, a calibrated 55.6 becomes 56%.
        viewHoler.tv_humidity.setText(finalHumidity + "%");
        viewHoler.tv_temperature.setText(tempDispString);

        //Set / Redraw humidity
        if (1 == Common.tempHumiAlert(highHumidThreshold, lowHumidThreshold, finalHumidity)) {
            viewHoler.setHumidityRed(mContext);

            if (Common.hoursSinceFirstPair(container) < 24) {
                viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tip text is built at tap time from the rounded humidity. Because
                        // fixName receives null, it uses the generic capitalised sensor phrase.
                        String stringText = mContext.getString(R.string.high_humidity_alert,
                                finalHumidity,
                                fixName(null, true));
                        fragment.showTips(v, stringText, container.getIdentifier(), null, false);
                    }
                });

            } else {
                viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String stringText = mContext.getString(R.string.high_humidity_alert_24_hours,
                                finalHumidity,
                                fixName(null, true));

                        fragment.showTips(v, stringText, container.getIdentifier(), null, false);
                    }

                });

            }
        } else if (-1 == Common.tempHumiAlert(highHumidThreshold, lowHumidThreshold, finalHumidity)) {
            viewHoler.setHumidityRed(mContext);
            if (Common.hoursSinceFirstPair(container) < 24) {
                viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String stringText = mContext.getString(R.string.low_humidity_alert, finalHumidity,
                                fixName(null, true));

                        fragment.showTips(v, stringText, container.getIdentifier(), null, false);

                    }
                });
            } else {
                viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String stringText = mContext.getString(R.string.low_humidity_alert_24_hours, finalHumidity,
                                fixName(null, true));
                        fragment.showTips(v, stringText, container.getIdentifier(), null, false);

                    }
                });
            }
        } else {
            // In range: gray styling and a plain container tap replace any alert listener left by
            // a reused row.
            viewHoler.setHumidityGray(mContext);
            viewHoler.tv_humidity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);
                }
            });
        }

        if (1 == Common.tempHumiAlert(highTempThreshValue, lowTempThreshValue, temperature)) {
            viewHoler.setTemperatureRed(mContext);

            // Despite its name, this holds the rounded reading, not a threshold. The tip shows it
            // with a unit letter chosen when the user taps.
            final long finalTempThreshValue = temperature;
            viewHoler.tv_temperature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String unit = AppConfig.in_celsius ? "C" : "F";
                    String stringText = mContext.getString(R.string.high_temperature_alert, finalTempThreshValue, unit,
                            fixName(null));
                    fragment.showTips(v, stringText, container.getIdentifier(), null, false);
                }
            });

        } else if (-1 == Common.tempHumiAlert(highTempThreshValue, lowTempThreshValue, temperature)) {
            viewHoler.setTemperatureRed(mContext);

            final long finalTempThreshValue = temperature;
            viewHoler.tv_temperature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String unit = AppConfig.in_celsius ? "C" : "F";
                    String stringText = mContext.getString(R.string.low_temperature_alert, finalTempThreshValue, unit,
                            fixName(null));
                    fragment.showTips(v, stringText, container.getIdentifier(), null, false);
                }
            });
        } else {
            viewHoler.setTemperatureGray(mContext);
            viewHoler.tv_temperature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);

                }
            });
        }
    }

    /**
     * Draws the newest battery point as a filled battery icon. With no battery data it shows the
     * plain normal icon, and a tap opens the container.
     */
    private void setBattery(ViewHoler viewHoler, final Container container) {
        DataPoint.BatteryDataPoint batteryDataPoint = null;
        if (null != container.getBatteryData() && container.getBatteryData().size() != 0) {
            batteryDataPoint = container.getBatteryData().get(container.getBatteryData().size() - 1);
        }
        if (null == batteryDataPoint) {
            viewHoler.setBatteryGray();

            viewHoler.iv_battery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onContainerTapAction(container);
                }
            });
        } else {

            // An alert is raised only when the scaled percentage is strictly below the BTV
            // metadata value, which defaults to 15. With the default, 14 alerts and 15 does not.
            int lowBatteryThreshold = container.getMetadataInt("BTV", 15);
            final int batteryPercent = batteryDataPoint.getScaledBattery();

            if (lowBatteryThreshold > batteryPercent) {
                viewHoler.setBatteryImage(drawBatteryWithCapacity(batteryPercent, true));
                viewHoler.iv_battery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String stringText = mContext.getString(R.string.battery_alert, batteryPercent,
                                fixName(null));
                        fragment.showTips(v, stringText, container.getIdentifier(), null, false);
                    }
                });
            } else {
                viewHoler.setBatteryImage(drawBatteryWithCapacity(batteryPercent, false));

                viewHoler.iv_battery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onContainerTapAction(container);
                    }
                });
            }
        }
    }

    /**
     * Returns a mutable copy of the alert or normal battery image with a rectangle drawn over it
     * whose width grows with capacity. The paint colour is taken from the colour resource that
     * matches the chosen image.
     */
    protected Bitmap drawBatteryWithCapacity(int capacity, boolean isAlert) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Paint paint;
        Bitmap battery;

        paint = new Paint();

        //Clamp capacity to valid range
        if (capacity < 0) {
            capacity = 0;
        }
        if (capacity > 100) {
            capacity = 100;
        }

        if (isAlert) {
            battery = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_alert);
            //Add colour mask over battery
            paint.setAntiAlias(true);
            paint.setColor(b_2.c(fragment.getActivity().getApplicationContext(), R.color.battery_alert));
        } else {
            //Load battery image Bitmap
            battery = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_normal);
            //Add colour mask over battery
            paint.setAntiAlias(true);
            paint.setColor(b_2.c(fragment.getActivity().getApplicationContext(), R.color.battery_normal));
        }

        Bitmap immutable_battery = Bitmap.createBitmap(battery);

        // The image is copied into a mutable ARGB_8888 bitmap because a Canvas can only draw into
        // a mutable bitmap.
        Bitmap final_image = immutable_battery.copy(Bitmap.Config.ARGB_8888, true);

        TypedValue batteryPercentWidthValue = new TypedValue();
        mContext.getResources().getValue(R.dimen.battery_fill_width_percentage, batteryPercentWidthValue, true);

        float batteryWidth = immutable_battery.getWidth();
        // The size of the fill box is a fraction of the image, read as floats from dimension
        // resources.
        float fillWidthMax = batteryWidth * batteryPercentWidthValue.getFloat();

        TypedValue batteryPercentHeightValue = new TypedValue();
        mContext.getResources().getValue(R.dimen.battery_fill_height_percentage, batteryPercentHeightValue, true);

        float batteryHeight = immutable_battery.getHeight();
        float fillHeightMax = batteryHeight * batteryPercentHeightValue.getFloat();

        //Draw battery fill
        Canvas canvas = new Canvas(final_image);

        //Fill insets in pixels
        float batteryFillLeftInset = 0.00f;
        float batteryFillRightInset = 0.00f;
        float batteryFillTopInset = 0.00f;
        float batteryFillBottomInset = 0.10f;

        // Worked example with a 40 by 20 image and fractions 0.75 and 0.5: fillWidthMax is 30 and
        // fillHeightMax is 10. Left is 20 - 15 = 5, and top is 10 - 5 - 0.1 = 4.9. The halving of
        // the image size is integer division done before the float subtraction.
        float batteryFillLeft = final_image.getWidth() / 2 - fillWidthMax / 2.0f - batteryFillLeftInset;
        float batteryFillTop = final_image.getHeight() / 2 - fillHeightMax / 2.0f - batteryFillTopInset - batteryFillBottomInset;
        // Only the right edge depends on capacity. At 60 it is 30 * 0.6 + 5 = 23, since the zero
        // side insets drop out. Bottom is 10 - 0.1 + 4.9 = 14.8.
        float batteryFillRight = fillWidthMax * (capacity / 100.0f) - capacity / 100.0f * (batteryFillLeftInset + batteryFillRightInset) + batteryFillLeft;
        float batteryFillBottom = fillHeightMax - (batteryFillTopInset + batteryFillTopInset) - batteryFillBottomInset + batteryFillTop;

        canvas.drawRect(new RectF(batteryFillLeft, batteryFillTop, batteryFillRight, batteryFillBottom), paint);

        // Both source bitmaps are released once the copy exists; only final_image is returned and
        // shown by the view.
        battery.recycle();
        immutable_battery.recycle();

        return final_image;
    }

    private String fixName(String s) {
        return fixName(s, false);
    }

    /**
     * Returns s unchanged unless it is null or empty, in which case it builds "Your sensor" or
     * "your sensor" according to the capitalized flag. The callers in setEnv and setBattery always
     * pass null, so their tips always use this generic phrase.
     */
    private String fixName(String s, boolean capitalized) {
        if (s == null || s.length() == 0) {
            String str = capitalized ? "Your" : "your";
            s = String.format(Locale.getDefault(), "%s sensor", str);
        }
        return s;
    }

    /**
     * Shows the impact icon when the stored impact record for this container has status 0 and a G
     * value at least the GFV metadata value, which defaults to 9.0. A G of exactly 9.0 shows the
     * icon.
     */
    private void setImpact(ViewHoler viewHoler, final Container container) {
        DatabaseUtil databaseUtil = DatabaseUtil.getInstance(mContext.getApplicationContext());
        final ImpactData impactData = databaseUtil.getImpactData(container.getIdentifier());

        // Hidden first so a reused row does not keep the icon of its previous container.
        viewHoler.setImpactGone();
        if (null != impactData && impactData.getStatus() == 0) {
            double impactThreshold = container.getMetadataDouble("GFV", 9.0);
            if (impactThreshold <= impactData.getG()) {
                viewHoler.setImpactVisible();

                viewHoler.iv_impact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = mContext.getString(R.string.impact_alert_notification, impactData.getG(),
                                fixName(container.getName()));
                        // Unlike the other tips, this one names the container and passes the
                        // impact date and true to showTips.
                        fragment.showTips(v, message, container.getIdentifier(), impactData.getDate(), true);
                    }
                });
            }
        }
    }


    /**
     * Holds the row's views, filled by ButterKnife.bind in the constructor. Its methods switch the
     * views' images, colours and visibility between the alert and normal states.
     */
    static class ViewHoler {
        @Bind(R.id.ctm_cirle_image_view_avatar)
        BSCircleImageView ctm_cirle_image_view_avatar;
        @Bind(R.id.iv_wifi)
        ImageView iv_wifi;
        @Bind(R.id.tv_instrument_name)
        TextView tv_instrument_name;
        @Bind(R.id.tv_update_time)
        TextView tv_update_time;
        @Bind(R.id.tv_humidity)
        TextView tv_humidity;
        @Bind(R.id.tv_temperature)
        TextView tv_temperature;
        @Bind(R.id.iv_battery)
        ImageView iv_battery;
        @Bind(R.id.iv_impact)
        ImageView iv_impact;
        @Bind(R.id.iv_container_brand)
        ImageView iv_container_brand;
        @Bind(R.id.tv_update_available)
        TextView tv_update_available;
        @Bind(R.id.horizontal_separator_underline)
        BSUnderline horizontal_separator_underline;

        public ViewHoler(View view) {
            ButterKnife.bind(this, view);
        }

        public void setSensorNotConnected() {
            // A transparent colour resource blanks the Bluetooth icon while the view keeps its
            // place in the layout.
            iv_wifi.setImageResource(R.color.transparent);
        }

        public void setSensorConnected() {
            iv_wifi.setImageResource(R.mipmap.my_instrument_bluetooth);
        }

        public void setHumidityRed(Context mContext) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_alert);
            tv_humidity.setTextColor(b_2.c(mContext, R.color.text_alert));
        }

        public void setHumidityGray(Context mContext) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_normal);
            tv_humidity.setTextColor(b_2.c(mContext, R.color.text_normal));
        }

        public void setTemperatureRed(Context mContext) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_alert);
            tv_temperature.setTextColor(b_2.c(mContext, R.color.text_alert));
        }

        public void setTemperatureGray(Context mContext) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_normal);
            tv_temperature.setTextColor(b_2.c(mContext, R.color.text_normal));
        }

        public void setBatteryImage(Bitmap icon) {
            iv_battery.setImageBitmap(icon);
        }

        public void setBatteryRed() {
            iv_battery.setImageResource(R.mipmap.battery_alert);
        }

        public void setBatteryGray() {
            iv_battery.setImageResource(R.mipmap.battery_normal);
        }

        public void setImpactVisible() {
            iv_impact.setVisibility(View.VISIBLE);
        }

        public void setImpactGone() {
            iv_impact.setVisibility(View.GONE);
        }

        /**
         * Any exception, including the one a null configuration causes, is logged, and the row
         * keeps its current styling. Once one mapper throws, the mappers after it are skipped.
         */
        public void applyBranding(MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration) {
            try {
                myInstrumentListBrandingConfiguration.getInstrumentNameMapper().applyBranding(tv_instrument_name);
                myInstrumentListBrandingConfiguration.getHumidityLabelFieldMapper().applyBranding(tv_humidity);
                myInstrumentListBrandingConfiguration.getTemperatureLabelFieldMapper().applyBranding(tv_temperature);
                myInstrumentListBrandingConfiguration.getSeparatorMapper().applyBranding(horizontal_separator_underline);
            } catch (Exception e) {
                Log.BSLog("Error applying branding", e);
            }
        }
    }
}
