package com.ralrovo;

import io.ralrovo.logger.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.skyscreamer.jsonassert.JSONAssert;
import org.skyscreamer.jsonassert.JSONCompareMode;

public class Utils {

    private static final String UTC_ISO_8610_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    final protected static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Convert a byte[] to a String hex representation
     * @param byteArray
     * @return String
     */
    public static String bytesToHex(byte[] byteArray) {
        // Each byte becomes exactly two lowercase hex digits, so an empty array gives an empty
        // string and a null array throws.
        char[] hexChars = new char[byteArray.length * 2];
        for ( int j = 0; j < byteArray.length; j++ ) {
            // Masking with 0xFF stops sign extension, so byte -1 gives index 255 and "ff" rather
            // than a negative index.
            int v = byteArray[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Compare changes in two date objects
     * @param date1
     * @param date2
     * @return Boolean
     */
    public static boolean detectChangeBetweenDates(Date date1, Date date2) {

        boolean result = true;

        // Same reference, including both null, counts as no change; after this only one side can
        // still be null.
        if (date1 == date2) {
            result = false;
        } else if (date1 == null || date2 == null) {
            result = true;
        } else {
            result = !date1.equals(date2);

        }

        return result;
    }

    /**
     * Compare changes in two JSONObjects (NON_EXTENSIBLE - No matching for unordered array list)
     * @param json1
     * @param json2
     * @return
     */
    public static boolean detectChangeBetweenJSONObjects(JSONObject json1, JSONObject json2) {

        boolean result = true;

        if (json1 == json2) {
            result = false;
        } else if (json1 == null || json2 == null) {
            result = true;
        } else {

            try {
                // NON_EXTENSIBLE fails on extra or missing fields but lets array elements appear
                // in any order.
                JSONAssert.assertEquals(json1, json2, JSONCompareMode.NON_EXTENSIBLE);
                result = false;
            } catch (AssertionError assertionError) {
                result = true;
            } catch (Throwable e) {
                Log.e("********* detectChangeBetweenJSONObjects() Exception Thrown! ", e,true);
                result = false;
            }
        }

        return result;
    }

    /**
     * Compare String
     * @param str1
     * @param str2
     * @return Boolean : True: Indicates that a change has occurred between str1 and str2
     */
    public static boolean detectChangeBetweenStrings(String str1, String str2) {

        boolean result = true;

        // Reference equality also covers both null; a null paired with a non-null string counts as
        // a change.
        if (str1 == str2) {
            result = false;
        } else if (str1 == null || str2 == null) {
            result = true;
        } else {
            result = !str1.equals(str2);
        }

        return result;
    }

    /**
     * Extract Date and Time String from a date object
     * @param dateTime
     * @return String
     */
    public static String getStringByFormat(Date dateTime) {

        String formatedDate = null;
        // A new formatter per call because SimpleDateFormat is not thread-safe; Locale.US keeps
        // digits ASCII. The zone is the JVM default, and Z writes its offset such as +0000.
        SimpleDateFormat formatter = new SimpleDateFormat(UTC_ISO_8610_FORMAT, Locale.US);

        try {
            formatedDate = formatter.format(dateTime);
        } catch (Exception ex) {
            // A null date makes format throw; the error is logged and null is returned instead of
            // propagating.
            Log.e("getStringByFormat", ex);
        }

        return formatedDate;
    }

    /**
     * Extract Index of device searched for by serialNumber
     * @param devices
     * @param serialNumber
     * @return int
     */
    public static int indexOfIdentifier(List<Container> devices, String serialNumber){

        // Linear scan returning the first match, or -1 if none; an element whose identifier is
        // null throws here.
        for(int devicePosition = 0; devicePosition < devices.size(); devicePosition++){
            if(devices.get(devicePosition).getIdentifier().equals(serialNumber)){
                return devicePosition;
            }
        }
        return -1;
    }

    public static String reverseBytesToHex(byte[] byteArray) {
        char[] hexChars = new char[byteArray.length * 2];
        for ( int i = 0; i < byteArray.length; i++ ) {
            int v = byteArray[i] & 0xFF;
            // Byte i is written to slot length-1-i, so the output is the bytes in reverse order:
            // {0x01, 0x02} gives "0201".
            int position = (byteArray.length - 1) * 2 - i * 2;
            hexChars[position] = hexArray[v >>> 4];
            hexChars[position + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Round double value to two decimal places
     * @param value
     * @return double
     */
    public static double roundNumber(double value) {
        // Math.round rounds halves upward: 2.345 becomes 2.35 only if the double is not stored
        // slightly under it.
        return Math.round(value * 100.0) / 100.0;
    }

}
