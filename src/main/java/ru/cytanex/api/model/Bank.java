package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A bank found by its BIC. A treasury bank may have several correspondent accounts to choose
 * from; other banks have one.
 */
@Root
public class Bank implements Serializable {

    @Attribute(name = "bic", required = false)
    public String bic;

    @Element(name = "name", required = false)
    public String name;

    @Attribute(name = "corr_account", required = false)
    public String corrAccount;

    @ElementList(name = "corr_accounts", entry = "account", required = false)
    public List<Account> corrAccounts;

    @Attribute(name = "treasury", required = false)
    public Boolean treasury;

    public Bank() {
    }

    public Bank(String bic) {
        this.bic = bic;
    }

    /** The correspondent account, or the first of the list when only the list is given. */
    public String getCorrAccount() {
        if (corrAccount == null && corrAccounts != null && !corrAccounts.isEmpty()) {
            return corrAccounts.get(0).number;
        }
        return corrAccount;
    }

    public boolean isTreasury() {
        return treasury != null && treasury;
    }
}
