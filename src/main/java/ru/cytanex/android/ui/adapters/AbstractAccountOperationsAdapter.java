/*
 * Base RecyclerView adapter that shows a list of Payment objects in item_operation rows and
 * reports row clicks by adapter position. onCreateViewHolder inflates a row, keeps its child views
 * in an ItemViewHolder and attaches a click listener. Subclasses supply onBindViewHolder, which
 * reads mDataset to fill those views. The Callbacks receiver given to setCallbacks may be null or
 * replaced at any time, because it is looked up again on each click.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Payment;

public abstract class AbstractAccountOperationsAdapter extends RecyclerView.Adapter<AbstractAccountOperationsAdapter.ItemViewHolder> {

    /**
     * Protected so subclasses can read the payment at the position being bound. It holds the same
     * list reference the constructor received, and may be null, which getItemCount treats as zero
     * rows.
     */
    protected List<Payment> mDataset;
    private final LayoutInflater mInflater;

    /**
     * Looks up every child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView desc;
        public ImageView image;
        public TextView status;
        public TextView sign;
        public CurrencyTextView text;
        public AppCompatImageView sbpIcon;

        public ItemViewHolder(View view) {
            super(view);

            date = (TextView) view.findViewById(R.id.text_payment_date);
            sign = (TextView) view.findViewById(R.id.item_operation_sign);
            text = (CurrencyTextView) view.findViewById(R.id.text_payment_amount);
            desc = (TextView) view.findViewById(R.id.text_payment_desc);
            status = (TextView) view.findViewById(R.id.text_payment_status);
            image = (ImageView) view.findViewById(R.id.image_payment_status);
            sbpIcon = (AppCompatImageView) view.findViewById(R.id.sbp);
        }
    }

    private Callbacks mCallbacks;

    public interface Callbacks {
        void onItemClick(int position);
    }

    public AbstractAccountOperationsAdapter(Context context, List<Payment> items) {
        mDataset = items;
        mInflater = LayoutInflater.from(context);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_operation, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(v -> {
                    // The position is read when the click happens, not captured at creation, so it
                    // stays correct after rows move. NO_POSITION, which comes back while a row is
                    // being removed or before layout, is skipped.
                    int position = holder.getAdapterPosition();
                    if (mCallbacks != null && position != RecyclerView.NO_POSITION) {
                        mCallbacks.onItemClick(position);
                    }
                }
        );
        return holder;
    }

    @Override
    public abstract void onBindViewHolder(ItemViewHolder holder,
                                          int position);

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }
}
