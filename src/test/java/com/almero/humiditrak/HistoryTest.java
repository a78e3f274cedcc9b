/*
 * Checks the History tab's info panel. Six readings are stored over two days and sent to the
 * cloud. Then tapping a day column, and a month column on the monthly view, must show the expected
 * average, high and low for humidity and temperature. Helpers build local dates at an exact hour,
 * read the three panel values, find the visible LineView in the chart container, and tap a column
 * with an ACTION_UP at its centre.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almero.humiditrak.ui.custom.linechart.LineView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrovo.LocalReadings;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a phone-sized screen, where the chart gets room below the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HistoryTest {

    @Test
    public void historyShowsTheAverageHighAndLowOfADayAndOfAMonthOfTheStoredReadings() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String id = owner.addInstrument("Humidor", "0012345678", "{}");
        Activity list = owner.logIn();
        // At 6:00, 12:00 and 18:00 three days ago 60, 62, 64% and two days ago 66, 68, 70%, at 20, 21, 22 °C.
        List<HumidTempSample> samples = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // i / 3 picks the day: i = 0–2 is three days ago and i = 3–5 is two days ago. i % 3
            // picks the hour: 6, 12 or 18. Humidity rises by 2 per reading from 60, and
            // temperature cycles 20, 21, 22. Example: i = 4 is two days ago at 12:00, 68%, 21 °C.
            samples.add(new HumidTempSample(at(3 - i / 3, 6 + 6 * (i % 3)), 60f + 2 * i, 20f + i % 3));
        }
        LocalReadings.keep(InstrumentOwner.container(id), samples);
        // The sdk sends new readings to the cloud every 30 s.
        InstrumentOwner.idle(31_000);
        Activity tabs = InstrumentOwner.openInstrument(list, id);
        BottomNavigationView navigation = tabs.findViewById(R.id.tv_bottom_navigation);
        // Menu item 1 is the History tab, the same index ImpactIncidentsTest.impactList selects.
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        InstrumentOwner.idle(10_000);

        // Daily columns end with today's. Each day's average weighs the readings by the time between them.
        tapColumn(tabs, LineView.getDefaultVisibleGridCount() - 3);
        assertEquals(Arrays.asList("68%", "70%", "66%"), info(tabs));
        ((ViewGroup) tabs.findViewById(R.id.historyDataTypeSelectorView)).getChildAt(1).performClick();
        InstrumentOwner.idle(2000);
        // Selector child 1 switches to temperature, shown in °F. The average 21 °C is 69.8 °F,
        // shown as 70°F. The high 22 °C is 71.6 °F, shown as 72°F. The low 20 °C is exactly 68°F.
        assertEquals(Arrays.asList("70°F", "72°F", "68°F"), info(tabs));

        // The month of two days ago; the twelve hours between the days are a gap that is left out.
        tabs.findViewById(R.id.rd_monthly).performClick();
        InstrumentOwner.idle(10_000);
        Calendar day = Calendar.getInstance();
        day.setTime(at(2, 12));
        Calendar before = Calendar.getInstance();
        before.setTime(at(3, 12));
        // Near the start of a month the two days can fall in different months. Then the month of
        // two days ago holds only its own three readings, giving the daily figures 68, 70 and 66.
        boolean both = before.get(Calendar.MONTH) == day.get(Calendar.MONTH);
        // Counts the months from the month of two days ago to now, usually 0. On the 1st or 2nd of
        // a month it is 1; across a year change the 12 × year term makes January after December
        // come out as 1.
        int monthsBack = (Calendar.getInstance().get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12
                + Calendar.getInstance().get(Calendar.MONTH) - day.get(Calendar.MONTH);
        // The current month is the last column, so the target is monthsBack columns to its left.
        tapColumn(tabs, LineView.getDefaultVisibleGridCount() - 1 - monthsBack);
        ((ViewGroup) tabs.findViewById(R.id.historyDataTypeSelectorView)).getChildAt(0).performClick();
        InstrumentOwner.idle(2000);
        // When both days fall in the month, each day's 12 h span averages 62 and 68 with equal
        // length, so the average is 65%, the high 70 and the low 60. The night gap between the
        // days adds no weight.
        assertEquals(both ? Arrays.asList("65%", "70%", "60%") : Arrays.asList("68%", "70%", "66%"), info(tabs));
    }

    /** hour:00 on the day the given number of days before today. */
    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add handles month and year changes. The time fields are set afterwards, so each
        // result is exactly hour:00:00.000 local time.
        calendar.add(Calendar.DATE, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The average, high and low the info panel shows. */
    private static List<String> info(Activity tabs) {
        List<String> texts = new ArrayList<>();
        // The order matches the asserted lists: average, then high, then low.
        for (int id : new int[]{R.id.tv_average_value, R.id.tv_high_value, R.id.tv_low_value}) {
            texts.add(((TextView) tabs.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tapColumn(Activity tabs, int column) throws InterruptedException {
        LineView chart = find(tabs.findViewById(R.id.historyChartView));
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with no ACTION_DOWN before it, at the column's horizontal
        // centre and half the chart's height. Example: column 5 with a 100 px grid width gives x =
        // 550.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                (column + 0.5f) * chart.getmGridWidth(), chart.getHeight() / 2f, 0));
        // One second of looper time lets the info panel update before it is read.
        InstrumentOwner.idle(1000);
    }

    private static LineView find(View view) {
        // Invisible LineViews are skipped, so when the container holds several charts, only the
        // one being shown is returned.
        if (view instanceof LineView && view.getVisibility() == View.VISIBLE) return (LineView) view;
        // Depth-first search; the loop condition also stops at non-group views, so a leaf that is
        // not a visible chart returns null at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LineView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
