/*
 * Wraps the purchasing REST services behind callback-style methods tied to one vendor id. The
 * Builder returned by builder() sets the vendor id on the manager it was created from and can
 * create every Retrofit service up front; otherwise each public method creates its service on
 * first use through a check method. Every call except the three reorder-profile writes fails fast
 * with NullVendorException when no vendor id is set. The calls then enqueue a Retrofit request and
 * translate its result: a 2xx response goes to onSuccess, another status becomes
 * ContainerManagerException.Unknown carrying the HTTP message, and a transport error is forwarded
 * unchanged.
 */
package com.ralrovo.purchasing;

import com.ralrovo.Container;
import com.ralrovo.ServiceGenerator;
import com.ralrovo.exception.ContainerManagerException;
import com.ralrovo.exception.PurchaseException;
import com.ralrovo.purchasing.models.Address;
import com.ralrovo.purchasing.models.PaymentProfile;
import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.PurchaseOrderBody;
import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.ReorderProfileBody;
import com.ralrovo.purchasing.models.ShippingOption;
import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.services.AddressService;
import com.ralrovo.purchasing.services.PaymentProfileService;
import com.ralrovo.purchasing.services.PurchaseOrderService;
import com.ralrovo.purchasing.services.ReorderProfileService;
import com.ralrovo.purchasing.services.ShippingOptionService;
import com.ralrovo.purchasing.services.StoreItemsService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Purchasing management service provider providing interface for managing CRUD functions related
 * to {@link ReorderProfile}, {@link Address}, {@link PaymentProfile}'s, {@link PurchaseOrder}'s
 * and {@link com.ralrovo.purchasing.models.ShippingOption}'s
 *
 */
public final class PurchasingManager {

    /**
     * Vendor id strings sent as the vendor argument of requests; withVendor maps each Vendor
     * constant to one of these.
     */
    private static final String SAFEANDSOUND_VENDOR_ID = "safeandsound";
    private static final String BOVEDA_VENDOR_ID = "boveda";
    /**
     * Address type values passed to getByVendorId to choose between billing and shipping
     * addresses.
     */
    private static final String TYPE_BULLING = "billing";
    private static final String TYPE_SHIPPING = "shipping";
    private static final String TYPE_ALL = "all";

    /**
     * Retrofit service proxies. Each stays null until build() with withAllServices(true) or the
     * matching check method creates it, and the same proxy is then reused for later calls.
     */
    private AddressService addressService;
    private PaymentProfileService paymentProfileService;
    private PurchaseOrderService purchaseOrderService;
    private ReorderProfileService reorderProfileService;
    private ShippingOptionService shippingOptionService;
    private StoreItemsService storeItemsService;

    /**
     * Read only by build(); when true, all six services are created there rather than on first
     * use.
     */
    private boolean withAllServices = false;
    /**
     * Vendor value used by every vendor-scoped request. It stays null until withVendor or
     * overrideVendorIdString sets it, and while it is null those requests are not sent and report
     * NullVendorException instead.
     */
    private String vendorId = null;

    /**
     * Purchasing Manager Builder to configure and build the object used for calls to retrofit
     * service providers
     */
    public class Builder {

        /**
         * Returns the enclosing manager itself rather than a new object, so every builder setter
         * has already written straight into that manager. When the flag is false, build() only
         * returns the instance and services are created lazily.
         */
        public PurchasingManager build() {
            if (withAllServices) {
                reorderProfileService = ServiceGenerator.createService(ReorderProfileService.class);
                paymentProfileService = ServiceGenerator.createService(PaymentProfileService.class);
                addressService = ServiceGenerator.createService(AddressService.class);
                purchaseOrderService = ServiceGenerator.createService(PurchaseOrderService.class);
                shippingOptionService = ServiceGenerator.createService(ShippingOptionService.class);
                storeItemsService = ServiceGenerator.createService(StoreItemsService.class);
            }
            return PurchasingManager.this;
        }

        /**
         * Null or empty ids are ignored, keeping any vendor id set earlier; a non-empty id
         * replaces it. For example, withVendor(...) followed by overrideVendorIdString("x") leaves
         * "x", while a later overrideVendorIdString("") still leaves "x".
         */
        public Builder overrideVendorIdString(String vendorId) {
            if (vendorId != null && !vendorId.isEmpty())
                PurchasingManager.this.vendorId = vendorId;
            return this;
        }

        /**
         * Only stores the flag; it has effect only if build() is called after it.
         */
        public Builder withAllServices(boolean all) {
            PurchasingManager.this.withAllServices = all;
            return this;
        }

        /**
         * The switch covers both Vendor constants; passing null makes the switch throw
         * NullPointerException.
         */
        public Builder withVendor(Vendor vendor) {
            switch (vendor) {
                case BOVEDA:
                    PurchasingManager.this.vendorId = BOVEDA_VENDOR_ID;
                    break;
                case SAFEANDSOUND:
                    PurchasingManager.this.vendorId = SAFEANDSOUND_VENDOR_ID;
                    break;
            }
            return this;
        }
    }

