/*
 * Retrofit interface for reorder profiles. Four GET overloads narrow the result by container, then
 * vendor, then item, and return lists until the item level, which yields a single profile. Writes
 * go to that same item path with POST for update, PUT for put and DELETE for delete.
 */
package com.ralrovo.purchasing.services;

import com.ralrovo.purchasing.models.ReorderProfile;
import com.ralrovo.purchasing.models.ReorderProfileBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReorderProfileService {
    /**********************************
     * GET METHODS
     **********************************/

    @GET("shop/reorders")
    Call<List<ReorderProfile>> get();

    /**
     * Overloads differ only by argument count, and each added argument adds one path segment.
     */
    @GET("shop/reorders/{containerId}")
    Call<List<ReorderProfile>> get(@Path("containerId") String containerId);

    /**
     * Still a list: a container and vendor pair can match many profiles.
     */
    @GET("shop/reorders/{containerId}/{vendorId}")
    Call<List<ReorderProfile>> get(@Path("containerId") String containerId,
                                   @Path("vendorId") String vendorId);

    /**
     * itemId is a String here but an int in the three write methods, so callers must convert
     * between the two forms.
     */
    @GET("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> get(@Path("containerId") String containerId,
                             @Path("vendorId") String vendorId,
                             @Path("itemId") String itemId);

    /**
     * POST and PUT hit the identical path and body type, so the HTTP method is the only difference
     * the server sees.
     */
    @POST("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> update(@Path("containerId") String containerId,
                                @Path("vendorId") String vendorId,
                                @Path("itemId") int itemId,
                                @Body ReorderProfileBody reorderProfileBody);

    /**
     * Uses the same arguments as update but sends a PUT.
     */
    @PUT("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> put(@Path("containerId") String containerId,
                             @Path("vendorId") String vendorId,
                             @Path("itemId") int itemId,
                             @Body ReorderProfileBody reorderProfileBody);

    /**
     * Sends no body; the three path values alone name the profile to remove.
     */
    @DELETE("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> delete(@Path("containerId") String containerId,
                                @Path("vendorId") String vendorId,
                                @Path("itemId") int itemId);
}
