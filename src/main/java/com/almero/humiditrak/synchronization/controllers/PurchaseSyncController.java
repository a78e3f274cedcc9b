/*
 * Keeps one in-memory cache of purchasing data and refreshes it by polling a PurchasingManager on
 * an Android Handler. The cache holds store items, shipping and billing addresses, a merged list
 * of unique addresses, one payment profile and one reorder profile per container. initialize or
 * runSyncing calls init, which checks login, resets the caches when purchasing is enabled, builds
 * the manager, registers a foreground listener and starts polling at once. The sync runnable
 * reschedules itself every second until ready and then every 30 seconds, while a separate init
 * runnable checks once a second whether init has completed or the 60-second timeout has fired, and
 * reports to the stored callback. Going to the background removes every pending post and drops the
 * handler, and onLogout clears every cached value and flag, so setPurchasingEnabled and setVendor
 * must be called again before the next init.
 */
package com.almero.humiditrak.synchronization.controllers;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.ralrovo.Callback;
import com.ralrovo.Cloud;
import com.ralrovo.Container;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.Foreground;
import com.ralrovo.SystemManager;
import com.ralrovo.database.Tag;
import com.ralrovo.purchasing.PurchasingCallback;
import com.ralrovo.purchasing.PurchasingManager;
import com.ralrovo.purchasing.models.Address;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.StoreItem;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.synchronization.base.ISyncController;
import com.almero.humiditrak.ui.custom.UIStoreItem;
import com.almero.humiditrak.ui.purchasing.StoreItemsCallback;
import com.almero.humiditrak.utils.LaunchSyncHelper;
import com.almero.humiditrak.utils.LaunchSyncHelperCallback;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PurchaseSyncController implements ISyncController {

    private Map<String, DataUpdateSummary> dataUpdateSummaryMap;

    /**
     * Delay after start before initTimeoutRunnable sets mInitTimedOut; 60000 ms is one minute,
     * after which executeInitRunnable stops waiting and reports failure.
     */
    private static final int INIT_TIMEOUT_MILLIS = 60000;

    /**
     * Locally held address and payment values kept apart from the fetched lists; in this class
     * only their setters, getters and onLogout touch them.
     */
    public Address preservedLocalShippingAddress;
    public Address preservedLocalBillingAddress;
    public PaymentProfile preservedLocalPaymentProfile;
    private Callback mInitializationCallback;

    /**
     * Billing and shipping addresses merged in first-seen order; hashList gets the
     * hashForSort(false) value of each address in the same step it is appended here.
     */
    private List<Address> uniqueAddresses;
    private List<Integer> hashList; //Used for fast searching if data exists before adding to uniqueAddresses

    private AppContext application;
    private List<Address> billingAddresses;
    /**
     * Set true on the first sync pass where the framework is ready and frameworkHasSynced holds;
     * until then no fetch is issued.
     */
    private boolean isReady = false;
    /**
     * Becomes true only in getPurchasingManager when the builder returns a non-null manager.
     */
    private boolean purchasingIsReady = false;
    /**
     * When true, each poll fetches only store items and reorder profiles, skipping addresses and
     * payment profiles.
     */
    private boolean useReorderProfileOnly = false;
    private boolean purchasingEnabled = false;
    /**
     * Keyed by container identifier; each value is the first reorder profile the vendor returned
     * for that container.
     */
    private HashMap<String, ReorderProfile> reorderProfilesMap;
    private List<Address> shippingAddresses;
    private List<UIStoreItem> storeItems;
    private PaymentProfile paymentProfile;
    /**
     * Created on each foreground and set to null on background or logout; new Handler() binds to
     * the calling thread's Looper, so the foreground callback must run on a thread that has one.
     */
    private Handler syncHandler;
    /**
     * Set by the sync runnable once it is ready, and read by executeInitRunnable to choose the
     * success path.
     */
    private boolean mInitComplete = false;
    private boolean mInitTimedOut = false;

    /**
     * Set by the LaunchSyncHelper callbacks or by setFrameworkSynced; isReady cannot become true
     * while this is false.
     */
    private boolean frameworkHasSynced = false;
    /**
     * Reported by isSynced(); set true when init succeeds and also when it times out.
     */
    private boolean isSynced = false;
    /**
     * In-flight markers, one per kind of request, so a poll does not start a second request of a
     * kind whose earlier request has not answered yet.
     */
    private IsFetching isFetching = new IsFetching();
    private Runnable initTimeoutRunnable = () -> mInitTimedOut = true;

    /**
     * Single instance handed out by getInstance; the application passed on later calls is ignored.
     */
    private static PurchaseSyncController mInstance;
    private PurchasingManager.Vendor mVendor;
    private String mVendorString;
    /**
     * mVendorString is what getVendor returns; only getPurchasingManager sets it, copying
     * mVendorStringFromConfig, so it stays null until a manager is built with a string override.
     */
    private String mVendorStringFromConfig;
    private PurchasingManager purchasingManager;

    private PurchaseSyncController(AppContext application) {
        this.application = application;
    }

    /**
     * Held in fields so the same instances can be re-posted by the runnables themselves and
     * cleared by removeCallbacksAndMessages.
     */
    private Runnable initRunnable = () -> executeInitRunnable();
    private Runnable syncRunnable = () -> executeSyncRunnable();

    /**
     * Synchronized with executeSyncRunnable, so a pass reads mInitComplete and mInitTimedOut
     * consistently; both outcomes set isSynced, which therefore means init has finished, not that
     * it succeeded.
     */
    private synchronized void executeInitRunnable() {
        if (mInitComplete) {
            isSynced = true;
            if (mInitializationCallback != null) {
                mInitializationCallback.onSuccess();
            }
        } else {
            if (!mInitTimedOut) {
                // Example: if init never completes, this re-posts about sixty times until
                // initTimeoutRunnable fires at 60000 ms, and the following pass takes the failure
                // path.
                syncHandler.postDelayed(initRunnable, 1000);
                return;
            }
            isSynced = true;
            if (mInitializationCallback != null) {
                mInitializationCallback.onFailure(new Throwable("PurchaseSyncController Init Failed"));
            }
        }
    }

    /**
     * Each pass either promotes isReady or, once ready and logged in, builds the manager or issues
     * fetches, then reschedules itself.
     */
    private synchronized void executeSyncRunnable() {
        // Poll every second until initialization completes, then every 30 seconds
        int interval = 1;
        if (isReady && SystemManager.shared().getCloud().getUserStatus() == Cloud.UserState.USER_STATE_LOGGED_IN) {
            // Returning here skips the reschedule at the end, so polling stays stopped until
            // onBecameForeground posts the runnable again.
            if (Foreground.get().isBackground()) {
                Log.i("PurchaseSyncController: Can't sync in background - exiting sync");
                return;
            }

            if(!purchasingIsReady) {
                // Retried every second until the builder returns a manager; this pass issues no
                // fetch.
                getPurchasingManager();
            } else {
                fetchStoreItems();
                if (!useReorderProfileOnly) {
                    fetchShippingAddresses();
                    fetchBillingAddresses();
                    fetchPaymentProfiles();
                }
                // Counts only containers that have a device, so log numbers run 1, 2, 3 across
                // those and skip containers without one.
                int position = 0;
                for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                    if (container.getDevice() == null) {
                        continue;
                    }
                    position++;
                    Log.i(String.format(Locale.getDefault(), "Syncing reorder profiles for container %d", position));
                    fetchReorderProfilesForContainer(container);
                }
            }
            // Example: with purchasing disabled, getPurchasingManager returns at once and nothing
            // is fetched, but init is still marked complete and the interval becomes 30 s; with
            // purchasing enabled and no manager yet, the interval stays 1 s.
            if (!purchasingEnabled || purchasingIsReady) {
                mInitComplete = true; //we are ready when we have a purchasing manager OR if we dont need one.
                interval = 30;
            }
        } else if (SystemManager.shared() != null && SystemManager.shared().isReady() && frameworkHasSynced) {
            // Promotion only; the work starts on the next pass one second later.
            isReady = true;
        }

        // syncHandler is null after background or logout, so no further pass is scheduled.
        if (syncHandler != null) {
            syncHandler.postDelayed(syncRunnable, interval * 1000);
        }
    }

    /**
     * The in-flight flag is cleared in both callbacks, so a failed request is retried on the next
     * poll.
     */
    private void fetchBillingAddresses() {
        if (isFetching.billingAddresses) {
            Log.i("Already Fetching BillingAddresses");
            return;
        } else {
            isFetching.billingAddresses = true;
        }
        purchasingManager.getBillingAddressesForVendor(new PurchasingCallback<List<Address>>() {

            @Override
            public void onFailure(Throwable e) {
                Log.i(String.format(Locale.getDefault(), "Sync: Failed to get billing addresses: %s", e));
                isFetching.billingAddresses = false;
            }

            @Override
            public void onSuccess(List<Address> billingAddresses) {
                PurchaseSyncController.this.billingAddresses = billingAddresses;
                Log.i("Sync: Got billing addresses");

                // Recreated if null, but hashList is not, so hashList must already exist from init
                // or onLogout.
                if(uniqueAddresses == null) {
                    uniqueAddresses = new ArrayList<>();
                }
                for (Address address : PurchaseSyncController.this.billingAddresses) {
                    // Check if the address already exists based on its hash; add it if it does not

                    if(!hashList.contains(address.hashForSort(false))) {
                        uniqueAddresses.add(address);
                        hashList.add(address.hashForSort(false));
                    }
                }
                // Entries are only appended, so an address missing from a later fetch stays in
                // uniqueAddresses until onLogout resets it.
                isFetching.billingAddresses = false;
            }
        });
    }

    /**
     * Keeps only the first profile; an empty list leaves any earlier paymentProfile in place.
     */
    private void fetchPaymentProfiles() {
        if (isFetching.paymentProfiles) {
            Log.i("Already Fetching PaymentProfiles");
            return;
        } else {
            isFetching.paymentProfiles = true;
        }
        purchasingManager.getPaymentProfilesForVendor(new PurchasingCallback<List<PaymentProfile>>() {

            @Override
            public void onFailure(Throwable e) {
                Log.e(String.format(Locale.getDefault(), "Sync: Failed to get payment profile(s): %s", e));
                isFetching.paymentProfiles = false;
            }

            @Override
            public void onSuccess(List<PaymentProfile> paymentProfiles) {
                // A response that arrives after logout is dropped, so it cannot refill the
                // paymentProfile that onLogout cleared.
                if (SystemManager.shared().getCloud().getUserStatus() != Cloud.UserState.USER_STATE_LOGGED_OUT) {
                    if (paymentProfiles.size() > 0) {
                        paymentProfile = paymentProfiles.get(0);
                    }
                }

                Log.i("Sync: Got payment profile(s)");
                isFetching.paymentProfiles = false;
            }
        });
    }

    /**
     * Identifiers in isFetching.containerReorderProfile allow one request per container at a time;
     * a failure removes the identifier without logging, so the next poll retries.
     */
    private void fetchReorderProfilesForContainer(final Container container) {
        if (isFetching.containerReorderProfile.contains(container.getIdentifier())) {
            Log.i("Already Fetching ReorderProfile for containerId: " + container.getIdentifier());
            return;
        } else {
            isFetching.containerReorderProfile.add(container.getIdentifier());
        }
        purchasingManager.getReorderProfilesForVendor(container, new PurchasingCallback<List<ReorderProfile>>() {
            @Override
            public void onFailure(Throwable e) {
                isFetching.containerReorderProfile.remove(container.getIdentifier());
            }

            @Override
            public void onSuccess(List<ReorderProfile> reorderProfiles) {
                isFetching.containerReorderProfile.remove(container.getIdentifier());
                if (reorderProfiles.size() > 0) {
                    // Keep only the first profile; delete any extras
                    if (reorderProfiles.size() > 1) {
                        for (ReorderProfile profile : reorderProfiles) {
                            // Compares references: every profile that is not the same object as
                            // the first is deleted, and the delete results are ignored. Example:
                            // profiles A, B, C mean B and C are deleted and A is cached.
                            if (profile != reorderProfiles.get(0)) {
                                purchasingManager.deleteReorderProfile(profile, new Callback() {
                                    @Override
                                    public void onFailure(Throwable throwable) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            }
                        }
                    }

                    if (reorderProfilesMap == null) {
                        reorderProfilesMap = new HashMap<>();
                    }

                    // The kept profile goes into both the map and the container's tag; a Tag is
                    // created when absent so the profile can be read from the container itself.
                    reorderProfilesMap.put(container.getIdentifier(), reorderProfiles.get(0));
                    Tag containerTag = container.getTag();
                    if (containerTag == null) {
                        containerTag = new Tag(container);
                        container.setTag(containerTag);
                    }
                    containerTag.reorderProfile = reorderProfiles.get(0);
                } else {
                    // An empty response clears any earlier profile from both the map and the tag,
                    // so a profile removed on the vendor side disappears locally.
                    if (reorderProfilesMap != null) {
                        reorderProfilesMap.remove(container.getIdentifier());
                    }
                    if (container.getTag() != null) {
                        container.getTag().reorderProfile = null;
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern as billing and feeds the same uniqueAddresses and hashList, so an
     * address present in both lists appears there once.
     */
    private void fetchShippingAddresses() {
        if (isFetching.shippingAddresses) {
            Log.i("Already Fetching ShippingAddresses");
            return;
        } else {
            isFetching.shippingAddresses = true;
        }
        purchasingManager.getShippingAddressesForVendor(new PurchasingCallback<List<Address>>() {
            @Override
            public void onFailure(Throwable e) {
                Log.e(String.format(Locale.getDefault(), "Sync: Failed to get shipping addresses: %s", e));
                isFetching.shippingAddresses = false;
            }

            @Override
            public void onSuccess(List<Address> shippingAddresses) {
                PurchaseSyncController.this.shippingAddresses = shippingAddresses;
                Log.i("Sync: Got shipping addresses");

                if(uniqueAddresses == null) {
                    uniqueAddresses = new ArrayList<>();
                }

                for (Address address : PurchaseSyncController.this.shippingAddresses) {
                    // Check if the address already exists based on its hash; add it if it does not
                    if(!hashList.contains(address.hashForSort(false))) {
                        uniqueAddresses.add(address);
                        hashList.add(address.hashForSort(false));
                    }
                }
                isFetching.shippingAddresses = false;
            }
        });
    }

    private void fetchStoreItems() {
        // The polling path, with no callback to notify.
        fetchStoreItems(null);
    }

    public static PurchaseSyncController getInstance(AppContext application) {
        if (mInstance == null) {
            mInstance = new PurchaseSyncController(application);
        }
        return mInstance;
    }

    /**
     * Leaves purchasingIsReady false when purchasing is disabled or no vendor is set, which keeps
     * the sync loop calling here every second.
     */
    private void getPurchasingManager() {
        if (!purchasingEnabled) {
            return;
        }

        if (mVendor == null) {
            return;
        }

        PurchasingManager.Builder builder = SystemManager.shared().getCloud().getPurchasingManagerBuilder();
        builder.withVendor(mVendor);

        // The configured string overrides the vendor id and becomes the value getVendor reports.
        if (mVendorStringFromConfig != null) {
            mVendorString = mVendorStringFromConfig;
            builder.overrideVendorIdString(mVendorString);
        }

        purchasingManager = builder.build();

        if (purchasingManager != null) {
            purchasingIsReady = true;
        }
    }

    /**
     * The init runnable and its 60-second timeout are posted only while init is incomplete; the
     * sync runnable is always posted.
     */
    private void start() {
        if (!mInitComplete) {
            syncHandler.post(initRunnable);
            syncHandler.postDelayed(initTimeoutRunnable, INIT_TIMEOUT_MILLIS);
        }
        syncHandler.post(syncRunnable);

        LaunchSyncHelper launchSyncHelper = new LaunchSyncHelper(application);
        // On failure the flag stays false, so isReady cannot be set until a later start succeeds
        // or setFrameworkSynced(true) is called.
        if (!frameworkHasSynced) {
            launchSyncHelper.syncOnce(new LaunchSyncHelperCallback() {
                @Override
                public void syncCompleted() {
                    PurchaseSyncController.this.frameworkHasSynced = true;
                }

                @Override
                public void syncFailed(Throwable throwable) {
                    Log.e(throwable.getMessage());
                    PurchaseSyncController.this.frameworkHasSynced = false;
                }
            });
        }
    }

    private void stop() {
        // Passing null removes every pending post on this handler, including the init, timeout and
        // sync runnables.
        if (syncHandler != null) syncHandler.removeCallbacksAndMessages(null);
    }

    private Foreground.Listener mForegroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            // Each return to the foreground builds a fresh handler and calls start, which posts a
            // new 60-second timeout while init is still incomplete.
            syncHandler = new Handler();
            start();
        }

        @Override
        public void onBecameBackground() {
            stop();
            syncHandler = null;
        }
    };

    public List<Address> getBillingAddresses() {
        return billingAddresses;
    }

    public PaymentProfile getPaymentProfile() {
        return paymentProfile;
    }

    public Address getPreservedLocalBillingAddress() {
        return preservedLocalBillingAddress;
    }

    public PaymentProfile getPreservedLocalPaymentProfile() {
        return preservedLocalPaymentProfile;
    }

    public Address getPreservedLocalShippingAddress() {
        return preservedLocalShippingAddress;
    }

    public HashMap<String, ReorderProfile> getReorderProfilesMap() {
        return reorderProfilesMap;
    }

    public List<Address> getShippingAddresses() {
        return shippingAddresses;
    }
    public List<UIStoreItem> getStoreItems() {
        return storeItems;
    }

    public List<Address> getUniqueAddresses() {return uniqueAddresses;}
    public String getVendor() {
        return mVendorString;
    }

    /**
     * When logged out, this reports failure and returns before registering the listener, so no
     * polling starts.
     */
    public void init() {
        if (SystemManager.shared().getCloud().getUserStatus() == Cloud.UserState.USER_STATE_LOGGED_OUT) {
            if(mInitializationCallback != null) {
                mInitializationCallback.onFailure(new Throwable("User Not Logged In"));
            }
            return;
        }

        // The caches are reset only when purchasing is enabled, so setPurchasingEnabled must come
        // before this call.
        if(purchasingEnabled) {
            storeItems = new ArrayList<>();
            shippingAddresses = new ArrayList<>();
            billingAddresses = new ArrayList<>();
            reorderProfilesMap = new HashMap<>();
            uniqueAddresses = new ArrayList<>();
            hashList = new ArrayList<>();

            getPurchasingManager();
        }

        Foreground.get(application).addListener(mForegroundListener);
        // Called directly so polling starts now rather than waiting for the next foreground
        // transition.
        mForegroundListener.onBecameForeground();
    }

    @Override
    public void initialize(Callback callback) {
        // Stored for executeInitRunnable and init to read, since runSyncing does not pass its
        // argument on.
        mInitializationCallback = callback;
        runSyncing(mInitializationCallback);
    }

    @Override
    public boolean isSynced() {
        return isSynced;
    }

    public synchronized void onLogout() {
        // The listener is removed before stop so a foreground event cannot restart polling on a
        // cleared controller.
        Foreground.get(application).removeListener(mForegroundListener);
        stop();

        storeItems = new ArrayList<>();
        shippingAddresses = new ArrayList<>();
        billingAddresses = new ArrayList<>();
        reorderProfilesMap = new HashMap<>();
        uniqueAddresses = new ArrayList<>();
        hashList = new ArrayList<>();

        paymentProfile = null;
        preservedLocalShippingAddress = null;
        preservedLocalBillingAddress = null;
        preservedLocalPaymentProfile = null;

        // reorderProfilesMap ends up null here; fetchReorderProfilesForContainer recreates it when
        // a profile arrives.
        reorderProfilesMap = null;
        syncHandler = null;
        isReady = false;
        purchasingIsReady = false;
        useReorderProfileOnly = false;
        purchasingEnabled = false;
        mInitComplete = false;
        mInitTimedOut = false;
        isSynced = false;
        frameworkHasSynced = false;
        mInitializationCallback = null;
        purchasingManager = null;

        // Vendor settings are cleared too, so setVendor must be called again before purchasing can
        // work after the next login.
        mVendor = null;
        mVendorString = null;
        mVendorStringFromConfig = null;
    }

    @Override
    public void runSyncing(@Nullable Callback callback) {
        init();
    }

    public void setBillingAddresses(List<Address> billingAddresses) {
        this.billingAddresses = billingAddresses;
    }

    @Override
    public void setDataUpdateSummaryMap(@Nullable Map<String, DataUpdateSummary> dataUpdateSummaryMap) {
        this.dataUpdateSummaryMap = dataUpdateSummaryMap;
    }

    public void setFrameworkSynced(boolean frameworkSynced) {
        // Lets outside code meet the framework-synced condition without going through
        // LaunchSyncHelper.
        frameworkHasSynced = frameworkSynced;
    }

    public void setPaymentProfile(PaymentProfile paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    public void setPreservedLocalBillingAddress(Address preservedLocalBillingAddress) {
        this.preservedLocalBillingAddress = preservedLocalBillingAddress;
    }

    public void setPreservedLocalPaymentProfile(PaymentProfile preservedLocalPaymentProfile) {
        this.preservedLocalPaymentProfile = preservedLocalPaymentProfile;
    }

    public void setPreservedLocalShippingAddress(Address preservedLocalShippingAddress) {
        this.preservedLocalShippingAddress = preservedLocalShippingAddress;
    }

    public void setPurchasingEnabled(boolean enabled) {
        purchasingEnabled = enabled;
    }

    public void setReorderProfilesMap(HashMap<String, ReorderProfile> reorderProfilesMap) {
        this.reorderProfilesMap = reorderProfilesMap;
    }

    public void setShippingAddresses(List<Address> shippingAddresses) {
        this.shippingAddresses = shippingAddresses;
    }

    public void setStoreItems(List<UIStoreItem> storeItems) {
        this.storeItems = storeItems;
    }

    public void setUniqueAddresses(List<Address> uniqueAddresses) {
        this.uniqueAddresses = uniqueAddresses;
    }

    public void setUseReorderProfileOnly(boolean useReorderProfileOnly) {
        this.useReorderProfileOnly = useReorderProfileOnly;
    }

    public void setVendor(PurchasingManager.Vendor vendor) {
        mVendor = vendor;
    }

    public void setVendor(String mVendor) {
        // Only records the override; getVendor reports it after getPurchasingManager has run.
        mVendorStringFromConfig = mVendor;
    }

    /**
     * Results are copied into UIStoreItem objects and replace the cached list in place only when
     * List.equals finds a difference, so a list returned earlier by getStoreItems stays the same
     * object. storeItemsCallback is called only on success; on failure, or when a fetch is already
     * in flight, it is never called.
     */
    private void fetchStoreItems(StoreItemsCallback storeItemsCallback) {
        final PurchasingCallback<List<StoreItem>> storeItemsPurchasingCallback = new PurchasingCallback<List<StoreItem>>() {

            @Override
            public void onFailure(Throwable e) {
                Log.i(e.getMessage());
                isFetching.storeItems = false;
            }

            @Override
            public void onSuccess(List<StoreItem> storeItems) {
                List<UIStoreItem> localStoreItems = new ArrayList<>();
                for (StoreItem item: storeItems) {
                    UIStoreItem uiStoreItem = new UIStoreItem();
                    uiStoreItem.copy(item);
                    localStoreItems.add(uiStoreItem);
                }

                if(!PurchaseSyncController.this.storeItems.equals(localStoreItems)){
                    PurchaseSyncController.this.storeItems.clear();
                    PurchaseSyncController.this.storeItems.addAll(localStoreItems);
                }
                isFetching.storeItems = false;
                if (storeItemsCallback != null) {
                    storeItemsCallback.onStoreItemsReady(PurchaseSyncController.this.storeItems);
                }
            }
        };

        if (isFetching.storeItems) {
            Log.i("Already Fetching StoreItems");
            return;
        } else {
            isFetching.storeItems = true;
        }
        purchasingManager.getStoreItemsForVendor(storeItemsPurchasingCallback);
    }

    public void getStoreItems(final StoreItemsCallback storeItemsCallback) {
        // A non-empty cache is handed back at once; otherwise an empty list is installed, and the
        // callback receives it once the fetch succeeds.
        if (storeItems != null && !storeItems.isEmpty()) {
            storeItemsCallback.onStoreItemsReady(storeItems);
            return;
        }
        storeItems = new ArrayList<>();
        fetchStoreItems(storeItemsCallback);
    }

    @Override
    public void syncNow() {
    }

    /**
     * Request kinds that have a call in flight; containerReorderProfile holds the identifiers of
     * containers whose reorder request has not answered yet.
     */
    private class IsFetching {
        boolean storeItems;
        boolean billingAddresses;
        boolean shippingAddresses;
        boolean paymentProfiles;
        List<String> containerReorderProfile;

        IsFetching() {
            storeItems = false;
            billingAddresses = false;
            shippingAddresses = false;
            paymentProfiles = false;
            containerReorderProfile = new ArrayList<>();
        }
    }
}
