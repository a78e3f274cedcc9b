/*
 * Pairs a nearby sensor with a container and reports each step to the linking screen. A single
 * shared presenter starts a device search, then polls its results every five seconds. Once a
 * device is chosen after more than ten seconds, it registers the container with the container
 * manager, links the device, writes default metadata, reads the first data and reports success.
 * The timer runnables and async callbacks all read and write the same fields (linkingContainer,
 * linkingDevice, linkCallback, isCanceled, linkState), so a new run overwrites the state of the
 * previous one. Failures go through handleLinkFailure, which stops the timers and unlinks or
 * removes the container; a separate handler blinks the sensor after linking until stopped or timed
 * out.
 */
package com.almero.humiditrak.ui.link_sensor;

import android.os.Handler;

import androidx.annotation.StringRes;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.LinkingController;
import com.ralrovo.SystemManager;
import com.ralrovo.database.Tag;
import com.ralrovo.exception.ContainerException;
import com.ralrovo.exception.ContainerManagerException;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.synchronization.controllers.SyncController;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.presenter.AutoSelector.AdvertisingDevice;
import com.almero.humiditrak.ui.presenter.AutoSelector.DeviceAutoSelector;
import com.almero.humiditrak.ui.presenter.AutoSelector.DeviceAutoSelectorCallback;
import com.almero.humiditrak.ui.presenter.AutoSelector.DeviceAutoSelectorResults;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.LinkingFirstDataUtil;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has one live instance at a time, created through getInstance and dropped by onDestroy; every
 * linking run shares its fields.
 */
public class LinkSensorPresenter implements ILinkSensorPresenter, Serializable
{
    private static final long serialVersionUID = 597684562L;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance; onDestroy sets it back to null so the next getInstance builds a fresh
     * presenter.
     */
    private static volatile LinkSensorPresenter mInstance = null;

    private ILinkSensorActivity linkSensorActivity;
    private BrandingManager brandingManager;
    private AddNewInstrumentBrandingConfiguration addNewInstrumentBrandingConfiguration;
    private MyInstrumentListBrandingConfiguration myMyInstrumentListBrandingConfiguration;
    /**
     * Set by the first successful blink of a run and cleared each time startBlinkingSensor begins
     * a run.
     */
    private boolean sensorBlinkSuccess = false;
    /**
     * Delay before the next blink request; sensorBlinkCallback sets it to 5000 after a success and
     * 1000 after a failure, so a failed blink is retried sooner.
     */
    private int blinkDelayMillis = 5000;
    /**
     * blinkingRunnable posts itself again only while this is true; stopBlinkingSensor and
     * blinkingTimeoutRunnable clear it.
     */
    private boolean keepBlinking;
    /**
     * checkResults acts only in ASLinkingScanning; setAutoSelector enters that state, and
     * afterTenthSecond and linkDevice leave it, so later polls return at once.
     */
    private Common.ASLinkState linkState = Common.ASLinkState.ASLinkNone;
    private Handler blinkingHandler;
    /**
     * Handler made with the no-argument constructor, so it is bound to the looper of the thread
     * that builds the presenter; it carries both linkingRunnable and linkingTimeoutRunnable, and
     * removeCallbacksAndMessages(null) clears both at once.
     */
    private Handler linkingTimer = new Handler();
    private DeviceAutoSelector deviceAutoSelector;
    private AppContext appContext;
    private SettingMeta settingMeta  = new SpecificSettingMeta();
    private LinkCallback linkCallback;
    private LinkingStatesTimeouts timeouts = new LinkingStatesTimeouts();
    /**
     * Time the current search began; checkResults measures elapsed whole seconds from it.
     */
    private Date start;
    private Device linkingDevice;
    private Container linkingContainer;
    /**
     * Checked by linkingRunnable to end polling and returned to the linking controller through
     * isCanceled(); set by cancelSearch and handleLinkFailure, and cleared by startLinking,
     * reconnect and linkContainer.
     */
    private boolean isCanceled;
    /**
     * removeContainer deletes only while this is true; linkContainer sets it false for an existing
     * container so that cancel and failure paths leave that container in place.
     */
    private boolean isNewContainer = true;

