package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A category of messages to the bank: whether they are signed (and how), may carry attachments,
 * and refer to an account of one of the listed types.
 */
@Root
public class CustomerMessageCategory implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "name", required = false)
    public String name;

    @Attribute(name = "can_sign", required = false)
    public Boolean canSign;

    @Attribute(name = "sign_type", required = false)
    public String signType;

    @Attribute(name = "attachments", required = false)
    public Boolean attachments;

    @Attribute(name = "account_aware", required = false)
    public boolean accountAware;

    @ElementList(name = "account_types", entry = "account_type", required = false)
    public List<AccountType> accountTypes;

    @Root
    public static class AccountType implements Serializable {

        @Attribute(name = "value", required = false)
        public String value;
    }
}
