/*
 * Wraps the "CAL" sub-object of a device's JSON metadata, which holds calibration status, dates,
 * kit, readings and in-progress values. Typed getters return a caller's default when a key is
 * missing or unparsable. Setters create the object on first write. Manual high and low readings
 * are stored as offsets from 75 and 32 and converted back on read. sync asks the device to sync
 * and then reloads "CAL", and it works only when the instance was built from a device whose
 * metadata has that sub-object.
 */
package com.almero.humiditrak.utils.calibration;

import android.content.Context;

import com.ralrovo.Callback;
import com.ralrovo.Device;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationMetadata {

    /**
     * Invoked only after a successful device sync has reloaded the calibration object.
     */
    interface SyncCallback {
        void onSyncComplete();
    }

    /**
     * An instance built this way has no device, so sync and clearInProcessMetadata throw
     * IllegalArgumentException.
     */
    CalibrationMetadata(JSONObject metadata) {
        if (null != metadata) {
            this.metadata = metadata;
        }
    }

    /**
     * The device is kept only when its metadata contains a "CAL" object. A device with no
     * metadata, or one without "CAL", gets an empty object and no device reference, so it cannot
     * sync later.
     */
    CalibrationMetadata(Device device) {
        if (null != device) {
            JSONObject deviceMetaData = device.getMetadata();
            if (null != deviceMetaData) {
                try {
                    this.metadata = deviceMetaData.getJSONObject(CALIBRATION_JSON_NAME);
                    this.mDevice = device;
                } catch (JSONException e) {
                    this.metadata = new JSONObject();
                }
            } else {
                this.metadata = new JSONObject();
            }
        }
    }

    /**
     * This throws when there is no device. It returns false when no calibration is in progress
     * (isCalibrating returns 0) or there is no metadata, and true after removing every in-progress
     * key from the local object.
     */
    public boolean clearInProcessMetadata() throws IllegalArgumentException {
        if (null == mDevice) {
            throw new IllegalArgumentException("device is null");
        }
        if (CalibrationUtil.isCalibrating(mDevice) == 0) {
            return false;
        }
        if (null == metadata) {
            return false;
        }
        metadata.remove(CALIBRATION_START_TIME);
        metadata.remove(CALIBRATION_KIT_IN_USE);
        metadata.remove(CALIBRATION_IN_PROGRESS_RAW_HIGH_READING);
        metadata.remove(CALIBRATION_STATUS);
        metadata.remove(CALIBRATION_IN_PROCESS_TYPE);
        metadata.remove("CLERR");
        metadata.remove("CPTYPE");
        metadata.remove("CSTEMP");
        metadata.remove("CIPLOW");
        metadata.remove("ISCAL");
        return true;
    }

    public double getMetadataDouble(String key, double defaultValue) {
        // A missing key, or a value that is not a number, yields defaultValue. Only the two manual
        // keys go through the offset conversion below.
        if (null == metadata || !metadata.has(key)) return defaultValue;

        double retVal;
        try {
            retVal = metadata.getDouble(key);
            // Manual readings are stored as offsets from their reference values
            switch (key) {
                case CALIBRATION_RAW_MANUAL_HIGH_READING:
                    // Manual readings are inverted on the way back. A high reading of 73.5 is
                    // stored as 75 - 73.5 = 1.5 and read as -1.5 + 75 = 73.5. A low reading of
                    // 33.2 is stored as -1.2 and read back as 33.2.
                    retVal = -retVal + 75.0;
                    break;
                case CALIBRATION_RAW_MANUAL_LOW_READING:
                    retVal = -retVal + 32.0;
                    break;
                default:
                    return retVal;
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return retVal;
    }

    public int getMetadataInt(String key, int defaultValue) {
        if (null == metadata || !metadata.has(key)) return defaultValue;

        try {
            return metadata.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * This returns the live object, not a copy, so edits by callers change this instance. It is
     * null when the instance was built from a null source.
     */
    public JSONObject getMetadataObject() {
        return metadata;
    }

    public String getMetadataString(String key, String defaultValue) {
        if (null == metadata || !metadata.has(key)) return defaultValue;

        try {
            return metadata.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public Object remove(String key) {
        if (null != metadata) {
            return metadata.remove(key);
        }
        return null;
    }

    public void setDate(String value) {
        setMetadataString(CALIBRATION_DATE, value);
    }

    public void setDateManual(String value) {
        setMetadataString(CALIBRATION_MANUAL_DATE, value);
    }

    public void setHighReading(float value) {
        setMetadataDouble(CALIBRATION_RAW_HIGH_READING, value);
    }

    public void setInProcessRawHighReading(float value) {
        setMetadataDouble(CALIBRATION_IN_PROGRESS_RAW_HIGH_READING, value);
    }

    public void setKitUsed(int value) {
        setMetadataInt(CALIBRATION_KIT_IN_USE, value);
    }

    public void setLowReading(float value) {
        setMetadataDouble(CALIBRATION_RAW_LOW_READING, value);
    }

    /**
     * The offset rule mirrors getMetadataDouble, so a round trip through the setter and getter
     * returns the same value. org.json refuses NaN and infinite values, which are logged and not
     * stored.
     */
    public void setMetadataDouble(String key, double value) {
        if (null == metadata) {
            metadata = new JSONObject();
        }

        double val = value;
        // Manual readings are stored as offsets from their reference values
        switch (key) {
            case CALIBRATION_RAW_MANUAL_HIGH_READING:
                val = -value + 75.0;
                break;
            case CALIBRATION_RAW_MANUAL_LOW_READING:
                val = -value + 32.0;
                break;
            default:
                val = value;
                break;
        }
        try {
            metadata.put(key, val);
        } catch (JSONException e) {
            Log.e("Failed to set Calibration MetadataDouble..", e);
        }
    }

    public void setMetadataInt(String key, int value) {
        if (null == metadata) {
            metadata = new JSONObject();
        }
        try {
            metadata.put(key, value);
        } catch (JSONException e) {
            Log.e("Failed to set Calibration MetadataInt..", e);
        }
    }

    public void setMetadataString(String key, String value) {
        if (null == metadata) {
            metadata = new JSONObject();
        }
        try {
            metadata.put(key, value);
        } catch (JSONException e) {
            Log.e("Failed to set Calibration MetadataString..", e);
        }
    }

    public void setRawHighReadingManual(float value) {
        setMetadataDouble(CALIBRATION_RAW_MANUAL_HIGH_READING, value);
    }

    public void setRawLowReadingManual(float value) {
        setMetadataDouble(CALIBRATION_RAW_MANUAL_LOW_READING, value);
    }

    public void setStartTime(String value) {
        setMetadataString(CALIBRATION_START_TIME, value);
    }

    public void setStatus(int value) {
        setMetadataInt(CALIBRATION_STATUS, value);
    }

    public void setType(int type) {
        setMetadataInt(CALIBRATION_IN_PROCESS_TYPE, type);
    }

    /**
     * A null callback keeps whatever callback an earlier call registered. The context is checked
     * for null but not otherwise used.
     */
    public void sync(Context context, SyncCallback syncCallback) {
        if (null == mDevice) {
            throw new IllegalArgumentException("CalibrationMetadata is not initialized");
        }
        if (null == context) {
            throw new IllegalArgumentException("Context is null...");
        }
        if (null != syncCallback) {
            calibrationSyncCallback = syncCallback;
        }

        // The result arrives later on mDeviceSyncCallback; on failure nothing happens and the
        // SyncCallback is never called.
        mDevice.syncDevice(mDeviceSyncCallback);
    }

    private Callback mDeviceSyncCallback = new Callback() {
        @Override
        public void onSuccess() {
            JSONObject deviceMetadata = mDevice.getMetadata();
            // When the device reports no metadata, the previous local object is kept. When the
            // metadata lacks "CAL", the local object is reset to empty.
            if (null != deviceMetadata) {
                try {
                    metadata = deviceMetadata.getJSONObject(CALIBRATION_JSON_NAME);
                } catch (JSONException e) {
                    metadata = new JSONObject();
                }
            }
            if (null != calibrationSyncCallback) {
                calibrationSyncCallback.onSyncComplete();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    private final boolean STORE_OFFSET = true;

    /**
     * This is shared between the setters and the sync callback, and it is replaced wholesale on
     * each successful sync.
     */
    private JSONObject metadata = null;
    private Device mDevice = null;
    private SyncCallback calibrationSyncCallback = null;

    /*
     * Calibration Meta Data Keys (MUST MATCH WITH WHAT IS STORED ON THE DEVICE!!!)
     */
    public static final String CALIBRATION_JSON_NAME = "CAL";

    public static final String CALIBRATION_STATUS = "CSTATUS";

    public static final String CALIBRATION_DATE = "CDATE";

    public static final String CALIBRATION_MANUAL_DATE = "CDATEM";
    public static final String CALIBRATION_KIT_IN_USE = "CKUSED";
    public static final String CALIBRATION_RAW_HIGH_READING = "CHIGH";
    public static final String CALIBRATION_RAW_MANUAL_HIGH_READING = "CHIGHM";

    public static final String CALIBRATION_RAW_LOW_READING = "CLOW";
    public static final String CALIBRATION_RAW_MANUAL_LOW_READING = "CLOWM";
    public static final String CALIBRATION_IN_PROCESS_TYPE = "CIPTYPE";

    public static final String CALIBRATION_START_TIME = "CSTIME";
    public static final String CALIBRATION_IN_PROGRESS_RAW_HIGH_READING = "CIPHIGH";
}