    private LinkSensorPresenter(AppContext context, BrandingManager brandingManager)
    {
        // Rejects a second construction while an instance exists, keeping the single instance as
        // the only one.
        if (mInstance != null)
        {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        else
        {
            // Built on the calling thread, so blink posts run on that thread's looper.
            blinkingHandler = new Handler();
            this.appContext = context;
            this.brandingManager = brandingManager;
        }
    }

    /**
     * Only the arguments of the call that creates the instance are kept; later calls get the same
     * presenter and their context and branding manager are ignored until onDestroy resets the
     * instance.
     */
    public static ILinkSensorPresenter getInstance(AppContext context, BrandingManager brandingManager)
    {
        if (mInstance == null)
        {
            synchronized (LinkSensorPresenter.class)
            {
                if (mInstance == null)
                {
                    mInstance = new LinkSensorPresenter(context, brandingManager);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setLinkSensorActivity(ILinkSensorActivity linkSensorActivity)
    {
        this.linkSensorActivity = linkSensorActivity;
    }

    @Override
    public Handler getBlinkingHandler()
    {
        return blinkingHandler;
    }
    
    @Override
    public BrandingConfiguration getBrandingConfiguration(int viewIndex)
    {
        // Every index, including the default, returns the same configuration, which stays null
        // until onStart has run.
        switch (viewIndex){

            case 0:
            case 1:
            case 2:
            case 3:
                return addNewInstrumentBrandingConfiguration;
            default:
                return addNewInstrumentBrandingConfiguration;
        }
    }

    @Override
    public void onStart()
    {
       // Starts on the first view, index 0.
       onStart(0);
    }

    @Override
    public void startLinking(LinkCallback linkCallBack)
    {
        // Clears any earlier cancel, lets the UI offer cancel until afterTenthSecond turns it off
        // on finding a device, then creates the container and starts the search.
        this.isCanceled = false;
        this.linkCallback = linkCallBack;
        setAllowCancel(true);
        startSearch();
    }

    @Override
    public void cancelLinkingContainer(Container container,final LinkCallback callback)
    {
        // The callback is replaced first so the removal outcome (onContainerRemoved or a failure)
        // reaches this caller; removeContainer does nothing when the container is not new.
        this.linkCallback = callback;
        removeContainer(container);
    }

    @Override
    public void cancelSearch()
    {
        Log.d("cancelSearch");
        // Setting the flag also makes an in-progress linkDevice see isCanceled() as true; clearing
        // the timer drops both the poll and the timeout.
        this.isCanceled = true;
        linkingTimer.removeCallbacksAndMessages(null);
        if (deviceAutoSelector != null)
        {
            deviceAutoSelector.cancelSearch();
            // A device attached to the container is unlinked first, and unLinkDevice removes the
            // container afterwards on either outcome.
            if(linkingContainer != null && linkingContainer.getDevice() != null)
                unLinkDevice(linkingContainer);
            // Dropping the selector makes the next setAutoSelector build a new one.
            deviceAutoSelector = null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated //Use linkFailure(LinkCallback callback, @StringRes int messageId)
    private void linkFailure(LinkCallback linkCallback)
    {
        //Call main linkFailure with a 0 StringRes resource
        linkFailure(linkCallback, 0);
    }

    /**
     * The UI callback is called before handleLinkFailure because that cleanup clears linkCallback;
     * the 0 passed on is only written to the log.
     */
    private void linkFailure(LinkCallback linkCallback, @StringRes int messageId)
    {
        //Update linking failure with  a String message
        linkCallback.onFailure(messageId);
        //Handle additional logic after passing failure to the callback
        handleLinkFailure(0);
    }

    /**
     * Same order as the other overloads, with a tip resource shown alongside the message.
     */
    private void linkFailure(LinkCallback linkCallback, @StringRes int messageId, @StringRes int tip)
    {
        //Update linking failure with  a String message
        linkCallback.onFailure(messageId, tip);
        //Handle additional logic after passing failure to the callback
        handleLinkFailure(0);
    }

    /**
     * The message text is both shown through the callback and written to the failure log.
     */
    private void linkFailure(LinkCallback linkCallback, String message)
    {
        //Update linking failure with  a String message
        linkCallback.onFailure(message);
        //Handle additional logic after passing failure to the callback
        handleLinkFailure(message);
    }

    private void linkFailure(LinkCallback linkCallback, Throwable throwable)
    {
        //Update linking failure with  a Throwable error
        linkCallback.onFailure(throwable);
        //Handle additional logic after passing failure to the callback
        handleLinkFailure(throwable);
    }

    /**
     * Common cleanup for every failure: sets isCanceled so polling and the linking controller
     * stop, turns off auto-connect, clears both linking timers, and then removes the container or
     * unlinks its device. Clearing linkCallback at the end means later timeouts, state messages
     * and async removal results are no longer reported to it.
     */
    private void handleLinkFailure(Object object) {
        Log.e("Linking Failed... " +object);
        isCanceled = true;
        if (linkingDevice != null) {
            linkingDevice.setAutoConnect(false);
        }
        linkingTimer.removeCallbacksAndMessages(null);
        // Remove container
        if (linkingContainer != null)
        {
            if (linkingContainer.getDevice() == null)
            {
                removeContainer(linkingContainer);
            }
            else
            {
                unLinkDevice(linkingContainer);
            }
        }
        linkCallback = null;
    }

    @Override
    public void reconnect(Container container, LinkCallback linkCallBack)
    {
        // A non-null container restarts the search for it with the new callback; a null container
        // is reported as an unknown failure only when a callback was given.
        if (container != null)
        {
            linkCallback = linkCallBack;
            isCanceled = false;
            setAutoSelector(container);
        }
        else
        {
            if (linkCallBack != null)
            {
                linkFailure(linkCallBack, R.string.unable_to_connect_unknown);
            }
        }
    }

    /**
     * Reuses the current container or creates one, always attaches a fresh Tag, and returns
     * whether that worked so onFailRetry knows whether to show the search view.
     */
    private boolean newContainer()
    {
        if (linkCallback != null) {
            linkCallback.showWave();
        }
        try
        {
            if(linkingContainer == null) {
                linkingContainer = new Container();
            }
            Tag tag = new Tag(linkingContainer);
            linkingContainer.setTag(tag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A logged-out user gets a specific message; any other exception gets the generic
            // unknown-connection message.
            if (e instanceof ContainerException.UserLoggedOut)
            {
                linkFailure(linkCallback, R.string.error_user_not_logged_in);
            }
            else
            {
                linkFailure(linkCallback, R.string.unable_to_connect_unknown);
            }
            return false;
        }
    }

    @Override
    public void startBlinkingSensor()
    {
        // Nothing to blink until a device has been chosen during linking.
        if (linkingDevice == null)
        {
            return;
        }

        Log.i("Starting to blink sensor on link success");
        sensorBlinkSuccess = false;
        keepBlinking = true;
        // The first blink is sent at once, and the timeout is queued so blinking ends even if
        // stopBlinkingSensor is never called.
        blinkingHandler.post(blinkingRunnable);
        blinkingHandler.postDelayed(blinkingTimeoutRunnable, timeouts.getBlinkingTimeoutMillis());
    }

    @Override
    public void stopBlinkingSensor()
    {
        // Clearing keepBlinking is what stops blinkingRunnable from posting itself again on its
        // next run.
        keepBlinking = false;
        blinkingHandler.removeCallbacksAndMessages(blinkingRunnable);
        Log.i("Stopping blink sensor....");
    }

    @Override
    public void putContainerToServer(final LinkCallback callback) {

        // With no container, the problem is reported to the callback as a text failure, or only
        // logged when there is no callback.
        if (linkingContainer == null)
        {
            if (callback != null)
            {
                linkFailure(callback,  "Cannot putContainerToServer().. Container is null...");
            }
            else
            {
                Log.i("Cannot putContainerToServer().. Container is null...");
            }
            return;
        }

        // Async registration; the identifier is read from linkingContainer when the result
        // arrives, not when the call is made.
        SystemManager.shared().getContainerManager().addContainer(linkingContainer, new Callback()
        {
            @Override
            public void onSuccess()
            {
                if (callback != null)
                {
                    callback.onAddContainerSuccess(linkingContainer.getIdentifier());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A container the manager already holds counts as added, so a repeated
                // registration after a retry still goes on to linking.
                if (e instanceof ContainerManagerException.ContainerAlreadyAdded)
                {
                    callback.onAddContainerSuccess(linkingContainer.getIdentifier());
                }
                else if (callback != null)
                {
                    linkFailure(callback, e);
                }
            }
        });
    }

    @Override
    public void linkContainer(Container container, LinkCallback linkCallBack)
    {
        if (container != null)
        {
            // Marks the container as existing so that cancel and failure paths unlink its device
            // but do not delete it.
            isNewContainer = false;
            linkingContainer = container;
            linkCallback = linkCallBack;
            isCanceled = false;
            setAutoSelector(linkingContainer);
        }
        else
        {
            // A null container is only logged when a callback was given, and the callback is not
            // notified.
            if(linkCallBack != null)
                Log.e("Failed to link container.. Container was NULL!!");
        }
    }

    @Override
    public void onFailCancel() {
        // Same container cleanup as handleLinkFailure, but timers, flags and linkCallback are left
        // as they are.
        if (linkingContainer != null)
        {
            if (linkingContainer.getDevice() == null)
            {
                removeContainer(linkingContainer);
            }
            else
            {
                unLinkDevice(linkingContainer);
            }
        }
    }

    @Override
    public void onStart(int viewIndex)
    {
        // Both configurations are read fresh on each start; setLinkSensorActivity must have been
        // called first because the activity is used without a null check.
        addNewInstrumentBrandingConfiguration = brandingManager.getBrandingConfiguration().getAddNewInstrumentBrandingConfiguration();
        myMyInstrumentListBrandingConfiguration = brandingManager.getBrandingConfiguration().getMyInstrumentListBrandingConfiguration();
        linkSensorActivity.applyBranding(myMyInstrumentListBrandingConfiguration);
        linkSensorActivity.displayView(viewIndex);
    }

    @Override
    public Container getLinkingContainer()
    {
        return linkingContainer;
    }

    @Override
    public void clearLinkingContainer()
    {
        linkingContainer = null;
    }

    @Override
    public Container onCustomizeSensor()
    {
        // Blinking stops before the container is handed to the customise step.
        stopBlinkingSensor();
        return linkingContainer;
    }

    @Override
    public void onDestroy()
    {
        // Clears pending blink posts and drops the singleton, so the next getInstance builds a new
        // presenter with new handlers.
        blinkingHandler.removeCallbacksAndMessages(null);
        mInstance = null;
    }

    @Override
    public void onFailRetry()
    {
        Log.e("onFailRetry called...");
        // The || short-circuits, so newContainer (which also shows the wave) runs only when no
        // container exists; view 2 is shown only if a container exists or was created.
        if(linkingContainer != null  || newContainer())
            linkSensorActivity.displayView(2);
    }

    @Override
    public String initUnlinkedContainer()
    {
        try
        {
            // Always replaces any current container with a new one and marks it new, so later
            // cleanup may delete it.
            linkingContainer = new Container();
            isNewContainer = true;
        }
        catch (ContainerException.UserLoggedOut out)
        {
            Log.e("Cannot initUnlinkedSensor!! User is logged out....", out);
            // Returns null when the user is logged out; otherwise the new container's identifier
            // is returned and also passed to the activity.
            return null;
        }
        Tag tag = new Tag(linkingContainer);
        linkingContainer.setTag(tag);
        if (linkSensorActivity != null)
        {
            linkSensorActivity.setContainerIdentifier(linkingContainer.getIdentifier());
        }
        return linkingContainer.getIdentifier();
    }

    /**
     * Private methods
     */
    private void setEnvMetadata(Container container)
    {
        Log.i("Setting EnvMetadata");
        // Adds to any existing metadata rather than replacing it; an absent object starts empty.
        JSONObject obj = container.getMetadata();
        obj = obj == null ? new JSONObject() : obj;
        try
        {
            // High and low temperature limits in Celsius, then high and low humidity limits, taken
            // from the setting defaults.
            obj.put("HTEMP", settingMeta.getMaxTemperatureCelsius());
            obj.put("LTEMP", settingMeta.getMinTemperatureCelsius());
            obj.put("HHMD", settingMeta.getDefaultMaximumHumidity());
            obj.put("LHMD", settingMeta.getDefaultMinimumHumidity());
            container.setMetadata(obj);
        }
        catch (JSONException e)
        {
            Log.e("Exception while Setting EnvMetadata", e);
        }
    }

    private void saveDefaultSettings()
    {
        // Writes the default accelerometer mode and minimum G-force threshold into the linking
        // container's metadata.
        MetadataUtils.setAccelerometerMode(linkingContainer, settingMeta.getDefaultGMode());
        MetadataUtils.setAccelerometerThreshold(linkingContainer, settingMeta.getMinimumGForce());
    }

    private void setAutoSelector(final Container container)
    {
        if (this.deviceAutoSelector == null)
        {
            // The selector is kept across runs, but its context, sort type and callback are set
            // again on every call.
            this.deviceAutoSelector = new DeviceAutoSelector();
        }

        this.deviceAutoSelector.context = appContext;
        this.deviceAutoSelector.setSortType(DeviceAutoSelector.ASDeviceAutoSelectorSortType.ASDeviceAutoSelectorSortTypeAverageWindow);

        this.deviceAutoSelector.callback = new DeviceAutoSelectorCallback()
        {
            @Override
            public void onStateChange()
            {
                Log.i("State changed: " + deviceAutoSelector.getState());
            }

            // Stops the search and scanning only; reporting the timeout to the UI is left to
            // linkingTimeoutRunnable.
            @Override
            public void onTimeout()
            {
                Log.e("Search timed out");
                deviceAutoSelector.cancelSearch();
                // Stop scanning
                SystemManager.shared().getDeviceManager().stopScanning();
            }

            @Override
            public void onSearchCompletion(DeviceAutoSelectorResults deviceAutoSelectorResults)
            {
                Log.i("Search completed");
                // Stop scanning
                SystemManager.shared().getDeviceManager().stopScanning();

                // With no error, the selected device is assumed present; its serial number is
                // matched against the device manager's known devices.
                if (deviceAutoSelectorResults.error == null)
                {
                    Log.i("Selected: " + deviceAutoSelectorResults.selectedDevice.getDevice().getSerialNumber());

                    Device device1 = null;
                    for (Device device : SystemManager.shared().getDeviceManager().getDevices())
                    {
                        if (device.getSerialNumber().equals(deviceAutoSelectorResults.selectedDevice.getDevice().getSerialNumber()))
                        {
                            device1 = device;
                            break;
                        }
                    }

                    // When both are known, nothing further happens here; linking is started by the
                    // polling in afterTenthSecond.
                    if (device1 != null && container != null)
                    {
                        // Device and container are known; nothing more to do here
                    }
                    else
                    {
                        Log.e(String.format(Locale.getDefault(), "Failed to link... Container=%s, Device=%s", String.valueOf(container), String.valueOf(device1)));
                        linkFailure(linkCallback, new Throwable("Failed to link... "));
                    }
                }
                else
                {
                    // A search error is only logged here; checkErrors turns error codes into user
                    // messages during polling.
                    Log.e("Error: " + deviceAutoSelectorResults.error.getMessage());
                }
            }
        };

        // The start time, scanning state and first message must be set before the timers, because
        // the first poll reads start and linkState.
        start = CalendarUtil.getCurrentDate();
        linkState = Common.ASLinkState.ASLinkingScanning;
        setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateResetBatteryPlaceSensorOnPhone);
        // The first poll comes after 5000 ms; the timeout is given in seconds and converted, so
        // for example 60 seconds becomes 60000 ms.
        linkingTimer.postDelayed(linkingRunnable, 5000);
        linkingTimer.postDelayed(linkingTimeoutRunnable,timeouts.getLinkingTimeoutSec() * 1000);

        deviceAutoSelector.startSearch();
    }

    /**
     * Creates or reuses the container with a fresh Tag; if that throws, the failure is reported
     * and no search is started.
     */
    private void startSearch()
    {
        try
        {
            if (linkingContainer == null)
            {
                linkingContainer = new Container();
            }
            Tag tag = new Tag(linkingContainer);
            linkingContainer.setTag(tag);
        }
        catch(Exception e)
        {
            if (linkCallback != null)
            {
                if (e instanceof ContainerException.UserLoggedOut)
                {
                    linkFailure(linkCallback, R.string.error_user_not_logged_in);
                }
                else
                {
                    linkFailure(linkCallback, R.string.unable_to_connect_unknown);
                }
            }
            return;
        }

        setAutoSelector(linkingContainer);
    }

    /**
     * Lets linking callback know whether to alow cancel action
     *
     * */
    private void setAllowCancel(boolean providesAccess)
    {
        // Without a callback there is no UI to update, so the call is skipped.
        if(linkCallback != null)
            linkCallback.updateAllowCancel(providesAccess);
    }

    /**
     * Maps the current search error to a user message; error codes not listed here leave the
     * message unchanged.
     */
    private void checkErrors(final DeviceAutoSelectorResults results, final long timeInterval)
    {
        Log.d("checkErrors = " + results + "\ntimeInterval = " + timeInterval);
        if (results.error != null)
        {
            switch (results.error.getCode())
            {
                case ASDeviceAutoSelectorErrorNoDevicesDetected:
                {
                    // The longer timeout is checked first so the message escalates; with a
                    // still-searching timeout of 15 and a no-device timeout of 30, 20 seconds
                    // shows still searching and 30 seconds shows no devices.
                    if (timeInterval >= timeouts.getNoDeviceDetectedTimeoutSec())
                    {
                        // We have waited long enough
                        setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateNoDevicesDetected);
                    }
                    else if (timeInterval >= timeouts.getStillSearchingTimeoutSec())
                    {
                        // LinkingMessageStateStillSearching
                        setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateStillSearching);
                    }
                }
                break;

                // An unlinkable device being closest, and all devices being unlinkable, both show
                // the reset-battery reminder.
                case ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest:
                {
                    setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateForgotToResetBattery);
                }
                break;

                case ASDeviceAutoSelectorErrorAllDevicesUnlinkable:
                {
                    setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateForgotToResetBattery);
                }
                break;

                case ASDeviceAutoSelectorErrorOtherDevicesTooClose:
                {
                    setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateMoveOtherDevicesAway);
                }
                break;
            }
        }
    }

    /**
     *  In ASLinkingScanning state, checks linking state every five seconds
     */
    private Runnable linkingRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // A cancelled run stops polling and drops the pending timeout as well.
            if (isCanceled)
            {
                linkingTimer.removeCallbacksAndMessages(null);
                return;
            }
            checkResults();
            // Reposts itself every 5000 ms until cancelled or until continueToLinkDevice removes
            // it.
            linkingTimer.postDelayed(linkingRunnable, 5000);
        }
    };

    private void checkResults()
    {
        Log.d("checkResults");
        // After a device is chosen the state moves on, so any poll still queued returns here
        // without acting.
        if (linkState != Common.ASLinkState.ASLinkingScanning)
        {
            // Only care what the search progress is if we're currently scanning
            return;
        }
        else
        {
            DeviceAutoSelectorResults results = this.deviceAutoSelector.getResults();
            Date now = CalendarUtil.getCurrentDate();
            // Integer division gives whole seconds; for example 12400 ms elapsed gives 12.
            long timeInterval = (now.getTime() - start.getTime()) / 1000;

            // Logging runs first, then device selection, then error messages for the same results
            // snapshot.
            checkAdvertisingDevices(results);
            afterTenthSecond(results, timeInterval);
            checkErrors(results, timeInterval);
        }
    }

    /**
     * After more than ten seconds of searching, takes the selected device and starts linking it
     *
     * */
    private void afterTenthSecond(final DeviceAutoSelectorResults results, final long timeInterval)
    {
        // timeInterval is a whole number, so comparing it with 10.1 is true only from 11 seconds
        // on; for example 10 fails and 11 passes.
        if (timeInterval > 10.1 && results.selectedDevice != null)
        {
            deviceAutoSelector.cancelSearch();
            // Changing the state here makes later polls return early in checkResults.
            linkState = Common.ASLinkState.ASLinkingDeviceToContainer;

            linkingDevice = results.selectedDevice.getDevice();

            // A container cleared by an earlier removal is recreated with a fresh Tag before it is
            // registered.
            if (linkingContainer == null)
            {
                try
                {
                    linkingContainer = new Container();
                    Tag tag = new Tag(linkingContainer);
                    linkingContainer.setTag(tag);
                }
                catch (Exception e)
                {
                    Log.e("Found device, but failed to add container.....");
                    linkFailure(linkCallback, R.string.unable_to_connect_unknown);
                    return;
                }

            }
            // Cancel is disabled from this point, since registration and linking are now underway.
            setAllowCancel(false);
            setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateDeviceFound);

            // Captures the device chosen now, so the async registration result links this device
            // even if linkingDevice changes later.
            final Device foundDevice = linkingDevice;
            putContainerToServer(new LinkCallback() {
                @Override
                public void onAddContainerSuccess(String containerID) {
                    continueToLinkDevice(foundDevice); // Goes to link device
                }

                @Override
                public void onFailure(Throwable error) {
                    // Already-added is treated as success so linking still goes ahead.
                    if (error instanceof ContainerManagerException.ContainerAlreadyAdded) {
                        continueToLinkDevice(foundDevice); // Goes to link device
                    }
                    else
                    {
                        // Any other registration error ends the run and stops polling and the
                        // timeout before the failure is reported.
                        linkingTimer.removeCallbacksAndMessages(null);
                        if (linkCallback != null) {
                            linkFailure(linkCallback, error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Links the device to the linking container and stops the periodic result checks
     * @param device
     *              Device to linked with contained
     */
    private void continueToLinkDevice(Device device)
    {
        // Uses whatever linkingContainer holds at call time; only the poll is removed, and the
        // timeout stays pending until showSucceed or a failure clears the timer.
        linkDevice(linkingContainer, device);
        linkingTimer.removeCallbacks(linkingRunnable);
    }

    /**
     * Logs the signal statistics and availability of every advertising device
     *
     * */
    private void checkAdvertisingDevices(final DeviceAutoSelectorResults results)
    {
        // Only logs signal statistics for each advertising device; none of these values affect
        // selection here.
        final Date now = CalendarUtil.getCurrentDate();

        for (AdvertisingDevice advertisingDevice : results.advertisingDevices)
        {
            Float rolloff = advertisingDevice.rolloffRSSIWithRate(-1, now);
            Float windowed = advertisingDevice.averageRSSIWithWindow(7.5f, now);
            String linkable = "";

            if (advertisingDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityUnknown)
            {
                linkable = "unknown";
            }
            else if (advertisingDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityLinkable)
            {
                linkable = "linkable";
            }
            else if (advertisingDevice.availability() == AdvertisingDevice.ASRegistrationAvailability.ASRegistrationAvailabilityUnlinkable)
            {
                linkable = "unlinkable";
            }

            // The count printed is the number of signal-strength samples held for the device.
            DebugLog.v(String.format(Locale.getDefault(), "%s, %s\n%d pkts, avg: %1.1f, rolloff: %1.1f, window: %1.1f", advertisingDevice.getDevice().getSerialNumber(), linkable, advertisingDevice.RSSIs().size(), advertisingDevice.averageRSSI(), rolloff, windowed));
        }
    }

    /**
     * Used to link a  container to a sensor
     * @param container
     *              Container to link to sensor
     * @param device
     *              Sensor to link  to
     *
     */
    private void linkDevice(final Container container, final Device device)
    {
        // Sets the state again so polls stay idle on paths that reach this method directly.
        linkState = Common.ASLinkState.ASLinkingDeviceToContainer;

        container.getLinkingController().linkDevice(device, new LinkingController.LinkingCallback() {
            @Override
            public void onSuccess() {
                Log.i("Linking Success");
                // The activity learns the container identifier as soon as linking succeeds, before
                // metadata is written and first data is read.
                if(linkSensorActivity != null)
                {
                    linkSensorActivity.setContainerIdentifier(linkingContainer.getIdentifier());
                }
                // Auto-connect is turned on only after a successful link; handleLinkFailure turns
                // it off again.
                device.setAutoConnect(true);
                setMetadata();
                waitForTheInitialData();
            }

            @Override
            public void onFailure(Throwable error) {
                int errorToShow, tip;
                // An IllegalStateException is shown as a reset-battery problem with its tip; every
                // other error gets the generic message and tip.
                if (error instanceof IllegalStateException) {
                    tip = R.string.unable_to_connect_reset_battery_tip;
                    errorToShow = R.string.unable_to_connect_reset_battery;
                }
                else
                {
                    tip = R.string.unable_to_connect_unknown;
                    errorToShow =  R.string.unable_to_connect;
                }

                if (linkCallback != null) {
                    linkFailure(linkCallback, errorToShow, tip);
                }
                Log.e("Linking Failed...", error);
            }

            @Override
            public void onSensorLinkable() {
                setLinkingMessageState(Common.LinkingMessageState.LinkingMessageStateDeviceFound);
                Log.d("Hit onSensorLinkable");
            }

            @Override
            public boolean isCanceled()
            {
                // Lets the linking controller observe a cancel made after linking began.
                return isCanceled;
            }
        });
    }

    /**
     * Reads the first data from the sensor, then shows succeed to user
     *
     * */
    private void beginReadingFirstData()
    {
        // Same steps as waitForTheInitialData: version 4 devices skip the first read and succeed
        // at once.
        if(linkingDevice.isVersion4())
            showSucceed();
        else
            new LinkingFirstDataUtil(appContext, linkingDevice).readInitialData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Void value) {

                        }

                        // A failed first read is logged but still ends in success, so the link
                        // itself is kept.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("ERROR: Failed to get initial data from sensor after pairing...  ", e);
                            showSucceed();
                        }

                        @Override
                        public void onComplete() {
                            showSucceed();
                        }
                    });
    }

    /**
     * Used to initiate read first data from sensor, and show succeed to user
     *
     * */
    private void waitForTheInitialData()
    {
        // Called from a successful linkDevice; version 4 devices go straight to success without a
        // first read.
        if(linkingDevice.isVersion4())
            showSucceed();
        else
            new LinkingFirstDataUtil(appContext, linkingDevice).readInitialData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Void value) {

                        }

                        // Error and completion both call showSucceed, so a failed first read does
                        // not fail the link.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("ERROR: Failed to get initial data from sensor after pairing...  ", e);
                            showSucceed();
                        }

                        @Override
                        public void onComplete() {
                            showSucceed();
                        }
                    });
    }

