package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Payer side of a payment: the account or card debited and the payer's name and tax ids.
 */
@Root
public class Payer implements Serializable {

    @Element(name = "name", required = false)
    public String name;

    @Attribute(name = "inn", required = false)
    public String inn;

    @Attribute(name = "kpp", required = false)
    public String kpp;

    @Element(name = "account", required = false)
    public Account account;

    @Element(name = "card", required = false)
    public Card card;

    public Payer() {
    }

    public Payer(Account account) {
        this.account = account;
    }

    public Payer(Card card) {
        this.card = card;
    }
}
