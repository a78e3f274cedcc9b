/*
 * Groups the cloud-service failures under one base type, so a catch of CloudException takes any of
 * them, while each nested subclass fixes user-facing texts for its single case. Every constructor
 * passes the cause to RalrovoException through super(e) first and only then assigns the three
 * inherited fields, so the texts are in place by the time the object is thrown.
 */
package ralrovo.exception;

/**
 * Base type for failures talking to the cloud service. Each nested subclass wraps the causing
 * Throwable and fills in the description, message and recovery suggestion fields inherited from
 * RalrovoException, so callers can tell failures apart by type.
 */
public class CloudException extends RalrovoException
{
	/**
	 * Sets none of the three texts itself, so throwing this base type directly carries whatever
	 * RalrovoException gives them and no case-specific wording.
	 */
	public CloudException(Throwable e) {
		super(e);
	}

	public static class ImageURLMissing extends CloudException
	{
		public ImageURLMissing(Throwable e) {
			super(e);
			description = "Server communication Exception.";
			message = "Image URL is missing.";
			recoverySuggestion = "Try setting user/container image first.";
		}
	}

	public static class ContainerNotFound extends CloudException
	{
		public ContainerNotFound(Throwable e) {
			super(e);
			description = "Server communication Exception.";
			message = "Container(s) not found.";
			recoverySuggestion = "Try adding a container first.";
		}
	}

	public static class DeviceNotFound extends CloudException 
	{
		public DeviceNotFound(Throwable e) 
		{
			super(e);
			description = "Server communication Exception.";
			message = "Device not found.";
			recoverySuggestion = "Try linking device first.";
		}
	}

	public static class InvalidCredentials extends CloudException
	{
		public InvalidCredentials(Throwable e) 
		{
			super(e);
			description = "Server communication Exception.";
			message = "User is logged out.";
			recoverySuggestion = "Try logging in again.";
		}
	}

	public static class ServerException extends CloudException
	{
		public ServerException(Throwable e)
		{
			super(e);
			description = "Server communication Exception.";
			message = "Device DTO serial number did not match path.";
			recoverySuggestion = "Contact developer.  Internal Exception.";
		}
	}

	public static class AccountAlreadyExists extends CloudException
	{
		public AccountAlreadyExists(Throwable e)
		{
			super(e);
			description = "Account creation was unsuccessful.";
			message = "Account already exists.";
			recoverySuggestion = "Use a different email address.";
		}
	}

	/**
	 * Catch-all for a cloud failure that fits no named case; its suggestion points the reader back
	 * to the wrapped cause for the real reason.
	 */
	public static class Unknown extends CloudException
	{
		public Unknown(Throwable e) {
			super(e);
			description = "Unknown cloud Exception.";
			message = "Unknown failure reason.";
			recoverySuggestion = "Check underlying Exception key.";
		}
	}
}
