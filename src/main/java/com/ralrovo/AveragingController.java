/*
 * Fetches averaged accelerometer and ambient readings for one Container from a cloud service,
 * either for a single date range or split into hourly, daily or monthly windows. Both fetch
 * methods build a ContainerService through ServiceGenerator, run the request on the io scheduler
 * and deliver the result to a callback on the Android main thread, wrapping failures in
 * CloudException.Unknown. The nested response classes are Gson-mapped bodies, and the Container
 * given to the package-private constructor supplies the identifier for every request.
 */
package com.ralrovo;

import com.ralrovo.exception.CloudException;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Provides methods to access to a Container's averaged data.
 * This class should only be initialised with a Container.
 *
 */
public final class AveragingController {

    /**
     * Callback for getAverageData; both methods default to no-ops, so callers override only the
     * outcome they need.
     */
    public static class AveragingCallback {
        public void onSuccess(AveragingResponse response) {}
        public void onFailure(Throwable cause) {}
    }

    /**
     * Callback for getAverageDataByFilter, which receives one response per time window in window
     * order.
     */
    public static class AveragingCallbackList {
        public void onSuccess(List<AveragingResponse> response) {}
        public void onFailure(Throwable cause) {}
    }

    /**
     * Size of the step that getAverageDataByFilter advances the calendar by for each window.
     */
    public enum AveragingFilter {
        HOURLY,
        DAILY,
        MONTHLY
    }

    /**
     * Supplies the identifier for every request; it is not checked for null, so a null container
     * fails only when a fetch runs.
     */
    private Container container;

    AveragingController(Container container) {
        this.container = container;
    }

    /**
     * Requests a single average over the range; a null start or end is sent as a null query value
     * instead of being serialised.
     */
    public void getAverageData(Date start, Date end, final AveragingCallback callback) {
        ISODateAdapter adapter = new ISODateAdapter();
        String startString = start != null ? adapter.serializeToString(start) : null;
        String endString = end != null ? adapter.serializeToString(end) : null;
        ContainerService service = ServiceGenerator.createService(ContainerService.class);
        service.getAverageDataObservableResponse(container.getIdentifier(), startString, endString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An unsuccessful response reaches onFailure with no cause, while errors
                    // raised by the request arrive in the error branch below with the throwable
                    // attached; the callback may be null in every branch.
                    if (response.isSuccessful()) {
                        AveragingResponse body = response.body();
                        if (callback != null) callback.onSuccess(body);
                    } else {
                        if (callback != null) callback.onFailure(new CloudException.Unknown(null));
                    }
                }, throwable -> {
                    if (callback != null) callback.onFailure(new CloudException.Unknown(throwable));
                });
    }

    /**
     * Issues one request per window between start and end and reports all responses together;
     * start, end and filter are dereferenced directly, so none of them may be null.
     */
    public void getAverageDataByFilter(Date start, Date end, AveragingFilter filter, final AveragingCallbackList callback) {
        List<Observable<AveragingResponse>> observableList = new ArrayList<>();
        ContainerService rxService = ServiceGenerator.createService(ContainerService.class);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Windows begin at start and advance by one filter unit until a window would begin at or
        // after end, so the last window can overrun end: start 00:00, end 02:30 and HOURLY give
        // 00:00-01:00, 01:00-02:00 and 02:00-03:00, three requests. If start is not before end, no
        // request is built.
        while (calendar.getTimeInMillis() < end.getTime()) {
            Date currentDate = calendar.getTime();
            switch (filter) {
                case HOURLY:
                    calendar.add(Calendar.HOUR,1);
                    break;
                case DAILY:
                    calendar.add(Calendar.DATE,1);
                    break;
                case MONTHLY:
                    calendar.add(Calendar.MONTH,1);
                    break;
            }
            // The upper bound of each window is the lower bound of the next one, so adjacent
            // windows share an endpoint.
            Date nextDate = calendar.getTime();
            Observable<AveragingResponse> obs = rxService.getAverageDataObservable(
                    container.getIdentifier(),
                    convert(currentDate),
                    convert(nextDate));
            observableList.add(obs);
        }

        // zip waits for one response from every request and fails as a whole if any request
        // errors; with an empty list it completes without emitting, so neither callback runs.
        Observable.zip(observableList, objects -> {
            List<AveragingResponse> returnList = new ArrayList<>();

            for (Object o : objects){
                // Null entries are dropped, so the list can be shorter than the number of windows.
                if (o == null) continue;
                returnList.add((AveragingResponse) o);
            }

            return returnList;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
            // Unlike getAverageData, this method does not null-check the callback, so callers must
            // pass one.
            callback.onSuccess(response);
        }, throwable -> {
            callback.onFailure(new CloudException.Unknown(throwable));
        });
    }

    /**
     * Response body with one averaged block per sensor family; Gson fills the fields from the
     * serialized names.
     */
    public static class AveragingResponse {
        @SerializedName("accelerometerWeightedAverage")
        private AccelerometerAverageResponse accelerometerAverageResponse;

        @SerializedName("ambientWeightedAverage")
        private EnvironmentalAverageResponse environmentalAverageResponse;

        public AccelerometerAverageResponse getAccelerometerAverageResponse() {
            return accelerometerAverageResponse;
        }

        public EnvironmentalAverageResponse getEnvironmentalAverageResponse() {
            return environmentalAverageResponse;
        }
    }

    /**
     * Average acceleration magnitude plus the highest and lowest individual samples.
     */
    public static class AccelerometerAverageResponse {
        @SerializedName("averageMagnitudeG")
        private double averageAcceleration;

        @SerializedName("highMagnitudeGSample")
        private DataPoint.GenericDataPoint maxAcceleration;

        @SerializedName("lowMagnitudeGSample")
        private DataPoint.GenericDataPoint minAcceleration;

        public double getAverageAcceleration() {
            return averageAcceleration;
        }

        public DataPoint.GenericDataPoint getMaxAcceleration() {
            return maxAcceleration;
        }

        public DataPoint.GenericDataPoint getMinAcceleration() {
            return minAcceleration;
        }
    }

    /**
     * Average humidity and temperature, with the extreme samples for each.
     */
    public static class EnvironmentalAverageResponse {
        @SerializedName("averageHumidityRH")
        private double averageHumidity;

        @SerializedName("averageTemperatureC")
        private double averageTemperature;

        @SerializedName("highHumidityRHSample")
        private DataPoint.GenericDataPoint maxHumidity;

        @SerializedName("highTemperatureCSample")
        private DataPoint.GenericDataPoint maxTemperature;

        @SerializedName("lowHumidityRHSample")
        private DataPoint.GenericDataPoint minHumidity;

        @SerializedName("lowTemperatureCSample")
        private DataPoint.GenericDataPoint minTemperature;

        public double getAverageHumidity() {
            return averageHumidity;
        }

        public double getAverageTemperature() {
            return averageTemperature;
        }

        public DataPoint.GenericDataPoint getMaxHumidity() {
            return maxHumidity;
        }

        public DataPoint.GenericDataPoint getMaxTemperature() {
            return maxTemperature;
        }

        public DataPoint.GenericDataPoint getMinHumidity() {
            return minHumidity;
        }

        public DataPoint.GenericDataPoint getMinTemperature() {
            return minTemperature;
        }
    }

    /**
     * Serialises a window bound with ISODateAdapter, the same format getAverageData uses for its
     * range.
     */
    private String convert(Date date) {
        return new ISODateAdapter().serializeToString(date);
    }
}
