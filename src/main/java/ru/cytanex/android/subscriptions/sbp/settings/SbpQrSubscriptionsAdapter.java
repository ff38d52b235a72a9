/*
 * Shows a list of QR subscription view models in a RecyclerView, one row per item, and reports row
 * taps and delete-button taps to a single Listener. Rows are inflated from one layout. The holder
 * finds its four child views once and fills them in bind. The adapter reads the list passed to its
 * constructor directly, for both the item count and the items, so later changes to that list
 * appear only after the adapter is notified or replaced.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.subscriptions.sbp.utils.SbpQrSubscriptionModelView;

public class SbpQrSubscriptionsAdapter extends RecyclerView.Adapter<SbpQrSubscriptionsAdapter.SbpQrSubscriptionViewHolder> {

    /**
     * May stay null. Both click paths check it before calling, so taps are ignored until
     * setListener is called.
     */
    private Listener listener;
    private final LayoutInflater inflater;
    private final List<SbpQrSubscriptionModelView> dataset;

    public SbpQrSubscriptionsAdapter(Context context, List<SbpQrSubscriptionModelView> data) {
        inflater = LayoutInflater.from(context);
        dataset = data;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public SbpQrSubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_qr_subscription, parent, false);
        final SbpQrSubscriptionViewHolder holder = new SbpQrSubscriptionViewHolder(view);

        // The row click handler is attached once per holder, not on every bind, so it reads the
        // position at click time. getAdapterPosition gives NO_POSITION when the row is no longer
        // tied to an item, and such clicks are dropped.
        view.setOnClickListener(v -> {
            if (listener != null) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClickListener(dataset.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SbpQrSubscriptionViewHolder holder, int position) {
        // Passes the listener that is current at bind time. The delete handler keeps that listener
        // and that item until the row is bound again.
        holder.bind(dataset.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public interface Listener {
        void onItemClickListener(SbpQrSubscriptionModelView item, int position);

        void onDelete(SbpQrSubscriptionModelView subscription);
    }

    protected static class SbpQrSubscriptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView merchantName;
        private final TextView purpose;
        private final TextView state;
        private final View btnDel;


        SbpQrSubscriptionViewHolder(View itemView) {
            super(itemView);
            merchantName = itemView.findViewById(R.id.merchant_name);
            purpose = itemView.findViewById(R.id.purpose);
            state = itemView.findViewById(R.id.state);
            btnDel = itemView.findViewById(R.id.btn_del);
        }

        public void bind(SbpQrSubscriptionModelView subscription, Listener listener) {
            merchantName.setText(subscription.getMerchantName());
            purpose.setText(subscription.getSubscriptionPurpose());
            // The state label appears only for inactive subscriptions and is hidden for active
            // ones.
            state.setVisibility(subscription.isActive() ? View.GONE : View.VISIBLE);
            btnDel.setOnClickListener(v -> {
                if (listener != null) listener.onDelete(subscription);
            });
        }
    }
}
