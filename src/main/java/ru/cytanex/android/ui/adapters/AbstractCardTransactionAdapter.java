/*
 * ListView-style adapter that renders Transaction records into item_transaction rows: the amount
 * with its currency, the information text and the transaction time in local format. getView reuses
 * a recycled row when one is passed in, keeping its child views in a ViewHolder stored as the
 * row's tag, so findViewById runs only once per inflated row.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Transaction;

public abstract class AbstractCardTransactionAdapter extends BaseAdapter {

    private List<Transaction> mData;
    private LayoutInflater mInflater;

    public AbstractCardTransactionAdapter(Context context, List<Transaction> items) {
        mInflater = LayoutInflater.from(context);
        mData = items;
    }

    @Override
    public int getCount() {
        // Unlike the RecyclerView adapters here, there is no null guard, so the list passed to the
        // constructor must be non-null before the list view asks for its count.
        return mData.size();
    }

    @Override
    public Transaction getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private static class ViewHolder {
        CurrencyTextView amount;
        TextView purpose;
        TextView date;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means no recycled row is available. Otherwise the tag set below already
        // holds the holder, so every row passed back must have been created by this method.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_transaction, viewGroup, false);

            holder = new ViewHolder();
            holder.amount = (CurrencyTextView) view.findViewById(R.id.item_transaction_amount);
            holder.purpose = (TextView) view.findViewById(R.id.transaction_purpose);
            holder.date = (TextView) view.findViewById(R.id.transaction_date);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Transaction item = getItem(i);
        holder.amount.setValueText(item.amount);
        holder.amount.setCurrencyText(item.currency);
        holder.purpose.setText(item.information);
        // If DateUtils.serverToLocal cannot parse txTime, the raw server string is shown, so the
        // date cell never keeps the previous row's text.
        try {
            holder.date.setText(DateUtils.serverToLocal(item.txTime));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.date.setText(item.txTime);
        }

        return view;
    }
}
