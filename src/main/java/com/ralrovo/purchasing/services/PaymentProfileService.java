/*
 * Retrofit interface that reads payment profiles, either all of them or for one vendor.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.PaymentProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PaymentProfileService {
    /**********************************
     * GET METHODS
     **********************************/

    @GET("shop/payment")
    Call<List<PaymentProfile>> get();

    /**
     * Overloads get(); the vendorId argument alone selects the per-vendor path.
     */
    @GET("shop/payment/{vendorId}")
    Call<List<PaymentProfile>> get(@Path("vendorId") String vendorId);
}
