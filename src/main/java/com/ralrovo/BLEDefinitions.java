/*
 * Holds the Bluetooth GATT service and characteristic UUID strings for the device, grouped by
 * family: an original custom service, the standard battery and device-information services, an
 * over-the-air update service, and version-three and version-four custom services.
 * getHumanReadableNameForCharacteristic maps a UUID string, or the UUID of a
 * BluetoothGattCharacteristic, back to a readable constant name. For null or unknown input it
 * returns a formatted message instead. Several constants share a value, and the lookup switch
 * lists each value only once.
 */
package com.ralrovo;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Locale;

/**
 * Only static members; every UUID is a lowercase hyphenated string, the form
 * java.util.UUID.toString produces, which lets the BluetoothGattCharacteristic overload match
 * them.
 */
public final class BLEDefinitions{

	/**
	 * Original custom service and its characteristics; every value in this group ends in the same
	 * last group as the service UUID.
	 */
	public static final String ASServiceUUID = "5a6b1c40-362f-11e5-afb5-0002a5d5c51b";
	public static final String ASEnvDataCharactUUID = "21a8aa20-3630-11e5-9c4c-0002a5d5c51b";
	public static final String ASEnvMeasIntervalCharactUUID = "38e61100-3630-11e5-81cc-0002a5d5c51b";
	public static final String ASEnvAlertIntervalCharactUUID = "3d1b5640-3630-11e5-9b71-0002a5d5c51b";
	public static final String ASEnvAlarmLimitsCharactUUID = "42e37080-3630-11e5-b2c0-0002a5d5c51b";
	public static final String ASEnvRealtimeCharactUUID = "466ac280-3630-11e5-8e99-0002a5d5c51b";
	public static final String ASAccDataCharactUUID = "4b8e1140-3630-11e5-9012-0002a5d5c51b";
	public static final String ASAccActivityCharactUUID = "4fcaf7a0-3630-11e5-974a-0002a5d5c51b";
	public static final String ASAccEnableCharactUUID = "543bbf40-3630-11e5-9f31-0002a5d5c51b";
	public static final String ASAccThresholdCharactUUID = "57be7d60-3630-11e5-a315-0002a5d5c51b";
	public static final String ASErrorCharactUUID = "5d468160-3630-11e5-9b4a-0002a5d5c51b";
	public static final String ASPIOCharactUUID = "616afdc0-3630-11e5-b95c-0002a5d5c51b";
	public static final String ASAIOCharactUUID = "663d6d60-3630-11e5-a427-0002a5d5c51b";
	public static final String ASBlinkCharactUUID = "69cad9e0-3630-11e5-b752-0002a5d5c51b";

	/**
	 * Registration ends in the same last group as the custom service above and is matched by its
	 * own case in the switch.
	 */
	public static final String ASRegistrationCharactUUID = "6e01a5c0-3630-11e5-97c0-0002a5d5c51b";
	/**
	 * The battery and device-information entries use the Bluetooth base UUID form
	 * 0000xxxx-0000-1000-8000-00805f9b34fb, so each is a standard 16-bit identifier widened to 128
	 * bits, and only the leading group differs between them.
	 */
	public static final String ASBatteryCharactUUID = "00002a19-0000-1000-8000-00805f9b34fb";
	public static final String ASBatteryServiceUUID = "0000180f-0000-1000-8000-00805f9b34fb";

	public static final String ASDevInfoServiceUUID = "0000180a-0000-1000-8000-00805f9b34fb";
	public static final String ASManNameCharactUUID = "00002a29-0000-1000-8000-00805f9b34fb";
	public static final String ASModelNoCharactUUID = "00002a24-0000-1000-8000-00805f9b34fb";
	public static final String ASSerialNoCharactUUID = "00002a25-0000-1000-8000-00805f9b34fb";
	public static final String ASHardwareRevCharactUUID = "00002a27-0000-1000-8000-00805f9b34fb";
	public static final String ASFirmwareRevCharactUUID = "00002a26-0000-1000-8000-00805f9b34fb";
	public static final String ASSoftwareRevCharactUUID = "00002a28-0000-1000-8000-00805f9b34fb";
	public static final String ASSystemIDCharactUUID = "00002a23-0000-1000-8000-00805f9b34fb";
	
