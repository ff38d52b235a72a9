/*
 * RecyclerView version of the transaction list. It binds the amount, currency, information and
 * time of each Transaction into item_transaction rows, and reports a click with the Transaction
 * itself rather than its position. Dates are converted by the adapter's own two SimpleDateFormat
 * instances: parseDate reads with the server pattern and writes with the local one. The class is
 * parameterised on VH, but it extends the adapter for the base ViewHolder, so subclasses work with
 * that base holder.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Transaction;

public abstract class AbstractCardTransactionAdapter2<VH extends AbstractCardTransactionAdapter2.ViewHolder> extends RecyclerView.Adapter<AbstractCardTransactionAdapter2.ViewHolder> {

    private List<Transaction> mData;
    private LayoutInflater mInflater;

    /**
     * The trailing z in the server pattern expects time-zone text after the seconds. Both formats
     * use the device locale. SimpleDateFormat keeps mutable state, and these instances are used
     * only from onBindViewHolder through parseDate, which runs on the UI thread.
     */
    private SimpleDateFormat mServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
    private SimpleDateFormat mLocal = new SimpleDateFormat("dd.MM.yy, HH:mm:ss", Locale.getDefault());


    public static class ViewHolder extends RecyclerView.ViewHolder {
        CurrencyTextView amount;
        TextView purpose;
        TextView date;

        public ViewHolder(View view) {
            super(view);
            amount = (CurrencyTextView) view.findViewById(R.id.item_transaction_amount);
            purpose = (TextView) view.findViewById(R.id.transaction_purpose);
            date = (TextView) view.findViewById(R.id.transaction_date);
        }
    }

    private Callbacks mCallbacks;

    public interface Callbacks {
        void onItemClick(Transaction item);
    }

    public AbstractCardTransactionAdapter2(Context context, List<Transaction> items) {
        mInflater = LayoutInflater.from(context);
        mData = items;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_transaction, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
                    if (mCallbacks != null) {
                        // The item is found from the holder's current adapter position when the
                        // click happens, so a row that has moved still reports its own
                        // transaction.
                        mCallbacks.onItemClick(mData.get(holder.getAdapterPosition()));
                    }
                }
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Transaction item = mData.get(position);
        holder.amount.setValueText(item.amount);
        holder.amount.setCurrencyText(item.currency);
        holder.purpose.setText(item.information);
        // The date is set on every bind, either converted or raw, so a recycled holder never keeps
        // the previous row's date.
        holder.date.setText(parseDate(item.txTime));

    }

    // Falls back to the raw server string when it cannot be parsed
    private String parseDate(String serverDate) {
        String localDate = serverDate;
        try {
            // DateFormat.parse(String) reads from the start of the text and throws ParseException
            // only when that start does not match. Text that is left over after a full match is
            // ignored.
            Date d = mServer.parse(serverDate);
            localDate = mLocal.format(d);
        } catch (ParseException e) {
        }
        return localDate;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list is never asked to bind or handle a click
        // against null.
        return mData == null ? 0 : mData.size();
    }
}
