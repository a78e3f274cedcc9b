/*
 * Finds temperature readings of a container's tag from the last INCIDENTS_DAYS days that fall
 * outside the container's limits. The constructor fixes the limits and the window start once, so
 * an instance keeps measuring from its creation time. getTemperatureIncidents walks the readings,
 * and getLastTemperatureIncidentDate takes the first item of that result.
 */
package com.almero.humiditrak.utils.tag;

import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.SettingMeta;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class IncidentsExtractor {
    public static final int INCIDENTS_DAYS = 14;

    private Tag tag;
    private float minTemperature;
    private float maxTemperature;
    private Date startDate;


    public IncidentsExtractor(Container container) {
        this.tag = container.getTag();
        SettingMeta settingMeta = new SpecificSettingMeta();
        // The limits come from the LTEMP and HTEMP metadata, with the setting values passed as
        // defaults.
        minTemperature = (float) container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());
        maxTemperature = (float) container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
        startDate = new DateTime().minusDays(INCIDENTS_DAYS).toDate();
    }

    @Nullable
    public Date getLastTemperatureIncidentDate() {
        List<DataPoint.EnvironmentalDataPoint> incidents = getTemperatureIncidents();

        if (!incidents.isEmpty()) {
            // This is the newest incident because the list is built newest first; the method
            // returns null when no reading in the window left the range.
            return incidents.get(0).getDate();
        }

        return null;
    }

    public List<DataPoint.EnvironmentalDataPoint> getTemperatureIncidents() {
        List<DataPoint.EnvironmentalDataPoint> dataPoints = new ArrayList<>();
        if (tag != null) {
            List<DataPoint.EnvironmentalDataPoint> data = tag.getRawEnvironmentalData();
            // Walks from the end and stops at the first reading older than startDate, which relies
            // on the list being ordered oldest first; the result is therefore newest first.
            for (int i = data.size() - 1; i >= 0; i--) {
                DataPoint.EnvironmentalDataPoint d = data.get(i);
                if (d.getDate().before(startDate)) {
                    break;
                }

                if (!Common.isInRangeInCurrentUnits(d.getTemperature(), minTemperature, maxTemperature)) {
                    dataPoints.add(d);
                }
            }
        }

        return dataPoints;
    }
}
