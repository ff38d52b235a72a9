/*
 * Request element that carries only the session whose account statement a template is built from.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "template_from_account_statement")
public class TemplateFromAccountStatementRequest extends HttpModel {

    /**
     * Sent as a child element; a null value omits it.
     */
    @Element(name = "session_id", required = false)
    public String sessionId;
}
