/*
 * Shows petitions with the shared operation row layout, built on AbstractListAdapter, which
 * supplies the dataset and the click listener. Each holder has its views bound by ButterKnife and
 * is filled from a PetitionModelView, and a row tap reports the item and its current position to
 * the listener.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.PetitionModelView;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class PetitionsAdapter extends AbstractListAdapter<PetitionsAdapter.PetitionViewHolder, PetitionModelView> {
    private final LayoutInflater inflater;

    public PetitionsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected PetitionViewHolder createHolderForType(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.item_operation, parent, false);
        PetitionViewHolder holder = new PetitionViewHolder(v);
        // The position is read when the tap happens, not when the holder is created, because
        // holders are reused for different items; taps that arrive while the position is
        // NO_POSITION are ignored.
        v.setOnClickListener((view) -> {
            if (listener != null) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(dataset.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolderForType(PetitionViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position));
    }

    @Override
    protected long getItemId(PetitionModelView item) {
        // Every item reports id 0.
        return 0;
    }

    public static class PetitionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_payment_date)
        public TextView date;

        @BindView(R.id.text_payment_amount)
        public CurrencyTextView amount;

        @BindView(R.id.text_payment_desc)
        public TextView desc;

        @BindView(R.id.text_payment_status)
        public TextView status;

        @BindView(R.id.image_payment_status)
        public ImageView image;

        public PetitionViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, looking each one up by its id.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The status icon and all colors come ready from the model, while the currency label is
         * always "RUB".
         */
        void bind(PetitionModelView item) {
            date.setText(item.date);
            desc.setText(item.desc);
            image.setImageResource(item.image);
            status.setText(item.state);
            status.setTextColor(item.color);
            amount.setValueText(item.amount);
            amount.setCurrencyText("RUB");
            amount.setValueTextColor(item.valueColor);
            amount.setDecimalTextColor(item.decimalColor);
            amount.setCurrencyTextColor(item.currencyColor);
        }
    }
}
