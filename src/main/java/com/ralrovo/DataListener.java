/*
 * Callbacks that receive sensor readings and buffer-clear events, each tagged with the Sensor it
 * came from so one listener can serve several sensors; DataListenerRalrovoRoutineAdapter forwards
 * routine events into it.
 */
package com.ralrovo;

import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.List;

public interface DataListener {
    void didGetStatus(Sensor sensor, Status status);
    void didGetHumidTempSamples(Sensor sensor, List<HumidTempSample> humidTempSamples);
    void didGetImpactSamples(Sensor sensor, List<ImpactSample> impactSamples);
    void didGetMotionSamples(Sensor sensor, List<MotionSample> motionSamples);
    void didGetBatterySample(Sensor sensor, BatterySample batterySample);
    void didClearImpactBuffer(Sensor sensor);
    void didClearMotoinBuffer(Sensor sensor);
    void didClearHumiTempBuffer(Sensor sensor);
}
