/*
 * Retrofit interface that fetches shipping choices for one vendor by POSTing order data.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.PurchaseOrderBody;
import com.ralrovo.purchasing.models.ShippingOption;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The body parameter is named shippingOptionBody but is typed PurchaseOrderBody, so callers send
 * order data, not a ShippingOptionBody.
 */
public interface ShippingOptionService {
    /**********************************
     * POST METHODS
     **********************************/
    @POST("shop/shipping/options/{vendorId}")
    Call<List<ShippingOption>> get(@Path("vendorId") String vendorId,
                                   @Body PurchaseOrderBody shippingOptionBody);
}
