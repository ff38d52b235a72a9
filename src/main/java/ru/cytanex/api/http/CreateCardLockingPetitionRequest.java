/*
 * Request body for create_card_locking_petition: the session id plus a petition element naming the
 * card, the reason type and free reason text.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "create_card_locking_petition")
public class CreateCardLockingPetitionRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "petition", required = false)
    public Petition petition;

    @Root
    public static class Petition implements Serializable {

        /**
         * card_id and reason_type are written as attributes of the petition element, while reason
         * becomes a child element with its own text.
         */
        @Attribute(name = "card_id", required = false)
        public String cardId;

        @Attribute(name = "reason_type", required = false)
        public String reasonType;

        @Element(name = "reason", required = false)
        public String reason;
    }
}
