/*
 * Sends registry_not_customer with registrKey and an OTP code, and with no session id.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "registry_not_customer")
public class RegistryNotCustomerRequest extends HttpModel {

    @Element(name = "registr_key", required = false)
    public String registrKey;

    @Element(name = "otp_code", required = false)
    public String otpCode;
}