    /**
     * Vendors selectable through withVendor, each mapped to its id string constant.
     */
    public enum Vendor {
        BOVEDA,
        SAFEANDSOUND
    }

    public static Builder builder() {
        // Builder is a non-static inner class, so it must be created through a fresh
        // PurchasingManager instance, which then becomes the object build() returns.
        return new PurchasingManager().new Builder();
    }

    /**
     * Retrofit service implementation method checkers to create new instances of service providers
     * only if service is required
     */
    private void checkAddressService() {
        // Creates the proxy only when it is first needed; later calls keep the existing instance.
        // The other check methods follow the same rule.
        if (addressService == null) {
            addressService = ServiceGenerator.createService(AddressService.class);
        }
    }

    private void checkPaymentProfileService() {
        if (paymentProfileService == null) {
            paymentProfileService = ServiceGenerator.createService(PaymentProfileService.class);
        }
    }

    private void checkPurchaseOrderService() {
        if (purchaseOrderService == null) {
            purchaseOrderService = ServiceGenerator.createService(PurchaseOrderService.class);
        }
    }

    private void checkReorderProfileService() {
        if (reorderProfileService == null) {
            reorderProfileService = ServiceGenerator.createService(ReorderProfileService.class);
        }
    }

    private void checkShippingOptionService() {
        if (shippingOptionService == null) {
            shippingOptionService = ServiceGenerator.createService(ShippingOptionService.class);
        }
    }

    private void checkStoreItemsService() {
        if (storeItemsService == null) {
            storeItemsService = ServiceGenerator.createService(StoreItemsService.class);
        }
    }

