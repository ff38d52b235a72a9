/*
 * Turns statement transactions into a flat list of typed rows for display. The constructor sorts
 * them newest first, wraps each as an Item and, if any exist, appends one DividerLong. get and
 * size read that list, and get returns a short divider for any index past its end.
 */
package ru.cytanex.android.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.api.model.Statement;

public class Transactions {
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DIVIDER_SHORT = 2;
    public static final int TYPE_DIVIDER_LONG = 3;

    private List<TypedItem> mItems;

    public Transactions(List<Statement.Transaction> transactions) {
        // With null input mItems stays null and size reports 0.
        if (transactions == null) return;

        // Sorts the caller's list in place by date, descending; a null date throws
        // NullPointerException here.
        Collections.sort(transactions, (lhs, rhs) -> rhs.date.compareTo(lhs.date));

        mItems = new ArrayList<>(transactions.size());
        for (Statement.Transaction transaction : transactions) {
            mItems.add(new Item(transaction));
        }
        // The closing long divider is added only after at least one item, so an empty input gives
        // size 0.
        if (mItems.size() > 0) {
            mItems.add(new DividerLong());
        }
    }

    public TypedItem get(int i) {
        // An index at or past the end gives a new DividerShort instead of throwing; a negative
        // index still reaches List.get.
        return i < mItems.size() ? mItems.get(i) : new DividerShort();
    }

    public int size() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * A row's type() is one of the TYPE constants, and data() is its payload, null for both
     * divider kinds.
     */
    public interface TypedItem {
        int type();
        Object data();
    }

    public static class Item implements TypedItem {
        public Statement.Transaction transaction;
        public Item(Statement.Transaction transaction) {
            this.transaction = transaction;
        }

        @Override
        public int type() {
            return TYPE_ITEM;
        }

        @Override
        public Object data() {
            return transaction;
        }
    }

    public static class Section implements TypedItem {
        private final String data;

        public Section(String data) {
            this.data = data;
        }

        @Override
        public int type() {
            return TYPE_SECTION;
        }

        @Override
        public Object data() {
            return data;
        }
    }

    public static class DividerShort implements TypedItem {
        @Override
        public int type() {
            return TYPE_DIVIDER_SHORT;
        }

        @Override
        public Object data() {
            return null;
        }
    }

    public static class DividerLong implements TypedItem {
        @Override
        public int type() {
            return TYPE_DIVIDER_LONG;
        }

        @Override
        public Object data() {
            return null;
        }
    }
}
