/*
 * Sends make_p2p_transfer with the session id as its only element, under the same root name as its
 * response.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "make_p2p_transfer")
public class MakeP2pTransferRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
