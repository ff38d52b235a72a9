/*
 * Request body for edit_user_ns, carrying only the session id as a child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "edit_user_ns")
public class EditUserNsRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
