/*
 * Sends is_existing_template with the session id as its only element, under the same root name as
 * its response.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "is_existing_template")
public class IsExistingTemplateRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
