/*
 * Sends payee_is_zhkkh with the session id as its only element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "payee_is_zhkkh")
public class PayeeIsZhkkhRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
