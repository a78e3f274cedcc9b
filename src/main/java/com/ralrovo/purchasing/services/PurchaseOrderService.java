/*
 * Retrofit interface for purchase orders. The three GETs read all orders, one vendor's orders or a
 * single order. The two POSTs each send a PurchaseOrderBody and get back a PurchaseOrder: one to a
 * taxes path, one that creates the order.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.PurchaseOrder;
import com.ralrovo.purchasing.models.PurchaseOrderBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PurchaseOrderService {
    /**********************************
     * GET METHODS
     **********************************/
    @GET("shop/orders")
    Call<List<PurchaseOrder>> getAll();

    /**
     * Returns a list, while the two-segment path below returns one order.
     */
    @GET("shop/orders/{vendorId}")
    Call<List<PurchaseOrder>> getByVendorId(@Path("vendorId") String vendorId);

    /**
     * orderId is a String path value here.
     */
    @GET("shop/orders/{vendorId}/{orderId}")
    Call<PurchaseOrder> get(@Path("vendorId") String vendorId,
                            @Path("orderId") String orderId);

    /**********************************
     * POST METHODS
     **********************************/
    @POST("shop/taxes/calculate/{vendorId}")
    Call<PurchaseOrder> taxesCalculate(@Path("vendorId") String vendorId,
                                       @Body PurchaseOrderBody purchaseOrderBody);

    /**
     * Shares its path with getByVendorId; only the HTTP method tells the two apart.
     */
    @POST("shop/orders/{vendorId}")
    Call<PurchaseOrder> create(@Path("vendorId") String vendorId,
                               @Body PurchaseOrderBody purchaseOrderBody);
}
