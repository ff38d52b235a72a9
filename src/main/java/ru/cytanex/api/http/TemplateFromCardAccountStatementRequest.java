/*
 * Request element that carries only the session whose card account statement a template is built
 * from.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "template_from_card_account_statement")
public class TemplateFromCardAccountStatementRequest extends HttpModel {

    /**
     * Sent as a child element; a null value omits it.
     */
    @Element(name = "session_id", required = false)
    public String sessionId;
}
