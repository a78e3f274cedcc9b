package ralrovo.purchasing.services;

import ralrovo.purchasing.models.PurchaseOrder;
import ralrovo.purchasing.models.ShippingOption;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * POST is used even though this only fetches options, because the PurchaseOrder has to travel in
 * the request body.
 */
public interface ShippingOptionService {

    /**
     * Gets a list of <code>ShippingOption</code> for a <code>PurchaseOrder</code> by <code>vendorId</code>
     * @param vendorId <code>String</code>
     * @return <code>List</code> of <code>ShippingOption</code>
     */
    @POST("shop/shipping/options/{vendorId}")
    Call<List<ShippingOption>> get(@Path("vendorId") String vendorId,
                                           @Body PurchaseOrder po
    );
}
