/*
 * Fetches pages of a container's recorded samples from the cloud API and hands the decoded pages
 * to a caller's PagingCallback. Each public get method turns its optional start and end dates into
 * strings with ISODateAdapter and converts the PagingType to the API's page-format string with
 * getTypeAsString. It then builds a ContainerService through ServiceGenerator and enqueues the
 * call for the container given to the constructor. Gson fills the nested response classes from the
 * JSON names in their @SerializedName annotations, and on a successful reply the page-format
 * string is mapped back to a PagingType before the body reaches onSuccess. Transport errors and
 * unsuccessful replies both reach onFailure wrapped in CloudException.Unknown.
 */
package com.ralrovo;

import androidx.annotation.NonNull;

import com.ralrovo.exception.CloudException;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** Used to control paging for large collections of data */
public final class PagingController {
    /**
     * Used to communicate success or failure of network requests
     */
    public static class PagingCallback {
        /**
         * Both hooks do nothing by default, so a caller overrides only the one it needs; onSuccess
         * receives the concrete subclass for the request, such as BatteryPagingResponse, typed as
         * the base class.
         */
        public void onSuccess(PagingResponse response) {}
        public void onFailure(Throwable t) {}
    }
    /**
     * Page description returned alongside each sample list; every field except type is filled by
     * Gson from the JSON name in its annotation.
     */
    public static class PagingMetadata {
        @SerializedName("pageEnd") private Date end;
        @SerializedName("limit") private int limit;
        @SerializedName("pageFormat") private String serverPageFormat;
        @SerializedName("pageStart") private Date start;
        @SerializedName("totalRecords") private int totalRecords;
        @SerializedName("totalRecordsInPage") private int totalRecordsInPage;
        /**
         * Set by fixPagingType from serverPageFormat, which the controller calls before handing a
         * page to the caller.
         */
        private PagingType type;

        /**
         * Reverses getTypeAsString for the three basic formats: "TakeEach" becomes
         * PAGING_TYPE_DISTRIBUTED, "TakeFirst" becomes PAGING_TYPE_FIRST and "TakeLast" becomes
         * PAGING_TYPE_LAST. Any other string, the ingestion formats included, leaves type
         * unchanged. serverPageFormat must be non-null, since equals is called on it.
         */
        void fixPagingType() {
            if (serverPageFormat.equals("TakeEach")) {
                type = PagingType.PAGING_TYPE_DISTRIBUTED;
            } else if (serverPageFormat.equals("TakeFirst")) {
                type = PagingType.PAGING_TYPE_FIRST;
            } else if (serverPageFormat.equals("TakeLast")) {
                type = PagingType.PAGING_TYPE_LAST;
            }
        }
        public Date getEnd() {
            return end;
        }
        public int getLimit() {
            return limit;
        }
        public Date getStart() {
            return start;
        }
        public int getTotalRecords() {
            return totalRecords;
        }
        public int getTotalRecordsInPage() {
            return totalRecordsInPage;
        }
        public PagingType getType() {
            return type;
        }
    }

    /**
     * Base of every page type; metadata is package-private so the controller's callbacks can call
     * fixPagingType on it directly.
     */
    public static class PagingResponse {
        @SerializedName("pageMetadata") PagingMetadata metadata;

        public PagingMetadata getMetadata() {
            return metadata;
        }
    }

    /**
     * Each subclass below adds one sample list under its JSON name; Gson picks the subclass from
     * the Call's declared type, not from anything in the JSON.
     */
    public static class AccelerometerPagingResponse extends PagingResponse {
        @SerializedName("accelerometerSamples") private List<DataPoint.AccelerometerDataPoint> accelerometerDataPoints;

        public List<DataPoint.AccelerometerDataPoint> getAccelerometerDataPoints() {
            return accelerometerDataPoints;
        }
    }

    public static class BatteryPagingResponse extends PagingResponse {
        @SerializedName("batterySamples") private List<DataPoint.BatteryDataPoint> batteryDataPoints;

        public List<DataPoint.BatteryDataPoint> getBatteryDataPoints() {
            return batteryDataPoints;
        }
    }

    public static class ConnectionPagingResponse extends PagingResponse {
        @SerializedName("connectionSamples") private List<DataPoint.ConnectionDataPoint> connectionDataPoints;

        public List<DataPoint.ConnectionDataPoint> getConnectionDataPoints() {
            return connectionDataPoints;
        }
    }

    public static class EnvironmentalPagingResponse extends PagingResponse {
        @SerializedName("ambientSamples") private List<DataPoint.EnvironmentalDataPoint> envData ;

        public List<DataPoint.EnvironmentalDataPoint> getEnvData() {
            return envData;
        }
    }

    public static class ErrorCodePagingResponse extends PagingResponse {
        @SerializedName("errorStateSamples") private List<DataPoint.ErrorCodeDataPoint> errorCodeDataPoints;

