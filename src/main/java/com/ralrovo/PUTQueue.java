package com.ralrovo;

import android.os.Handler;

import io.ralrovo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

class PUTQueue {

    /* Legacy Support */
    private Set<ContainerDataBody> legacyPUTs;

    private Handler handler = null;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            PUTAllData();

            // The next run is scheduled only after the cycle returns, so an exception thrown
            // inside PUTAllData stops the loop.
            handler.postDelayed(this, 30000);
        }
    };

    PUTQueue() {

        loadLegacyPUTs();
    }

    /**
     * Puts new data added to CONTAINERS or loaded LEGACY data to CLOUD
     *
     * Order of operation :
     *
     * 1. Retry any loaded Legacy Data
     * 2. For each container, collect unsent BLE data points into a ContainerDataBody and PUT it
     */
    private void PUTAllData() {

        // Get Cloud
        Cloud cloud = SystemManager.shared().getCloud();

        // Only sync while a user is logged in
        if (cloud.getUserStatus() != Cloud.UserState.USER_STATE_LOGGED_IN) {

            // TODO : This could potentially clean out data not meant to be deleted
            deleteLegacyPUTs();
            // When no user is logged in, the stored legacy bodies are deleted and nothing is
            // uploaded in this cycle.
            return;
        }

        /* region Old PUT Support */
        if(getLegacyPUTs() != null && getLegacyPUTs().size() > 0) {
            // The pending set is snapshotted and then cleared before the retries are issued, so
            // each legacy body is in flight only once. Bodies that fail are added back by their
            // failure callback and saved again; bodies that succeed are simply left out of the
            // set, and the save writes that smaller set.
            ArrayList <ContainerDataBody>containerDataBodies = new ArrayList<>(getLegacyPUTs());
            getLegacyPUTs().clear();

            for(final ContainerDataBody containerDataBody : containerDataBodies) {

                // Retry PUT
                putContainerDataBody(containerDataBody, new Callback() {
                    @Override
                    public void onFailure(Throwable error) {
                        // A failed retry is added back to the pending set before saving, so the
                        // body is not lost and is tried again on a later cycle.
                        addLegacyPUT(containerDataBody);
                        saveLegacyPUTs();
                    }

                    @Override
                    public void onSuccess() {
                        // Saving after a success rewrites the file without this body. Because the
                        // set was cleared before the loop started, the body is already gone from
                        // it.
                        saveLegacyPUTs();
                    }

                });
            }
        }
        /* endregion */

        // Push each Container in Cloud data to Cloud
        Collection<Container> containers = SystemManager.shared().getContainerManager().getContainers();

        for (Container container : containers) {

            // Every point that is marked SENDING below is also collected here. The callback then
            // moves this exact list to SENT or back to UNSENT, and no other point is touched.
            final List<DataPoint> sentDataPoints = new ArrayList<>();

            // This is for the API
            ContainerDataBody containerDataBody = new ContainerDataBody();
            containerDataBody.identifier = container.getIdentifier();

            // These three sets are created eagerly, so they are sent as empty sets even when no
            // points of their kind exist. Environmental and battery bodies are created lazily
            // instead and stay null when there is nothing to send.
            containerDataBody.accelerometerDataPointBodies = new LinkedHashSet<>();
            containerDataBody.movingActivityDataPointBodies = new LinkedHashSet<>();
            containerDataBody.errorStateDataPointBodies = new LinkedHashSet<>();

            // Date adapter for server
            ISODateAdapter isoDateAdapter = new ISODateAdapter();


            /* region Environmental Data */
            if(container.getEnvironmentalData().size() > 0) {

                // Threads can edit collections while we are using them so create new collections based on current data
                ArrayList<DataPoint.EnvironmentalDataPoint> environmentalDataPoints = new ArrayList<>(container.getEnvironmentalData());

                // Iterate records and add them to results if they have NOT been uploaded
                for(DataPoint.EnvironmentalDataPoint environmentalDataPoint : environmentalDataPoints) {

                    // TODO : Should we do something with the error data?
                    if((environmentalDataPoint.getSyncStatus() == DataPoint.SyncStatus.UNSENT) &&
                            (environmentalDataPoint.getSource() == DataPoint.Source.BLE)) {

                        // A point is marked SENDING before it is serialized. Only points that are
                        // UNSENT and came from BLE are picked up, so a point already in flight or
                        // already SENT is skipped on later cycles.
                        environmentalDataPoint.setSyncStatus(DataPoint.SyncStatus.SENDING);

                        sentDataPoints.add(environmentalDataPoint);

                        // If nothing is in the results yet, initialize the collection
                        if(null == containerDataBody.environmentalDataPointBodies) {
                            containerDataBody.environmentalDataPointBodies = new LinkedHashSet<>();
                        }

                        // Build the API body for this data point
                        DataPointBody.EnvironmentalDataPointBody environmentalDataPointBody = new DataPointBody.EnvironmentalDataPointBody();
                        environmentalDataPointBody.temperature = environmentalDataPoint.getTemperature();
                        environmentalDataPointBody.humidity = environmentalDataPoint.getRawHumidity();
                        environmentalDataPointBody.dateString = isoDateAdapter.serializeToString(environmentalDataPoint.getDate());

                        // Add this data point to the batch
                        containerDataBody.environmentalDataPointBodies.add(environmentalDataPointBody);
                    }
                }
            }
            /* endregion */

            /* region Battery Data */
            if(container.getBatteryData().size() > 0) {

                // Threads can edit collections while we are using them so create new collections based on current data
                ArrayList<DataPoint.BatteryDataPoint> batteryDataPoints = new ArrayList<>(container.getBatteryData());

                // Iterate records and add them to results if they have NOT been uploaded
                for(DataPoint.BatteryDataPoint batteryDataPoint : batteryDataPoints) {

                    // TODO : Should we do something with the error data?
                    if((batteryDataPoint.getSyncStatus() == DataPoint.SyncStatus.UNSENT) &&
                            (batteryDataPoint.getSource() == DataPoint.Source.BLE)) {

                        batteryDataPoint.setSyncStatus(DataPoint.SyncStatus.SENDING);

                        sentDataPoints.add(batteryDataPoint);

                        // If nothing is in the results yet, initialize the collection
                        if(null == containerDataBody.batteryDataPointBodies) {
                            containerDataBody.batteryDataPointBodies = new LinkedHashSet<>();
                        }

                        // Build the API body for this data point
                        DataPointBody.BatteryDataPointBody batteryDataPointBody = new DataPointBody.BatteryDataPointBody();
                        batteryDataPointBody.battery = batteryDataPoint.getBattery();
                        batteryDataPointBody.dateString = isoDateAdapter.serializeToString(batteryDataPoint.getDate());

                        // Add this data point to the batch
                        containerDataBody.batteryDataPointBodies.add(batteryDataPointBody);
                    }
                }
            }
            /* endregion */

            /* region Accelerometer */
            if(container.getAccelerometerData().size() > 0) {

                // Threads can edit collections while we are using them so create new collections based on current data
                ArrayList<DataPoint.AccelerometerDataPoint> accelerometerDataPoints = new ArrayList<>(container.getAccelerometerData());

                // Iterate records and add them to results if they have NOT been uploaded
                for(DataPoint.AccelerometerDataPoint accelerometerDataPoint : accelerometerDataPoints) {

                    // TODO : Should we do something with the error data?
                    if((accelerometerDataPoint.getSyncStatus() == DataPoint.SyncStatus.UNSENT) &&
                            (accelerometerDataPoint.getSource() == DataPoint.Source.BLE)) {

                        accelerometerDataPoint.setSyncStatus(DataPoint.SyncStatus.SENDING);

                        sentDataPoints.add(accelerometerDataPoint);

                        // If nothing is in the results yet, initialize the collection
                        if(null == containerDataBody.accelerometerDataPointBodies) {
                            containerDataBody.accelerometerDataPointBodies = new LinkedHashSet<>();
                        }

                        // Build the API body for this data point
                        DataPointBody.AccelerometerDataPointBody accelerometerDataPoinBody = new DataPointBody.AccelerometerDataPointBody();
                        accelerometerDataPoinBody.magnitude = accelerometerDataPoint.getMagnitude();
                        accelerometerDataPoinBody.dateString = isoDateAdapter.serializeToString(accelerometerDataPoint.getDate());

                        // Add this data point to the batch
                        containerDataBody.accelerometerDataPointBodies.add(accelerometerDataPoinBody);
                    }
                }
            }
            /* endregion */

            /* region Moving Activity Data Points */
            if(container.getMovingActivityData().size() > 0) {

                // Threads can edit collections while we are using them so create new collections based on current data
                ArrayList<DataPoint.MovingActivityDataPoint> movingActivityDataPoints = new ArrayList<>(container.getMovingActivityData());

                // Iterate records and add them to results if they have NOT been uploaded
                for(DataPoint.MovingActivityDataPoint movingActivityDataPoint : movingActivityDataPoints) {

                    // TODO : Should we do something with the error data?
                    if((movingActivityDataPoint.getSyncStatus() == DataPoint.SyncStatus.UNSENT) &&
                            (movingActivityDataPoint.getSource() == DataPoint.Source.BLE)) {

                        movingActivityDataPoint.setSyncStatus(DataPoint.SyncStatus.SENDING);

                        sentDataPoints.add(movingActivityDataPoint);

                        // If nothing is in the results yet, initialize the collection
                        if(null == containerDataBody.movingActivityDataPointBodies) {
                            containerDataBody.movingActivityDataPointBodies = new LinkedHashSet<>();
                        }

                        // Build the API body for this data point
                        DataPointBody.MovingActivityDataPointBody movingActivityDataPointBody = new DataPointBody.MovingActivityDataPointBody();
                        movingActivityDataPointBody.state = movingActivityDataPoint.getState();
                        movingActivityDataPointBody.dateString = isoDateAdapter.serializeToString(movingActivityDataPoint.getDate());

                        // Add this data point to the batch
                        containerDataBody.movingActivityDataPointBodies.add(movingActivityDataPointBody);
                    }
                }
            }
            /* endregion */

            /* region Error Data Points */
            if(container.getErrorCodeData().size() > 0) {

                // Threads can edit collections while we are using them so create new collections based on current data
                ArrayList<DataPoint.ErrorCodeDataPoint> errorCodeDataPoints = new ArrayList<>(container.getErrorCodeData());

                // Iterate records and add them to results if they have NOT been uploaded
                for(DataPoint.ErrorCodeDataPoint errorCodeDataPoint : errorCodeDataPoints) {

                    // TODO : Should we do something with the error data?
                    if((errorCodeDataPoint.getSyncStatus() == DataPoint.SyncStatus.UNSENT) &&
                            (errorCodeDataPoint.getSource() == DataPoint.Source.BLE)) {

                        errorCodeDataPoint.setSyncStatus(DataPoint.SyncStatus.SENDING);

                        sentDataPoints.add(errorCodeDataPoint);

                        // If nothing is in the results yet, initialize the collection
                        if(null == containerDataBody.errorStateDataPointBodies) {
                            containerDataBody.errorStateDataPointBodies = new LinkedHashSet<>();
                        }

                        // Build the API body for this data point
                        DataPointBody.ErrorCodeDataPoint errorCodeDataPointBody = new DataPointBody.ErrorCodeDataPoint();
                        errorCodeDataPointBody.errorCode = errorCodeDataPoint.getErrorCode();
                        errorCodeDataPointBody.dateString = isoDateAdapter.serializeToString(errorCodeDataPoint.getDate());

                        // Add this data point to the batch
                        containerDataBody.errorStateDataPointBodies.add(errorCodeDataPointBody);
                    }
                }
            }
            /* endregion */

            // Do NOT PUT empty data sets
            if(sentDataPoints.size() == 0)
                continue;

            // On failure mark the points unsent so the next run retries them
            putContainerDataBody(containerDataBody, new Callback() {
                @Override
                public void onFailure(Throwable error) {

                    // Points go back to UNSENT, so the next cycle picks them up and sends them
                    // again. Failed bodies are not added to the legacy set.
                    for(DataPoint sentDataPoint : sentDataPoints) {
                        sentDataPoint.setSyncStatus(DataPoint.SyncStatus.UNSENT);
                    }

                    // TODO : Update Database
                    // TODO : Issue Notification
                }

                @Override
                public void onSuccess() {
                    for(DataPoint sentDataPoint : sentDataPoints) {
                        sentDataPoint.setSyncStatus(DataPoint.SyncStatus.SENT);
                    }

                    // TODO : Update Database
                }

            });
        }
    }

    /**
     * PUT new data to the CLOUD
     */
    private void putContainerDataBody(final ContainerDataBody containerDataBody, final Callback callback) {

        // A new service is created for each PUT. Retrofit enqueue returns immediately and calls
        // back later, so the outcome is known only inside the callbacks.
        Call <ContainerDataBody> containerPutCall = ServiceGenerator.createService(ContainerService.class).putData(containerDataBody.identifier, containerDataBody);
        containerPutCall.enqueue(new retrofit2.Callback <ContainerDataBody>() {

            @Override
            public void onResponse(Call <ContainerDataBody> call, Response <ContainerDataBody> response) {
                if (response.isSuccessful()) {

                    Log.i("Successfully put container data " + containerDataBody.toString());

                    if(null != callback)
                        callback.onSuccess();

                } else {

                    Log.i("Failed to put container data " + containerDataBody.toString());

                    // An unsuccessful HTTP status is reported as a failure with a null error. The
                    // caller cannot tell it apart from a network failure.
                    if(null != callback)
                        callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call <ContainerDataBody> call, Throwable t) {

                Log.e("Failed to put container data " + containerDataBody.toString(), t);

                // The Throwable is logged here and then dropped, and callers always receive null.
                if(null != callback)
                    callback.onFailure(null);
            }
        });
    }

    /**
     * Both the loaded set and the saved set live in the single file "cloud" inside the hidden
     * documents directory.
     */
    private File getDataPath() {
        File directory = SystemManager.applicationHiddenDocumentsDirectory();
        File file = new File(directory, "cloud");

        return file;
    }

    private void loadLegacyPUTs() {
        synchronized(this) {
            Set<ContainerDataBody> containerDataBodies = null;

            try {
                // Check to see if a file exists
                File file = getDataPath();

                if(file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

                    // The cast is unchecked, so a stored ArrayList only raises ClassCastException
                    // at this point. That exception sends the load to the ArrayList path below.
                    containerDataBodies = (Set<ContainerDataBody>)objectInputStream.readObject();

                    objectInputStream.close();
                    fileInputStream.close();
                }
            } catch (FileNotFoundException e) {
                Log.e("No file found to load legacy pending PUT's!", e);
            } catch (IOException e) {
                Log.e("Failed to load legacy pending PUT's!", e);
            } catch (ClassNotFoundException e) {
                Log.e("Failed to load legacy pending PUT's!", e);
            } catch (ClassCastException e) {

                // Older files stored the queue as an ArrayList
                containerDataBodies = loadLegacyPUTsFromArrayList();
            }

            // Apply loaded data
            if(null != containerDataBodies) {

                Log.i("Loading legacy PUT's");

                // This replaces any set already in memory. It runs once, from the constructor.
                setLegacyPUTs(containerDataBodies);

            } else {

                Log.i("No legacy pending PUT's!");
            }
        }
    }

    private Set<ContainerDataBody> loadLegacyPUTsFromArrayList() {
        Set<ContainerDataBody> result = null;

        try {

            // Check to see if a file exists
            File file = getDataPath();

            ArrayList<ContainerDataBody> containerDataBodies = null;

            if(file.exists()) {

                FileInputStream fileInputStream = new FileInputStream(file);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

                containerDataBodies = (ArrayList<ContainerDataBody>)objectInputStream.readObject();

                objectInputStream.close();
                fileInputStream.close();
            }

            // Convert ArrayList to Set
            if(null != containerDataBodies) {
                // Converting to a HashSet drops bodies that are equal to one another and loses the
                // original order.
                result = new HashSet<>(containerDataBodies);
            }

        } catch (FileNotFoundException e) {
            Log.e("No file found to load legacy pending PUT's!", e);
        } catch (IOException e) {
            Log.e("Failed to load legacy pending PUT's!", e);
        } catch (ClassNotFoundException e) {
            Log.e("Failed to load legacy pending PUT's!", e);
        }

        return result;
    }

    private void saveLegacyPUTs() {

        synchronized (this) {

            try {

                File file = getDataPath();

                // Save putQueue to storage
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                // The file is overwritten with the whole current set. If the set is null, a null
                // object is written.
                objectOutputStream.writeObject(getLegacyPUTs());
                objectOutputStream.close();
                fileOutputStream.close();

            } catch (IOException e) {
                Log.i("Failed to save legacy PUT Queue!");
            }
        }
    }

    void deleteLegacyPUTs() {
        synchronized (this) {

            // Delete old files
            File file = getDataPath();

            if(file.exists()) {

                // If the file was erased then remove all elements of the PUT list
                if(file.delete()) {

                    if(null != getLegacyPUTs()) {
                        getLegacyPUTs().clear();
                        // After this line, getLegacyPUTs returns null. The loop guards against
                        // that with its null check.
                        setLegacyPUTs(null);
                    }
                } else {

                    Log.e("Failed to delete legacy PUT's!");
                }
            }
        }
    }

    private void addLegacyPUT(ContainerDataBody containerDataBody) {
        synchronized (this) {
            // The set is null after a logout while the retry was in flight; the body is then
            // dropped with the rest of the queue, so it is not sent under the next account.
            if(null == getLegacyPUTs()) {
                return;
            }
            getLegacyPUTs().add(containerDataBody);
        }
    }

    private Set<ContainerDataBody> getLegacyPUTs() {
        return legacyPUTs;
    }

    private void setLegacyPUTs(Set<ContainerDataBody> containerDataBodies) {
        legacyPUTs = containerDataBodies;
    }

    void start() {

        // The Handler is created with no Looper argument, so it binds to the Looper of the calling
        // thread. Every PUTAllData cycle runs on that thread.
        handler = new Handler();
        // The first run comes 30 ms after start. Each run then schedules the next one 30000 ms (30
        // seconds) after it finishes.
        handler.postDelayed(runnable, 30);
    }

    void stop() {
        // stop uses the handler created by start, so stop must not be called before start.
        handler.removeCallbacks(runnable);
    }
}
