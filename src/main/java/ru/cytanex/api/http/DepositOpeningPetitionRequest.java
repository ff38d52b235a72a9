/*
 * Request body for deposit_opening_petition, sending only the session id as a child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "deposit_opening_petition")
public class DepositOpeningPetitionRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
