/*
 * Serializes as isfront_login with one signature element. The sign method becomes an attribute,
 * and the value becomes the element's body text.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Completes a login: the sign method and its value (one-time code or mobile-key signature).
 */
@Root(name = "isfront_login")
public class IsFrontLoginRequest extends HttpModel {

    @Element(name = "signature", required = false)
    public SignatureIsFrontLogin signature;

    @Root
    public static class SignatureIsFrontLogin implements Serializable {

        @Attribute(name = "sign_method", required = false)
        public String signMethod;

        /**
         * Written as the body text of the signature element, beside the sign_method attribute, not
         * as a child element.
         */
        @Text(required = false)
        public String value;

        /**
         * The two-argument constructor has no XML annotations, so this empty one is the one
         * available when an instance is made without arguments.
         */
        public SignatureIsFrontLogin() {
        }

        public SignatureIsFrontLogin(String signMethod, String value) {
            this.signMethod = signMethod;
            this.value = value;
        }
    }
}
