/*
 * Retrofit description of the user endpoints, resolved against the base URL that ServiceGenerator
 * sets. Each method returns a Call for the caller to execute or enqueue. Headers come from the
 * interceptor of the factory that created the service.
 */
package com.ralrovo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface UserService {

    @GET("users/{username}/")
    Call<User> sync(@Path("username") String username);

    @POST("users/{username}/")
    Call<User> post(@Path("username") String username, @Body UserBody body);

    @PUT("users/{username}/{authServer}")
    Call<UserBody> partnerPut(@Path("username") String username, @Path("authServer") String authServer, @Body UserBody body);

    /**
     * No trailing slash here, unlike the GET and POST on the same user path.
     */
    @PUT("users/{username}")
    Call<UserBody> put(@Path("username") String username, @Body UserBody body);

    /**
     * This second post overload, told apart by its parameters, sends a password reset and adds the
     * platform as the brand query parameter.
     */
    @POST("users/{username}/password/reset")
    Call<PasswordResetBody> post(@Path("username") String username, @Body PasswordResetBody passwordResetBody, @Query("brand")String platform);

    /**
     * The accessLevel=Owner query is fixed in the path, so every call requests the same filter.
     */
    @GET("users/{username}/containers?accessLevel=Owner")
    Call<List<Container>> syncContainers(@Path("username") String username);

    @GET("users/{username}/update/data")
    Call<List<DataTypeUpdate>> getDataUpdatesInfo(@Path("username") String username);
}
