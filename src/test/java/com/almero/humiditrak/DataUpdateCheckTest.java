/*
 * Checks that DataUpdateUtils turns a list of per-type update dates, parsed with Gson as the cloud
 * sends them, into one summary per container id. Each data type fills its own latest-date field in
 * that summary.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrovo.DataTypeUpdate;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.ISODateAdapter;
import com.ralrovo.utils.DataUpdateUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DataUpdateCheckTest {

    @Test
    public void theCloudsUpdateDatesMakeOneSummaryPerContainer() {
        // Four entries for two containers: "a" has ambient, battery and firmware dates, and "b"
        // has only an activity entry whose date cannot be parsed.
        List<DataTypeUpdate> updates = new Gson().fromJson("["
                + "{\"containerId\":\"a\",\"dataType\":\"ambient\",\"lastModified\":\"2024-03-01T10:00:00.000Z\"},"
                + "{\"containerId\":\"a\",\"dataType\":\"battery\",\"lastModified\":\"2024-03-02T10:00:00.000+02:00\"},"
                + "{\"containerId\":\"a\",\"dataType\":\"firmware\",\"lastModified\":\"2024-03-03T10:00:00.000Z\"},"
                + "{\"containerId\":\"b\",\"dataType\":\"activity\",\"lastModified\":\"not a date\"}]",
                new TypeToken<List<DataTypeUpdate>>() {}.getType());

        Map<String, DataUpdateSummary> summaries = DataUpdateUtils.createDataUpdateSummaryMap(updates);

        ISODateAdapter dates = new ISODateAdapter();
        assertEquals(2, summaries.size());
        assertEquals(dates.deserializeToDate("2024-03-01T10:00:00.000Z"), summaries.get("a").getLatestEnvironmentalIngestionDate());
        // The +02:00 offset is kept: 10:00 at UTC+2 is 08:00 UTC, so the battery date must equal
        // 08:00Z.
        assertEquals(dates.deserializeToDate("2024-03-02T08:00:00.000Z"), summaries.get("a").getLatestBatteryIngestionDate());
        // The firmware entry fills no impact date, so this field stays null.
        assertNull(summaries.get("a").getLatestImpactIngestionDate());
        // "b" still gets a summary, which is why the size is 2, but its unparseable date leaves
        // its activity date null.
        assertNull(summaries.get("b").getLatestActivityIngestionDate());
    }
}
