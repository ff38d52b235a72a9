/*
 * Request body for edit_user_details, sending only the session id as a child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "edit_user_details")
public class EditUserDetailsRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
