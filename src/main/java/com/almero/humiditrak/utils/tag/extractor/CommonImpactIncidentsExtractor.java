/*
 * Turns a container's tag impact records into incident lists in two ways: getIncidents keeps
 * stored ImpactData with status 0, while getUnreadIncidents builds new ImpactData from raw
 * accelerometer points newer than a given date. Both return an empty list when the container has
 * no tag.
 */
package com.almero.humiditrak.utils.tag.extractor;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonImpactIncidentsExtractor {
    private Tag tag;
    private Container container;

    public CommonImpactIncidentsExtractor(Container container) {
        this.tag = container.getTag();
        this.container = container;
    }

    public List<ImpactData> getIncidents() {
        List<ImpactData> dataPoints = new ArrayList<>();
        if (tag != null) {
            List<ImpactData> data = tag.getImpactData();
            for (ImpactData d : data) {
                // Status 0 is the only value kept; stored records with any other status are
                // skipped.
                if (d.getStatus() == 0) {
                    dataPoints.add(d);
                }
            }
        }

        return dataPoints;
    }

    /**
     * Applies no filtering of its own and returns exactly what getUnreadIncidents does.
     */
    public List<ImpactData> getUnreadFilteredIncidents(Date lastUpdatedDate) {
        return getUnreadIncidents(lastUpdatedDate);
    }

    public List<ImpactData> getUnreadIncidents(Date lastUpdatedDate) {
        List<ImpactData> dataPoints = new ArrayList<>();
        if (tag != null) {
            List<DataPoint.AccelerometerDataPoint> data = tag.getRawImpactData();
            for (DataPoint.AccelerometerDataPoint point : data) {
                // A null date counts every raw point as unread; otherwise a point at exactly
                // lastUpdatedDate is excluded, since after is strict.
                if (lastUpdatedDate == null || (point.getDate().after(lastUpdatedDate))) {
                    ImpactData d = new ImpactData();
                    d.setIdentifier(container.getIdentifier());
                    d.setStatus(1);
                    d.setG((float) point.getMagnitude());
                    d.setDate(CalendarUtil.getStringByFormat(point.getDate(), DateFormat.DATE_HOUR_FORMAT_WITH_MILLISECONDS));
                    dataPoints.add(d);
                }
            }
        }

        return dataPoints;
    }
}
