/*
 * Picks a nearby device that has no container for linking. During a scan it listens to
 * advertisement broadcasts, keeps timestamped signal-strength samples per device, and then ranks
 * the devices. startSearch starts scanning, registers the receiver and arms a timeout. The first
 * accepted advertisement replaces that timeout with a fixed-length search timer; when it fires,
 * the results are computed and the search is cancelled. Results rank devices by the chosen sort
 * type, group them by linking availability, and return a selected device, an error, or both when
 * the choice is not clear by a margin. The receiver, getResults and cancelSearch share the
 * advertisement list under one lock, and the callback hears about state changes, timeout and
 * completion.
 */
package com.almero.humiditrak.ui.presenter.AutoSelector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Exceptions;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance can run repeated searches: startSearch works only from OFF, and cancelSearch puts
 * the selector back to OFF.
 */
public class DeviceAutoSelector {

    private ASDeviceAutoSelectorSortType sortType;
    /**
     * Guards advertisingDevices, which the broadcast receiver fills and which getResults and
     * cancelSearch read and clear.
     */
    private final Object lockObj = new Object();

    /**
     * Seconds to wait for the first accepted advertisement; startSearch multiplies by 1000, so
     * 30.0 gives a 30000 ms delay.
     */
    public Float timeout = new Float(30.0f);
    /**
     * Seconds the search runs after the first accepted advertisement; 30 posts the completion
     * after 30000 ms.
     */
    public Integer searchTime = new Integer(30);

    public Integer RSSIMinimumDifference = new Integer(5);
    public int minimumAdvertisementPackets = 2;


    public DeviceAutoSelectorCallback callback = null;

    /**
     * Must be set before startSearch or cancelSearch, which pass it to
     * LocalBroadcastManager.getInstance.
     */
    public Context context = null;

