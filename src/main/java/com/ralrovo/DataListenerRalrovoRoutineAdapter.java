/*
 * Bridges a routine's listener callbacks to a DataListener by adding the Sensor given at
 * construction to each data event. It also passes settings-confirmation events to an optional
 * Editable.Listener. Either target may be null, and the events meant for a null target are
 * dropped.
 */
package com.ralrovo;

import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.routines.RalrovoRoutine;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.List;

class DataListenerRalrovoRoutineAdapter implements RalrovoRoutine.Listener {
    private DataListener mDataListener;
    private Editable.Listener mEditableListener;
    private Sensor mSensor;

    /**
     * Without an Editable.Listener, settings confirmations are discarded.
     */
    DataListenerRalrovoRoutineAdapter(Sensor sensor, DataListener listener) {
        this(sensor, listener, null);
    }

    DataListenerRalrovoRoutineAdapter(Sensor sensor, DataListener dataListener, Editable.Listener editableListener) {
        this.mSensor = sensor;
        this.mDataListener = dataListener;
        this.mEditableListener = editableListener;
    }

    @Override
    public void didGetStatus(Status status) {
        if (mDataListener != null) {
            mDataListener.didGetStatus(mSensor, status);
        }
    }

    @Override
    public void didGetMotionSamples(List<MotionSample> motionSamples) {
        if (mDataListener != null) {
            mDataListener.didGetMotionSamples(mSensor, motionSamples);
        }
    }

    /**
     * Maps the routine's motion-buffer event to the listener's didClearMotoinBuffer method,
     * spelled as it is declared there.
     */
    @Override
    public void didClearMotionBuffer() {
        if (mDataListener != null) {
            mDataListener.didClearMotoinBuffer(mSensor);
        }
    }

    @Override
    public void didClearImpactBuffer() {
        if (mDataListener != null) {
            mDataListener.didClearImpactBuffer(mSensor);
        }
    }

    @Override
    public void didClearHumidTempBuffer() {
        if (mDataListener != null) {
            mDataListener.didClearHumiTempBuffer(mSensor);
        }
    }

    @Override
    public void didGetHumidTempSamples(List<HumidTempSample> humidTempSamples) {
        if (mDataListener != null) {
            mDataListener.didGetHumidTempSamples(mSensor, humidTempSamples);
        }
    }

    @Override
    public void didGetImpactSamples(List<ImpactSample> impactSamples) {
        if (mDataListener != null) {
            mDataListener.didGetImpactSamples(mSensor, impactSamples);
        }
    }

    @Override
    public void didGetBatterySample(BatterySample batterySample) {
        if (mDataListener != null) {
            mDataListener.didGetBatterySample(mSensor, batterySample);
        }
    }

    /**
     * Forwards the stored mSensor rather than the sensor argument, whereas the failure callback
     * below forwards its argument.
     */
    @Override
    public void didConfirmEditableSettings(Sensor sensor) {
        if (mEditableListener != null) {
            mEditableListener.didConfirmEditableSettings(mSensor);
        }
    }

    @Override
    public void didFailConfirmEditableSettings(Sensor sensor) {
        if (mEditableListener != null) {
            mEditableListener.didFailConfirmEditableSettings(sensor);
        }
    }

    /**
     * Errors are not forwarded to either listener.
     */
    @Override
    public void didEncounterError() {

    }
}
