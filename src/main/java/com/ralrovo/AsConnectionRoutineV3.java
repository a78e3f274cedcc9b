/*
 * Version-three subclass of AsConnectionRoutine that adds readBufferServices for a device and
 * central version.
 */
package com.ralrovo;

public class AsConnectionRoutineV3 extends AsConnectionRoutine {

	public void readBufferServices(Device device, int centralGaiaVersion) {
	}
}
