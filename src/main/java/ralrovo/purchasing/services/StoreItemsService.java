package ralrovo.purchasing.services;

import ralrovo.purchasing.models.StoreItem;
import ralrovo.purchasing.models.StoreItemGroup;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Retrofit interface for store items and item groups. The groups paths sit under shop/items.
 */
public interface StoreItemsService {

    /**
     * Get all <code>StoreItem</code> entries
     * @return List of <code>StoreItem</code>
     */
    @GET("shop/items")
    Call<List<StoreItem>> getItems();

    /**
     * Get all <code>StoreItem</code> entries from one vendor
     * @param vendorId <code>String</code>
     * @return List of <code>StoreItem</code>
     */
    @GET("shop/items/{vendorId}")
    Call<List<StoreItem>> getItemsByVendorId(@Path("vendorId") String vendorId);

    /**
     * Get a specific <code>StoreItem</code> entry
     * @param vendorId <code>String</code>
     * @param itemId <code>String</code>
     * @return <code>StoreItem</code>
     */
    @GET("shop/items/{vendorId}/{itemId}")
    Call<StoreItem> getItemByVendorId
    (@Path("vendorId") String vendorId, @Path("itemId") String itemId);

    /**
     * Get all <code>StoreItemGroup</code> entries
     * @return <code>List</code> of <code>StoreItemGroup</code>
     */
    @GET("shop/items/groups")
    Call<List<StoreItemGroup>> getGroups();

    /**
     * Get all <code>StoreItemGroup</code> entries from one vendor
     * @param vendorId <code>String</code>
     * @return <code>List</code> of <code>StoreItemGroup</code>
     */
    @GET("shop/items/groups/{vendorId}")
    Call<List<StoreItemGroup>> getGroupsByVendorId(@Path("vendorId") String vendorId);

    /**
     * Get a specific <code>StoreItemGroup</code> entry from one vendor
     * @param vendorId <code>String</code>
     * @param groupId <code>int</code>
     * @return <code>StoreItemGroup</code>
     */
    @GET("shop/items/groups/{vendorId}/{groupId}")
    Call<StoreItemGroup> getGroupByVendorId
    (@Path("vendorId") String vendorId, @Path("groupId") int groupId);

}
