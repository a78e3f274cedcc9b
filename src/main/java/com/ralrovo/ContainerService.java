/*
 * Retrofit interface for the container endpoints; ServiceGenerator.createService builds the
 * implementation, and ContainerManager uses put and delete from it. Every path is relative to the
 * Retrofit base URL and carries the container identifier as a path segment, which Retrofit
 * URL-encodes. The read methods page or average time-series data between start and end query
 * strings. The write methods create, update, link, unlink or delete a container on the server.
 * Methods returning Call must be executed or enqueued, and the Observable ones need an RxJava call
 * adapter registered on the Retrofit instance.
 */
package com.ralrovo;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ContainerService {
    /**
     * The paged reads share this shape: start, end, limit and pageFormat go into the query string.
     * Retrofit omits start, end or pageFormat when passed null, while limit, an int, is always
     * sent.
     */
    @GET("containers/{identifier}/data/connection")
    Call<PagingController.ConnectionPagingResponse> getConnection(@Path("identifier") String containerIdentifier,
                                                                  @Query("start") String start,
                                                                  @Query("end") String end,
                                                                  @Query("limit") int limit,
                                                                  @Query("pageFormat") String pageFormat);

    /**
     * Plain Call form of the averaged read; the two variants below hit the same URL.
     */
    @GET("containers/{identifier}/data/average/")
    Call<AveragingController.AveragingResponse> getAverageData(@Path("identifier") String containerIdentifier,
                                                               @Query("start") String start,
                                                               @Query("end") String end);

    /**
     * Emits only the parsed body; with the standard RxJava adapter a non-2xx reply arrives as an
     * error.
     */
    @GET("containers/{identifier}/data/average/")
    Observable<AveragingController.AveragingResponse> getAverageDataObservable(@Path("identifier") String containerIdentifier,
                                                               @Query("start") String start,
                                                               @Query("end") String end);

    /**
     * Wraps the whole Response so callers can inspect status and headers; non-2xx replies are
     * emitted as values, not errors.
     */
    @GET("containers/{identifier}/data/average/")
    Observable<Response<AveragingController.AveragingResponse>> getAverageDataObservableResponse(@Path("identifier") String containerIdentifier,
                                                                                                 @Query("start") String start,
                                                                                                 @Query("end") String end);

    @GET("containers/{identifier}/data/")
    Call<PagingController.ContainerPagingResponse> getContainerData(@Path("identifier") String containerIdentifier,
                                                                    @Query("start") String start,
                                                                    @Query("end") String end,
                                                                    @Query("limit") int limit,
                                                                    @Query("pageFormat") String pageFormat);

    @GET("containers/{identifier}/data/ambient/")
    Call<PagingController.EnvironmentalPagingResponse> getEnvData(@Path("identifier") String containerIdentifier,
                                                                  @Query("start") String start,
                                                                  @Query("end") String end,
                                                                  @Query("limit") int limit,
                                                                  @Query("pageFormat") String pageFormat);

    @GET("containers/{identifier}/data/activity/")
    Call<PagingController.MovingDataPagingResponse> getActivityData(@Path("identifier") String containerIdentifier,
                                                                    @Query("start") String start,
                                                                    @Query("end") String end,
                                                                    @Query("limit") int limit,
                                                                    @Query("pageFormat") String pageFormat);

    @GET("containers/{identifier}/data/errorState/")
    Call<PagingController.ErrorCodePagingResponse> getErrorCodeData(@Path("identifier") String containerIdentifier,
                                                                    @Query("start") String startTimestamp,
                                                                    @Query("end") String end,
                                                                    @Query("limit") int limit,
                                                                    @Query("pageFormat") String pageFormat);

    @GET("containers/{identifier}/data/battery/")
    Call<PagingController.BatteryPagingResponse> getBatteryData(@Path("identifier") String containerIdentifier,
                                                                    @Query("start") String startTimestamp,
                                                                    @Query("end") String end,
                                                                    @Query("limit") int limit,
                                                                    @Query("pageFormat") String pageFormat);

    @GET("containers/{identifier}/data/accelerometer/")
    Call<PagingController.AccelerometerPagingResponse> getAccelerometerData(@Path("identifier") String containerIdentifier,
                                                                @Query("start") String startTimestamp,
                                                                @Query("end") String end,
                                                                @Query("limit") int limit,
                                                                @Query("pageFormat") String pageFormat);

    /**
     * Used by addContainer to register a container. The body is serialized from ContainerBody, and
     * the reply is parsed as a Container whose lastSynced the caller copies.
     */
    @PUT("containers/{identifier}/")
    Call<Container> put(@Path("identifier") String containerIdentifier, @Body ContainerBody container);

    /**
     * Same URL as put but sent with POST; both take the same body type.
     */
    @POST("containers/{identifier}/")
    Call<Container> post(@Path("identifier") String containerIdentifier, @Body ContainerBody container);

    /**
     * Attaches a device by serial number; the authentication key travels as a query parameter, not
     * in a body.
     */
    @PUT("containers/{identifier}/devices/{serialNumber}")
    Call<Container> link(@Path("identifier") String containerIdentifier,
                         @Path("serialNumber") String serialNumber,
                         @Query("deviceAuthenticationKey") String deviceAuthenticationKey);

    @PUT("containers/{identifier}/data/")
    Call<ContainerDataBody> putData(@Path("identifier") String containerIdentifier, @Body ContainerDataBody data);

    /**
     * Used by removeContainer, which checks only for success and ignores the parsed body.
     */
    @DELETE("containers/{identifier}/")
    Call<Container> delete(@Path("identifier") String containerIdentifier);

    /**
     * Reverse of link: detaches the device named by serial number from the container.
     */
    @DELETE("containers/{identifier}/devices/{serialNumber}")
    Call<Container> unlink(@Path("identifier") String containerIdentifier,
                           @Path("serialNumber") String serialNumber);
}
