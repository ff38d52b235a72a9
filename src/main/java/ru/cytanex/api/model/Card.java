/*
 * Maps a payment card from XML, with its accounts, balance and credit figures as optional fields.
 * String constants hold known ids, kinds, English state codes and Russian state texts. Identity is
 * the id alone. getMainAccount picks the linked account named by mainAccount, isCustomsCard checks
 * the type text, and isEmpty reports a card with no id, pan or masked pan.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Card implements Serializable {

    public static final String ID_PAYEE_FOREIGN_CARD = "payee_foreign_card",
                               ID_FOREIGN_CARD = "foreign_card";

    /**
     * KIND_CUSTOMS is lowercase text, and isCustomsCard searches the lowercased type for it, so it
     * is matched as a substring of type, not of kind.
     */
    public static final String KIND_DEBIT = "debit",
            KIND_CREDIT = "credit",
            KIND_CUSTOMS = "таможенная карта";

    /**
     * State codes as they appear in the state attribute, compared case-sensitively wherever they
     * are used with equals.
     */
    public static final String STATE_OPEN = "Open",
                               STATE_OPEN_DOMESTIC = "Open Domestic",
                               STATE_CLOSED = "Closed",
                               STATE_DEACTIVATED = "Deactivated",
                               STATE_BLOCKED = "Blocked",
                               STATE_BLOCKED_PIN = "Blocked Pin",
                               STATE_BLOCKED_CUSTOMER = "Blocked customer",
                               STATE_LOST = "Lost",
                               STATE_STOLEN = "Stolen",
                               STATE_DAMAGED = "Damaged",
                               STATE_EXPIRED = "Expired",
                               STATE_REFERAL = "Referal",
                               STATE_VIP = "VIP",
                               STATE_OTHER = "Other",
                               STATE_SUSPENDED = "Suspended",
                               STATE_RESTRICTED = "Restricted",
                               STATE_DECLARED = "Declared",
                               STATE_UNKNOWN = "Unknown",
                               STATE_COMPROMISED = "Compromised";

    /**
     * Russian display texts, kept separate from the English codes above; nothing in this class
     * maps one set to the other.
     */
    public static final String STATE_OPEN_RUS = "Открыта",
                               STATE_CLOSED_RUS = "Закрыта",
                               STATE_BLOCKED_RUS = "Заблокирована банком",
                               STATE_BLOCKED_CUSTOMER_RUS = "Заблокирована по инициативе пользователя",
                               STATE_LOST_RUS = "Потеряна",
                               STATE_STOLEN_RUS = "Украдена",
                               STATE_EXPIRED_RUS = "Истек срок действия",
                               STATE_UNKNOWN_RUS = "Не известен",
                               STATE_SUSPENDED_RUS = "Действие карты приостановлено",
                               STATE_NOT_ACTIVE_RUS = "Не активна",
                               STATE_COMPOMISED_RUS = "Скомпрометирована",
                               STATE_NOT_ASSIGNED_RUS = "Не выдана",
                               STATE_NOT_ACTIVE_NEYVA_RUS = "Заказана",
                               STATE_SUSPENDED_NEYVA_RUS = "Приостановлена";

    public static final String  TYPE_CITIZEN = "Карта горожанина";

    public @Attribute(name = "id", required = false) String id;
    public @Element(name = "name", required = false) String name;
    public @Attribute(name = "pan", required = false) String pan;
    /**
     * The XML attribute name uses a hyphen, unlike the underscores used by the other attributes.
     */
    public @Attribute(name = "masked-pan", required = false) String maskedPan;
    /**
     * Holds an account number; getMainAccount matches it against each Account.number.
     */
    public @Attribute(name = "main_account", required = false) String mainAccount;
    public @Attribute(name = "type", required = false) String type;
    public @Attribute(name = "kind", required = false) String kind;
    public @Attribute(name = "access_mode", required = false) String accessMode;
    public @Attribute(name = "primary_card", required = false) Boolean primaryCard;
    /**
     * Inline list: account elements sit directly inside the card element with no wrapper element.
     */
    public @ElementList(entry = "account", inline = true, required = false) List<Account> accounts;
    public @Element(name = "holder", required = false) String holder;
    public @Attribute(name = "valid_thru", required = false) String validThru;
    public @Attribute(name = "state", required = false) String state;
    public @Attribute(name = "state_description", required = false) String stateDescription;
    public @Element(name = "custom_name", required = false) String customName;
    public @Attribute(name = "most_active", required = false) Boolean mostActive;
    public @Attribute(name = "active", required = false) Boolean active;
    public @Element(name = "balance", required = false) Balance balance;
    public @Attribute(name = "external_id", required = false) String externalId;
    public @Attribute(name = "debt_grace_period", required = false) Double debtGracePeriod;
    public @Attribute(name = "pay_pass", required = false) Boolean payPass;
    public @Attribute(name = "debt_overdue_interest", required = false) Double debtOverdueInterest;
    public @Attribute(name = "bin", required = false) String bin;
    public @Attribute(name = "min_payment_amount", required = false) Double minPaymentAmount;
    public @Attribute(name = "debt_interest_to_pay", required = false) Double debtInterestToPay;
    public @Attribute(name = "tradeTurnover", required = false) Double tradeTurnover;
    public @Attribute(name = "debt_interest_all", required = false) Double debtInterestAll;
    public @Attribute(name = "grace_payment_term", required = false) String gracePaymentTerm;
    public @Attribute(name = "min_payment_term", required = false) String minPaymentTerm;
    public @Attribute(name = "rate", required = false) Double rate;
    public @Attribute(name = "debt", required = false) Double debt;
    public @Attribute(name = "credit_limit", required = false) Double creditLimit;
    public @Attribute(name = "penalty_size", required = false) Double penaltySize;
    public @Attribute(name = "penalty", required = false) Double penalty;
    public @Attribute(name = "foreign_card", required = false) Boolean foreignCard;
    public @Attribute(name = "debt_overdue", required = false) Double debtOverdue;
    public @Attribute(name = "grace_payment_amount", required = false) Double gracePaymentAmount;
    public @Attribute(name = "reisue_available", required = false) Boolean reisueAvailable;
    public @Attribute(name = "pin_change_available", required = false) Boolean pinChangeAvailable;
    public @Attribute(name = "card_product", required = false) String cardProduct;
    public @Attribute(name = "grace_rate", required = false) Double graceRate;


    /**
     * Balance of a card, with an amount, a currency and a held amount, all read from attributes
     * and all optional.
     */
    public static class Balance implements Serializable {
        public @Attribute(name = "amount", required = false) Double  amount;
        public @Attribute(name = "currency", required = false) String currency;
        public @Attribute(name = "hold_amount", required = false) Double holdAmount;
    }

    public Card() {
    }

    /**
     * Sets only the id, which alone decides equals and hashCode.
     */
    public Card(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is the card id alone. Two null ids compare equal.
        return (this  == other) || (other instanceof Card && (this.id == null ? ((Card) other).id == null : this.id.equals(((Card) other).id)));
    }

    @Override
    public int hashCode() {
        // Consistent with equals. A null id hashes to 0.
        return this.id == null ? 0 : this.id.hashCode();
    }

    @Override
    public String toString() {
        // Includes the full pan next to the masked one, so this output carries the raw card
        // number.
        return "Card{" +
                "id='" + this.id + '\'' +
                ", pan='" + this.pan + '\'' +
                ", maskedPan='" + this.maskedPan + '\'' +
                '}';
    }

    public boolean isCustomsCard() {
        // The type is lowercased before the substring search, so the match ignores case in the
        // type text. A null type returns false.
        return (this.type != null) && (this.type.toLowerCase().contains(KIND_CUSTOMS));
    }

    public Account getMainAccount() {
        // No linked accounts gives null. A blank or missing mainAccount falls back to the first
        // account, e.g. accounts [A, B] with mainAccount "" returns A.
        if (this.accounts == null || this.accounts.isEmpty())
            return null;
        else if (this.mainAccount == null || this.mainAccount.isEmpty())
            return this.accounts.get(0);
        else {
            // Returns the first account whose number equals mainAccount; with mainAccount "42" and
            // accounts numbered "41" and "42", the second is returned.
            for (Account acc : this.accounts)
                if (this.mainAccount.equals(acc.number))
                    return acc;
            // A non-blank mainAccount that matches no account gives null rather than the first
            // account.
            return null;
        }
    }

    public boolean isEmpty() {
        // Empty only when all three identifiers are missing or blank; a card with just a masked
        // pan is not empty.
        return
            (this.id == null || this.id.isEmpty()) &&
            (this.pan == null || this.pan.isEmpty()) &&
            (this.maskedPan == null || this.maskedPan.isEmpty());
    }

}
