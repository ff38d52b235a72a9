/*
 * Maps one device property as an element whose name attribute holds the key and whose text holds
 * the value.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One named property of the user's device (os_type, device_model, install_id, ...).
 */
@Root
public class DeviceParam implements Serializable {

    @Attribute(name = "name", required = false)
    public String name;

    /**
     * Read from and written to the element text, not an attribute.
     */
    @Text(required = false)
    public String value;

    /**
     * The no-argument constructor is used when the XML is read; the two-argument form builds
     * entries to send.
     */
    public DeviceParam() {
    }

    public DeviceParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
