/*
 * Backs a RecyclerView that shows one status icon per alert kind for a single Container: humidity,
 * temperature, battery, impact, motion, proximity and activity tracking. Callers add or remove
 * NotifyModel entries, and each entry's type picks both the view type and the holder class whose
 * layout is inflated. On every bind the adapter refreshes the shared environmentalData field from
 * the container's last data point, applies branding if one is set, and then lets the holder's bind
 * call a set* helper. Those helpers color the icon against thresholds stored in the container's
 * metadata and attach a click listener that asks the fragment to show a tip. All holders are inner
 * classes, so they share the adapter's context, fragment and container.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.my_instruments.InstrumentBaseFragment;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.models.NotifyModel;
import com.almero.humiditrak.ui.summary.EnvironmentalData;
import com.almero.humiditrak.utils.BSBatteryStatus;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.EnvironmentalDataUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.ValueComparator;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for {@link RecyclerView} of notification icons
 */

public class NotificationIconsAdapter extends RecyclerView.Adapter<NotificationIconsAdapter.BaseNotifyViewHolder> {

    private final Context context;
    /**
     * Receives every showTips call from the icon listeners and supplies the resources used to draw
     * the battery image.
     */
    private final InstrumentBaseFragment fragment;
    /**
     * Refreshed at the start of each onBindViewHolder and read by setTemperature and setHumidity;
     * null or an NA value makes both show the not-available text.
     */
    private EnvironmentalData environmentalData;
    /**
     * Read by every holder and helper for thresholds, tag data and the identifier passed to
     * showTips; setContainer swaps it without notifying, so rows show the new container only once
     * they are bound again.
     */
    private Container container;
    /**
     * Optional; while null, onBindViewHolder skips applyBranding entirely.
     */
    private MyInstrumentListBrandingConfiguration brandingConfiguration;

    /**
     * Holds at most one entry per known type, enforced by addAction; UNKNOWN entries may repeat.
     */
    private ArrayList<NotifyModel> notifyModels = new ArrayList<>();
    /**
     * Read when a holder is constructed and whenever a set* helper leaves an icon in its normal
     * state, so it must be set before rows are created for whole rows to receive it.
     */
    private View.OnClickListener onContainerClickListener;

    /**
     * Supplies default thresholds whenever the container lacks the HTEMP, LTEMP, HHMD, LHMD or GFV
     * metadata keys.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();
    private ValueComparator valueComparator = new ValueComparator();


    public NotificationIconsAdapter(Context context, Container container, InstrumentBaseFragment fragment) {
        this.context = context;
        this.container = container;
        this.fragment = fragment;
    }

    /**
     * The constructor binds the annotated view fields via ButterKnife before any subclass
     * constructor body runs, so subclasses may use those fields in their own constructors.
     */
    abstract class BaseNotifyViewHolder extends RecyclerView.ViewHolder {
        abstract void bind(NotifyModel notifyModel);
        abstract void applyBranding(MyInstrumentListBrandingConfiguration config);

        BaseNotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only holders built after setOnContainerClickListener get the row-wide click
            // listener.
            if (onContainerClickListener != null) {
                itemView.setOnClickListener(onContainerClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return notifyModels.size();
    }

    public void addAction(NotifyModel notifyModel) {
        // Appends at the end of the list and follows the same duplicate rule as the indexed
        // overload.
        addAction(notifyModel, notifyModels.size());
    }

    //We need to avoid dup icons being added
    public void addAction(NotifyModel notifyModel, int index) {
        // Types other than UNKNOWN are unique: adding a HUMIDITY model when one already exists
        // returns without any change or notification.
        if(notifyModel.getType() != NotifyModel.TYPES.UNKNOWN) {
            for (NotifyModel model : notifyModels) {
                if (model.getType() == notifyModel.getType()) {
                    //Can't have two of the same type.
                    return;
                }
            }
        }
        // index must lie between 0 and the current size, or ArrayList.add throws; after a
        // successful add every row is rebound.
        notifyModels.add(index, notifyModel);
        notifyDataSetChanged();
    }

    public void removeAction(NotifyModel notifyModel) {
        // Matches by type rather than by object identity and stops after the first removal; this
        // method itself makes no notify call.
        for(int i = 0; i < notifyModels.size(); i ++) {
            if(notifyModels.get(i).getType() == notifyModel.getType()) {
                notifyModels.remove(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseNotifyViewHolder holder, int position) {
        // Reloaded for every row, so all rows bound in one pass read the container's latest point
        // through the set* helpers.
        environmentalData = EnvironmentalDataUtils.getLastDataPoint(container);
        // Branding is applied before bind, so anything bind sets on the same view afterward takes
        // precedence.
        if(brandingConfiguration != null) {
            holder.applyBranding(brandingConfiguration);
        }
        holder.bind(notifyModels.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers 0 to 6 here must match the cases in onCreateViewHolder; any other type,
        // including UNKNOWN, maps to -1 and falls into its default branch.
        switch (this.notifyModels.get(position).getType()) {
            case HUMIDITY:
                return 0;
            case TEMPERATURE:
                return 1;
            case BATTERY:
                return 2;
            case IMPACT:
                return 3;
            case MOTION:
                return 4;
            case PROXIMITY:
                return 5;
            case TRACKING:
                return 6;
            default:
                return -1;
        }
    }

    @Override
    public BaseNotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Example: a TRACKING model gives view type 6 and so inflates activity_tracking_item
            // into a ViewHolderActivityTracking; -1 inflates the unknown layout.
            switch (viewType) {
                case 0:
                    return new ViewHolderHumidity(createView(parent, R.layout.humidity_notify_item));
                case 1:
                    return new ViewHolderTemperature(createView(parent, R.layout.temperature_notify_item));
                case 2:
                    return new ViewHolderBattery(createView(parent, R.layout.battery_notify_item));
                case 3:
                    return new ViewHolderImpact(createView(parent, R.layout.impact_notify_item));
                case 4:
                    return new ViewHolderMotion(createView(parent, R.layout.motion_notify_item));
                case 5:
                    return new ViewHolderProximity(createView(parent, R.layout.proximity_notify_item));
                case 6:
                    return new ViewHolderActivityTracking(createView(parent, R.layout.activity_tracking_item));
                default:
                    return new ViewHolderUnknown(createView(parent, R.layout.unknown_notify_item));
            }
    }

    /**
     * Creates view for requested layout
     * @param parent - parent group
     * @param id - view layout id
     * @return view
     */
    private View createView(ViewGroup parent, @LayoutRes int id) {
        // attachToRoot is false because RecyclerView adds the view itself, while passing the
        // parent still lets the root's layout params be resolved.
        return LayoutInflater.from(parent.getContext())
                .inflate(id, parent, false);
    }


    class ViewHolderHumidity extends BaseNotifyViewHolder {
        @BindView(R.id.tv_humidity)
        TextView tv_humidity;

        ViewHolderHumidity(View itemView) {
            super(itemView);
        }

        @Override
        void bind(NotifyModel notifyModel) {
            // Passes the adapter's current container, so all humidity rows reflect the same
            // instrument.
            setHumidity(this, container);
        }

        /**
         * Gray and red variants change only the background image and text color; the text itself
         * is set by setHumidity.
         */
        void setHumidityGray(Context context) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_normal);
            tv_humidity.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }

        void setHumidityRed(Context context) {
            tv_humidity.setBackgroundResource(R.mipmap.my_instrument_humidity_alert);
            tv_humidity.setTextColor(ContextCompat.getColor(context, R.color.text_alert));
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
            // The mapper from the branding configuration styles tv_humidity before setHumidity
            // colors it.
            config.getHumidityLabelFieldMapper().applyBranding(tv_humidity);
        }
    }

    class ViewHolderTemperature extends BaseNotifyViewHolder {
        @BindView(R.id.tv_temperature)
        TextView tv_temperature;

        ViewHolderTemperature(View itemView) {
            super(itemView);
        }

        @Override
        void bind(NotifyModel notifyModel) {
            // Reads the adapter's container and environmentalData directly rather than taking them
            // as arguments.
            setTemperature(this);
        }

        /**
         * Same pattern as humidity: the normal background and text color, with the text left to
         * setTemperature.
         */
        void setTemperatureGray(Context context) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_normal);
            tv_temperature.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }

        void setTemperatureRed(Context context) {
            tv_temperature.setBackgroundResource(R.mipmap.my_instrument_temperature_alert);
            tv_temperature.setTextColor(ContextCompat.getColor(context, R.color.text_alert));
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
            // Styles tv_temperature with the configured mapper ahead of the temperature coloring
            // done in bind.
            config.getTemperatureLabelFieldMapper().applyBranding(tv_temperature);
        }
    }

