package com.almero.humiditrak.utils.tag.extractor;

import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.utils.SettingMeta;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Base Incident Extractor which utilizes template method pattern to simply inheriting the process of Incident extraction.
 * Extend this class accordingly
 * @param <T> Any {@link DataPoint}
 */
public abstract class BaseIncidentExtractor<T extends DataPoint> {
    /**
     * Length of the look-back window in days.
     */
    public static final int INCIDENTS_DAYS = 14;

    protected Container mContainer;
    protected SettingMeta settingMeta = new SpecificSettingMeta();
    private Tag tag;
    private Date startDate;

    public BaseIncidentExtractor(Container container) {
        this.tag = container.getTag();
        // The start is computed once, at construction; a long-lived extractor keeps the same
        // 14-day window.
        startDate = new DateTime().minusDays(INCIDENTS_DAYS).toDate();
        mContainer = container;
    }

    /**
     * This is the true template method
     * @return The list of Incidents within the last {@link #INCIDENTS_DAYS} days, represented by {@link DataPoint} objects
     */
    public List<T> getIncidents() {
        List<T> dataPoints = new ArrayList<>();
        if (tag != null) {
            List<T> data = getAllData(tag);
            // Walking backwards and breaking on the first old point assumes getAllData returns
            // points ordered oldest to newest. The result is therefore newest first.
            for (int i = data.size() - 1; i >= 0; i--) {
                T d = data.get(i);
                if (d.getDate().before(startDate)) {
                    break;
                }

                if (isIncident(d)) {
                    dataPoints.add(d);
                }
            }
        }

        return dataPoints;
    }

    /**
     * Used for each class extending {@link BaseIncidentExtractor} to use for the current base class is handling.
     * @param tag Tag to extract Incidents from
     * @return data collected by tag
     */
    protected abstract List<T> getAllData(Tag tag);

    /**
     * Used for each class extending {@link BaseIncidentExtractor} to use for the current base class is handling.
     * @param dataPoint an element from {@link BaseIncidentExtractor#getAllData(Tag)}
     * @return if the data is or is not an incident
     */
    protected abstract boolean isIncident(T dataPoint);


    @Nullable
    public Date getLastIncidentDate() {
        List<T> incidents = getIncidents();

        if (!incidents.isEmpty()) {
            // getIncidents returns newest first, so this is the latest incident date, or null when
            // the window holds none.
            return incidents.get(0).getDate();
        }

        return null;
    }

    /**
     * Used for retrieving the unread incidents
     * @param lastUpdatedDate date after which incidents count as unread, or null for all incidents
     * @return list of unread incidents
     */
    public List<T> getUnreadIncidents(Date lastUpdatedDate) {
        List<T> dataPoints = new ArrayList<>();
        if (tag != null) {
            List<T> data = getIncidents();
            // Iterating getIncidents in reverse means the unread list comes back oldest first.
            for (int i = data.size() - 1; i >= 0; i--) {
                DataPoint d = data.get(i);
                // The comparison is strict: a point dated exactly at lastUpdatedDate counts as
                // read. A null date keeps every incident in the window.
                if (lastUpdatedDate == null || (d.getDate().after(lastUpdatedDate))) {
                    dataPoints.add((T) d);
                }
            }
        }

        return dataPoints;
    }
}