        public List<DataPoint.ErrorCodeDataPoint> getErrorCodeDataPoints() {
            return errorCodeDataPoints;
        }
    }

    public static class MovingDataPagingResponse extends PagingResponse {
        @SerializedName("activitySamples") private List<DataPoint.MovingActivityDataPoint> movingActivityDataPoints;

        public List<DataPoint.MovingActivityDataPoint> getMovingActivityDataPoints() {
            return movingActivityDataPoints;
        }
    }

    /**
     * One reply that bundles a page for each sample kind, each page with its own metadata; a page
     * absent from the JSON stays null.
     */
    public static class ContainerPagingResponse extends PagingResponse {
        @SerializedName("accelerometerPage") private AccelerometerPagingResponse accelerometerPagingResponse;
        @SerializedName("batteryDataPage") private BatteryPagingResponse batteryPagingResponse;
        @SerializedName("connectionDataPage") private ConnectionPagingResponse connectionPagingResponse;
        @SerializedName("ambientPage") private EnvironmentalPagingResponse environmentalPagingResponse;
        @SerializedName("errorStateDataPage") private ErrorCodePagingResponse errorCodePagingResponse;
        @SerializedName("activityDataPage") private MovingDataPagingResponse movingDataPagingResponse;

        /**
         * Resolves the paging type on the environmental, accelerometer, battery and error-code
         * pages, skipping any that are null.
         */
        public void fixPagingType() {
            if (getEnvironmentalPagingResponse() != null) {
                getEnvironmentalPagingResponse().metadata.fixPagingType();
            }
            if (getAccelerometerPagingResponse() != null) {
                getAccelerometerPagingResponse().metadata.fixPagingType();
            }
            if (getBatteryPagingResponse() != null) {
                getBatteryPagingResponse().metadata.fixPagingType();
            }
            if (getErrorCodePagingResponse() != null) {
                getErrorCodePagingResponse().metadata.fixPagingType();
            }
        }

        public AccelerometerPagingResponse getAccelerometerPagingResponse() {
            return accelerometerPagingResponse;
        }

        public BatteryPagingResponse getBatteryPagingResponse() {
            return batteryPagingResponse;
        }

        public ConnectionPagingResponse getConnectionPagingResponse() {
            return connectionPagingResponse;
        }

        public EnvironmentalPagingResponse getEnvironmentalPagingResponse() {
            return environmentalPagingResponse;
        }

        public ErrorCodePagingResponse getErrorCodePagingResponse() {
            return errorCodePagingResponse;
        }

        public MovingDataPagingResponse getMovingDataPagingResponse() {
            return movingDataPagingResponse;
        }
    }


    /**
     * Defines the page type
     */
    public enum PagingType {
        PAGING_TYPE_DISTRIBUTED,    /**< Return values taken from all over the page */
        PAGING_TYPE_FIRST,          /**< Return the first values from the page */
        PAGING_TYPE_LAST,           /**< Return the last values from the page */
        PAGING_TYPE_FIRST_INGESTION,/**< Return the first values from the page ordered by ingestion date */
        PAGING_TYPE_LAST_INGESTION /**< Return the last values from the page ordered by ingestion date */
    }

    /**
     * Converts the Java enum values to string constants used by the API
     * @param type type of page wanted
     * @return page type string
     */
    private String getTypeAsString(PagingType type) {
        // Stays null only if no case matches, which none of the five current constants allows; a
        // new constant added without a case would return null. A null type makes the switch itself
        // throw NullPointerException, so every get method needs a non-null type.
        String returnString = null;

        switch (type) {
            case PAGING_TYPE_DISTRIBUTED:
                returnString = "TakeEach";
                break;
            case PAGING_TYPE_FIRST:
                returnString = "TakeFirst";
                break;
            case PAGING_TYPE_LAST:
                returnString = "TakeLast";
                break;
            case PAGING_TYPE_FIRST_INGESTION:
                returnString = "TakeFirstIngestion";
                break;
            case PAGING_TYPE_LAST_INGESTION:
                returnString = "TakeLastIngestion";
                break;
        }

        return returnString;
    }

    /** The container this controller controls */
    private Container container = null;

    /**
     * Creates a controller for the given container
     */
    PagingController(Container container){
        // Each request reads this container's identifier, so every query made by this controller
        // targets it.
        this.container = container;
    }

    /**
     * Requests one page of accelerometer samples. Either bound may be null, and null is then
     * passed for it instead of a serialized date; maxItems and the type string go to the service
     * unchanged. The method returns at once, the result arrives later through callback, and
     * callback may be null.
     */
    public void getAccelerometerData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        // Converted before the request is built, so a null type throws here before any network
        // work begins.
        String typeString = getTypeAsString(type);

