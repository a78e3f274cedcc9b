package ralrovo.purchasing.services;

import ralrovo.purchasing.models.ReorderProfile;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Retrofit interface keyed by containerId, vendorId and itemId path segments. The Java parameter
 * instrId fills the containerId segment.
 */
public interface ReorderProfileService {
    /**
     * Create or update a reorderProfile
     */
    @PUT("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> put(@Path("containerId") String instrId, @Path("vendorId") String vendorId,
                             @Path("itemId") int itemId, @Body ReorderProfile profile);

    /**
     * Update a reorderProfile
     */
    @POST("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> update(@Path("containerId") String instrId, @Path("vendorId") String vendorId,
                                @Path("itemId") int itemId, @Body ReorderProfile profile);

    /**
     * Delete a reorderProfile
     */
    @DELETE("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> delete(@Path("containerId") String instrId, @Path("vendorId") String vendorId,
                                @Path("itemId") int itemId);

    /**
     * Get all reorder profiles for a specified instrument
     * @param instrId <code>String</code>
     */
    @GET("shop/reorders/{containerId}")
    Call<List<ReorderProfile>> get(@Path("containerId") String instrId);

    /**
     * Get reorder profiles for a specified instrument from a specified vendor
     * @param vendorId <code>String</code>
     */
    @GET("shop/reorders/{containerId}/{vendorId}")
    Call<List<ReorderProfile>> get(@Path("containerId") String instrId, @Path("vendorId") String vendorId);

    /**
     * Get a specific reorderProfile by vendor, instrument, and itemId
     * @param instrId <code>String</code>
     */
    @GET("shop/reorders/{containerId}/{vendorId}/{itemId}")
    Call<ReorderProfile> get(@Path("containerId") String instrId, @Path("vendorId") String vendorId, @Path("itemId") String itemId);

    /**
     * Get ALL reorderProfiles
     */
    @GET("shop/reorders")
    Call<List<ReorderProfile>> get();
}