	/**
	 * Over-the-air update entries. Each of these first five has the same value as one ASOTAU
	 * constant further down, so each pair names one UUID twice.
	 */
	public static final String ASDataTransferCharactUUID = "00001014-d102-11e1-9b23-00025b00a5a5";
	public static final String ASCurrentAppCharactUUID = "00001013-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAVersionCharactUUID = "00001011-d102-11e1-9b23-00025b00a5a5";
	public static final String ASReadCSBlockCharactUUID = "00001018-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAServiceUUID = "00001016-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUApplicationServiceUUID = "00001016-d102-11e1-9b23-00025b00a5a5";
	/**
	 * Control transfer, key and boot service have no alias among the older names, so they get
	 * their own switch cases under these names.
	 */
	public static final String ASOTAUControlTransferCharacteristicUUID = "00001015-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUDataTransferCharacteristicUUID = "00001014-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUCurrentAppCharacteristicUUID = "00001013-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUVersionCharacteristicUUID = "00001011-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUKeyBlockCharacteristicUUID = "00001018-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUKeyCharacteristicUUID = "00001017-d102-11e1-9b23-00025b00a5a5";
	public static final String ASOTAUBootServiceUUID = "00001010-d102-11e1-9b23-00025b00a5a5";

	// V3 CS GUIDS
	public static final String ASServiceUUIDv3 = "c6edd504-3e96-11e6-ac61-9e71128cae77";
	/**
	 * Reused unchanged as ASTimeSyncCharacteristicUUIDv4.
	 */
	public static final String ASTimeSyncCharacteristicUUIDv3 = "480821a6-3ead-11e6-ac61-9e71128cae77";

	public static final String ASRegistrationCharacteristicUUIDv3 = "5030c5a0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASErrorStateCharacteristicUUIDv3 = "5030c190-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASBlinkCharacteristicUUIDv3 = "5030c4d8-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementBufferCharacteristicUUIDv3 = "5030b0ba-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementBufferSizeCharacteristicUUIDv3 = "5030b45c-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementIntervalCharacteristicUUIDv3 = "5030b5b0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASAccelerometerModeCharacteristicUUIDv3 = "5030bcfe-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactBufferCharacteristicUUIDv3 = "5030b98e-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactBufferSizeCharacteristicUUIDv3 = "5030ba88-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactThresholdCharacteristicUUIDv3 = "5030bdd0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASActivityBufferCharacteristicUUIDv3 = "5030bb5a-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASActivityBufferSizeCharacteristicUUIDv3 = "5030bc2c-3e9d-11e6-ac61-9e71128cae77";
	/**
	 * The PIO and AIO buffer entries exist only for version three; the version-four list below
	 * stops at the activity buffer size.
	 */
	public static final String ASPIOBufferCharacteristicUUIDv3 = "5030c26c-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASPIOBufferSizeCharacteristicUUIDv3 = "5030c348-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASAIOCharacteristicUUIDv3 = "5030c410-3e9d-11e6-ac61-9e71128cae77";

	/**
	 * Each version-four characteristic below has the same value as the version-three constant of
	 * the same name, so choosing the v4 name changes no value; only the service UUID differs
	 * between versions.
	 */
	public static final String ASRegistrationCharacteristicUUIDv4 = "5030c5a0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASErrorStateCharacteristicUUIDv4 = "5030c190-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASBlinkCharacteristicUUIDv4 = "5030c4d8-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementBufferCharacteristicUUIDv4 = "5030b0ba-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementBufferSizeCharacteristicUUIDv4 = "5030b45c-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASEnvironmentalMeasurementIntervalCharacteristicUUIDv4 = "5030b5b0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASAccelerometerModeCharacteristicUUIDv4 = "5030bcfe-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactBufferCharacteristicUUIDv4 = "5030b98e-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactBufferSizeCharacteristicUUIDv4 = "5030ba88-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASImpactThresholdCharacteristicUUIDv4 = "5030bdd0-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASActivityBufferCharacteristicUUIDv4 = "5030bb5a-3e9d-11e6-ac61-9e71128cae77";
	public static final String ASActivityBufferSizeCharacteristicUUIDv4 = "5030bc2c-3e9d-11e6-ac61-9e71128cae77";

