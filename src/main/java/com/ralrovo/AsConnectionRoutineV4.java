/*
 * Version-four subclass of AsConnectionRoutine that adds readBufferServices for a device and
 * central version.
 */
package com.ralrovo;

public class AsConnectionRoutineV4 extends AsConnectionRoutine {

	public void readBufferServices(Device device, int centralGaiaVersion) {
	}
}
