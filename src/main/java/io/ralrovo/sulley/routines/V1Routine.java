/*
 * Declares the version 1 routine as the shared capabilities combined: blink, editable settings,
 * and realtime humidity and battery readings, with a listener for status and sample results.
 */
package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.models.Status;

import java.util.List;

/**
 * The routine of version 1 sensors.
 */
public interface V1Routine extends Routine<V1Routine.Listener>, Editable, Blink, Realtime.HumidTemp, Realtime.Battery {

    /**
     * Joins the error callback every routine has with the editable-settings results, so one
     * listener hears every outcome.
     */
    interface Listener extends Routine.Listener, Editable.Listener {
        void didGetStatus(Status status);

        void didGetHumidTempSamples(List<HumidTempSample> samples);

        void didGetImpactSamples(List<ImpactSample> samples);

        void didGetMotionSamples(List<MotionSample> samples);

        void didGetBatterySample(BatterySample sample);
    }

    interface Settings extends Editable.Settings {
    }
}
