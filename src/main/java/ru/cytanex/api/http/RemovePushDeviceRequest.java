/*
 * Sends remove_push_device with the session id and the device id whose push registration is
 * removed.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "remove_push_device")
public class RemovePushDeviceRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "device_id", required = false)
    public String deviceId;
}
