package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Customers;

/**
 * A completed login: the customers of the user, and whether a second factor or a new password is
 * still required.
 */
@Root(name = "isfront_login")
public class IsFrontLoginResponse extends HttpModel {

    @Element(name = "customers", required = false)
    public Customers customers;

    @Element(name = "auth_required", required = false)
    public boolean authRequired;

    @Element(name = "password_change", required = false)
    public PasswordChange passwordChange;

    @Root
    public static class PasswordChange implements Serializable {

        @Attribute(name = "required", required = false)
        public boolean required;
    }
}
