/*
 * Converts byte arrays to lowercase hex strings, two characters per byte, either in array order or
 * with the byte order reversed.
 */
package io.ralrovo.sulley.utilities;

public class HexBytesHelper {

    final private static char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    public String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and gives
            // "ff", and both nibble indexes stay within 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public String reverseBytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            // Byte j is written at pair position length-1-j while its two nibbles keep their
            // order, so {0x01, 0xAB} yields "ab01".
            hexChars[(bytes.length - 1) * 2 - j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[(bytes.length - 1) * 2 - j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

}
