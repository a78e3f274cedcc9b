package com.almero.humiditrak.ui.calibration;

import android.app.Activity;
import android.view.View;

import com.almero.humiditrak.Accounts;
import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.InstrumentSettingsTest;
import com.almero.humiditrak.R;
import com.almero.humiditrak.StartProgram;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.ralrovo.Container;
import com.ralrovo.SensorReadings;
import com.ralrovo.SystemManager;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Test helper: the owner of an instrument linked to a version 4 sensor (one that calibrates without a live
 * connection) logs in, taps its card, the Settings tab and its Calibrate sensor row, which opens the calibration
 * screens. The sensor's readings reach the app as its BLE manager hands them on.
 */
final class Wizard {

    /**
     * DAY is 48 half hours, 86,400,000 ms.
     */
    static final long HALF_HOUR = 30 * 60 * 1000L;
    static final long DAY = 48 * HALF_HOUR;

    final Container container;
    final CalibrationActivity activity;

    Wizard(String name, String serialNumber, float humidity) throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        owner.addSensor(serialNumber, "4.0.2");
        String id = owner.addInstrument(name, serialNumber, "{}");
        Activity list = owner.logIn();
        container = SystemManager.shared().getContainerManager().getContainerById(id);
        // Linking may finish in the background, and the steps below need the sensor known as
        // version 4.
        Accounts.waitFor(() -> container.getDevice().isVersion4());
        // The opening reading is dated two days back, older than every reading the tests hand on
        // later.
        read(new Date(System.currentTimeMillis() - 2 * DAY), humidity);
        InstrumentSettingsTest.row(InstrumentSettingsTest.openSettings(list, id), R.string.calibration_calibrate_sensor_button_text).performClick();
        activity = (CalibrationActivity) InstrumentOwner.nextScreen();
    }

    /** Taps a calibration button where a finger does, on its click area. */
    void tap(int button) throws InterruptedException {
        click(activity.findViewById(button).findViewById(R.id.buttonClickArea));
    }

    void click(View view) throws InterruptedException {
        view.performClick();
        // A second of idling lets the screen react to the click before the next check.
        InstrumentOwner.idle(1000);
    }

    List<String> texts() {
        return StartProgram.texts(activity.findViewById(R.id.content));
    }

    /** A reading at 21 °C, handed on and stored with the instrument. */
    void read(Date date, float humidity) {
        List<HumidTempSample> samples = new ArrayList<>();
        samples.add(new HumidTempSample(date, humidity, 21f));
        read(samples);
    }

    void read(List<HumidTempSample> samples) {
        SensorReadings.humidityAndTemperature(container, samples);
        // Waits until the last sample's date is stored with the instrument. An empty list throws
        // here.
        Date last = samples.get(samples.size() - 1).getDate();
        Accounts.waitFor(() -> container.getTag() != null && container.getTag().getRawEnvironmentalData().stream()
                .anyMatch(reading -> reading.getDate().equals(last)));
    }

    /** Lets the program run until the screen shows the text, up to 40 s: the running steps look again each 30 s. */
    boolean shows(String text) throws InterruptedException {
        // At most 40 checks, a second apart. The text is looked for once more after the last wait.
        for (int second = 0; second < 40 && !texts().contains(text); second++) {
            InstrumentOwner.idle(1000);
        }
        return texts().contains(text);
    }

    /**
     * A day in the bag, which the test cannot wait: the running step's stored start is put the given hours back, as
     * if the user had tapped Start then, and the sensor's readings of each half hour of the day after it (with 0
     * hours, dated ahead), settling within two hours from the humidity around it to the one in the bag, are handed
     * on. The app keeps about two days of readings.
     */
    void inTheBag(int hoursAgo, float from, float to) throws Exception {
        // hoursAgo * 2 half hours is hoursAgo hours in milliseconds: 25 gives 90,000,000 ms.
        long start = CalibrationUtil.getCalibrationStartTime(container.getDevice()) - hoursAgo * 2 * HALF_HOUR;
        JSONObject metadata = container.getDevice().getMetadata();
        // The start is kept as text in CSTIME, and setMetadata writes the changed metadata back.
        metadata.getJSONObject("CAL").put("CSTIME",
                CalendarUtil.getStringByFormat(new Date(start), CalibrationUtil.CALIBRATION_START_DATE_FORMAT));
        container.getDevice().setMetadata(metadata);
        List<HumidTempSample> readings = new ArrayList<>();
        // 49 readings, from start plus one half hour to start plus 24.5 hours. For 65 to 73.2, the
        // first three are 67.05, 69.1 and 71.15, and from the fourth, two hours in, all are 73.2.
        for (int k = 1; k <= 49; k++) {
            readings.add(new HumidTempSample(new Date(start + k * HALF_HOUR), k >= 4 ? to : from + (to - from) * k / 4, 21f));
        }
        read(readings);
    }
}
