/*
 * Supplies BaseIncidentExtractor with the tag's raw environmental readings and decides for each
 * one whether it is an incident; the base class handles the time window and ordering.
 */
package com.almero.humiditrak.utils.tag.extractor;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.utils.Common;

import java.util.List;

/**
 * {@link BaseIncidentExtractor} for Temperature Extraction
 */
public class TemperatureIncidentsExtractor extends BaseIncidentExtractor<DataPoint.EnvironmentalDataPoint> {
    private double minTemperature;
    private double maxTemperature;

    public TemperatureIncidentsExtractor(Container container) {
        super(container);
        // These run after super(container), so the inherited settingMeta is already set when its
        // defaults are read.
        minTemperature = container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());
        maxTemperature = container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
    }

    @Override
    protected List<DataPoint.EnvironmentalDataPoint> getAllData(Tag tag) {
        return tag.getRawEnvironmentalData();
    }

    @Override
    public boolean isIncident(DataPoint.EnvironmentalDataPoint dataPoint) {
        boolean isIncident = false;

        // The branding string picks the rule: if it equals Humiditrak ignoring case, a reading
        // counts only when the tag's temperature alert list contains it; otherwise any reading
        // outside the LTEMP/HTEMP limits counts.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            if (mContainer.getTag().getTemperatureAlerts().contains(dataPoint)) {
                isIncident = true;
            }
        } else {
            if (!Common.isInRangeInCurrentUnits(dataPoint.getTemperature(), minTemperature, maxTemperature)) {
                isIncident = true;
            }
        }


        return isIncident;
    }
}