    class ViewHolderMotion extends BaseNotifyViewHolder {
        @BindView(R.id.iv_motion)
        ImageView iv_motion;

        ViewHolderMotion(View itemView) {
            // The listener is attached once per holder, so each tap reads the container current at
            // tap time rather than at construction time.
            super(itemView);
            //show the tip and hide the icon
            iv_motion.setOnClickListener(v -> {
                // Each tap reads the latest motion time, updates visibility through NotifyModel,
                // shows the tip and then records that time as the last motion viewed.
                NotifyModel.ProximityAndActivityObject proximityAndActivityObject =
                        NotifyModel.getProximityAndActivityObject(container);

                NotifyModel.setMTAVisibility(container, false, true);

                // The stored motion time is used as milliseconds for Date; its toString text is
                // both inserted into the message and passed separately to showTips.
                Date date = new Date(proximityAndActivityObject.getLastTimeMotion());
                fragment.showTips(v, context.getString(R.string.motion_alert_notification, date.toString()), container.getIdentifier(), date.toString(), true);

                // Saving the shown date lets other code tell whether this motion event has already
                // been seen.
                MetadataUtils.saveLastMotionViewedDate(container, date);
            });

        }

        /**
         * Nothing changes per bind; the click listener set in the constructor does all the work
         * for this icon.
         */
        @Override
        void bind(NotifyModel notifyModel) {
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
        }
    }

    class ViewHolderProximity extends BaseNotifyViewHolder {
        @BindView(R.id.iv_proximity)
        ImageView iv_proximity;

        ViewHolderProximity(View itemView) {
            // super has already bound iv_proximity, so the listener below can be attached straight
            // away.
            super(itemView);

            //show the tip and hide the icon
            iv_proximity.setOnClickListener(v -> {

                // Unlike the motion handler, no viewed date is saved after the tip is shown.
                NotifyModel.ProximityAndActivityObject proximityAndActivityObject =
                        NotifyModel.getProximityAndActivityObject(container);

                NotifyModel.setMTAVisibility(container, false);

                // The same stored proximity time is turned into a Date twice, once for the message
                // text and once for the date argument.
                fragment.showTips(v, context.getString(R.string.proximity_alert_notification, "" + new Date(proximityAndActivityObject.getLastTimeProximity()).toString()), container.getIdentifier(), new Date(proximityAndActivityObject.getLastTimeProximity()).toString(), true);

            });
        }

        @Override
        void bind(NotifyModel notifyModel) {
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
        }
    }

    class ViewHolderBattery extends BaseNotifyViewHolder {
        @BindView(R.id.iv_battery)
        ImageView iv_battery;

        ViewHolderBattery(View itemView) {
            super(itemView);
        }

        @Override
        void bind(NotifyModel notifyModel) {
            // The battery holder keeps no state of its own; setBattery decides between the gray
            // icon and a drawn fill bitmap.
            setBattery(this, container);
        }

