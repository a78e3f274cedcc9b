/*
 * Names the ways a packet read from a device over Bluetooth Low Energy can be rejected, with one
 * nested subclass per case, all under one base so callers can catch the whole group or a single
 * case. Each constructor hands the cause to RalrovoException via super(e) and then overwrites the
 * inherited description, message and recovery suggestion. Every named case shares the same
 * description, so only the message and suggestion tell them apart. The dated record kinds (PIO,
 * activity, accelerometer, environmental) each have not-unique, went-back-in-time and invalid date
 * cases, while the error-code kind has only the not-unique one.
 */
package ralrovo.exception;

public class DeviceBLEDataException extends RalrovoException
{
	/**
	 * Assigns none of the three texts, so they keep what RalrovoException gives them unless a
	 * subclass overwrites them.
	 */
	public DeviceBLEDataException(Throwable e) {
		super(e);
	}

	public static class InvalidStringFormat extends DeviceBLEDataException
	{
		public InvalidStringFormat(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Hardware string value is invalid";
			recoverySuggestion = "Contact developer.";
		}
	}

	/**
	 * Concerns a mode value read from the device rather than a record date, unlike the
	 * accelerometer date cases further down.
	 */
	public static class AccelerometerModeInvalid extends DeviceBLEDataException
	{
		public AccelerometerModeInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Accelerometer mode is invalid";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class UnknownCharacteristic extends DeviceBLEDataException
	{
		public UnknownCharacteristic(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "BLE characteristic is unrecognized";
			recoverySuggestion = "Contact developer.";
		}
	}

	/**
	 * The not-unique cases are the only ones whose suggestion says to drop the packet and carry
	 * on, marking a repeated date as recoverable rather than a fault to report.
	 */
	public static class PIODateNotUnique extends DeviceBLEDataException
	{
		public PIODateNotUnique(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "PIO date is not unique.";
			recoverySuggestion = "Ignore this data packet.  Contact developer if this repeats.";
		}
	}

	/**
	 * Separate from the not-unique case: here the date is earlier than one already seen, and the
	 * suggestion treats it as a defect to report instead of a packet to skip.
	 */
	public static class PIODateWentBackInTime extends DeviceBLEDataException
	{
		public PIODateWentBackInTime(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "PIO date went back in time.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class PIODateInvalid extends DeviceBLEDataException 
	{
		public PIODateInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "PIO date is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class ErrorCodeDateNotUnique extends DeviceBLEDataException
	{
		public ErrorCodeDateNotUnique(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Error code date is not unique.";
			recoverySuggestion = "Ignore this data packet.  Contact developer if this repeats.";
		}
	}

	public static class ActivityDateNotUnique extends DeviceBLEDataException
	{
		public ActivityDateNotUnique(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Activity date is not unique.";
			recoverySuggestion = "Ignore this data packet.  Contact developer if this repeats.";
		}
	}

	public static class ActivityDateWentBackInTime extends DeviceBLEDataException
	{
		public ActivityDateWentBackInTime(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Activity date went back in time.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class ActivityDateInvalid extends DeviceBLEDataException
	{
		public ActivityDateInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Actvity date is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class AccelerometerDateNotUnique extends DeviceBLEDataException
	{
		public AccelerometerDateNotUnique(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Accelerometer date is not unique.";
			recoverySuggestion = "Ignore this data packet.  Contact developer if this repeats.";
		}
	}

	public static class AccelerometerDateWentBackInTime extends DeviceBLEDataException
	{
		public AccelerometerDateWentBackInTime(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Accelerometer date went back in time.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class AccelerometerDateInvalid extends DeviceBLEDataException
	{
		public AccelerometerDateInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Accelerometer date is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	/**
	 * Buffer-size cases cover the length of the received data as a whole, while the out-of-range
	 * cases further down cover individual temperature and humidity values.
	 */
	public static class AlarmLimitsBufferSizeInvalid extends DeviceBLEDataException
	{
		public AlarmLimitsBufferSizeInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Hardware alarm limits data buffer size is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class EnvironmentalDateNotUnique extends DeviceBLEDataException
	{
		public EnvironmentalDateNotUnique(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Environmental date is not unique.";
			recoverySuggestion = "Ignore this data packet.  Contact developer if this repeats.";
		}
	}

	public static class EnvironmentalDateWentBackInTime extends DeviceBLEDataException
	{
		public EnvironmentalDateWentBackInTime(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Environmental date went back in time.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class EnvironmentalDateInvalid extends DeviceBLEDataException
	{
		public EnvironmentalDateInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Environmental date is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	/**
	 * Temperature and humidity each get their own out-of-range case, so a handler can tell which
	 * reading failed without parsing the message.
	 */
	public static class EnvironmentalTemperatureOutOfRange extends DeviceBLEDataException
	{
		public EnvironmentalTemperatureOutOfRange(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Temperature data is out of range.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class EnvironmentalHumidityOutOfRange extends DeviceBLEDataException
	{
		public EnvironmentalHumidityOutOfRange(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Humidity data is out of range.";
			recoverySuggestion = "Contact developer.";
		}
	}

	public static class EnvironmentalBufferSizeInvalid extends DeviceBLEDataException
	{
		public EnvironmentalBufferSizeInvalid(Throwable e)
		{
			super(e);
			description = "Cannot process BLE data.";
			message = "Environmental data buffer size is invalid.";
			recoverySuggestion = "Contact developer.";
		}
	}

	/**
	 * Fallback for a BLE data failure that fits no named case; its suggestion sends the reader to
	 * the wrapped cause.
	 */
	public static class Unknown extends DeviceBLEDataException {
		public Unknown(Throwable e) {
			super(e);
			description = "Unknown device BLE data error.";
			message = "Unknown failure reason.";
			recoverySuggestion = "Check underlying error key.";
		}
	}
}
