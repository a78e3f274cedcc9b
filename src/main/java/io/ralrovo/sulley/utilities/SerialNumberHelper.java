/*
 * Reports whether an 8-character serial number ends with any entry of the given identifier array;
 * a null or empty array gives false.
 */
package io.ralrovo.sulley.utilities;

public class SerialNumberHelper {

    public boolean serialNumberMatchesIdentifierArray(String serialNumber, String[] macOrSerialNumberArray) {
        if (macOrSerialNumberArray == null) {
            return false;
        } else if (macOrSerialNumberArray.length == 0) {
            return false;
        } else if (serialNumber.length() != 8) {
            return false;
        } else {
            for (String tempSerialNumber : macOrSerialNumberArray) {
                // This is a suffix match and the first hit wins: "AB123456" matches either "3456"
                // or the full "AB123456".
                if (serialNumber.endsWith(tempSerialNumber)) {
                    return true;
                }
            }
        }
        return false;
    }
}
