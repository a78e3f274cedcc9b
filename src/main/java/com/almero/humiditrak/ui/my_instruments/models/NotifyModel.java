/*
 * Describes one notification kind for a container and decides whether it is shown. getVisibility
 * dispatches on type. For impact, it compares the latest impact reading with a g-force threshold.
 * Proximity and motion parse a JSON list of per-container records from SpCache, update the
 * matching record and write the whole list back. The static setMTAVisibility overwrites a record's
 * flag, and later checks return that flag until a new event sets it again. Instances sort by
 * priorityPosition, lowest first.
 */
package com.almero.humiditrak.ui.my_instruments.models;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.SpCache;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NotifyModel implements Serializable, Comparable<NotifyModel> {
    /**
     * SpCache key that holds MTAData as JSON. Every read and write of per-container records below
     * goes through this one stored string.
     */
    public static String LAST_VISIBLE_TIME_MTA = "lastVisibleMTATime";

    /**
     * Only stored and returned here; the visibility checks never read it.
     */
    private int iconId;
    private TYPES type;

    private Gson gson;

    public TYPES getType() {
        return type;
    }

    public enum TYPES {
        HUMIDITY,
        TEMPERATURE,
        BATTERY,
        IMPACT,
        MOTION,
        PROXIMITY,
        TRACKING,
        UNKNOWN
    }

    /**
     * The sort key used by compareTo, fixed when the object is constructed.
     */
    private final int priorityPosition;
    /**
     * Supplies the minimum g-force used when a container has no GFV metadata.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();

    /**
     * Leaves type null, so setType must be called before getVisibility, because a switch on a null
     * enum throws.
     */
    public NotifyModel(int priorityPosition) {
        this.priorityPosition = priorityPosition;
        gson = new Gson();
    }

    /**
     * Both constructors create gson, so either one can evaluate proximity or motion visibility.
     */
    public NotifyModel(int pristorityPosition, TYPES notifyType) {
        this.type = notifyType;
        this.priorityPosition = pristorityPosition;
        gson = new Gson();
    }

    /**
     * Returns the newest MOVING point whose time is not after the current clock, or null. Example:
     * with MOVING points at 10:00 and 12:00 and the clock at 11:00, the 12:00 point is in the
     * future, so the 10:00 point is returned.
     */
    private DataPoint.MovingActivityDataPoint getActivityPoint(Container container) {
        DataPoint.MovingActivityDataPoint lastActive = null;
        long lastMovementTime = 0;

        long currentSystemTime = System.currentTimeMillis();

        List<DataPoint.MovingActivityDataPoint> points = container.getTag().getRawMovingActivityData();
        for (DataPoint.MovingActivityDataPoint item : points) {
            if (item.getMovingActivityStatus() == DataPoint.MovingActivityDataPoint.Activity.MOVING) {
                if (lastMovementTime == 0 || lastMovementTime < item.getDate().getTime()) {
                    if (currentSystemTime >= item.getDate().getTime()) {
                        lastMovementTime = item.getDate().getTime();
                        lastActive = item;
                    }
                }
            }
        }

        return lastActive;

    }

    /**
     * Visible only when the tag's last impact has status 0 and its g value reaches the container's
     * GFV threshold. For example, a threshold of 3.0 shows an impact of 4.5 but not one of 2.5. A
     * missing tag or impact keeps it hidden.
     */
    private boolean getImpactVisibility(Container container) {
        boolean isVisible = false;
        Tag tag = container.getTag();
        if (tag != null) {
            ImpactData lastImpactTag = tag.getLastImpactDataPoint();
            if (lastImpactTag != null) {
                if (lastImpactTag.getStatus() == 0) {
                    if (container.getMetadataDouble("GFV", settingMeta.getMinimumGForce()) <= lastImpactTag.getG()) {
                        isVisible = true;
                    }
                }
            }
        }

        return isVisible;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Returns true when a movement newer than both the stored record and the last viewed date
     * appears. Otherwise it returns the stored flag or false.
     */
    private boolean getMotionVisibility(Container container) {
        DataPoint.MovingActivityDataPoint activityDataPoint = getActivityPoint(container);

        String mta = SpCache.getString(LAST_VISIBLE_TIME_MTA, "");

        MTAData mtaData = gson.fromJson(mta, MTAData.class);

        NotifyModel.ProximityAndActivityObject visibilityData = null;

        // When nothing is stored, visibilityData stays null and the code falls through to the
        // recording path below.
        if (mtaData != null && mtaData.getData() != null && mtaData.getData().size() > 0) {
            for (NotifyModel.ProximityAndActivityObject item : mtaData.data) {
                if (item.id.equalsIgnoreCase(container.getIdentifier())) {
                    visibilityData = item;
                    break;
                }
            }
        }

        if (activityDataPoint != null) {
            if (visibilityData != null) {
                // If the stored motion time is not in the future and is no older than the latest
                // movement, this movement was already handled. The stored flag is then returned
                // unchanged, including a false set through setMTAVisibility.
                if (visibilityData.getLastTimeMotion() <= System.currentTimeMillis()) {
                    if (activityDataPoint.getDate().getTime() <= visibilityData.getLastTimeMotion()) {
                        return visibilityData.visibilityMotion;
                    }
                }
            }

            if (visibilityData == null) {
                visibilityData = new ProximityAndActivityObject();
            }

            // New motion is recorded only if motion was never viewed or was viewed before this
            // movement. Otherwise the method returns false and writes nothing.
            Date lastMotionView = MetadataUtils.getLastMotionViewedDate(container);

            if (lastMotionView == null || lastMotionView.before(activityDataPoint.getDate())) {
                visibilityData.setLastTimeMotion(activityDataPoint.getDate().getTime());
                // Saving with isMotion true sets the motion flag, so this path always returns
                // true.
                return saveProximityAndActivityObject(container, gson, mtaData, visibilityData, true);
            }
        }
        return false;
    }

    /**
     * A read-only lookup of the container's stored record, matching the id case-insensitively.
     * Returns null when nothing is stored or no record matches.
     */
    public static ProximityAndActivityObject getProximityAndActivityObject(Container container) {
        ProximityAndActivityObject visibilityData = null;
        String mta = SpCache.getString(LAST_VISIBLE_TIME_MTA, "");
        MTAData mtaData = new Gson().fromJson(mta, MTAData.class);
        if (mtaData != null && mtaData.getData() != null && mtaData.getData().size() > 0) {
            for (ProximityAndActivityObject item : mtaData.data) {
                if (item.id.equalsIgnoreCase(container.getIdentifier())) {
                    visibilityData = item;
                    break;
                }
            }
        }
        return visibilityData;
    }

    /**
     * Unlike the motion check, every call made with a device rewrites the stored record, at least
     * refreshing its last beacon state.
     */
    private boolean getProximityVisibility(Container container) {
        String mta = SpCache.getString(LAST_VISIBLE_TIME_MTA, "");
        MTAData mtaData = gson.fromJson(mta, MTAData.class);
        ProximityAndActivityObject visibilityData = null;
        if (mtaData != null && mtaData.getData() != null && mtaData.getData().size() > 0) {
            for (ProximityAndActivityObject item : mtaData.getData()) {
                if (item.getId().equalsIgnoreCase(container.getIdentifier())) {
                    visibilityData = item;
                    break;
                }
            }
        }

        // Without a device there is no beacon state to compare, so the method returns before
        // anything is written.
        if (container == null || container.getDevice() == null) {
            return false;
        }

        if (visibilityData == null) {
            visibilityData = new ProximityAndActivityObject();
        }

        return saveProximityAndActivityObject(container, gson, mtaData, visibilityData, false);
    }

    /**
     * Replaces the container's entry in the list with visibilityData and persists the whole list.
     * mtaData is null when nothing has been stored yet, which is why a fresh MTAData is created.
     */
    private boolean saveProximityAndActivityObject(Container container, Gson gson, MTAData mtaData, ProximityAndActivityObject visibilityData, boolean isMotion) {
        if (mtaData == null) {
            mtaData = new MTAData();
        }

        // Removes old entries with this id so that, after the add below, the container has one
        // record.
        Iterator<ProximityAndActivityObject> iterator = mtaData.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(container.getIdentifier())) {
                iterator.remove();
            }
        }

        visibilityData.setId(container.getIdentifier());

        if (!isMotion) {
            // The flag turns on only on a change into BEACON_STATE_OUTSIDE. A stored state other
            // than OUTSIDE followed by OUTSIDE sets the flag and stamps the last proximity time. A
            // second OUTSIDE reading leaves the flag as it was stored.
            if (container.getDevice().getBeaconState() == Device.BeaconState.BEACON_STATE_OUTSIDE && container.getDevice().getBeaconState() != visibilityData.lastBeaconState) {
                visibilityData.setVisibilityProximity(true);
                visibilityData.setLastTimeProximity(container.getTag().getLastProximityDate().getTime());
            }

            // Saved on every call so that the next call can detect the next change of state.
            visibilityData.setLastBeaconState(container.getDevice().getBeaconState());
            mtaData.getData().add(visibilityData);

            SpCache.putString(LAST_VISIBLE_TIME_MTA, gson.toJson(mtaData, MTAData.class));

            // Can still be true from an earlier change into OUTSIDE until setMTAVisibility clears
            // it.
            return visibilityData.visibilityProximity;
        } else {
            visibilityData.setVisibilityMotion(true);
            mtaData.getData().add(visibilityData);

            SpCache.putString(LAST_VISIBLE_TIME_MTA, gson.toJson(mtaData, MTAData.class));

            return visibilityData.visibilityMotion;
        }
    }

    public int getPriorityPosition() {
        return priorityPosition;
    }

    /**
     * Only PROXIMITY, IMPACT and MOTION are evaluated; every other type returns true. The
     * proximity and motion checks also write to SpCache.
     */
    public boolean getVisibility(Context context, Container container) {
        switch (type) {
            case PROXIMITY:
                return getProximityVisibility(container);
            case IMPACT:
                return getImpactVisibility(container);
            case MOTION:
                return getMotionVisibility(container);
        }

        return true;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setType(TYPES type) {
        this.type = type;
    }

    /**
     * Sorts in ascending priorityPosition. For example, 2 compared with 5 gives -3, so the lower
     * position comes first.
     */
    @Override
    public int compareTo(@NonNull NotifyModel o) {
        return getPriorityPosition() - o.getPriorityPosition();
    }

    /**
     * Shorthand that sets the proximity flag.
     */
    public static void setMTAVisibility(Container container, boolean proximity) {
        setMTAVisibility(container, proximity, false);
    }

    /**
     * Sets the proximity or motion flag on the first stored record whose id matches
     * case-insensitively. If no record matches, the list is written back unchanged and no record
     * is created.
     */
    public static void setMTAVisibility(Container container, boolean visibility, boolean isMotion) {

        Gson gson = new Gson();
        String mta = SpCache.getString(NotifyModel.LAST_VISIBLE_TIME_MTA, "");
        NotifyModel.MTAData mtaData = gson.fromJson(mta, NotifyModel.MTAData.class);
        if (mtaData != null && mtaData.data != null && mtaData.data.size() > 0) {
            for (NotifyModel.ProximityAndActivityObject item : mtaData.data) {
                if (item.id.equalsIgnoreCase(container.getIdentifier())) {
                    if (isMotion) {
                        item.setVisibilityMotion(visibility);
                    } else {
                        item.setVisibilityProximity(visibility);
                    }
                    break;
                }
            }
        }
        SpCache.putString(NotifyModel.LAST_VISIBLE_TIME_MTA, gson.toJson(mtaData, NotifyModel.MTAData.class));
    }

    /**
     * A per-container record in the stored list, keyed by the container identifier. It holds a
     * time and a visibility flag for proximity, the same pair for motion, and the last beacon
     * state seen.
     */
    public class ProximityAndActivityObject {
        private String id = null;

        private Device.BeaconState lastBeaconState;

        private long lastTimeProximity = 0;
        private boolean visibilityProximity = false;

        private long lastTimeMotion = 0;
        private boolean visibilityMotion = false;

        public String getId() {
            return id;
        }

        public Device.BeaconState getLastBeaconState() {
            return lastBeaconState;
        }

        public long getLastTimeMotion() {
            return lastTimeMotion;
        }

        public long getLastTimeProximity() {
            return lastTimeProximity;
        }

        public boolean isVisibilityMotion() {
            return visibilityMotion;
        }

        public boolean isVisibilityProximity() {
            return visibilityProximity;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastBeaconState(Device.BeaconState lastBeaconState) {
            this.lastBeaconState = lastBeaconState;
        }

        public void setLastTimeMotion(long lastTimeMotion) {
            this.lastTimeMotion = lastTimeMotion;
        }

        public void setLastTimeProximity(long lastTimeProximity) {
            this.lastTimeProximity = lastTimeProximity;
        }

        public void setVisibilityMotion(boolean visibilityMVA) {
            this.visibilityMotion = visibilityMVA;
        }

        public void setVisibilityProximity(boolean visibilityVD) {
            this.visibilityProximity = visibilityVD;
        }
    }

    /**
     * The root object serialized under LAST_VISIBLE_TIME_MTA.
     */
    public class MTAData {

        List<ProximityAndActivityObject> data = new ArrayList<>();

        /**
         * Recreates the list when it is null so callers can iterate and add without checks, for
         * example after setData(null).
         */
        public List<ProximityAndActivityObject> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        public void setData(List<ProximityAndActivityObject> data) {
            this.data = data;
        }
    }
}
