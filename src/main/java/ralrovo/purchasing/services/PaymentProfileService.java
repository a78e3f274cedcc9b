package ralrovo.purchasing.services;

import ralrovo.purchasing.models.PaymentProfile;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Retrofit interface for payment profiles. The two get overloads differ only by the vendorId path
 * segment.
 */
public interface PaymentProfileService {
    /**
     * Get ALL <code>PaymentProfile</code>
     * @return <code>List</code> of <code>PaymentProfile</code>
     */
    @GET("shop/payment")
    Call<List<PaymentProfile>> get();

    /**
     * Get <code>PaymentProfile</code> by <code>vendorId</code>
     * @param vendorId <code>String</code>
     * @return <code>List</code> of <code>PaymentProfile</code>
     */
    @GET("shop/payment/{vendorId}")
    Call<List<PaymentProfile>> get(@Path("vendorId") String vendorId);
}
