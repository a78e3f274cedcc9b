/*
 * Adapts routine callbacks to a DataListener and an optional Editable.Listener. Each data callback
 * is forwarded with the sensor given at construction added as its first argument, so one listener
 * can serve several sensors. When the target listener is null, the callback is dropped without any
 * error. Settings-confirmation callbacks go to the editable listener, which is null unless the
 * three-argument constructor supplied it.
 */
package com.ralrovo;

import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.routines.V1Routine;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.List;

class DataListenerV1RoutineAdapter implements V1Routine.Listener {

    private Sensor mSensor;
    private Editable.Listener mEditableListener;
    private DataListener mDataListener;

    /**
     * Leaves the editable listener null, so both settings-confirmation callbacks do nothing for
     * adapters built this way.
     */
    DataListenerV1RoutineAdapter(Sensor sensor, DataListener dataListener) {
        this(sensor, dataListener, null);
    }

    DataListenerV1RoutineAdapter(Sensor sensor, DataListener dataListener, Editable.Listener editableListener) {
        this.mSensor = sensor;
        this.mDataListener = dataListener;
        this.mEditableListener = editableListener;
    }

    @Override
    public void didConfirmEditableSettings(Sensor sensor) {
        // Reports mSensor, the sensor captured at construction, and ignores the sensor argument
        // passed in.
        if (mEditableListener != null) {
            mEditableListener.didConfirmEditableSettings(mSensor);
        }
    }

    @Override
    public void didFailConfirmEditableSettings(Sensor sensor) {
        // Unlike the confirm path, this passes on the sensor argument exactly as received.
        if (mEditableListener != null) {
            mEditableListener.didFailConfirmEditableSettings(sensor);
        }
    }

    @Override
    public void didEncounterError() {

    }

    @Override
    public void didGetBatterySample(BatterySample sample) {
        // Every data callback below follows this pattern: it checks the data listener for null,
        // then prepends mSensor so the receiver knows which sensor produced the sample or list.
        if (mDataListener != null) {
            mDataListener.didGetBatterySample(mSensor, sample);
        }
    }

    @Override
    public void didGetHumidTempSamples(List<HumidTempSample> samples) {
        if (mDataListener != null) {
            mDataListener.didGetHumidTempSamples(mSensor, samples);
        }
    }

    @Override
    public void didGetImpactSamples(List<ImpactSample> samples) {
        if (mDataListener != null) {
            mDataListener.didGetImpactSamples(mSensor, samples);
        }
    }

    @Override
    public void didGetMotionSamples(List<MotionSample> samples) {
        if (mDataListener != null) {
            mDataListener.didGetMotionSamples(mSensor, samples);
        }
    }

    @Override
    public void didGetStatus(Status status) {
        if (mDataListener != null) {
            mDataListener.didGetStatus(mSensor, status);
        }
    }
}