	// V4 CS GUIDS
	public static final String ASServiceUUIDv4 = "02935d36-fc5b-11e6-bc64-92361f002671";
	/**
	 * Same value as ASTimeSyncCharacteristicUUIDv3, so the switch has no separate case for it.
	 */
	public static final String ASTimeSyncCharacteristicUUIDv4 = "480821a6-3ead-11e6-ac61-9e71128cae77";

	/**
	 * A null characteristic yields a fixed message instead of an exception; otherwise the string
	 * form of its UUID is looked up through the String overload.
	 */
	public static String getHumanReadableNameForCharacteristic(BluetoothGattCharacteristic characteristic) {
		return (characteristic != null) ? getHumanReadableNameForCharacteristic(characteristic.getUuid().toString()) : "Could not find human readable string for NULL characteristic";
	}

	/**
	 * Matches by exact, case-sensitive string equality, so callers that pass their own strings
	 * must use the lowercase hyphenated form; an uppercase copy of a known UUID falls through to
	 * the default message.
	 */
	public static String getHumanReadableNameForCharacteristic(String characteristicString) {

		if (characteristicString == null) {
			return "Could not find human readable name for NULL characteristicString";
		}

		// V4 characteristics share their V3 UUIDs, so each value appears only once here
		switch (characteristicString) {
			// Java rejects a String switch with two case labels of equal value at compile time, so
			// a new constant that repeats an existing value must not get its own case. Case labels
			// also require these fields to stay static final and initialised from literals.
			case ASServiceUUID:
				return "ASServiceUUID";
			case ASEnvDataCharactUUID:
				return "ASEnvDataCharactUUID";
			case ASEnvMeasIntervalCharactUUID:
				return "ASEnvMeasIntervalCharactUUID";
			case ASEnvAlertIntervalCharactUUID:
				return "ASEnvAlertIntervalCharactUUID ";
			case ASEnvAlarmLimitsCharactUUID:
				return "ASEnvAlarmLimitsCharactUUID";
			case ASEnvRealtimeCharactUUID:
				return "ASEnvRealtimeCharactUUID";
			case ASAccDataCharactUUID:
				return "ASAccDataCharactUUID";
			case ASAccActivityCharactUUID:
				return "ASAccActivityCharactUUID";
			case ASAccEnableCharactUUID:
				return "ASAccEnableCharactUUID";
			case ASAccThresholdCharactUUID:
				return "57be7d60-3630-11e5-a315-0002a5d5c51b";
			case ASErrorCharactUUID:
				return "ASErrorCharactUUID";
			case ASPIOCharactUUID:
				return "ASPIOCharactUUID";
			case ASAIOCharactUUID:
				return "ASAIOCharactUUID";
			case ASBlinkCharactUUID:
				return "ASBlinkCharactUUID";
			case ASRegistrationCharactUUID:
				return "ASRegistrationCharactUUID";
			case ASBatteryServiceUUID:
				return "ASBatteryServiceUUID";
			case ASBatteryCharactUUID:
				return "ASBatteryCharactUUID";
			case ASDevInfoServiceUUID:
				return "ASDevInfoServiceUUID";
			case ASManNameCharactUUID:
				return "ASManNameCharactUUID";
			case ASModelNoCharactUUID:
				return "ASModelNoCharactUUID";
			case ASSerialNoCharactUUID:
				return "ASSerialNoCharactUUID";
			case ASHardwareRevCharactUUID:
				return "ASHardwareRevCharactUUID";
			case ASFirmwareRevCharactUUID:
				return "ASFirmwareRevCharactUUID";
			case ASSoftwareRevCharactUUID:
				return "ASSoftwareRevCharactUUID";
			case ASSystemIDCharactUUID:
				return "ASSystemIDCharactUUID";
			// The name in parentheses is the other constant that holds the same value, because
			// only one of the pair can be a case label.
			case ASOTAServiceUUID:
				return "ASOTAServiceUUID (ASOTAUApplicationServiceUUID)";
			case ASDataTransferCharactUUID:
				return "ASDataTransferCharactUUID (ASOTAUDataTransferCharacteristicUUID)";
			case ASCurrentAppCharactUUID:
				return "ASCurrentAppCharactUUID (ASOTAUCurrentAppCharacteristicUUID)";
			case ASOTAVersionCharactUUID:
				return "ASOTAVersionCharactUUID (ASOTAUVersionCharacteristicUUID)";
			case ASReadCSBlockCharactUUID:
				return "ASReadCSBlockCharactUUID (ASOTAUKeyBlockCharacteristicUUID)";

			case ASServiceUUIDv3:
				return "ASServiceUUIDv3";
			case ASTimeSyncCharacteristicUUIDv3:
				return "ASTimeSyncCharacteristicUUIDv3";

			// The version-four service is the only version-four UUID whose value differs from its
			// version-three counterpart, so it is the only one with its own case.
			case ASServiceUUIDv4:
				return "ASServiceUUIDv4";

			case ASRegistrationCharacteristicUUIDv3:
				return "ASRegistrationCharacteristicUUIDv3 (or v4)";

			case ASErrorStateCharacteristicUUIDv3:
				return "ASErrorStateCharacteristicUUIDv3";

			case ASBlinkCharacteristicUUIDv3:
				return "ASBlinkCharacteristicUUIDv3";

			case ASEnvironmentalMeasurementBufferCharacteristicUUIDv3:
				return "ASEnvironmentalMeasurementBufferCharacteristicUUIDv3";

			case ASEnvironmentalMeasurementBufferSizeCharacteristicUUIDv3:
				return "ASEnvironmentalMeasurementBufferSizeCharacteristicUUIDv3";

			case ASEnvironmentalMeasurementIntervalCharacteristicUUIDv3:
				return "ASEnvironmentalMeasurementIntervalCharacteristicUUIDv3";

			case ASAccelerometerModeCharacteristicUUIDv3:
				return "ASAccelerometerModeCharacteristicUUIDv3";

			case ASImpactBufferCharacteristicUUIDv3:
				return "ASImpactBufferCharacteristicUUIDv3";

			case ASImpactBufferSizeCharacteristicUUIDv3:
				return "ASImpactBufferSizeCharacteristicUUIDv3";

			case ASImpactThresholdCharacteristicUUIDv3:
				return "ASImpactThresholdCharacteristicUUIDv3";

			case ASActivityBufferCharacteristicUUIDv3:
				return "ASActivityBufferCharacteristicUUIDv3";

			case ASActivityBufferSizeCharacteristicUUIDv3:
				return "ASActivityBufferSizeCharacteristicUUIDv3";

			case ASPIOBufferCharacteristicUUIDv3:
				return "ASPIOBufferCharacteristicUUIDv3";
			case ASPIOBufferSizeCharacteristicUUIDv3:
				return "ASPIOBufferSizeCharacteristicUUIDv3";
			case ASAIOCharacteristicUUIDv3:
				return "ASAIOCharacteristicUUIDv3";

			// These three update UUIDs have no alias and are listed under their ASOTAU names.
			case ASOTAUBootServiceUUID:
				return "ASOTAUBootServiceUUID";
			case ASOTAUControlTransferCharacteristicUUID:
				return "ASOTAUControlTransferCharacteristicUUID";
			case ASOTAUKeyCharacteristicUUID:
				return "ASOTAUKeyCharacteristicUUID";

			default:
				// Unknown input returns a message that embeds the input string instead of null, so
				// every path through this method returns a non-null string.
				return String.format(Locale.getDefault(), "Could not find human readable name for Characteristic: %s", characteristicString);
		}
	}


}
