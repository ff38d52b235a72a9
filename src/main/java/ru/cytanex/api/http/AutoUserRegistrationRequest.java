/*
 * Request body holding one petition element with pan and phone children, either of which may be
 * null.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "auto_user_registration")
public class AutoUserRegistrationRequest extends HttpModel {

    @Element(name = "petition", required = false)
    public Petition petition;

    /**
     * The Root has no name, so the element is written under the field's name, petition.
     */
    @Root
    public static class Petition implements Serializable {

        @Element(name = "pan", required = false)
        public String pan;

        @Element(name = "phone", required = false)
        public String phone;
    }
}