    /**
     * Margin in RSSI units by which one device's averageRSSI must exceed another's for
     * isDeviceAWithinProximityOfDeviceB to return true.
     */
    private Integer minimumRSSIDifference = new Integer(5);
    /**
     * Passed to rolloffRSSIWithRate when the rolloff sort type is used.
     */
    private Integer rolloffRate = new Integer(-1);
    /**
     * Passed with the current date to averageRSSIWithWindow when the window sort type is used.
     */
    private long windowLength = new Integer(10000);
    private DeviceAutoSelectorState state = DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_OFF;
    /**
     * Holds at most one entry per Device, matched by object reference, and each entry collects the
     * samples from that device's advertisements.
     */
    private List<AdvertisingDevice> advertisingDevices = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the selector, and the timeout and completion runnables run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Registered by startSearch for advertising broadcasts; each intent names a device by its
     * serial number.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lockObj) {

                // Extract data included in the Intent
                String device = intent.getStringExtra("com.ralrovo.device");
                Log.d("Device auto selector found " + device );

                // Advertisements handled while the selector is OFF are ignored, so they add no
                // samples and start no timer.
                if (getState() == DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_OFF)
                    return;

                // Find the device
                Device d = null;
                // Only devices the device manager already lists are counted, matched by serial
                // number.
                List<Device> deviceList = SystemManager.shared().getDeviceManager().getDevices();
                for (Device aDeviceList : deviceList) {
                    if (aDeviceList.getSerialNumber().equals(device)) {
                        d = aDeviceList;
                        break;
                    }
                }

                // An advertisement whose serial number is not in the device list is dropped.
                if (d == null) return;

                //Already linked
                if (d.getContainer() != null) return;

                // An empty list means this is the first accepted advertisement. cancelTimeout
                // removes the pending TimeoutRunnable and the completion timer replaces it, so a
                // search lasts until the first advertisement plus searchTime seconds.
                if (advertisingDevices.size() == 0) {
                    //Start timer to complete search
                    cancelTimeout();
                    mHandler.postDelayed(new SearchCompletionRunnable(), (long) (searchTime * 1000.0f));
                }

                // Only the first accepted advertisement moves the state on, so onStateChange fires
                // once for CONFIRMING_SELECTION.
                if (getState() == DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_WAITING_FOR_FIRST_ADVERTISEMENT) {
                    setState(DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_CONFIRMING_SELECTION);
                }

                AdvertisingDevice foundAdvertisingDevice = null;
                for (AdvertisingDevice ad : advertisingDevices) {
                    // Entries are matched by reference, not by serial number.
                    if (ad.getDevice() == d){
                        foundAdvertisingDevice = ad;
                        break;
                    }
                }

                if (foundAdvertisingDevice != null) {
                    // Each sample pairs the current date with the device's RSSI as read when the
                    // broadcast is handled.
                    foundAdvertisingDevice.addRSSI(new ASRSSI(CalendarUtil.getCurrentDate(), d.getRSSI()));
                } else {
                    AdvertisingDevice ad = new AdvertisingDevice(d);
                    ad.addRSSI(new ASRSSI(CalendarUtil.getCurrentDate(), d.getRSSI()));
                    advertisingDevices.add(ad);
                }
            }
        }
    };

    private void cancelTimeout() {
        // Passing null removes every pending runnable and message on this handler, so both the
        // timeout and the search completion are cancelled.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the mean as a float, or null for a null or empty list; for example [-60, -70] gives
     * -65.0.
     */
    private Float computeAverage(List<Integer> values) {

        if (values == null)
            return null;

        if (values.size() == 0)
            return null;

        float total = 0;
        for (Integer value : values){
            total += value;
        }

        float average = total/ (float) values.size();

        return average;
    }

    /**
     * Builds a linking exception whose map carries a description, a failure reason and a recovery
     * suggestion for each of the four AS codes; any other code gives an empty map.
     */
    private Exceptions.BSLinkingException errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError errorCode) {
        Map<String,String> map = new HashMap<>();
        switch (errorCode) {
            case ASDeviceAutoSelectorErrorNoDevicesDetected:
                map.put("UserInfoDescriptionKey", "Device auto select failed.");
                map.put("UserInfoFaillureReasonKey", "No devices found.");
                map.put("UserInfoRecoverySuggestionKey", "Check bluetooth and device battery.");
                break;
            case ASDeviceAutoSelectorErrorAllDevicesUnlinkable:
                map.put("UserInfoDescriptionKey", "Device auto select failed.");
                map.put("UserInfoFaillureReasonKey", "All devices are unlinkable.");
                map.put("UserInfoRecoverySuggestionKey", "Reset device battery.");
                break;
            case ASDeviceAutoSelectorErrorOtherDevicesTooClose:
                map.put("UserInfoDescriptionKey", "Device auto select failed.");
                map.put("UserInfoFaillureReasonKey", "Other devices are too close.");
                map.put("UserInfoRecoverySuggestionKey", "Try again after moving other devices away.");
                break;
            case ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest:
                map.put("UserInfoDescriptionKey", "Device auto select failed.");
                map.put("UserInfoFaillureReasonKey", "Best choice is unlinkable.");
                map.put("UserInfoRecoverySuggestionKey", "Reset battery of device.");
                break;
        }

        return new Exceptions.BSLinkingException(errorCode, map);
    }

    /**
     * Call only while holding lockObj. Returns either an error, a selected device, or a selected
     * device together with an OtherDevicesTooClose error that acts as a warning. The results hold
     * a copy of the advertisingDevices list.
     */
    private DeviceAutoSelectorResults getResultsUnsafe() {
        DeviceAutoSelectorResults results = new DeviceAutoSelectorResults();
        String finalDescriptor = null;
        // This is a copy, so cancelSearch clearing the list leaves it intact.
        results.advertisingDevices = new ArrayList<>(advertisingDevices);

        // With no devices the results carry only the NoDevicesDetected error and an empty copy.
        if (advertisingDevices.size() == 0){
            results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorNoDevicesDetected);
            return results;
        }

        // A single device needs no ranking: it is selected unless it is Unlinkable, so a device of
        // Unknown availability is selected as well.
        if (advertisingDevices.size() == 1){
            //Only one device
            if (advertisingDevices.get(0).availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityUnlinkable)
            {
                results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorAllDevicesUnlinkable);
            } else {
                results.selectedDevice = advertisingDevices.get(0);
            }
            return results;
        }

        // At least two devices remain from here. sortType must be set through setSortType first,
        // because a switch on a null enum throws NullPointerException. The window and rolloff
        // types first compute each device's value against one shared current date.
        switch (sortType) {
            case ASDeviceAutoSelectorSortTypeAverage:
                finalDescriptor = "averageRSSI";
                break;
            case ASDeviceAutoSelectorSortTypeAverageWindow:
                Date now = CalendarUtil.getCurrentDate();
                for (final AdvertisingDevice ad : advertisingDevices) {
                    ad.averageRSSIWithWindow(windowLength, now);
                }
                finalDescriptor = "windowAverageRSSI";
                break;
            case ASDeviceAutoSelectorSortTypeRolloff:
                now = CalendarUtil.getCurrentDate();
                for (final AdvertisingDevice ad : advertisingDevices) {
                    ad.rolloffRSSIWithRate(rolloffRate, now);
                }
                finalDescriptor = "rolloffRSSI";
                break;
        }

        final String finalKey = finalDescriptor;
        // Each key compares the value its sort type computed above. The reverse order puts the
        // strongest signal first, for example -50 before -70.
        final Comparator<AdvertisingDevice> comparator = Collections.reverseOrder(new Comparator<AdvertisingDevice>() {
            @Override
            public int compare(final AdvertisingDevice first, final AdvertisingDevice second) {
                switch (finalKey){
                    case "averageRSSI":
                        return first.averageRSSI().compareTo(second.averageRSSI());
                    case "windowAverageRSSI":
                        return compareRSSI(first.windowAverageRSSI(), second.windowAverageRSSI());
                    case "rolloffRSSI":
                        return compareRSSI(first.rolloffRSSI(), second.rolloffRSSI());
                    default:
                        return 0;
                }
            }
        });
        // Sorting a separate copy leaves advertisingDevices in arrival order.
        final List<AdvertisingDevice> sortedDevices = new ArrayList<AdvertisingDevice>(advertisingDevices);
        Collections.sort(sortedDevices, comparator);

        List<AdvertisingDevice> unlinkableDevices = new ArrayList<>();
        List<AdvertisingDevice> linkableDevices = new ArrayList<>();
        List<AdvertisingDevice> unknownDevices = new ArrayList<>();
        // Walking the sorted list keeps each group sorted, so index 0 of a group is its strongest
        // device, and topDevice is index 0 of its own group.
        for (AdvertisingDevice device : sortedDevices){
            switch (device.availability()) {
                case ASRegistrationAvailabilityLinkable:
                    linkableDevices.add(device);
                    break;
                case ASRegistrationAvailabilityUnlinkable:
                    unlinkableDevices.add(device);
                    break;
                case ASRegistrationAvailabilityUnknown:
                    unknownDevices.add(device);
                    break;
            }
        }

        final AdvertisingDevice topDevice = sortedDevices.get(0);
        // Standing out is judged on averageRSSI with the minimumRSSIDifference margin, whatever
        // the sort type. With at least two devices here, the size check inside cannot throw.
        final boolean topDeviceStandsOutByProximityForSortedDevices = topDeviceStandsOutByProximityForSortedDevices(sortedDevices);

        //Every device is unlinkable
        if (linkableDevices.size() == 0 && unknownDevices.size() == 0) {
            results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorAllDevicesUnlinkable); 
            return results;
        }

        // With only linkable devices the top one is chosen, with the TooClose warning unless it
        // stands out: with margin 5, -50 against -58 stands out, and -50 against -53 does not.
        if (unlinkableDevices.size() == 0 && unknownDevices.size() == 0) {
            results.selectedDevice = topDevice;

            if (topDeviceStandsOutByProximityForSortedDevices == false){
                results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose); 
            }

            return results;
        }

        // With only unknown devices the rules are the same as with only linkable ones.
        if (linkableDevices.size() == 0 && unlinkableDevices.size() == 0) {
            results.selectedDevice = topDevice;

            if (topDeviceStandsOutByProximityForSortedDevices == false){
                results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose); 
            }

            return results;
        }

        // Linkable and unknown devices are present, and no unlinkable ones.
        if (unlinkableDevices.size() == 0){
            final AdvertisingDevice bestLinkableDevice = linkableDevices.get(0);
            final AdvertisingDevice bestUnknownDevice = unknownDevices.get(0);

            // A linkable top device is selected. An unknown top device is selected alone when it
            // stands out. Otherwise the best linkable device is chosen only when its averageRSSI
            // exceeds the best unknown device's by the margin, and either choice carries the
            // TooClose warning.
            if (topDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityLinkable){

                if (topDeviceStandsOutByProximityForSortedDevices){
                    //Obviously it's the best of the 'linkable' devices
                    results.selectedDevice = topDevice;
                } else {
                    //We have a linkable device, and an unknown device potentially with similar proximity
                    results.selectedDevice = topDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                }
            } else {

                //TopDevice availability is unknown
                if (topDeviceStandsOutByProximityForSortedDevices){
                    //We have a clear device
                    results.selectedDevice = topDevice;
                } else {
                    //The next device is either linkable or unknown
                    //If it's unknown we want to err with the unknown device
                    //If it's a linkable device, we want to err with the linkable device
                    if (isDeviceAWithinProximityOfDeviceB(bestLinkableDevice, bestUnknownDevice)){
                        //We have strong device to pick.
                        results.selectedDevice = bestLinkableDevice;
                        //But we're risking moving a device too close
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);

                    } else {
                        //Return the top device as unknown
                        //We can't give any guarantees here
                        results.selectedDevice = topDevice;
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                    }
                }
            }

            return results;
        }

        // Linkable and unlinkable devices are present, and no unknown ones. An unlinkable top
        // device that stands out gives UnlinkableDeviceIsClosest with no selection.
        if (unknownDevices.size() == 0) {
            final AdvertisingDevice bestLinkableDevice = linkableDevices.get(0);
            final AdvertisingDevice bestUnlinkableDevice = unlinkableDevices.get(0);

            if (topDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityLinkable) {

                if (topDeviceStandsOutByProximityForSortedDevices) {
                    //We have a clear linkable device
                    results.selectedDevice = topDevice;
                } else {
                    //There are multiple highly similar devices
                    results.selectedDevice = topDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                }
            } else {
                //Top device has unlinkable availability

                if (topDeviceStandsOutByProximityForSortedDevices) {
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
                } else {

                    // True when the best unlinkable device's averageRSSI exceeds the best linkable
                    // device's by at least the margin; only then is the linkable device offered,
                    // with the TooClose warning.
                    if (isDeviceAWithinProximityOfDeviceB(bestUnlinkableDevice, bestLinkableDevice))
                    {
                        //We got a linkable device to err with
                        results.selectedDevice = bestLinkableDevice;
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);

                    } else {
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
                    }
                }
            }

            return results;
        }

        // Unknown and unlinkable devices are present, and no linkable ones; the rules match the
        // case above, with the best unknown device in place of the best linkable one.
        if (linkableDevices.size() == 0) {
            final AdvertisingDevice bestUnknownDevice = unknownDevices.get(0);
            final AdvertisingDevice bestUnlinkableDevice = unlinkableDevices.get(0);

            if (topDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityUnknown) {

                if (topDeviceStandsOutByProximityForSortedDevices) {
                    //We have a clear unknown device
                    results.selectedDevice = topDevice;
                } else {
                    //There are multiple highly similar devices
                    results.selectedDevice = topDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                }
            } else {
                //Top device has unlinkable availability

                if (topDeviceStandsOutByProximityForSortedDevices) {
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
                } else {

                    if (isDeviceAWithinProximityOfDeviceB(bestUnlinkableDevice, bestUnknownDevice))
                    {
                        //We got an unknown device to err with
                        results.selectedDevice = bestUnknownDevice;
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);

                    } else {
                        results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
                    }
                }
            }

            return results;
        }

        // All three groups are present. topDevice is the first entry of exactly one group, so
        // exactly one branch below runs.
        final AdvertisingDevice bestLinkableDevice = linkableDevices.get(0);
        final AdvertisingDevice bestUnknownDevice = unknownDevices.get(0);
        final AdvertisingDevice bestUnlinkableDevice = unlinkableDevices.get(0);

        if (topDevice == bestLinkableDevice) {

            if (topDeviceStandsOutByProximityForSortedDevices) {
                //We have a clear linkable device
                results.selectedDevice = topDevice;
            } else {
                //There are multiple highly similar devices
                results.selectedDevice = topDevice;
                results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
            }

        } else if (topDevice == bestUnknownDevice) {

            if (topDeviceStandsOutByProximityForSortedDevices) {
                results.selectedDevice = bestUnknownDevice;

            } else {

                // The best linkable device is chosen when the top unknown device's averageRSSI
                // exceeds it by the margin; otherwise the unknown top device is kept. Both carry
                // the TooClose warning.
                if (isDeviceAWithinProximityOfDeviceB(bestUnknownDevice, bestLinkableDevice)) {
                    results.selectedDevice = bestLinkableDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                } else {
                    results.selectedDevice = bestUnknownDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                }
            }

        } else if (topDevice == bestUnlinkableDevice) {

            if (topDeviceStandsOutByProximityForSortedDevices) {
                results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
            } else {

                // Tries the best linkable device first, then the best unknown device, each taken
                // only when the unlinkable top device exceeds it by the margin; otherwise nothing
                // is selected.
                if (isDeviceAWithinProximityOfDeviceB(bestUnlinkableDevice, bestLinkableDevice)) {
                    results.selectedDevice = bestLinkableDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);
                } else if (isDeviceAWithinProximityOfDeviceB(bestUnlinkableDevice, bestUnknownDevice)) {
                    results.selectedDevice = bestUnknownDevice;
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorOtherDevicesTooClose);

                } else {
                    results.error = errorForCode(DeviceAutoSelectorResults.DeviceAutoSelectorError.ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest);
                }
            }
        }

        return results;
    }

    /**
     * The callback hears only real changes, so setting the current state again is silent.
     */
    private void setState(DeviceAutoSelectorState state) {
        if (getState() == state) return;
        this.state = state;

        if (callback != null) callback.onStateChange();
    }

    /**
     * Orders by averageRSSI ascending, weakest signal first.
     */
    private class AdvertisingDeviceComparator implements Comparator<AdvertisingDevice> {
        @Override
        public int compare(AdvertisingDevice a, AdvertisingDevice b) {
            return a.averageRSSI().compareTo(b.averageRSSI());
        }
    }

    /**
     * Removes pending timers, unregisters the receiver, drops the collected samples, stops
     * scanning and reports OFF through onStateChange. Does nothing when already OFF.
     */
    public void cancelSearch() {
        if (getState() == DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_OFF)
            return;

        synchronized (lockObj) {
            DebugLog.v("cancelSearch();");
            cancelTimeout();

            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            advertisingDevices.clear();
            SystemManager.shared().getDeviceManager().stopScanning();
            setState(DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_OFF);
        }
    }

    /**
     * Ranks under the lock, so an advertisement handled at the same moment cannot change the list
     * mid-ranking.
     */
    public DeviceAutoSelectorResults getResults(){
        synchronized (lockObj) {
            return getResultsUnsafe();
        }
    }

    public DeviceAutoSelectorState getState() {
        return state;
    }

    /**
     * Returns true when a's averageRSSI is at least minimumRSSIDifference above b's. With 5, -50
     * against -56 gives -55 >= -56, which is true, and -50 against -53 gives false. Throws for a
     * null argument.
     */
    public boolean isDeviceAWithinProximityOfDeviceB(AdvertisingDevice a, AdvertisingDevice b) throws IllegalArgumentException{

        if (a == null || b == null) {
            throw new IllegalArgumentException("One or more null parameters");
        }

        float aValue = a.averageRSSI();
        float bValue = b.averageRSSI();

        return (aValue - minimumRSSIDifference) >= bValue;
    }

    /**
     * A device without a value, such as one not heard within the window, ranks below every device
     * that has one.
     */
    private static int compareRSSI(Float first, Float second) {
        if (first == null || second == null) {
            // For example, null against -60 gives -1, so the reversed sort places the null device
            // after the one at -60.
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        return first.compareTo(second);
    }

    public void setSortType(ASDeviceAutoSelectorSortType sortType) {
        this.sortType = sortType;
    }

    /**
     * Starts only from OFF. Begins scanning, registers the receiver and arms TimeoutRunnable,
     * which fires after timeout seconds unless the first accepted advertisement cancels it.
     */
    public void startSearch() {
        if (getState() != DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_OFF)
            return;

        DebugLog.v("startSearch();");
        SystemManager.shared().getDeviceManager().startScanning();
        setState(DeviceAutoSelectorState.DEVICE_AUTO_SELECTOR_STATE_WAITING_FOR_FIRST_ADVERTISEMENT);

        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("com.ralrovo.device.advertising"));

        //Set initial timeout timer
        mHandler.postDelayed(new TimeoutRunnable(), (long) (timeout * 1000));
    }

    /**
     * Expects at least two devices in strongest-first order and returns true when the first
     * exceeds the second by the margin.
     */
    public boolean topDeviceStandsOutByProximityForSortedDevices(List<AdvertisingDevice> sortedDevices) throws IllegalArgumentException {

        if (sortedDevices == null || sortedDevices.size() < 2) {
            throw new IllegalArgumentException("Multiple devices not present");
        }

        return isDeviceAWithinProximityOfDeviceB(sortedDevices.get(0), sortedDevices.get(1));
    }

    /**
     * Runs when no accepted advertisement arrives within timeout seconds. cancelSearch runs first,
     * so the callback gets onStateChange for OFF before onTimeout.
     */
    private class TimeoutRunnable implements Runnable {
        public void run() {
            cancelSearch();

            if (callback != null) {
                callback.onTimeout();
            }

        }
    }

    /**
     * Results are taken before cancelSearch, because cancelSearch clears the list that the results
     * are computed from.
     */
    private class SearchCompletionRunnable implements Runnable {
        public void run() {
            // The results hold their own copy of advertisingDevices, which the next line clears.
            DeviceAutoSelectorResults res = getResults();
            cancelSearch();

            // cancelSearch has already reported OFF through onStateChange, so that notice comes
            // before onSearchCompletion.
            if (callback != null) {
                callback.onSearchCompletion(res);
            }
        }
    }

    /**
     * OFF between searches, WAITING_FOR_FIRST_ADVERTISEMENT after startSearch, and
     * CONFIRMING_SELECTION once the first device is recorded.
     */
    public static enum DeviceAutoSelectorState {
        DEVICE_AUTO_SELECTOR_STATE_OFF,
        DEVICE_AUTO_SELECTOR_STATE_WAITING_FOR_FIRST_ADVERTISEMENT,
        DEVICE_AUTO_SELECTOR_STATE_CONFIRMING_SELECTION
    }

    /**
     * Chooses which per-device value getResults ranks by: the overall average, a windowed average
     * or a rolloff value.
     */
    public static enum ASDeviceAutoSelectorSortType {
        ASDeviceAutoSelectorSortTypeAverage,
        ASDeviceAutoSelectorSortTypeAverageWindow,
        ASDeviceAutoSelectorSortTypeRolloff
    }

}
