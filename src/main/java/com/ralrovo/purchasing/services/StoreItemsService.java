/*
 * Retrofit interface that reads store items and item groups, each either for all vendors, for one
 * vendor, or as a single entry under a vendor.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoreItemsService {
    /**********************************
     * GET METHODS
     **********************************/

    @GET("shop/items")
    Call<List<StoreItem>> getItems();

    @GET("shop/items/{vendorId}")
    Call<List<StoreItem>> getItemsByVendorId(@Path("vendorId") String vendorId);

    /**
     * itemId is a String here, while getGroupByVendorId takes its group id as an int.
     */
    @GET("shop/items/{vendorId}/{itemId}")
    Call<StoreItem> getItemByVendorId(@Path("vendorId") String vendorId,
                                      @Path("itemId") String itemId);


    /**
     * This literal path has the same shape as shop/items/{vendorId}, so the server alone decides
     * which one a request matches.
     */
    @GET("shop/items/groups")
    Call<List<StoreItemGroup>> getGroups();

    @GET("shop/items/groups/{vendorId}")
    Call<List<StoreItemGroup>> getGroupsByVendorId(@Path("vendorId") String vendorId);

    /**
     * Returns one group, not a list, because groupId narrows the result to a single entry.
     */
    @GET("shop/items/groups/{vendorId}/{groupId}")
    Call<StoreItemGroup> getGroupByVendorId(@Path("vendorId") String vendorId,
                                            @Path("groupId") int groupId);
}
