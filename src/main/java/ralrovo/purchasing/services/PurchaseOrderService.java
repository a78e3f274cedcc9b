package ralrovo.purchasing.services;

import ralrovo.purchasing.models.PurchaseOrder;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Retrofit interface for purchase orders. The create and taxesCalculate methods use POST and send
 * the order as the request body, and both return a PurchaseOrder built from the response.
 */
public interface PurchaseOrderService {

    /**
     * Create a <code>PurchaseOrder</code>
     * @param vendorId <code>String</code>
     * @param order <code>PurchaseOrder</code>
     * @return created <code>PurchaseOrder</code>
     */
    @POST("shop/orders/{vendorId}")
    Call<PurchaseOrder> create(@Path("vendorId") String vendorId, @Body PurchaseOrder order);

    /**
     * Calculate Taxes for a <code>PurchaseOrder</code>
     * @param vendorId <code>String</code>
     * @param order <code>PurchaseOrder</code>
     * @return calculated <code>PurchaseOrder</code>
     */
    @POST("shop/taxes/calculate/{vendorId}")
    Call<PurchaseOrder> taxesCalculate(@Path("vendorId") String vendorId, @Body PurchaseOrder order);

    /**
     * Get all <code>PurchaseOrder</code>
     * @return List of <code>PurchaseOrder</code>
     */
    @GET("shop/orders")
    Call<List<PurchaseOrder>> getAll();

    /**
     * Get <code>PurchaseOrder</code> by <code>orderId</code>
     * @param vendorId <code>String</code>
     * @param orderId <code>String</code>
     * @return <code>PurchaseOrder</code>
     */
    @GET("shop/orders/{vendorId}/{orderId}")
    Call<PurchaseOrder> get(@Path("vendorId") String vendorId, @Path("orderId") String orderId);

    /**
     * Get <code>PurchaseOrder</code> by <code>vendorId</code>
     * @param vendorId <code>String</code>
     * @return List of <code>PurchaseOrder</code>
     */
    @GET("shop/orders/{vendorId}")
    Call<List<PurchaseOrder>> getByVendorId(@Path("vendorId") String vendorId);

}
