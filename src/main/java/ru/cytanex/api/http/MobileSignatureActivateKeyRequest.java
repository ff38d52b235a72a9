/*
 * Sends mobile_signature_activate_key with the session, the phone device id, the phone and the SMS
 * code. The four-argument constructor fills all of them, while the empty one leaves every field
 * null to be set one by one.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "mobile_signature_activate_key")
public class MobileSignatureActivateKeyRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "phone_device_id", required = false)
    public String phoneDeviceId;

    @Element(name = "phone", required = false)
    public String phone;

    @Element(name = "sms_code", required = false)
    public String smsCode;

    public MobileSignatureActivateKeyRequest() {
    }

    /**
     * The arguments map to the fields in this order: session, device id, phone, code. All four are
     * Strings, so swapped arguments still compile.
     */
    public MobileSignatureActivateKeyRequest(String sessionId, String phoneDeviceId, String phone, String smsCode) {
        this.sessionId = sessionId;
        this.phoneDeviceId = phoneDeviceId;
        this.phone = phone;
        this.smsCode = smsCode;
    }
}