    /**
     * Sets meta data for container after linking
     *
     * */
    private void setMetadata()
    {
        // Adds to existing metadata; an absent object starts empty.
        JSONObject obj = linkingContainer.getMetadata();
        obj = obj == null ? new JSONObject() : obj;
        try {
           Log.i("Settting first pair time and default low battery");
           Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(DateFormat.UTC));
           // The first pair time is written only once, as a UTC timestamp, so relinking the same
           // container keeps the original value.
           if (!obj.has("FIRSTPAIRTIME"))
           {
              obj.put("FIRSTPAIRTIME", CalendarUtil.getStringByFormat(calendar.getTime(), DateFormat.PAIR_DATE_FORMAT));
           }
           // The low-battery default is written on every link, replacing any earlier value.
           obj.put("BTV", settingMeta.getDefaultLowBattery());
           linkingContainer.setMetadata(obj);
        } catch (JSONException e) {
           Log.e("Exception while setting first pair time and default low battery", e);
           e.printStackTrace();
        }
        // Runs after the first-pair step whether or not that step threw a JSONException.
        setEnvMetadata(linkingContainer);
        saveDefaultSettings();
    }

    /**
     * Shows succeed to user, and triggers a sync
     *
     * */
    private void showSucceed()
    {
        Log.i("Showing Link Success and blinking sensor");
        // Clearing the timer here also cancels linkingTimeoutRunnable, so a timeout cannot be
        // reported after success.
        linkingTimer.removeCallbacksAndMessages(null);

        if (linkCallback != null) {
            // A sync is started and success reported only when a callback is still registered.
            SyncController.getInstance(AppContext.get(appContext)).syncNow();
            linkCallback.onSuccess(linkingContainer.getIdentifier());
        }

        if (blinkingHandler == null) {
            blinkingHandler = new Handler();
        }
    }

    /**
     * Used to unlink device, and call remove container afterwards
     *
     * */
    private void unLinkDevice(final Container container)
    {
        // Whether unlinking succeeds or fails, the container is removed afterwards.
        container.getLinkingController().unlinkDevice(new Callback()
        {
            @Override
            public void onSuccess()
            {
                DebugLog.d("Unlinking Success");
                removeContainer(container);
            }

            @Override
            public void onFailure(Throwable throwable) {
                removeContainer(container);
                DebugLog.t(throwable);
            }
        });
    }

    /**
     * Removes container from local storage and server, and clear caches after successful removal
     * @param container
     *              Container to be removed
     */
    private void removeContainer(final Container container)
    {
        Log.d("removeContainer.isNewContainer = " + isNewContainer);
        // Existing containers passed to linkContainer are never deleted here.
        if(!isNewContainer) {
            return;
        }
        // Cleared before the async removal, so any code running meanwhile sees no linking
        // container.
        linkingContainer = null;
        SystemManager.shared().getContainerManager().removeContainer(container, new Callback()
        {
            @Override
            public void onSuccess()
            {
                DebugLog.d("delete success");

                // After the container is deleted, its local stored data is cleared by identifier;
                // the result is only logged.
                if(DatabaseUtil.getInstance(appContext).clearData(container.getIdentifier()))
                {
                    DebugLog.d("clear success");
                }
                else
                {
                    DebugLog.d("clear failed");
                }

                if (linkCallback != null)
                {
                    linkCallback.onContainerRemoved();
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                DebugLog.t(throwable);
                // A removal failure goes through linkFailure, which runs the full failure cleanup
                // again.
                if (linkCallback != null)
                {
                    linkFailure(linkCallback, throwable);
                }
            }
        });
    }

    /**
     * Tracks the result of each blink request and adjusts the delay before the next one
     *
     * */
    private Callback sensorBlinkCallback = new Callback() {
        @Override
        public void onSuccess() {
            // Marks the first successful blink of the current run.
            if(!sensorBlinkSuccess) {
                sensorBlinkSuccess = true;
            }
            blinkDelayMillis = 5000;
            Log.i("Blink Sensor success...");
        }

        @Override
        public void onFailure(Throwable e) {
            Log.e("Failed to blink sensor!");
            e.printStackTrace();
            blinkDelayMillis = 1000;
        }
    };

    private Runnable blinkingRunnable = new Runnable()
    {
        public void run()
        {
            // Blinking stops once the container or device is gone, or once the container no longer
            // has a device, for example after unlinking.
            if (linkingContainer == null || linkingDevice == null)
            {
                return;
            }
            if (linkingContainer.getDevice() == null)
            {
                return;
            }

            // The blink result arrives through sensorBlinkCallback, which adjusts the delay for
            // the next post.
            linkingDevice.getWriteController().blink(5, sensorBlinkCallback);
            if (keepBlinking)
            {
                // Uses the delay left by the previous blink result, since this blink's callback
                // may not have arrived yet.
                blinkingHandler.postDelayed(blinkingRunnable, blinkDelayMillis);
            }
        }

    };

    private Runnable blinkingTimeoutRunnable = new Runnable()
    {
        public void run()
        {
            // Ends blinking when the blinking timeout expires, even if the UI never stops it.
            keepBlinking = false;
            blinkingHandler.removeCallbacks(blinkingRunnable);
        }
    };

    /**
     * Timed runnable, cancels search operation once search is exceeded the timeout timing
     *
     * */
    private Runnable linkingTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // After handleLinkFailure has cleared linkCallback, a late timeout does nothing.
            if (linkCallback != null)
            {
                //Cancel autoSelector, on linking timeout
                if (deviceAutoSelector != null) {
                    deviceAutoSelector.cancelSearch();
                }
                // Stop scanning, on linking timeout
                SystemManager.shared().getDeviceManager().stopScanning();
                //Let linking callback know, that linking timeout has triggered
                linkFailure(linkCallback, R.string.timeout_message);
            }
        }
    };

    private void setLinkingMessageState(Common.LinkingMessageState state)
    {
        // With no callback there is no UI to update, so every state is ignored.
        if(linkCallback == null)
            return;
        switch (state) {
            case LinkingMessageStateResetBatteryPlaceSensorOnPhone:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text);
                break;
            case LinkingMessageStateNoDevicesDetected:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text_no_device_found);
                break;
            case LinkingMessageStateMoveOtherDevicesAway:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text_move_other_devices);
                break;
            case LinkingMessageStateDeviceFoundWithError:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_found_disconnected);
                break;
            case LinkingMessageStateForgotToResetBattery:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text_reset_battery);
                break;
            case LinkingMessageStateStillSearching:
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text_still_searching);
                break;
            // Finding a device also calls onDeviceFound before the status text is updated.
            case LinkingMessageStateDeviceFound:
                linkCallback.onDeviceFound();
                linkCallback.updateConnectStatus(R.string.humiditrak_myinstrument_label_notification_text_device_found);
                break;
        }
    }

    /**
     * Linking callback to notify UI on linking events
     *
     * */
    public interface LinkCallback {

        /**
         * Notify when the container has been added to the server, with its identifier
         *
         * */
        void onAddContainerSuccess(String identifier);

        /**
         * Notify ui on device found
         *
         **/
        default void onDeviceFound() {}

        /**
         * Notify ui on linking success with the container identifier
         *
         **/
        default void onSuccess(String state) {}

        /**
         * Notify ui when remove container completes;
         *
         **/
        default void onContainerRemoved() {}

        /**
         * Notify ui failure with resId  as message display message in ui. (Fallback error message to failure(Throwable));
         *
         **/
        default void onFailure(@StringRes int resId, Throwable error) {}

        /**
         * Notify ui failure with stringResId  to display message in ui. (Fallback error message to failure(Throwable));
         *
         **/
        default void onFailure(@StringRes int resId) {}

        /**
         * Notify ui failure with stringResId  to display message and tip in ui. (Fallback error message to failure(Throwable));
         *
         **/
        default void onFailure(@StringRes int resId, @StringRes int tipResId) {}

        /**
         * Notifies on Linking failure
         */
        default void onFailure(String state) {}

        /**
         * Notifies on Linking failure
         */
        void onFailure(Throwable state);

        /**
         * Notify ui failure, and callback to fallback on specified error message
         *
         **/
        default void onFailure() {}

        /**
         * Shows wave view in ui
         *
         **/
        default void showWave() {}

        /**
         * Updates ui with specified device state
         *
         **/
        default void updateConnectStatus(@StringRes int resId) {}

        /**
        * Updates ui with whether to allow or disable user from cancelling operation
        *
        **/
        default void updateAllowCancel(boolean providesAccess) {}
    }
}
