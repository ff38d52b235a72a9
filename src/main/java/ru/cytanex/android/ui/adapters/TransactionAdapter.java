/*
 * Renders a flattened Transactions list in a list widget that mixes date section headers,
 * transaction rows and two kinds of divider. getItemViewType reads each item's type code, and
 * getView uses that code to pick a layout and a binder. Section and transaction rows reuse
 * convertView only when its tag holds the matching holder, while dividers are inflated fresh every
 * time. Counts and items come from the Transactions object passed in, not from ArrayAdapter's own
 * storage, which is created empty.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.data.Transactions;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Statement;

public class TransactionAdapter extends ArrayAdapter<Transactions.TypedItem> {
    private final Transactions mData;
    private final LayoutInflater mInflater;
    private final String mCurrency;

    public TransactionAdapter(Context context, Transactions items, String currency) {
        // Resource id 0 is never used because getView is overridden, and the base list stays
        // empty, so getCount and getItem must read mData instead.
        super(context, 0);
        mInflater = LayoutInflater.from(context);
        mData = items;
        mCurrency = currency;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    @Nullable
    public Transactions.TypedItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes follow the switch in getView: 0 is a date section, 1 is a transaction, 2 is a
        // short divider and 3 is a long divider.
        return mData.get(position).type();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View result;

        switch (getItemViewType(position)) {
            case 0: {
                // The tag check stops a recycled view of another kind from being reused; for
                // example, an inflated divider has no tag, so a new section view is created
                // instead.
                if (convertView == null || !(convertView.getTag() instanceof SectionViewHolder)) {
                    result = createSectionView(parent);
                } else {
                    result = convertView;
                }
                // Binding runs for both reused and new views, so stale text from a recycled row is
                // always overwritten.
                bindSectionViewHolder((SectionViewHolder) result.getTag(), getItem(position));
            }
            break;
            case 1: {
                if (convertView == null  || !(convertView.getTag() instanceof ItemViewHolder)) {
                    result = createItemView(parent);
                } else {
                    result = convertView;
                }
                bindItemViewHolder((ItemViewHolder) result.getTag(), getItem(position));
            }
            break;
            case 2: {
                result = mInflater.inflate(R.layout.divider_short, parent, false);
            }
            break;
            case 3: {
                result = mInflater.inflate(R.layout.divider_long, parent, false);
            }
            break;
            default:
                // For any other type code, the recycled view is handed back unchanged.
                result = convertView;
        }

        return result;
    }

    // ITEM

    private View createItemView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_account_transaction, parent, false);
        view.setTag(new ItemViewHolder(view));
        return view;
    }

    public void bindItemViewHolder(ItemViewHolder vh, @Nullable Transactions.TypedItem item) {
        // The cast assumes that type-1 items carry a Statement.Transaction payload.
        Statement.Transaction data = (Statement.Transaction) item.data();
        vh.amount.setText(data.amount, mCurrency);
        // The amount's sign picks the colour: -150 gets the neutral colour, while 0 and 250 both
        // get the processed colour.
        if (data.amount<0) {
            vh.amount.setValueTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.paymenneutral));
        } else {
            vh.amount.setValueTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.paymentprocessed));
        }
        vh.purpose.setText(data.purpose);

        String date = data.chargeDate;
        // If parsing fails, the raw server date string stays in date and is still shown.
        try {
            date = DateUtils.serverToLocal(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The counterparty name and date are joined with a middle dot, for example "Name ·
        // converted date".
        vh.target.setText(data.counterparty.name + " · " + date);
    }

    // SECTION

    private View createSectionView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_transaction_section, parent, false);
        view.setTag(new SectionViewHolder(view));
        return view;
    }

    public void bindSectionViewHolder(SectionViewHolder vh, @Nullable Transactions.TypedItem item) {
        // Section items carry the raw server date string as their payload; the extended conversion
        // falls back to that raw string if parsing fails.
        String date = (String) item.data();
        try {
           date= DateUtils.serverToLocalExtended(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.title.setText(date);
    }

    // VIEW HOLDERS

    private static class ViewHolder {

    }

    /**
     * Finds the three row views once when the row is created, so rebinding a recycled row does no
     * lookups.
     */
    private static class ItemViewHolder extends ViewHolder {
        public View itemView;
        public CurrencyTextView amount;
        public TextView purpose;
        public TextView target;

        public ItemViewHolder(View v) {
            itemView = v;
            amount = itemView.findViewById(R.id.transaction_amount);
            purpose = itemView.findViewById(R.id.transaction_purpose);
            target = itemView.findViewById(R.id.transaction_target);
        }
    }

    private static class SectionViewHolder extends ViewHolder {
        public View itemView;
        public TextView title;

        public SectionViewHolder(View v) {
            itemView = v;
            title = itemView.findViewById(R.id.section_title);
        }
    }
}
