/*
 * Maps a bank account from XML through Simple annotations, mostly as optional attributes, with
 * child elements for the bank, the allowed operations, the linked cards and the product
 * attributes. String constants list known values for type, state and kind, and getTypeDescription
 * turns six of the types into Russian labels. Identity is the account number alone: equals and
 * hashCode both use it, and isEmpty tests whether it is missing or blank.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Account implements Serializable {

    public @Attribute(name = "id", required = false) String id;
    public @Attribute(name = "number", required = false) String number;
    public @Attribute(name = "kind", required = false) String kind;
    public @Attribute(name = "type", required = false) String type;
    public @Attribute(name = "currency", required = false) String currency;
    public @Element(name = "name", required = false) String name;
    public @Attribute(name = "open_date", required = false) String openDate;
    public @Attribute(name = "state", required = false) String state;
    public @Attribute(name = "balance", required = false) Double balance;
    public @Attribute(name = "balance_rub", required = false) Double balanceRub;
    public @Attribute(name = "available_balance", required = false) Double availableBalance;
    public @Attribute(name = "debit_holds", required = false) Double debitHolds;
    public @Attribute(name = "credit_holds", required = false) Double creditHolds;
    public @Attribute(name = "overdraft", required = false) Double overdraft;
    public @Attribute(name = "agency_id", required = false) String agencyId;
    /**
     * Boxed, so an absent attribute leaves null rather than false; callers must tell the two
     * apart.
     */
    public @Attribute(name = "default", required = false) Boolean isDefault;
    public @Attribute(name = "allow_in_payments", required = false) Boolean allowInPayments;
    public @Attribute(name = "allow_out_payments", required = false) Boolean allowOutPayments;
    public @Attribute(name = "branch_id", required = false) String branchId;
    public @Attribute(name = "branch_number", required = false) String branchNumber;
    public @Attribute(name = "branch_bic", required = false) String branchBic;
    public @Attribute(name = "avail_balance_rub", required = false) Double availBalanceRub;
    public @Element(name = "bank", required = false) Bank bank;
    public @Attribute(name = "balance_not_available", required = false) Boolean balanceNotAvailable;
    public @Element(name = "allowed_operations", required = false) AllowedOperations allowedOperations;
    public @Attribute(name = "card_account", required = false) Boolean cardAccount;
    /**
     * Read from a cards wrapper element whose entries are card elements; stays null when the
     * wrapper is absent.
     */
    public @ElementList(entry = "card", name = "cards", required = false) List<Card> cards;
    public @Attribute(name = "access_mode", required = false) String accessMode;
    public @Attribute(name = "has_credit_cards", required = false) Boolean hasCreditCards;
    public @Attribute(name = "has_virtual_cards", required = false) Boolean hasVirtualCards;
    /**
     * Read from an attributes wrapper element with attribute entries; null when the wrapper is
     * missing.
     */
    public @ElementList(entry = "attribute", name = "attributes", required = false) List<ProductAttribute> attributes;
    public @Attribute(name = "has_registry", required = false) Boolean hasRegistry;
    public @Attribute(name = "has_registry2", required = false) Boolean hasRegistry2;
    public @Attribute(name = "has_blockage", required = false) Boolean hasBlockage;

    /**
     * Known values for the type attribute. getTypeDescription uses the same strings as literal
     * case labels, so changing a constant here does not change that mapping.
     */
    public static final String TYPE_BROKER = "broker";
    public static final String TYPE_BONUS = "bonus";
    public static final String TYPE_CONVERSION = "conversion";
    public static final String TYPE_CURRENT = "current";
    public static final String TYPE_DEPOSIT = "deposit";
    public static final String TYPE_LOAN = "loan";
    public static final String TYPE_METAL = "metal";
    public static final String TYPE_OUT_TRANSIT = "out-transit";
    public static final String TYPE_PAYMENT_AGENT = "payment-agent";
    public static final String TYPE_SALARY = "salary";
    public static final String TYPE_SERVICE_PROVIDER = "service-provider";
    public static final String TYPE_SPECIAL_TRANSIT = "special-transit";
    public static final String TYPE_TRANSIT = "transit";

    public static final String STATE_HIDDEN = "hidden";
    public static final String STATE_HIDDEN2 = "hidden2";
    public static final String STATE_PENDING = "pending";
    public static final String STATE_OPEN = "open";
    public static final String STATE_INACTIVE = "inactive";
    public static final String STATE_CLOSED = "closed";
    public static final String STATE_SALARY = "salary";

    public static final String KIND_ACTIVE = "active";
    public static final String KIND_PASSIVE = "passive";

    @Root
    public static class AllowedOperations implements Serializable {
        /**
         * Primitive flags with a default of false, so a missing allowed_operations attribute reads
         * as the operation not being permitted.
         */
        public @Attribute(name  = "inpayment", required = false) boolean inpayment = false;
        public @Attribute(name  = "self_payment", required = false) boolean selfPayment = false;
        public @Attribute(name  = "payment", required = false) boolean payment = false;
        public @Attribute(name  = "self_conv_payment", required = false) boolean selfConvPayment = false;
        public @Attribute(name  = "conv_inpayment", required = false) boolean convInPayment = false;
    }

    public Account() {
    }

    /**
     * Sets only the number, which is enough for equals, hashCode and isEmpty.
     */
    public Account(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Prints only the number, the same field that defines identity.
        return "Account{" +
                "number=" + this.number +
                '}';
    }

    public static String getTypeDescription(String type) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Types without a case, such as "metal" or "transit", return null.
        switch (type) {
            case "current":
                return "Текущий";
            case "deposit":
                return "Депозитный";
            case "loan":
                return "Ссудный";
            case "salary":
                return "Зарплатный";
            case "bonus":
                return "Бонусный";
            case "broker":
                return "Брокерский";
            default:
                return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        // The number of this instance must be non-null, or calling equals on it throws. An other
        // account with a null number is simply unequal.
        return (this  == other) || (other instanceof Account && this.number.equals(((Account) other).number));
    }

    @Override
    public int hashCode() {
        // Same precondition as equals: a null number throws here.
        return this.number.hashCode();
    }

    public boolean isEmpty() {
        // True for both a missing and an empty number, e.g. an account built with the no-argument
        // constructor.
        return this.number == null || this.number.isEmpty();
    }

}