        void setBatteryGray() {
            // Uses the plain normal resource with no drawn fill, used when the battery state is
            // unknown.
            iv_battery.setImageResource(R.mipmap.battery_normal);
        }

        void setBatteryImage(Bitmap batteryBitmap) {
            // Receives the bitmap drawn by drawBatteryWithCapacity, which is a new mutable copy on
            // each bind.
            iv_battery.setImageBitmap(batteryBitmap);
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
        }
    }

    class ViewHolderImpact extends BaseNotifyViewHolder {
        @BindView(R.id.iv_impact)
        ImageView iv_impact;

        ViewHolderImpact(View itemView) {
            super(itemView);
        }

        @Override
        void bind(NotifyModel notifyModel) {
            // Only attaches a listener when the last impact qualifies; the icon image itself is
            // not changed here.
            setImpact(this, container);
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
        }
    }

    class ViewHolderUnknown extends BaseNotifyViewHolder {

        ViewHolderUnknown(View itemView) {
            // Fallback for view type -1, with no bound fields and no behavior beyond the row-wide
            // click listener.
            super(itemView);
        }

        @Override
        void bind(NotifyModel notifyModel) {
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) {
        }
    }
    
    class ViewHolderActivityTracking extends BaseNotifyViewHolder {

        @BindView(R.id.tv_days)
        TextView tv_days;
        
        ViewHolderActivityTracking(View itemView) {
            // super binds tv_days before the reset-date check below; that check uses -1 to tell an
            // unset mode from mode 0, whereas bind reads the mode with default 0 and so treats an
            // unset mode as consecutive-day counting.
            super(itemView);

            // When no tracker mode and no reset date are stored, the reset date is set to now, so
            // counting starts from when this row was first created.
            if (container.getMetadataInt("usageTrackerMode", -1) == -1
                    && MetadataUtils.getLastUsageReset(container) == null)
                MetadataUtils.setLastUsageReset(container , new Date(System.currentTimeMillis()));
        }

        @SuppressLint("SetTextI18n")
        @Override
        void bind(NotifyModel notifyModel) {
            // Any exception while computing, such as a missing tag or reset date, leaves tv_days
            // as it was.
            try {
                if (container != null){
                    // Mode 0 shows the current streak of consecutive moving days and mode 1 the
                    // total days with movement, both counted after the last usage reset; a streak
                    // of 3 shows as 3d, and other modes leave the text unchanged.
                    switch (container.getMetadataInt("usageTrackerMode", 0)){
                        case (0):
                            tv_days.setText(String.valueOf(calculateConsecutive(MetadataUtils.getLastUsageReset(container)) + "d"));
                            break;
                        case(1):
                            tv_days.setText(String.valueOf(calculateDayUsed(MetadataUtils.getLastUsageReset(container)) + "d"));
                            break;
                    }
                }

            } catch (Exception e){ }
        }

        @Override
        void applyBranding(MyInstrumentListBrandingConfiguration config) { }
    }

    /**
     * Only affects holders created and set* helpers run after this call.
     */
    public void setOnContainerClickListener(View.OnClickListener onContainerClickListener) {
        this.onContainerClickListener = onContainerClickListener;
    }

    /************ ITEM SETTING **************/