        // A service instance is built for every request rather than held by the controller.
        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<AccelerometerPagingResponse> call = containerService.getAccelerometerData(container.getIdentifier(), startString, endString, maxItems, typeString);
        // enqueue runs the request asynchronously, and Retrofit invokes exactly one of the two
        // methods below for each call.
        call.enqueue(new retrofit2.Callback<AccelerometerPagingResponse>(){
            @Override
            public void onFailure(Call<AccelerometerPagingResponse> call, Throwable t) {
                if (callback != null) {
                    // I/O errors and errors while building the request or converting the reply
                    // arrive here and are passed on wrapped in CloudException.Unknown.
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<AccelerometerPagingResponse> call, Response<AccelerometerPagingResponse> response) {
                // isSuccessful holds for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    if (callback != null) {
                        // The metadata is resolved only when a callback exists, because nothing
                        // else reads this body; a successful body must be non-null and carry
                        // metadata.
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        // A non-2xx reply has no decoded body, so only the HTTP status message is
                        // forwarded, inside a plain Throwable wrapped in CloudException.Unknown.
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Same flow as getAccelerometerData for activity samples, returned as MovingDataPagingResponse
     * from the service's getActivityData endpoint.
     */
    public void getActivityData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<MovingDataPagingResponse> call = containerService.getActivityData(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<MovingDataPagingResponse>(){
            @Override
            public void onFailure(@NonNull Call<MovingDataPagingResponse> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<MovingDataPagingResponse> call, @NonNull Response<MovingDataPagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Same flow as getAccelerometerData for battery samples, delivering a BatteryPagingResponse.
     */
    public void getBatteryData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<BatteryPagingResponse> call = containerService.getBatteryData(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<BatteryPagingResponse>(){
            @Override
            public void onFailure(Call<BatteryPagingResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<BatteryPagingResponse> call, Response<BatteryPagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });

    }

    /**
     * Same flow as getAccelerometerData for connection samples; the service method it calls is
     * named getConnection.
     */
    public void getConncectionData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<ConnectionPagingResponse> call = containerService.getConnection(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<ConnectionPagingResponse>() {
            @Override
            public void onFailure(Call<ConnectionPagingResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<ConnectionPagingResponse> call, Response<ConnectionPagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Fetches the bundled page of every sample kind. Unlike the other get methods, it fills in
     * missing bounds: a null start becomes seven days before now and a null end becomes now, so
     * the query always carries both dates.
     */
    public void getContainerData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        } else {
            // Default to the last seven days
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());

            // Example: if now is day 40 of the year, start becomes day 33 at the same time of day;
            // from day 3 the subtraction rolls back into the previous year.
            cal.add(Calendar.DAY_OF_YEAR, -7);

            start = cal.getTime();
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        } else {
            // This reads a separate new Date(), so the end can fall a few milliseconds more than
            // seven days after the defaulted start.
            endString = isoDateAdapter.serializeToString(new Date());
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<ContainerPagingResponse> call = containerService.getContainerData(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<ContainerPagingResponse>(){
            @Override
            public void onFailure(Call<ContainerPagingResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<ContainerPagingResponse> call, Response<ContainerPagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        // Calls the container-level fixPagingType, which walks the nested pages;
                        // the container's own metadata is not resolved here.
                        response.body().fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Same flow as getAccelerometerData for environmental samples, delivering an
     * EnvironmentalPagingResponse.
     */
    public void getEnvData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<EnvironmentalPagingResponse> call = containerService.getEnvData(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<EnvironmentalPagingResponse>(){
            @Override
            public void onFailure(Call<EnvironmentalPagingResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<EnvironmentalPagingResponse> call, Response<EnvironmentalPagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Same flow as getAccelerometerData for error-code samples, delivering an
     * ErrorCodePagingResponse.
     */
    public void getErrorCodeData(Date start, Date end, int maxItems, PagingType type, final PagingCallback callback) {
        ISODateAdapter isoDateAdapter = new ISODateAdapter();
        String startString = null;
        String endString = null;

        if (start != null) {
            startString = isoDateAdapter.serializeToString(start);
        }

        if (end != null) {
            endString = isoDateAdapter.serializeToString(end);
        }

        String typeString = getTypeAsString(type);

        ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<ErrorCodePagingResponse> call = containerService.getErrorCodeData(container.getIdentifier(), startString, endString, maxItems, typeString);
        call.enqueue(new retrofit2.Callback<ErrorCodePagingResponse>() {
            @Override
            public void onFailure(Call<ErrorCodePagingResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(t));
                }
            }

            @Override
            public void onResponse(Call<ErrorCodePagingResponse> call, Response<ErrorCodePagingResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        response.body().metadata.fixPagingType();
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                }
            }
        });
    }
}
