/*
 * Wraps a Device together with the RSSI readings gathered for it, kept in insertion order, and
 * derives signal estimates from them. The plain average covers every reading. The windowed average
 * covers only the newest readings inside a time window, and the rolloff estimate extrapolates from
 * the last reading; these two store their results in fields that matching getters return. Both
 * treat the end of the list as the newest reading, so readings need to be added in date order.
 */
package com.almero.humiditrak.ui.presenter.AutoSelector;

import com.ralrovo.Device;
import com.almero.humiditrak.utils.CalendarUtil;
import com.mustafaferhan.debuglog.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdvertisingDevice {
    private Device device = null;
    private Float averageRSSI = null;
    private Float windowAverageRSSI;
    private Float rolloffRSSI;

    private List<ASRSSI> internalRSSIs = new ArrayList<>();

    public enum ASRegistrationAvailability {
        ASRegistrationAvailabilityUnknown,
        ASRegistrationAvailabilityLinkable,
        ASRegistrationAvailabilityUnlinkable
    }

    AdvertisingDevice(Device device) {
        this.device = device;
    }

    public List<ASRSSI> RSSIs() {
        return this.internalRSSIs;
    }

    public void addRSSI(ASRSSI rssi) {
        if (rssi != null)
        this.internalRSSIs.add(rssi);
    }

    /**
     * A zero error code means unknown; otherwise bit 3 decides, with a set bit giving unlinkable
     * and a clear bit linkable, e.g. 0x08 is unlinkable and 0x01 is linkable.
     */
    public ASRegistrationAvailability availability() {
        ASRegistrationAvailability availability;
        Byte code = this.device.getErrorCode();
        if (code == 0) {
            availability = ASRegistrationAvailability.ASRegistrationAvailabilityUnknown;
        } else {
            boolean linkable = (((code >> 3) & 0x01) == 1) ? false : true;
            if (linkable) {
                availability = ASRegistrationAvailability.ASRegistrationAvailabilityLinkable;
            } else {
                availability = ASRegistrationAvailability.ASRegistrationAvailabilityUnlinkable;
            }
        }
        return availability;
    }

    public Float averageRSSI() {
        // Copy the internal set to protect against mutations
        List<ASRSSI> filteredSet = new ArrayList<>(this.internalRSSIs);
        float rssiSum = 0.0F;
        for (ASRSSI rssi : filteredSet) {
            rssiSum += rssi.getRSSI().floatValue();
        }
        // With no readings this divides 0 by 0 and stores NaN rather than null.
        this.averageRSSI = rssiSum / ((float)filteredSet.size());
        return this.averageRSSI;
    }

    public Float averageRSSIWithWindow(float window, Date date) {
        if (date == null) {
            date = CalendarUtil.getCurrentDate();
        }
        if (window < 0) {
            DebugLog.v("Window is bad");
            return null;
        }

        // Copy the internal set to protect against mutations
        List<ASRSSI> filteredSet = new ArrayList<>(this.internalRSSIs);
        if (filteredSet.size() == 0) {
            return null;
        }

        float rssiAccumulator = 0.0F;
        int discardedSamples = 0;
        // Walks from the newest reading backwards and stops at the first one more than window
        // milliseconds older than date; e.g. window 5000 at time 10000 with readings at 2000, 6000
        // and 9000 sums the last two and stops at 2000. Readings dated after date have a negative
        // delta and are included.
        for (int index = filteredSet.size() - 1; index >= 0; index -= 1) {
            ASRSSI current = filteredSet.get(index);
            float timeDelta = (float)(date.getTime() - current.getDate().getTime());
            if (!(timeDelta <= window)) {
                break;
            }
            rssiAccumulator += current.getRSSI().floatValue();
            discardedSamples += 1;
        }
        // discardedSamples counts the readings that were summed, so zero means none fell inside
        // the window.
        if (discardedSamples == 0) {
            return null;
        }
        this.windowAverageRSSI = rssiAccumulator / discardedSamples;
        return this.windowAverageRSSI;
    }

    /**
     * The value that averageRSSIWithWindow last stored, or null before it stored one.
     */
    public Float windowAverageRSSI() {
        return this.windowAverageRSSI;
    }

    /**
     * The value that rolloffRSSIWithRate last stored, or null before it stored one.
     */
    public Float rolloffRSSI() {
        return this.rolloffRSSI;
    }

    public Device getDevice() {
        return device;
    }

    public Float rolloffRSSIWithRate(float rate, Date date) {
        ASRSSI last = (this.internalRSSIs == null || this.internalRSSIs.isEmpty()) ? null : this.internalRSSIs.get(this.internalRSSIs.size() - 1);
        if (last == null) {
            return null;
        }
        if (date == null) {
            date = CalendarUtil.getCurrentDate();
        }
        long timeDelta = (date.getTime() - last.getDate().getTime());
        if (timeDelta < 0) {
            DebugLog.v("Date is bad");
            return null;
        }
        // Adds rate for each elapsed millisecond to the last RSSI; e.g. -60 with rate 0.001 five
        // seconds later gives -55.
        this.rolloffRSSI = last.getRSSI() + rate * timeDelta;
        return this.rolloffRSSI;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
