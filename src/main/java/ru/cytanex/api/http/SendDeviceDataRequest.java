/*
 * Sends send_device_data with the session id as its only element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "send_device_data")
public class SendDeviceDataRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
