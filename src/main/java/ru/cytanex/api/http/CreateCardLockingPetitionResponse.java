/*
 * Reads the create_card_locking_petition reply, taking only the id attribute of its petition
 * element.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "create_card_locking_petition")
public class CreateCardLockingPetitionResponse extends HttpModel {

    @Element(name = "petition", required = false)
    public Petition petition;

    /**
     * Separate from the request's Petition type: the reply's petition carries just an id
     * attribute, with no card or reason data mapped.
     */
    @Root
    public static class Petition implements Serializable {

        @Attribute(name = "id", required = false)
        public String id;
    }
}
