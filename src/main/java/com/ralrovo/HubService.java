/*
 * Declares Retrofit endpoints for a user's hubs; each method returns a Call that only runs when
 * executed or enqueued, with the path filled from the username and hub id.
 */
package com.ralrovo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Service for accessing the hub backend.
 */
interface HubService {

    @PUT("users/{username}/hubs")
    Call<Hub> put(@Path("username") String username, @Body HubBody hubBody);

    @GET("users/{username}/hubs")
    Call<List<Hub>> get(@Path("username") String username);

    @DELETE("users/{username}/hubs/{hubId}")
    Call<Hub> delete(@Path("username") String username, @Path("hubId") String hubId);

    /**
     * Sends the NotificationBody to the notify path under the user's hubs.
     */
    @PUT("users/{username}/hubs/notify")
    Call<Hub> notifyAllHubs(@Path("username") String username, @Body NotificationBody notBody);

}
