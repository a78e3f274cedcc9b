/*
 * Checks the period boundaries that HistoryPresenter.getPeriodBoundaries gives for three periods
 * back from a fixed moment, under hourly, daily and monthly averaging. The helper formats each
 * returned date so that the expected lists read as plain local times.
 */
package com.almero.humiditrak.ui.history;

import static org.junit.Assert.assertEquals;

import com.ralrovo.AveragingController.AveragingFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** The periods the history chart asks the cloud to average: whole hours, days and months up to the current one. */
public class HistoryPeriodsTest {

    /**
     * Parsing and formatting share this formatter and so use the same default time zone, which
     * lets the expected strings match wherever the test runs.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Test
    public void periodsStartOnWholeHoursDaysAndMonthsAndEndAfterTheCurrentOne() throws ParseException {
        // 10:20:30 falls in the 10:00 hour, so the three periods are 08-09, 09-10 and 10-11: four
        // boundaries, ending with the start of the next hour.
        assertEquals(List.of("2021-03-14 08:00:00", "2021-03-14 09:00:00", "2021-03-14 10:00:00", "2021-03-14 11:00:00"),
                boundaries(AveragingFilter.HOURLY, "2021-03-14 10:20:30"));
        // The boundaries cross the end of February in a leap year, so the days step 28, 29, then 1
        // and 2 March.
        assertEquals(List.of("2020-02-28 00:00:00", "2020-02-29 00:00:00", "2020-03-01 00:00:00", "2020-03-02 00:00:00"),
                boundaries(AveragingFilter.DAILY, "2020-03-01 23:59:59"));
        // The months step across the year's end, and the last boundary is the first of the month
        // after the current one.
        assertEquals(List.of("2020-11-01 00:00:00", "2020-12-01 00:00:00", "2021-01-01 00:00:00", "2021-02-01 00:00:00"),
                boundaries(AveragingFilter.MONTHLY, "2021-01-31 12:00:00"));
    }

    private List<String> boundaries(AveragingFilter filter, String now) throws ParseException {
        List<String> texts = new ArrayList<>();
        for (Date date : HistoryPresenter.getPeriodBoundaries(filter, 3, format.parse(now))) {
            texts.add(format.format(date));
        }
        return texts;
    }
}
