package ralrovo.purchasing.services;

import ralrovo.purchasing.models.Address;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface; each method returns a Call that runs only when executed or enqueued. The
 * type query parameter is passed through as given, and Retrofit omits a query parameter whose
 * value is null.
 */
public interface AddressService {
    /**
     * Gets ALL addresses for ALL vendors
     * @return <code>List</code> of <code>Address</code>
     */
    @GET("shop/address")
    Call<List<Address>> get(@Query("type") String type);

    /**
     * Get <code>Address</code> by <code>vendorId</code>
     * @param vendorId <code>String</code>
     * @return <code>List of <Address></code>
     */
    @GET("shop/address/{vendorId}")
    Call<List<Address>> getByVendorId
    (@Path("vendorId") String vendorId, @Query("type") String type);

}
