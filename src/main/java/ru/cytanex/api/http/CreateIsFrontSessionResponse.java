/*
 * Maps the create_isfront_session reply: session id, user id, message and auth method as elements,
 * plus two flags and optional nested state objects for pay control, mobile sign and the device.
 * Each state object is read from attributes.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "create_isfront_session")
public class CreateIsFrontSessionResponse extends HttpModel {

	@Element(name = "session_id", required = false)
	public String sessionId;

	/**
	 * Primitive boolean: when the element is missing it stays false, so absence cannot be told
	 * apart from an explicit false.
	 */
	@Element(name = "pending", required = false)
	public boolean pending;

	@Element(name = "message", required = false)
	public String message;

	@Element(name = "user_id", required = false)
	public String userId;

	/**
	 * Same primitive default as pending: a missing element reads as false.
	 */
	@Element(name = "consent_dialog", required = false)
	public boolean consentDialog;

	@Element(name = "auth_method", required = false)
	public String authMethod;

	@Element(name = "pay_control_state", required = false)
	public PayControlState payControlState;

	@Element(name = "mobile_sign_state", required = false)
	public MobileSignState mobileSignState;

	@Element(name = "device", required = false)
	public DeviceInfo deviceInfo;

	/**
	 * The three state classes use boxed Boolean, so a missing attribute reads as null, unlike the
	 * primitive flags above.
	 */
	public static class PayControlState implements Serializable {

		/**
		 * Kept as raw text; no date parsing happens here.
		 */
		@Attribute(name = "expires_at", required = false)
		public String expiresAt;

		@Attribute(name = "activated", required = false)
		public Boolean activated;

		@Attribute(name = "trusted", required = false)
		public Boolean trusted;

		@Attribute(name = "suspended", required = false)
		public Boolean suspended;
	}

	public static class MobileSignState implements Serializable {

		@Attribute(name = "activated", required = false)
		public Boolean activated;

		@Attribute(name = "auth_key_id", required = false)
		public String authKeyId;

		@Attribute(name = "trusted", required = false)
		public Boolean trusted;

		@Attribute(name = "suspended", required = false)
		public Boolean suspended;
	}

	public static class DeviceInfo {

		@Attribute(name = "trusted", required = false)
		public Boolean trusted;

		/**
		 * Boxed Integer: null when the attribute is absent, so unboxing it without a check throws
		 * NullPointerException.
		 */
		@Attribute(name = "trusted_count_left", required = false)
		public Integer trustedCountLeft;

		@Attribute(name = "can_add_device", required = false)
		public Boolean canAddDevice;
	}

}
