/*
 * Wraps the vendor purchasing REST calls (store items, reorder profiles, addresses, payment
 * profiles, shipping options, taxes and purchase orders) behind asynchronous methods that report
 * through PurchasingCallback or ralrovo.Callback. builder() creates the manager, and its inner
 * Builder writes the vendor id and the eager-service flag straight into that manager, which
 * build() then returns. Each public method first makes sure its Retrofit service exists, creating
 * it through ServiceGenerator if build() did not, then checks the vendor id where it uses one and
 * enqueues the call. Responses are translated the same way throughout: success passes the body, or
 * nothing, to onSuccess; a non-success status becomes ContainerManagerException.Unknown carrying
 * the response message; a transport failure passes its Throwable through unchanged.
 */
package ralrovo.purchasing;

import ralrovo.Container;
import ralrovo.ServiceGenerator;
import ralrovo.exception.ContainerManagerException;
import ralrovo.exception.PurchaseException;
import ralrovo.purchasing.models.Address;
import ralrovo.purchasing.models.PaymentProfile;
import ralrovo.purchasing.models.PurchaseOrder;
import ralrovo.purchasing.models.ReorderProfile;
import ralrovo.purchasing.models.ShippingOption;
import ralrovo.purchasing.models.StoreItem;
import ralrovo.purchasing.services.AddressService;
import ralrovo.purchasing.services.PaymentProfileService;
import ralrovo.purchasing.services.PurchaseOrderService;
import ralrovo.purchasing.services.ReorderProfileService;
import ralrovo.purchasing.services.ShippingOptionService;
import ralrovo.purchasing.services.StoreItemsService;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public final class PurchasingManager
{
	// Boveda vendor ID
	private static final String BOVEDA_VENDOR_ID = "boveda";

	/**
	 * Address type values sent with getByVendorId: the shipping lookup sends TYPE_SHIPPING and the
	 * billing lookup sends TYPE_BULLING.
	 */
	private static final String TYPE_SHIPPING = "shipping";
	private static final String TYPE_BULLING = "billing";
	private static final String TYPE_ALL = "all";

	/**
	 * Enumeration of implemented vendors
	 */
	@SuppressWarnings("unused") public static enum Vendor
	{
		BOVEDA
	}

	// Vendor based services
	private StoreItemsService storeItemsService;
	/**
	 * Each service stays null until its check method, or build() with all services on, creates it,
	 * and is then reused for every later call on this manager.
	 */
	private ReorderProfileService reorderProfileService;
	private PaymentProfileService paymentProfileService;
	private ShippingOptionService shippingOptionService;
	private AddressService addressService;
	private PurchaseOrderService purchaseOrderService;

	// Builder logic
	private boolean withAllServices = false;
	/**
	 * Null until Builder.withVendor sets it; every vendor-scoped call fails with
	 * NullVendorException while it stays null, but the reorder profile edit, create and delete
	 * calls ignore it and use the profile's own vendor id.
	 */
	private String vendorId = null;

	/**
	 * Initializes a new builder.
	 *
	 * @return Builder
	 */
	public static Builder builder ()
	{
		// Builder is an inner class, so it is bound to this fresh manager and every setter writes
		// into that manager's fields; build() then hands back the same object, not a copy.
		return new PurchasingManager()
				.new Builder();
	}

	/**
	 * Gets the items from the store.
	 *
	 * @param callback 	PurchasingCallback
	 */
	public void getStoreItemsForVendor (final PurchasingCallback<List<StoreItem>> callback)
	{
		// The service is created before the vendor check, so a manager with no vendor still builds
		// the service on its first call here.
		checkStoreItemsService();

		if (vendorId == null)
		{
			// Reported synchronously on the caller's thread before any request is sent, whereas
			// every other outcome arrives later from the enqueued call.
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			storeItemsService
					.getItemsByVendorId(this.vendorId)
					.enqueue(new Callback<List<StoreItem>>()
					 {
						 @Override
						 public void onResponse (Response<List<StoreItem>> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 callback.onSuccess(response.body());
							 }
							 else
							 {
								 // A non-success response becomes
								 // ContainerManagerException.Unknown wrapping a Throwable that
								 // holds only the response message, so the caller sees neither the
								 // status code nor any error body.
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 // Transport-level failures reach the caller as the original
							 // Throwable, without wrapping.
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Gets the reorder profiles for the vendor.
	 *
	 * @param container Container
	 * @param callback	PurchasingCallback
	 */
	public void getReorderProfilesForVendor (final Container container, final PurchasingCallback<List<ReorderProfile>> callback)
	{
		checkReorderProfileService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			// The request uses the container's identifier together with the manager's vendor id,
			// so the profiles come back scoped to both.
			reorderProfileService
					.get(container.getIdentifier(), this.vendorId)
					.enqueue(new Callback<List<ReorderProfile>>()
					 {
						 @Override
						 public void onResponse (Response<List<ReorderProfile>> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 callback.onSuccess(response.body());
							 }
							 else
							 {
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Updates the reorder profile for the vendor.
	 *
	 * @param reorderProfile	ReorderProfile
	 * @param callback			Callback
	 */
	public void editReorderProfile (final ReorderProfile reorderProfile, final ralrovo.Callback callback)
	{
		checkReorderProfileService();

		// Unlike the vendor-scoped getters, the container, vendor and item ids all come from the
		// profile itself, so this works even if withVendor was never called; update, create and
		// delete differ only in the service method used.
		reorderProfileService
				.update(
						reorderProfile.getContainerId(),
						reorderProfile.getVendorId(),
						reorderProfile.getItemId(),
						reorderProfile)
				.enqueue(enqueueReorderProfile(callback));
	}

	/**
	 * Creates the profile for the vendor.
	 *
	 * @param reorderProfile	ReorderProfile
	 * @param callback			Callback
	 */
	public void createReorderProfile (final ReorderProfile reorderProfile, final ralrovo.Callback callback)
	{
		checkReorderProfileService();

		// Creation goes through the service's put method with the same three path ids as update,
		// and the full profile sent as the body.
		reorderProfileService
				.put(
						reorderProfile.getContainerId(),
						reorderProfile.getVendorId(),
						reorderProfile.getItemId(),
						reorderProfile)
				.enqueue(enqueueReorderProfile(callback));
	}

	/**
	 * Delete the profile for the vendor.
	 *
	 * @param reorderProfile	ReorderProfile
	 * @param callback			Callback
	 */
	public void deleteReorderProfile (final ReorderProfile reorderProfile, final ralrovo.Callback callback)
	{
		checkReorderProfileService();

		// Delete sends only the three ids; the rest of the profile is not transmitted.
		reorderProfileService
				.delete(
						reorderProfile.getContainerId(),
						reorderProfile.getVendorId(),
						reorderProfile.getItemId())
				.enqueue(enqueueReorderProfile(callback));
	}

	/**
	 * Enqueues the profile for the vendor.
	 *
	 * @param callback	Callback
	 * @return 			Callback<ReorderProfile>
	 */
	private Callback<ReorderProfile> enqueueReorderProfile (final ralrovo.Callback callback)
	{
		// Shared by the three profile write calls: any response body is dropped and the caller
		// learns only success or failure.
		return new Callback<ReorderProfile>()
		{
			@Override
			public void onResponse (Response<ReorderProfile> response, Retrofit retrofit)
			{
				if (response.isSuccess())
				{
					callback.onSuccess();
				}
				else
				{
					callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
				}
			}

			@Override
			public void onFailure (Throwable t)
			{
				callback.onFailure(t);
			}
		};
	}

	/**
	 * Gets the shipping addresses for the vendor.
	 *
	 * @param callback PurchasingCallback
	 */
	public void getShippingAddressesForVendor (final PurchasingCallback<List<Address>> callback)
	{
		checkAddressService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			// Shipping and billing lookups call the same service method and differ only in the
			// type string, sharing one response handler.
			addressService
					.getByVendorId(this.vendorId, TYPE_SHIPPING)
					.enqueue(enqueueAddressesForVendor(callback));
		}
	}

	/**
	 * Gets the billing addresses for the vendor.
	 *
	 * @param callback PurchasingCallback
	 */
	public void getBillingAddressesForVendor (final PurchasingCallback<List<Address>> callback)
	{
		checkAddressService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			addressService
					.getByVendorId(this.vendorId, TYPE_BULLING)
					.enqueue(enqueueAddressesForVendor(callback));
		}
	}

	/**
	 * Enqueues the addresses for the vendor.
	 *
	 * @param callback PurchasingCallback
	 * @return Callback<List<Address>>
	 */
	private Callback<List<Address>> enqueueAddressesForVendor (final PurchasingCallback<List<Address>> callback)
	{
		// Shared translator for both address lookups: success gives the decoded list, anything
		// else the same Unknown wrapping as the other calls.
		return new Callback<List<Address>>()
		{
			@Override
			public void onResponse (Response<List<Address>> response, Retrofit retrofit)
			{
				if (response.isSuccess())
				{
					callback.onSuccess(response.body());
				}
				else
				{
					callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
				}
			}

			@Override
			public void onFailure (Throwable t)
			{
				callback.onFailure(t);
			}
		};
	}

	/**
	 * Gets the payment profiles for a vendor.
	 *
	 * @param callback PurchasingCallback
	 */
	public void getPaymentProfilesForVendor (final PurchasingCallback<List<PaymentProfile>> callback)
	{
		checkPaymentProfileService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			// Payment profiles are fetched by vendor id alone, with no container or address type.
			paymentProfileService
					.get(this.vendorId)
					.enqueue(new Callback<List<PaymentProfile>>()
					 {
						 @Override
						 public void onResponse (Response<List<PaymentProfile>> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 callback.onSuccess(response.body());
							 }
							 else
							 {
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Gets the shipping options for the vendor.
	 *
	 * @param callback PurchasingCallback
	 */
	public void getShippingOptionsForVendor (PurchaseOrder purchaseOrder, final PurchasingCallback<List<ShippingOption>> callback)
	{
		checkShippingOptionService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			// The purchase order goes to the service along with the vendor id; the manager neither
			// inspects nor checks it.
			shippingOptionService
					.get(this.vendorId, purchaseOrder)
					.enqueue(new Callback<List<ShippingOption>>()
					 {
						 @Override
						 public void onResponse (Response<List<ShippingOption>> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 callback.onSuccess(response.body());
							 }
							 else
							 {
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Gets the taxes for the vendor.
	 *
	 * @param callback PurchasingCallback
	 */
	public void getTaxesForVendor (PurchaseOrder purchaseOrder, final PurchasingCallback<PurchaseOrder> callback)
	{
		checkPurchaseOrderService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			// The callback receives the PurchaseOrder the server sends back after tax calculation,
			// a newly decoded object separate from the one passed in.
			purchaseOrderService
					.taxesCalculate(this.vendorId, purchaseOrder)
					.enqueue(new Callback<PurchaseOrder>()
					 {
						 @Override
						 public void onResponse (Response<PurchaseOrder> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 callback.onSuccess(response.body());
							 }
							 else
							 {
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Creates the purchase order for the vendor.
	 *
	 * @param purchaseOrder PurchaseOrder
	 */
	public void createPurchaseOrder (PurchaseOrder purchaseOrder, final ralrovo.Callback callback)
	{
		checkPurchaseOrderService();

		if (vendorId == null)
		{
			callback.onFailure(new PurchaseException.NullVendorException(new Throwable()));
		}
		else
		{
			purchaseOrderService
					.create(this.vendorId, purchaseOrder)
					.enqueue(new Callback<PurchaseOrder>()
					 {
						 @Override
						 public void onResponse (Response<PurchaseOrder> response, Retrofit retrofit)
						 {
							 if (response.isSuccess())
							 {
								 // The created order in the response body is discarded; the caller
								 // gets only the plain success signal.
								 callback.onSuccess();
							 }
							 else
							 {
								 callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
							 }
						 }

						 @Override
						 public void onFailure (Throwable t)
						 {
							 callback.onFailure(t);
						 }
					 });
		}
	}

	/**
	 * Creates the service on first need and otherwise keeps the existing one, including one
	 * already made by build(); the same null-check pattern repeats for each of the six services.
	 */
	private void checkReorderProfileService ()
	{
		if (reorderProfileService == null)
		{
			reorderProfileService = ServiceGenerator.createService(ReorderProfileService.class);
		}
	}

	private void checkPaymentProfileService ()
	{
		if (paymentProfileService == null)
		{
			paymentProfileService = ServiceGenerator.createService(PaymentProfileService.class);
		}
	}

	private void checkAddressService ()
	{
		if (addressService == null)
		{
			addressService = ServiceGenerator.createService(AddressService.class);
		}
	}
	private void checkPurchaseOrderService () {
		if (purchaseOrderService == null) {
			purchaseOrderService = ServiceGenerator.createService(PurchaseOrderService.class);
		}
	}

	private void checkShippingOptionService () {
		if (shippingOptionService == null) {
			shippingOptionService = ServiceGenerator.createService(ShippingOptionService.class);
		}
	}

	private void checkStoreItemsService ()
	{
		if (storeItemsService == null)
		{
			storeItemsService = ServiceGenerator.createService(StoreItemsService.class);
		}
	}

	/**
	 * Builder class for the PurchasingManager.
	 */
	public class Builder
	{
		/**
		 * Only sets a flag; the services are created later, inside build(), and only when the flag
		 * is true.
		 */
		public Builder withAllServices (final boolean value)
		{
			withAllServices = value;
			return this;
		}

		public Builder withVendor (final Vendor vendor)
		{
			// Switching on a null vendor throws NullPointerException; with BOVEDA the only
			// constant, this maps it to its fixed id string.
			switch (vendor)
			{
				case BOVEDA:
					vendorId = BOVEDA_VENDOR_ID;
					break;
			}

			return this;
		}

		public PurchasingManager build ()
		{
			// Creating every service up front moves the ServiceGenerator cost to build time; when
			// the flag is false, each service is created on its first use instead.
			if (withAllServices)
			{
				reorderProfileService = ServiceGenerator.createService(ReorderProfileService.class);
				paymentProfileService = ServiceGenerator.createService(PaymentProfileService.class);
				addressService = ServiceGenerator.createService(AddressService.class);
				purchaseOrderService = ServiceGenerator.createService(PurchaseOrderService.class);
				shippingOptionService = ServiceGenerator.createService(ShippingOptionService.class);
				storeItemsService = ServiceGenerator.createService(StoreItemsService.class);
			}

			// Returns the enclosing manager itself, so calling build() twice on one builder yields
			// the same instance, and later setter calls still change it.
			return PurchasingManager.this;
		}
	}
}
