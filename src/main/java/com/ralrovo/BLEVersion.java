/*
 * Static flags set at class load; little-endian mirrors the new-characteristics flag.
 */
package com.ralrovo;

class BLEVersion {
    static boolean useNewCharacteristics;
	static boolean useLittleEndian;
	
	static {
		useNewCharacteristics = true;
		useLittleEndian = useNewCharacteristics;
	}
}
