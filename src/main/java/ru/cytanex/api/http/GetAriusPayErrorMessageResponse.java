/*
 * Reads the get_ariuspay_error_message reply, taking the text of its message child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_ariuspay_error_message")
public class GetAriusPayErrorMessageResponse extends HttpModel {

    @Element(name = "message", required = false)
    public String message;
}
