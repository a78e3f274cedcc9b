/*
 * Static helpers shared across the app: temperature conversion and comparison in the user's chosen
 * unit, parsing numbers out of text, device checks for Bluetooth LE, Wi-Fi scanning and location,
 * input validation, alert dialogs, resource and country lookups, and relative-time text. A binary
 * search over date-ordered data points and an hours-since-first-pairing count serve data display.
 * The unit comparisons read the global BaseConfig.in_celsius flag. The request codes are handed to
 * startActivityForResult so callers can match the returning result.
 */
package com.almero.humiditrak.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.custom.linechart.Entry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class Common {

    /**
     * Distinct request codes (100, 200, 300, 400) let onActivityResult tell which request came
     * back; openBLE uses REQUEST_ENABLE_BT when no code is given.
     */
    public static final int REQUEST_ENABLE_BT = 100;
    public static final int REQUEST_ENABLE_WIFI_SCAN_ALWAYS = 200;
    public static final int REQUEST_ENABLE_LOCATION_SERVICES = 300;

    /**
     * Durations in milliseconds; a month is a fixed 30 days and a year is 12 such months, or 360
     * days, so year counts in updatedAtValue run ahead of calendar years.
     */
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR   = 60 * ONE_MINUTE;
    public static final long ONE_DAY    = 24 * ONE_HOUR;
    public static final long ONE_MONTH  = 30 * ONE_DAY;
    public static final long ONE_YEAR   = 12 * ONE_MONTH;

    /**
     * The country whose display name matches this, ignoring case, is placed first by
     * getCountryNames.
     */
    private static final String TOP_LIST_ITEM ="United States";

    public static final int REQUEST_CHECK_LOCATION_SETTINGS = 400;

    @Inject public Common() {
        // Nothing currently necessary in the constructor
    }

    //Supported Location Types
    public class LocationType {
        /**
         * Values act as bit flags: NETWORK plus GPS equals NETWORK_AND_GPS, which
         * ensureLocationServiceExists relies on when it adds them.
         */
        public static final int NONE = 0;
        public static final int NETWORK = 1;
        public static final int GPS = 2;
        public static final int NETWORK_AND_GPS = 3;
    }

    public enum ASLinkState {
        ASLinkNone,
        @Deprecated ASLinking,
        ASLinkingScanning,
        ASLinkingDeviceToContainer,
        ASLinkSuccess,
        ASLinkError
    }

    public enum LinkingMessageState {
        LinkingMessageStateResetBatteryPlaceSensorOnPhone,
        LinkingMessageStateNoDevicesDetected,
        LinkingMessageStateMoveOtherDevicesAway,
        LinkingMessageStateForgotToResetBattery,
        LinkingMessageStateStillSearching,
        LinkingMessageStateDeviceFound,
        LinkingMessageStateDeviceFoundWithError
    }

    public enum ASAddressType {
        ASAddressTypeUnknown,
        ASAddressTypeBilling,
        ASAddressTypeShipping
    }

    /**
     * Both arguments are Celsius; each is converted to the current unit and rounded to whole
     * degrees before comparing, so 20.3 and 20.4 °C compare as equal.
     */
    public static boolean isLowerOrEqualInCurrentUnits(double celsius1, double celsius2) {
        return getCelsiusInCurrentUnits(celsius1) <= getCelsiusInCurrentUnits(celsius2);
    }

    public static boolean isGreaterOrEqualInCurrentUnits(double celsius1, double celsius2) {
        return getCelsiusInCurrentUnits(celsius1) >= getCelsiusInCurrentUnits(celsius2);
    }

    /**
     * Both bounds are strict after rounding: in Celsius, 20.4 is not inside (20, 25) because it
     * rounds to 20.
     */
    public static boolean isInRangeInCurrentUnits(double celsius1, double celsius2, double celsius3) {
        return (getCelsiusInCurrentUnits(celsius1) > getCelsiusInCurrentUnits(celsius2)) && (getCelsiusInCurrentUnits(celsius1) < getCelsiusInCurrentUnits(celsius3));
    }

    public static double getCelsiusInCurrentUnits(double celsius) {
        // Math.round yields a whole number, widened back to double; 21.5 °C in Fahrenheit mode is
        // 70.7, returned as 71.
        return Math.round(BaseConfig.in_celsius ? celsius : celToFah((float)celsius));
    }

    public static int getIntFromString(String str) {
        // Every character except digits and minus is stripped, so "72%" gives 72; null or empty
        // gives -1, the same as a real -1, and text with no digits such as "n/a" leaves "" and
        // parseInt throws NumberFormatException.
        return (TextUtils.isEmpty(str) ? -1 : Integer.parseInt(str.replaceAll("[^0-9-]", "")));
    }

    public static float getFloatFromString(String str){
        // Same as getIntFromString but keeps the decimal point: "45.5%" gives 45.5, and null or
        // empty gives -1.0.
        return (TextUtils.isEmpty(str) ? -1.0f : Float.parseFloat(str.replaceAll("[^0-9.-]","")));
    }

    public static float percentToFloat(float percent) {
        return percent / 100.0f;
    }

    /**
     * Inverse of percentToFloat, rounded to a whole percent: 0.426 gives 43.
     */
    public static int getPercent(float percent) { return Math.round(percent * 100.0f); }

    public static float formatFloat(float value) {
        // Rounds to two decimals: 3.14159 becomes round(314.159) = 314, then 3.14.
        return Math.round(value * 100) / 100.0f;
    }

    public static float celToFah(float celsius) {
        return (9.0f * celsius / 5.0f) + 32.0f;
    }

    public static float fahToCel(float fahrenheit){
        return ((fahrenheit - 32.0f) * 5.0f / 9.0f);
    }

    /**
     * Fills the whole x positions strictly between target and anchor, so the anchor must have the
     * larger index.
     */
    public static float[] createLinearlyInterpolatedValues(Entry anchor, Entry target) {
        int x1 = anchor.getXIndex();
        float y1 = anchor.getVal();
        int x2 = target.getXIndex();
        float y2 = target.getVal();
        // Anchor (5, 10) and target (2, 4) give a size of 2 and the values 6 and 8; adjacent
        // indexes give an empty array, and an anchor index not above the target's makes the size
        // negative, so array creation throws NegativeArraySizeException.
        float[] lin_interp_values = new float[x1 - x2 - 1];
        int count = 0;

        for (int n = x2 + 1; n < x1; n++) {
            // Linear interpolation between the two entries
            float val = (n - x1) * (y2 - y1) / (x2 - x1) + y1;

            lin_interp_values[count] = val;
            count++;
        }

        return lin_interp_values;
    }

    public static boolean isInternetConnected(Context context) {
        boolean internet_connected = false;
        // A missing connectivity service or no active network both give false.
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager == null)
            return false;

        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();

        if (networkInfo == null)
            internet_connected = false;
        else
            internet_connected = networkInfo.isConnected();
        return internet_connected;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting defaults to 0, which reads as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void openBLE(Activity activity) {
        openBLE(activity, REQUEST_ENABLE_BT);
    }

    public static void openBLE(Activity activity, int request) {
        // The system asks the user; the answer arrives later in onActivityResult, so Bluetooth is
        // not yet on when this returns.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, request);
    }

    public static boolean ensureBLEExists(Context context) {
        // Reports only that the hardware feature exists, not that it is switched on;
        // ensureBLEEnabled covers that.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean ensureBLEEnabled(Context context) {
        boolean enabled = true;
        BluetoothManager bluetoothMgr = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothMgr.getAdapter();
        // A null adapter means the device has no Bluetooth, which counts as not enabled.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            enabled = false;
        }

        return enabled;
    }

    public static boolean ensureWifiExists(Context context) { return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI); }

    public static boolean ensureWiFiEnabled(Context context) {
        boolean enabled = true;
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Only the always-available background scan setting is checked, not whether the Wi-Fi
        // radio is on.
        if (!wifiMgr.isScanAlwaysAvailable()) {
            enabled = false;
        }

        return enabled;
    }

    public static int ensureLocationServiceExists(Context context) {
        // Adds flag values: a device with both features gets 1 + 2 = 3, NETWORK_AND_GPS; one with
        // neither stays NONE.
        int locationType = LocationType.NONE;
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
            locationType += LocationType.NETWORK;
        }

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            locationType += LocationType.GPS;
        }

        return locationType;
    }

    public static boolean ensureLocationServicesEnabled(Context context, int supportedLocationType) {
        LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // NONE or any unknown value falls out of the switch and returns false; NETWORK_AND_GPS
            // needs both providers enabled, and any exception from the manager also gives false.
            switch (supportedLocationType) {
                case LocationType.NETWORK:
                    return locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                case LocationType.GPS:
                    return locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                case LocationType.NETWORK_AND_GPS:
                    return locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public static boolean ensureLocationPermissionsGranted(Context context){
        boolean backgroundAccessGranted = true;
        // Background location permission exists only from Android 10 (Q); on earlier versions it
        // counts as granted, so fine location alone decides.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundAccessGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        boolean fineLocationAccessGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return backgroundAccessGranted && fineLocationAccessGranted;
    }

    public static boolean isValidEmail(String email) {
        // Null or empty is rejected before the pattern runs.
        return (!TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    public static boolean isValidPassword(String password) {
        // Needs at least 8 characters including a digit, an uppercase and a lowercase letter:
        // "Passw0rd" passes, "password1" fails for lack of an uppercase letter.
        final String PASSWORD_PATTERN = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{8,}$";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static void showAlertMessageAndExitApp(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.BSAlertDialogStyle));

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping OK ends the app's own process at once, without the usual
                        // lifecycle callbacks.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showAlertMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.BSAlertDialogStyle));

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Nothing to do here; pressing the button dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void logScreenInformation(Activity activity) {
    }

    public static String getStringResourceByName(Context context, String aString, String stringGroup) {
        String packageName = context.getPackageName();
        // The name is lowercased with Locale.ROOT and looked up as a string resource in the app's
        // package; an unknown name yields id 0, and getString then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(aString.toLowerCase(Locale.ROOT), "string", packageName);
        return context.getString(resId);
    }

    public static List<String> getCountryNames(){
        String[] isoCountryCodes = Locale.getISOCountries();
        List<String> countryList = new ArrayList<>();
        for(String countryCodeValue : isoCountryCodes) {
            // getDisplayCountry renders the name in the device's default locale; the entry
            // matching TOP_LIST_ITEM goes to index 0 and the rest follow in ISO code order.
            Locale locale = new Locale(Locale.US.getLanguage(), countryCodeValue);
            if(locale.getDisplayCountry().equalsIgnoreCase(TOP_LIST_ITEM)){
                countryList.add(0, locale.getDisplayCountry());
            } else{
                countryList.add(locale.getDisplayCountry());
            }
        }
        return countryList;
    }

    public static int getAppVersionCode(Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi;
                try {
                    pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi != null) {
                        return pi.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // -1 covers a null context, a missing package manager and a failed package lookup.
        return -1;
    }

    public static String getAppVersionName(Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi;
                try {
                    pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi != null) {
                        // versionName and a fixed second argument are formatted into
                        // version_template; any failure above falls through to an empty string.
                        return context.getString(R.string.version_template, pi.versionName, 1982);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String dateStringWithTimeInterval(int seconds) {
        // The public form keeps the count for single units ("1 week"); justSingular set to true
        // would return the bare unit word ("week").
        return dateStringWithTimeInterval(seconds, false);
    }

    // Year.Month Not Added
    private static String dateStringWithTimeInterval(int seconds, boolean justSingular) {
        // Splits the span into weeks, days, hours, minutes and leftover seconds; the largest
        // nonzero unit is the one reported, as a whole count if nothing remains below it,
        // otherwise as the total in that unit to one decimal. 90000 s gives 1 day with 3600 s
        // left, so the text is "1.0 days"; 7200 s gives "2 hours", and 0 gives "Immediate".
        double weeks = Math.floor(seconds / (86400 * 7));
        double secondsAfterWeeks = seconds - weeks * (86400 * 7);

        double days = Math.floor(secondsAfterWeeks / 86400);
        double secondsAfterDays = secondsAfterWeeks - days * 86400;

        double hours = Math.floor(secondsAfterDays / 3600);
        double secondsAfterHours = secondsAfterDays - hours * 3600;

        double minutes = Math.floor(secondsAfterHours / 60);
        double secondsLeft = secondsAfterHours - minutes * 60;

        String observationSpanSince;
        if (weeks > 0) {
            if (secondsAfterWeeks > 0) {
                observationSpanSince = String.format(Locale.getDefault(), "%.1f weeks", ((float) seconds) / (86400 * 7));
            } else if (weeks > 1) {
                observationSpanSince = String.format(Locale.getDefault(), "%.0f weeks", weeks);
            } else {
                observationSpanSince = justSingular ? "week" : String.format(Locale.getDefault(), "%.0f week", weeks);
            }
        } else if (days > 0) {
            if (secondsAfterDays > 0) {
                observationSpanSince = String.format(Locale.getDefault(), "%.1f days", ((float) seconds) / 86400);
            } else if (days > 1) {
                observationSpanSince = String.format(Locale.getDefault(), "%.0f days", days);
            } else {
                observationSpanSince = justSingular ? "day" : String.format(Locale.getDefault(), "%.0f day", days);
            }

        } else if (hours > 0) {
            if (secondsAfterHours > 0) {
                observationSpanSince = String.format(Locale.getDefault(), "%.1f hours", (float) seconds / 3600);
            } else if (hours > 1) {
                observationSpanSince = String.format(Locale.getDefault(), "%.0f hours", hours);
            } else {
                observationSpanSince = justSingular ? "hour" : String.format(Locale.getDefault(), "%.0f hour", hours);
            }
        } else if (minutes > 0) {
            if (secondsLeft > 0) {
                observationSpanSince = String.format(Locale.getDefault(), "%.1f minutes", (float) seconds / 60);
            } else if (minutes > 1) {
                observationSpanSince = String.format(Locale.getDefault(), "%.0f minutes", minutes);
            } else {
                observationSpanSince = justSingular ? "minute" : String.format(Locale.getDefault(), "%.0f minute", minutes);
            }
        } else if (secondsLeft > 0) {
            // Only spans under a minute reach this branch, so secondsLeft is the whole span.
            if (secondsLeft > 1) {
                observationSpanSince = String.format(Locale.getDefault(), "%.0f seconds", secondsLeft);
            } else {
                observationSpanSince = justSingular ? "second" : String.format(Locale.getDefault(), "%.0f second", secondsLeft);
            }
        } else {
            observationSpanSince = "Immediate";
        }
        return observationSpanSince;
    }

    /**
     * Expects the points sorted by date, ascending; returns the index of an equal date, or
     * otherwise the index where the sought date would be inserted, which is size() when it falls
     * after every point, and 0 for an empty list.
     */
    public static int dateBinarySearch(List<? extends DataPoint> dataPoints, Date dateSought) {

        if (!dataPoints.isEmpty()) {

            int low = 0;
            int high = dataPoints.size();
            int mid = 0;

            while (low < high) {

                mid = (low + high) / 2;

                Date currentDate = dataPoints.get(mid).getDate();

                if (dateSought.equals(currentDate)) {
                    return mid;
                } else {
                    if (dateSought.after(currentDate)) {
                        // Advancing mid along with low means the final mid always equals the point
                        // where low and high meet, which is the insertion index.
                        mid++;
                        low = mid;
                    } else {
                        high = mid;
                    }
                }
            }
            return mid;
        } else {
            return 0;
        }
    }

    public static String updatedAtValue(Context context, long sensorUpdatedAtTime) {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - sensorUpdatedAtTime;
        String updatedAtString;
        // -1 marks an unknown update time; a time in the future also shows the error text.
        if (sensorUpdatedAtTime == -1) {
            updatedAtString = context.getResources().getString(R.string.updated_time_error);
        } else if (timeDifference < 0) {
            updatedAtString = context.getResources().getString(R.string.updated_time_error);
        } else if (timeDifference < ONE_MINUTE) {
            updatedAtString = context.getResources().getString(R.string.updated_just_now);
        } else if (timeDifference < ONE_HOUR) {
            long minutes = timeDifference / ONE_MINUTE;
            if (minutes == 1) {
                updatedAtString = context.getResources().getString(R.string.updated_one_minute_ago);
            } else {
                updatedAtString = context.getResources().getString(R.string.updated_at_minutes, minutes);
            }
        } else if (timeDifference < ONE_DAY) {
            long hours = timeDifference / ONE_HOUR;
            if (hours == 1) {
                updatedAtString = context.getResources().getString(R.string.updated_one_hour_ago);
            } else {
                updatedAtString = context.getResources().getString(R.string.updated_at_hours, hours);
            }
        } else if (timeDifference < ONE_MONTH) {
            long days = timeDifference / ONE_DAY;
            if (days == 1) {
                updatedAtString = context.getResources().getString(R.string.updated_one_day_ago);
            } else {
                updatedAtString = context.getResources().getString(R.string.updated_at_days, days);
            }
        } else if (timeDifference < ONE_YEAR) {
            long months = timeDifference / ONE_MONTH;
            if (months == 1) {
                updatedAtString = context.getResources().getString(R.string.updated_one_month_ago);
            } else {
                updatedAtString = context.getResources().getString(R.string.updated_at_months, months);
            }
        } else {
            long years = timeDifference / ONE_YEAR;
            if (years == 1) {
                updatedAtString = context.getResources().getString(R.string.updated_one_year_ago);
            } else {
                updatedAtString = context.getResources().getString(R.string.updated_at_years, years);
            }
        }
        return updatedAtString;
    }

    public static int hoursSinceFirstPair(Container container) {

        Date firstPairTime;
        try {
            // A missing FIRSTPAIRTIME entry returns -1 at once.
            if (container.getMetadata().has("FIRSTPAIRTIME")) {

                String dateTime = container.getMetadata().getString("FIRSTPAIRTIME");

                firstPairTime = CalendarUtil.getDateByFormat(dateTime, DateFormat.PAIR_DATE_FORMAT);
            } else {
                return -1;
            }

        } catch (Exception e) {
            // If reading or parsing the entry throws, the count is measured from the start of the
            // current hour instead.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            firstPairTime = calendar.getTime();
            e.printStackTrace();
        }

        Date currentTime = CalendarUtil.getCurrentDate();

        long mseconds = (currentTime.getTime() - firstPairTime.getTime());

        // Whole hours, truncated: 5400000 ms gives 1.
        return (int) (mseconds/(60*1000*60));
    }

}
