/*
 * Retrofit interface for reading addresses; each method only returns a Call, which sends nothing
 * until executed or enqueued.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.Address;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AddressService {
    /**********************************
     * GET METHODS
     **********************************/

    @GET("shop/address")
    Call<List<Address>> get(@Query("type") String type);

    @GET("shop/address/{vendorId}")
    Call<List<Address>> getByVendorId(@Path("vendorId") String vendorId,
                                      @Query("type") String type);
}
