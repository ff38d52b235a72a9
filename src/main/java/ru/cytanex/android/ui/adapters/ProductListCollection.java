/*
 * Builds an expandable product list, with one Header per product group and typed nodes for cards,
 * accounts, deposits, loans, actions and empty placeholders. Each node turns its API model into
 * display strings and drawable ids when it is constructed. The class extends ExpandableList,
 * narrows its parents to Header and adds lookups by group id, by parent identity, and from an item
 * type to a child's list index. ProductsAdapter uses node ids as view types, so the ITEM_* and
 * Header.GROUP_* values never overlap: items use bits 17 to 23, bit 30 or -1, and headers use 2 to
 * 64 and 1024.
 */
package ru.cytanex.android.ui.adapters;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.utils.ExpandableList;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public class ProductListCollection extends ExpandableList {
    /**
     * The value -1 cannot clash with any of the single-bit ITEM_* or GROUP_* values.
     */
    public static final int ITEM_EMPTY = -1;
    /**
     * Each item type is a distinct power of two above every Header.GROUP_* value, so an item and a
     * header never share a view type.
     */
    public static final int ITEM_CARD = 1 << 17;
    public static final int ITEM_ACCOUNT = 1 << 18;
    public static final int ITEM_METAL = 1 << 20;
    public static final int ITEM_DEPOSIT = 1 << 19;
    public static final int ITEM_LOAN = 1 << 21;
    public static final int ITEM_LOAN_INFO = 1 << 22;
    public static final int ITEM_LOAN_CARD = 1 << 23;
    public static final int ITEM_ACTION = 1 << 30;

    @Override
    public Header getParent(int groupPosition) {
        return (Header) super.getParent(groupPosition);
    }

    /**
     * The node at this flat position must be a Header, so call this only for header rows.
     */
    public Header getListHeaderNode(int position) {
        return (Header) super.getNode(position);
    }

    /**
     * Maps an item type to its group header and returns the list index of that header's child at
     * childPos. For example, ITEM_DEPOSIT with childPos 0 looks up GROUP_DEPOSITS and returns the
     * index of its first child. Types without a case (ITEM_EMPTY, ITEM_LOAN_INFO, ITEM_LOAN_CARD)
     * and groups with no header give -1.
     */
    public int findNodePos(int groupId, int childPos) {
        int headerId;
        switch (groupId) {
            case ITEM_CARD:
                headerId = Header.GROUP_CARDS;
                break;
            case ITEM_ACCOUNT:
                headerId = Header.GROUP_ACCOUNTS;
                break;
            case ITEM_METAL:
                headerId = Header.GROUP_METAL;
                break;
            case ITEM_DEPOSIT:
                headerId = Header.GROUP_DEPOSITS;
                break;
            case ITEM_LOAN:
                headerId = Header.GROUP_LOANS;
                break;
            case ITEM_ACTION:
                headerId = Header.GROUP_ADD;
                break;
            default: {
                return -1;
            }
        }

        Header item = findParentById(headerId);
        if (item == null) return -1;
        // childPos must be a valid index into this header's children.
        return item.getChildren().get(childPos).getListIndex();
    }

    /**
     * Compares by reference, so only the exact Header instance stored here matches; any other
     * instance gives -1.
     */
    public int findParentPos(Parent parent) {
        for (int i = 0, n = parentsSize(); i < n; i++) {
            if (parent == getParent(i)) return i;
        }
        return -1;
    }

    /**
     * Scans linearly and returns the first header with a matching id, or null when no such group
     * is present.
     */
    public Header findParentById(int groupId) {
        Header parent;
        for (int i = 0, n = parentsSize(); i < n; i++) {
            parent = getParent(i);
            if (parent.getId() == groupId) return parent;
        }
        return null;
    }

    /**
     * Each factory returns a new Header with only its group id set; title stays null until it is
     * assigned.
     */
    public static Header newCardsHeader() {
        return new Header(Header.GROUP_CARDS);
    }

    public static Header newAccountsHeader() {
        return new Header(Header.GROUP_ACCOUNTS);
    }

    public static Header newDepositsHeader() {
        return new Header(Header.GROUP_DEPOSITS);
    }

    public static Header newLoansHeader() {
        return new Header(Header.GROUP_LOANS);
    }

    public static Header newLoanCardsHeader() {
        return new Header(Header.GROUP_LOAN_CARDS);
    }

    public static Header newMetalHeader() {
        return new Header(Header.GROUP_METAL);
    }

    public static Header newAddHeader() {
        return new Header(Header.GROUP_ADD);
    }

    public static class EmptyItem extends Node {
        public String text;

        public EmptyItem(String text) {
            super(ITEM_EMPTY);
            this.text = text;
        }
    }

    /**
     * In ProductsAdapter its button calls back only when the item sits under the first parent.
     */
    public static class ActionItem extends Node {
        public String text;

        public ActionItem(String text) {
            super(ITEM_ACTION);
            this.text = text;
        }
    }

    public static class LoanItem extends BaseItem<Loan> {
        public String title;
        public String restAmount;
        public String loanBase;
        public String currency;
        public String toDate;


        /**
         * The amounts are stored as String.valueOf of the model values, with no formatting.
         */
        public LoanItem(Loan model) {
            super(model, ITEM_LOAN);


            title = model.name;
            restAmount = String.valueOf(model.restAmount);
            loanBase = String.valueOf(model.amount);
            currency = model.currency;
            // When the server date cannot be parsed, the raw endDate string is kept instead of a
            // localized one.
            try {
                toDate = DateUtils.serverToLocalExtended(model.endDate);
            } catch (ParseException e) {
                toDate = model.endDate;
            }
        }
    }

    public static class DepositItem extends BaseItem<Deposit> {
        public String title;
        public String date;
        public String rate;
        public String currency;
        public String balance;

        public DepositItem(Deposit model) {
            super(model, ITEM_DEPOSIT);
            title = model.name;
            balance = String.valueOf(model.balance);
            // A null or empty end date leaves date null without parsing; a parse failure falls
            // back to the raw server value.
            if (model.endDate != null && !model.endDate.isEmpty()) {
                try {
                    date = DateUtils.serverToLocalExtended(model.endDate);
                } catch (ParseException e) {
                    date = model.endDate;
                }
            } else {
                date = null;
            }
            rate = ResourceUtils.convertRate(model.rate);
        }
    }

    public static class AccountItem extends BaseItem<Account> {
        public String currency;
        public String title;
        public String number;
        public int icon;
        public String balance;

        public AccountItem(Account model) {
            super(model, ITEM_ACCOUNT);

            currency = model.currency;
            title = model.name;
            balance = String.valueOf(model.balance);
            number = model.number;

            // cardAccount is a Boolean, and null counts as not a card account.
            if (model.cardAccount != null && model.cardAccount) {
                icon = R.drawable.item_card;
            } else {
                // A switch on a null String throws NullPointerException, so type must be set for
                // non-card accounts; unknown types get the generic account icon.
                switch (model.type) {
                    case "loan":
                        icon = R.drawable.item_loan;
                        break;
                    case "deposit":
                        icon = R.drawable.item_account_deposit;
                        break;
                    case "current":
                    default:
                        icon = R.drawable.item_account_other;
                        break;
                }
            }
        }
    }

    public static class CardItem extends BaseItem<Card> {
        public String title;
        public int icon;
        public String pan;
        public String balance;
        public String currency;
        public boolean active = false;
        public String state;

        public CardItem(Card model) {
            super(model, ITEM_CARD);

            // Without a main account the currency is empty, and update() shows an empty balance.
            Account account = model.getMainAccount();
            currency = account != null ? account.currency : "";

            // Keeps only the last four characters, so a pan ending in 5678 becomes "*5678"; a pan
            // shorter than four characters makes substring throw.
            pan = "*" + model.pan.substring(model.pan.length() - 4);

            // update() fills the fields that can change later, so the same method can refresh an
            // existing item from its model.
            update();

            // Tests substrings of the lower-cased type in a fixed order, so "visa gold" gets the
            // gold Visa icon; a type that matches nothing leaves icon at 0.
            String type = model.type.toLowerCase();

            if (type.contains("visa")) {
                if (type.contains("platinum")) {
                    icon = R.drawable.ic_visa_platinum;
                } else if (type.contains("gold")) {
                    icon = R.drawable.ic_visa_gold;
                } else {
                    icon = R.drawable.ic_visa;
                }
            } else if (type.contains("maestro")) {
                icon = R.drawable.ic_maestro;
            } else if (type.contains("master")) {
                icon = R.drawable.ic_master;
            } else if (type.contains("cirrus")) {
                icon = R.drawable.ic_cirrus;
            } else if (type.contains("мир")) {
                if (type.contains("premium")) {
                    icon = R.drawable.ic_mir_premium;
                } else {
                    icon = R.drawable.ic_mir;
                }
            }

        }

        public void update() {
            Account account = model.getMainAccount();
            balance = String.valueOf(account != null ? account.availableBalance: "");
            // A custom name, when set, takes precedence over the model name.
            title = model.customName != null ? model.customName : model.name;
            // Only the exact state "Open" marks the card active; any other value, including null,
            // leaves it inactive.
            active = "Open".equals(model.state);
            state = model.stateDescription;
        }
    }

    /**
     * Holds an API model and returns the model's hashCode as its own; ProductsAdapter uses that
     * value as the stable item id.
     */
    public static class BaseItem<T> extends Node {
        protected final T model;

        public BaseItem(T model, int contentType) {
            super(contentType);
            this.model = model;
        }

        @Override
        public int hashCode() {
            return model.hashCode();
        }
    }

    /**
     * A group header whose id is one of the GROUP_* values. hashCode returns that id, so a
     * header's stable id in ProductsAdapter equals its group constant.
     */
    public static class Header extends Parent {
        public static final int GROUP_CARDS = 2;
        public static final int GROUP_ACCOUNTS = 4;
        public static final int GROUP_DEPOSITS = 8;
        public static final int GROUP_METAL = 16;
        public static final int GROUP_LOANS = 32;
        public static final int GROUP_LOAN_CARDS = 64;

        public static final int GROUP_ADD = 1 << 10;

        public CharSequence title;

        public Header(int id) {
            super(id);
        }

        @Override
        public int hashCode() {
            return getId();
        }
    }
}
