/*
 * Reads pay_control_get_key. keyData is an instance of an empty nested class, so it only shows
 * whether key_data came back.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "pay_control_get_key")
public class PayControlGetKeyResponse extends HttpModel {

    @Element(name = "key_data", required = false)
    public PayControlKey keyData;

    @Root
    public static class PayControlKey implements Serializable {
    }
}