    /**
     * Builds the retrofit callback for vendor address requests
     *
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     * @return retrofit callback forwarding the result to {@code callback}
     */
    private Callback<List<Address>> enqueueAddressesForVendor(final PurchasingCallback<List<Address>> callback) {
        // Shared by the billing and shipping address lookups, which differ only in the type
        // argument. On a 2xx response the body, which Retrofit may give as null, goes to
        // onSuccess(T); any other status reports Unknown wrapping the HTTP message; a network or
        // conversion error reaches onFailure untouched.
        return new Callback<List<Address>>() {
            @Override
            public void onResponse(Call<List<Address>> call, Response<List<Address>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<List<Address>> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }

    /**
     * Shared by create, delete and edit of reorder profiles. The ReorderProfile in a successful
     * response is discarded and only the no-argument onSuccess() fires, so callers learn that the
     * call succeeded but receive no profile.
     */
    private Callback<ReorderProfile> enqueueReorderProfile(final com.ralrovo.Callback callback) {
        return new Callback<ReorderProfile>() {
            @Override
            public void onResponse(Call<ReorderProfile> call, Response<ReorderProfile> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<ReorderProfile> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }

    /**
     * Create Purchase Order
     */
    public void createPurchaseOrder(PurchaseOrder purchaseOrder,
                             final com.ralrovo.Callback callback) {
        // The service is created before the vendor check, so even a call rejected for a missing
        // vendor leaves the proxy in place for later calls.
        checkPurchaseOrderService();
        // Without a vendor id the request is never sent, and the callback receives
        // NullVendorException before this method returns; the other vendor-scoped methods repeat
        // this guard.
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        PurchaseOrderBody body = new PurchaseOrderBody(purchaseOrder);
        // The response's PurchaseOrder is ignored; only the no-argument onSuccess() is called on a
        // 2xx status.
        purchaseOrderService.create(vendorId, body).enqueue(new Callback<PurchaseOrder>() {
            @Override
            public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Save Reorder Profile
     *
     * @param reorderProfile reorder profile that is getting created
     * @param callback       callback for onSuccess() and onFailure() calls
     */
    public void createReorderProfile(ReorderProfile reorderProfile,
                                     final com.ralrovo.Callback callback) {
        // No vendor id check here: the container, vendor and item ids all come from the profile
        // itself, so the manager's vendor setting plays no part.
        checkReorderProfileService();
        ReorderProfileBody reorderProfileBody = new ReorderProfileBody(reorderProfile);
        // Sends the profile's container, vendor and item ids along with the body built from the
        // same profile; completion is reported through enqueueReorderProfile.
        reorderProfileService.put(
                reorderProfile.getContainerId(),
                reorderProfile.getVendorId(),
                reorderProfile.getItemId(),
                reorderProfileBody
        ).enqueue(enqueueReorderProfile(callback));
    }

    /**
     * Delete Reorder Profile
     *
     * @param reorderProfile reorder profile that is getting deleted
     * @param callback       callback for onSuccess() and onFailure() calls
     */
    public void deleteReorderProfile(ReorderProfile reorderProfile,
                                     final com.ralrovo.Callback callback) {
        checkReorderProfileService();
        // Delete sends only the three ids and no body, and a null reorderProfile throws
        // NullPointerException here rather than reaching the callback.
        reorderProfileService.delete(
                reorderProfile.getContainerId(),
                reorderProfile.getVendorId(),
                reorderProfile.getItemId()
        ).enqueue(enqueueReorderProfile(callback));
    }

    /**
     * Edit Reorder Profile
     *
     * @param reorderProfile reorder profile that is edited
     * @param callback       callback for onSuccess() and onFailure() calls
     */
    public void editReorderProfile(ReorderProfile reorderProfile,
                                   final com.ralrovo.Callback callback) {
        checkReorderProfileService();
        ReorderProfileBody reorderProfileBody = new ReorderProfileBody(reorderProfile);
        // Unlike create and delete, the item id argument comes from getExistingItemId() rather
        // than getItemId(), while the body is built from the same profile.
        reorderProfileService.update(
                reorderProfile.getContainerId(),
                reorderProfile.getVendorId(),
                reorderProfile.getExistingItemId(),
                reorderProfileBody
        ).enqueue(enqueueReorderProfile(callback));
    }

    /**
     * Get Addresses For Vendor
     *
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getBillingAddressesForVendor(final PurchasingCallback<List<Address>> callback) {
        checkAddressService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // TYPE_BULLING selects billing addresses; getShippingAddressesForVendor makes the same
        // call with TYPE_SHIPPING.
        addressService.getByVendorId(vendorId, TYPE_BULLING)
                .enqueue(enqueueAddressesForVendor(callback));
    }

    public void getPaymentProfilesForVendor(final PurchasingCallback<List<PaymentProfile>> callback) {
        checkPaymentProfileService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // The payment profiles list from a 2xx response is passed to onSuccess(T) as received,
        // including a null body.
        paymentProfileService.get(vendorId).enqueue(new Callback<List<PaymentProfile>>() {
            @Override
            public void onResponse(Call<List<PaymentProfile>> call, Response<List<PaymentProfile>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<List<PaymentProfile>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Get Reorder Profiles Set Up For Vendor
     *
     * @param container      container that reorder profiles are set up for
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getReorderProfilesForVendor(Container container, final PurchasingCallback<List<ReorderProfile>> callback) {
        checkReorderProfileService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // The request is scoped by the container's identifier and the manager's vendor id. Because
        // this runs after the vendor check, a null container throws NullPointerException here
        // instead of being reported through the callback.
        reorderProfileService.get(container.getIdentifier(), vendorId)
                .enqueue(new Callback<List<ReorderProfile>>() {
            @Override
            public void onResponse(Call<List<ReorderProfile>> call, Response<List<ReorderProfile>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<List<ReorderProfile>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Get Addresses For Vendor
     *
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getShippingAddressesForVendor(final PurchasingCallback<List<Address>> callback) {
        checkAddressService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // Same request as the billing lookup except for TYPE_SHIPPING, and it shares the same
        // response translation.
        addressService.getByVendorId(vendorId, TYPE_SHIPPING)
                .enqueue(enqueueAddressesForVendor(callback));
    }

    /**
     * Gets Shipping Options
     * @param purchaseOrder purchase order that shipping estimates are fetched on
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getShippingOptionsForVendor(PurchaseOrder purchaseOrder,
                                            final PurchasingCallback<List<ShippingOption>> callback) {
        checkShippingOptionService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // The order is wrapped in a PurchaseOrderBody as in createPurchaseOrder, and the list from
        // a 2xx response is handed to onSuccess(T) unchanged.
        PurchaseOrderBody body = new PurchaseOrderBody(purchaseOrder);
        shippingOptionService.get(vendorId, body)
                .enqueue(new Callback<List<ShippingOption>>() {
                    @Override
                    public void onResponse(Call<List<ShippingOption>> call, Response<List<ShippingOption>> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onFailure(new ContainerManagerException.Unknown(
                                    new Throwable(response.message())));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ShippingOption>> call, Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Get Store Items
     *
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getStoreItemsForVendor(final PurchasingCallback<List<StoreItem>> callback) {
        checkStoreItemsService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        // Store items are requested for the vendor id alone; no other filter is sent.
        storeItemsService.getItemsByVendorId(vendorId).enqueue(new Callback<List<StoreItem>>() {
            @Override
            public void onResponse(Call<List<StoreItem>> call, Response<List<StoreItem>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new ContainerManagerException.Unknown(
                            new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<List<StoreItem>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Gets Taxes
     *
     * @param purchaseOrder purchase order that taxes are fetched on
     * @param callback purchasing callback for onSuccess() and onFailure() calls
     */
    public void getTaxesForVendor(PurchaseOrder purchaseOrder,
                                  final PurchasingCallback<PurchaseOrder> callback) {
        checkPurchaseOrderService();
        if (vendorId == null) {
            callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
            return;
        }

        PurchaseOrderBody body = new PurchaseOrderBody(purchaseOrder);
        // Uses the same service and body type as createPurchaseOrder, but here the PurchaseOrder
        // returned by the server is delivered to onSuccess(T) instead of being discarded.
        purchaseOrderService.taxesCalculate(vendorId, body)
                .enqueue(new Callback<PurchaseOrder>() {
                    @Override
                    public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onFailure(new ContainerManagerException.Unknown(
                                    new Throwable(response.message())));
                        }
                    }

                    @Override
                    public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }
}
