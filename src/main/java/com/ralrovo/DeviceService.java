package com.ralrovo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for a device, by serial number: read it, create it (PUT) or update it (POST).
 */
interface DeviceService {
    /**
     * Paths are relative to the Retrofit base URL, and the serial number is encoded as a path
     * segment.
     */
    @GET("devices/{serialNumber}/")
    Call<Device> get(@Path("serialNumber") String serialNumber);

    @PUT("devices/{serialNumber}/")
    Call<Device> put(@Path("serialNumber") String serialNumber, @Body DeviceBody body);

    @POST("devices/{serialNumber}/")
    Call<Device> post(@Path("serialNumber") String serialNumber, @Body DeviceBody body);
}