    private void setTemperature(ViewHolderTemperature holder) {
        // The alert comparison uses the unconverted reading, while the label shows it rounded in
        // the chosen unit; for example a reading of 24.6 with in_celsius true is shown as 25°C.
        if (environmentalData != null && !environmentalData.isNa()) {

            // Thresholds come from container metadata, falling back to settingMeta defaults when
            // the keys are absent.
            float maxTemperature = (float)  container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
            float minTemperature = (float)  container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());

            long roundedTemperature;
            String titleWithUnit;

            if (BaseConfig.in_celsius) {
                roundedTemperature = Math.round(environmentalData.getTemperature());
                titleWithUnit = roundedTemperature + "°C";
            } else {
                roundedTemperature = Math.round(Common.celToFah(environmentalData.getTemperature()));
                titleWithUnit = roundedTemperature + "°F";
            }
            holder.tv_temperature.setText(titleWithUnit);
            // High is checked before low, so at most one alert listener is attached per bind.
            if (valueComparator.isTemperatureTooHigh(environmentalData.getTemperature(), maxTemperature)) {
                holder.setTemperatureRed(context);
                // Copied into a final local so the listener reports the value that was shown at
                // bind time.
                final long shownTemperature = roundedTemperature;
                holder.tv_temperature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String chosenUnit = BaseConfig.in_celsius ? "C" : "F";
                        // fixName(null) always yields "your sensor" here, since no name is passed.
                        fragment.showTips(view, context.getString(R.string.high_temperature_alert, shownTemperature, chosenUnit, fixName(null)), container.getIdentifier(), null, false);
                    }
                });

            } else if (valueComparator.isTemperatureTooLow(environmentalData.getTemperature(), minTemperature)) {
                holder.setTemperatureRed(context);
                final long shownTemperature = roundedTemperature;
                holder.tv_temperature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String chosenUnit = BaseConfig.in_celsius ? "C" : "F";
                        fragment.showTips(view, context.getString(R.string.low_temperature_alert, shownTemperature, chosenUnit, fixName(null)), container.getIdentifier(), null, false);
                    }
                });
            } else {
                // In the normal state the icon only forwards taps to the row-wide listener, if one
                // is set.
                holder.setTemperatureGray(context);
                if (onContainerClickListener != null) {
                    holder.tv_temperature.setOnClickListener(onContainerClickListener);
                }
            }
        } else {
            // No data or an NA reading shows the not-available text in gray and raises no alert.
            holder.setTemperatureGray(context);
            holder.tv_temperature.setText(context.getString(R.string.na));
            if (onContainerClickListener != null) {
                holder.tv_temperature.setOnClickListener(onContainerClickListener);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setHumidity(final ViewHolderHumidity holder, final Container container) {
        if (environmentalData != null && !environmentalData.isNa()) {

            // Thresholds pass through Common.getPercent before being compared with the rounded
            // calibrated reading, with settingMeta defaults when HHMD or LHMD are absent.
            long maxHumidity = Common.getPercent((float)  container.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity()));
            long minHumidity = Common.getPercent((float)  container.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity()));

            // Calibration uses the container's device and the raw reading, and rounding happens
            // before both display and comparison, so 59.6 is shown and compared as 60.
            final long roundedCalibratedHumidity = Math.round(CalibrationUtil.getCalibratedHumidity(container.getDevice(), environmentalData.getRawHumidity()));

            holder.tv_humidity.setText(roundedCalibratedHumidity + "%");

            if (valueComparator.isHumidityTooHigh(roundedCalibratedHumidity, maxHumidity)) {
                holder.setHumidityRed(context);
                // The message variant depends on hours since first pairing: 24 or more picks the
                // 24-hours text, while 23 picks the no_date text.
                if (Common.hoursSinceFirstPair(container) >= 24) {
                    holder.tv_humidity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // fixName(null, true) yields the capitalized "Your sensor".
                            fragment.showTips(view, context.getString(R.string.high_humidity_alert_24_hours, roundedCalibratedHumidity, fixName(null, true)), container.getIdentifier(), null, false);
                        }
                    });

                } else {
                    holder.tv_humidity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.showTips(view, context.getString(R.string.high_humidity_alert_no_date, roundedCalibratedHumidity, fixName(null, true)), container.getIdentifier(), null, false);
                        }
                    });
                }

            } else if (valueComparator.isHumidityTooLow(roundedCalibratedHumidity, minHumidity)) {
                // The low branch mirrors the high branch, with the same 24-hour split choosing
                // between the two low messages.
                holder.setHumidityRed(context);
                if (Common.hoursSinceFirstPair(container) >= 24) {
                    holder.tv_humidity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.showTips(view, context.getString(R.string.low_humidity_alert_24_hours, roundedCalibratedHumidity, fixName(null, true)), container.getIdentifier(), null, false);
                        }
                    });
                } else {
                    holder.tv_humidity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.showTips(view, context.getString(R.string.low_humidity_alert_no_date, roundedCalibratedHumidity, fixName(null, true)), container.getIdentifier(), null, false);
                        }
                    });
                }
            } else {
                // Within thresholds the icon is gray and only forwards taps to the row-wide
                // listener.
                holder.setHumidityGray(context);
                if (onContainerClickListener != null) {
                    holder.tv_humidity.setOnClickListener(onContainerClickListener);
                }
            }
        } else {
            holder.setHumidityGray(context);
            holder.tv_humidity.setText(context.getString(R.string.na));
            if (onContainerClickListener != null) {
                holder.tv_humidity.setOnClickListener(onContainerClickListener);
            }
        }
    }

    /**
     * Helper for getting battery status
     */
    private void setBattery(ViewHolderBattery holder, final Container container) {

        // A new status object is built from the container on each bind, so state and value reflect
        // the container at bind time.
        final BSBatteryStatus battStatus = new BSBatteryStatus(container);

        BSBatteryStatus.BSBatteryState batteryState = battStatus.getBatteryState();
        // Only the unknown and low states are checked explicitly; every other state draws the fill
        // in the normal color.
        boolean isLow = (batteryState == BSBatteryStatus.BSBatteryState.BSMeasurementStateLow);
        if (batteryState == BSBatteryStatus.BSBatteryState.BSBatteryStateUnknown) {
            holder.setBatteryGray();
            if (onContainerClickListener != null) {
                holder.iv_battery.setOnClickListener(onContainerClickListener);
            }
        } else if (isLow) {
            holder.setBatteryImage(drawBatteryWithCapacity(battStatus.getBatteryValue(), true));
            holder.iv_battery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The battery value is read again at tap time, so the message can differ from
                    // the drawn fill if the status changed since binding.
                    fragment.showTips(v, context.getString(R.string.battery_alert, battStatus.getBatteryValue(), fixName(null)), container.getIdentifier(), null, false);
                }
            });
        } else {
            holder.setBatteryImage(drawBatteryWithCapacity(battStatus.getBatteryValue(), false));
            if (onContainerClickListener != null) {
                holder.iv_battery.setOnClickListener(onContainerClickListener);
            }
        }
    }

    /**
     * Helper for showing the last impact event
     */
    private void setImpact(ViewHolderImpact holder, final Container container) {

        // A listener is attached only when the tag's last impact has status 0 and a g value at or
        // above GFV; with a threshold of 2.0, a 2.0 g event qualifies and 1.9 does not.
        final Tag tag = container.getTag();
        if (tag != null) {
            final ImpactData lastEvent = tag.getLastImpactDataPoint();
            if ((lastEvent != null) && (lastEvent.getStatus() == 0) && (container.getMetadataDouble("GFV", settingMeta.getMinimumGForce()) <= lastEvent.getG())) {
                holder.iv_impact.setOnClickListener(v -> {
                    // A tap on an event without a date shows nothing.
                    if (lastEvent.getDate() != null) {
                        fragment.showTips(v, context.getString(R.string.impact_alert_notification, fixName(container.getName()), lastEvent.getG(), lastEvent.getDate()), container.getIdentifier(), lastEvent.getDate(), true);
                    }
                });
            }
        }
    }

    /************ HELPERS **************/

    private Bitmap drawBatteryWithCapacity(int percentage, boolean isLowBattery) {

        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        myOptions.inDither = true;
        myOptions.inScaled = false;
        myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Paint paint = new Paint();

        // Clamps to 0..100 so the fill never extends past the battery outline: -5 becomes 0 and
        // 130 becomes 100.
        if (percentage < 0) {
            percentage = 0;
        }
        if (percentage > 100) {
            percentage = 100;
        }
        // Base for battery (drawable batteries)
        Bitmap batteryBase;
        // The low flag picks both the base image and the fill color; anti-aliasing is on in both
        // cases.
        if (isLowBattery) {
            batteryBase = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_alert);
            paint.setAntiAlias(true);//Anti alias
            paint.setColor(ContextCompat.getColor(fragment.getActivity().getApplicationContext(), R.color.battery_alert));
        } else {
            batteryBase = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.battery_normal);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(fragment.getActivity().getApplicationContext(), R.color.battery_normal));
        }


        // Bitmap.createBitmap(Bitmap) may return the same immutable bitmap, so a mutable ARGB_8888
        // copy is made for the Canvas to draw on.
        Bitmap batteryRealCopy = Bitmap.createBitmap(batteryBase);
        Bitmap batteryCopy = batteryRealCopy.copy(Bitmap.Config.ARGB_8888, true);

        // Width and height for battery
        TypedValue outValue = new TypedValue();
        // The fill size is a fraction of the base image taken from float dimen resources; a 100×50
        // image with fractions 0.8 and 0.6 gives an 80×30 fill.
        context.getResources().getValue(R.dimen.battery_fill_width_percentage, outValue, true);
        float batteryWidth = batteryRealCopy.getWidth() * outValue.getFloat();
        context.getResources().getValue(R.dimen.battery_fill_height_percentage, outValue, true);
        float batteryHeight = batteryRealCopy.getHeight() * outValue.getFloat();

        Canvas canvas = new Canvas(batteryCopy);

        // Centers the fill: with that example, left = 50 - 40 = 10 and top = 25 - 15 - 0.1 = 9.9.
        float left = (batteryCopy.getWidth() / 2 - batteryWidth / 2) - 0;
        float top = (batteryCopy.getHeight() / 2 - batteryHeight / 2) - 0 -((float) 0.1);

        // At 45 percent the right edge is 80 × 0.45 + 10 = 46, and the bottom is 30 - 0.1 + 9.9 =
        // 39.8.
        float percentOfWidth = (float) percentage / 100;
        float widthScale = (batteryWidth * percentOfWidth - ((float) 0 * percentOfWidth)) + left;
        float height = (batteryHeight - 0) - (float) 0.1 + top;

        RectF myRect = new RectF(left, top, widthScale, height);
        canvas.drawRect(myRect, paint);

        // Both source bitmaps are recycled once drawn, and only the mutable copy is returned to
        // the holder.
        batteryBase.recycle();
        batteryRealCopy.recycle();

        return batteryCopy;
    }

    /**
     * Counts the days with movement after the given date
     * @return number of days the instrument was used
     */
    private int calculateDayUsed(Date fromDate){

        // Walks the tag's moving-activity points from newest to oldest, stops at the first point
        // not after fromDate, and counts a day each time a MOVING point falls on a day of month
        // different from the last counted one; a null fromDate makes after throw, which bind
        // catches.
        List<DataPoint.MovingActivityDataPoint> list = container.getTag().getRawMovingActivityData();
        if (list == null || list.size() < 1) {
            Log.i("getMovingActivity returned null or zero data.. 0 consecutive days played...");
            return 0;
        }
        // Sorting ascending lets the loop below start from the newest point at the end of the
        // list.
        Collections.sort(list, (o1, o2) -> o1.getDate().compareTo(o2.getDate()));//make sure list is in order.

        Calendar rightNow = Calendar.getInstance();
        // Starts from today's day of month with movingAlready false, so the first MOVING point
        // counts even when it is from today.
        int lastTimeDayUsed = rightNow.get(Calendar.DAY_OF_MONTH);
        boolean movingAlready = false;//don't add.

        int daysPlayed = 0;
        for(int idx = list.size()-1; idx >= 0; idx --){
            DataPoint.MovingActivityDataPoint dp = list.get(idx);
            if (dp.getDate().after(fromDate)) {
                rightNow.setTime(dp.getDate());
                int movedAlreadyDayOfMonth = rightNow.get(Calendar.DAY_OF_MONTH);
                if(movedAlreadyDayOfMonth != lastTimeDayUsed){
                    movingAlready = false;//reset
                }
                // Example: MOVING points today, today again and yesterday give 2, because the
                // second point on the same day finds movingAlready true.
                if(!movingAlready && dp.getMovingActivityStatus() == DataPoint.MovingActivityDataPoint.Activity.MOVING){
                    daysPlayed ++;
                    movingAlready = true;
                    lastTimeDayUsed = rightNow.get(Calendar.DAY_OF_MONTH);
                }
            } else
                break;
        }
        return daysPlayed;
    }

    /**
     * Uses the same newest-first walk as calculateDayUsed, but also stops when a day change shows
     * a gap greater than 1 from the last counted date, as measured by CalendarUtil.getDiffInDays.
     */
    private int calculateConsecutive(Date fromDate){

        List<DataPoint.MovingActivityDataPoint> list = container.getTag().getRawMovingActivityData();
        if (list == null || list.size() < 1) {
            Log.i("getMovingActivity returned null or zero data.. 0 consecutive days played...");
            return 0;
        }
        Collections.sort(list, (o1, o2) -> o1.getDate().compareTo(o2.getDate()));//make sure list is in order.

        Calendar rightNow = Calendar.getInstance();
        int lastTimeDayUsed = rightNow.get(Calendar.DAY_OF_MONTH);
        // The reference date starts at now, so a streak whose newest moving day is too far from
        // today counts 0.
        Date lastTimeDate = rightNow.getTime();
        boolean movingAlready = false;//don't add.

        int consecutiveDaysCount = 0;

        for(int idx = list.size()-1; idx >= 0; idx --){
            DataPoint.MovingActivityDataPoint dp = list.get(idx);

            if (dp.getDate().after(fromDate)) {
                rightNow.setTime(dp.getDate());
                int dayOfMonthSaved = rightNow.get(Calendar.DAY_OF_MONTH);

                if(dayOfMonthSaved != lastTimeDayUsed){
                    movingAlready = false;//reset

                    // If getDiffInDays counts whole days, moves today and yesterday followed by
                    // one four days ago give 2.
                    if (CalendarUtil.getDiffInDays(dp.getDate(), lastTimeDate) > 1) {
                        //streak is broken
                        break;
                    }
                }
                if(!movingAlready && dp.getMovingActivityStatus() == DataPoint.MovingActivityDataPoint.Activity.MOVING){
                    consecutiveDaysCount ++;
                    movingAlready = true;

                    // Only counted MOVING points move the reference date, so later gaps are
                    // measured from the last day that counted.
                    rightNow.setTime(dp.getDate());
                    lastTimeDayUsed = rightNow.get(Calendar.DAY_OF_MONTH);
                    lastTimeDate = rightNow.getTime();
                }
            } else
                break;
        }
        return consecutiveDaysCount;
    }

    /**
     * Helper @return processed string
     */
    private String fixName(String par) {
        // Delegates with lowercase, so a null or empty argument gives "your sensor".
        return fixName(par, false);
    }

    /**
     * Helper @return processed string
     */
    private String fixName(String s, boolean capital) {
        String prefix = "your";
        if (capital) {
            prefix = "Your";
        }
        // Null or empty input gives "your sensor", or "Your sensor" when capital is true; any
        // other string, such as a device name, is returned unchanged.
        if ((s == null) || (s.length() == 0)) {
            s = String.format(Locale.getDefault(), "%s sensor", prefix);
        }
        return s;
    }

    /**
     * Notifies so every visible row is rebound and gets the new branding before its bind.
     */
    public void setBrandingConfiguration(MyInstrumentListBrandingConfiguration brandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
        notifyDataSetChanged();
    }

    /**
     * No notify call here; rows pick up the new container on their next bind, since every holder
     * and helper reads this field.
     */
    public void setContainer(Container container) {
        this.container = container;
    }
}
