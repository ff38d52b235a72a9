/*
 * Lists CustomDocument statements in a RecyclerView with a single row layout. Each bind fills in
 * the date, a "№"-prefixed number, a state label and a name, and applies one shared visibility
 * value to every row's top container. Row clicks go to an AdapterView.OnItemClickListener together
 * with the adapter position.
 */
package ru.cytanex.android.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.CustomDocument;
import ru.cytanex.api.model.Payment;

public class StatementsAdapter extends RecyclerView.Adapter<StatementsAdapter.StatementsAdapterViewHolder> {
    List<CustomDocument> mData;
    private AdapterView.OnItemClickListener mListener;
    /**
     * A View visibility constant, applied the same way to every row.
     */
    private int topContainerVisibility;

    public StatementsAdapter(List<CustomDocument> mData, int toContainerVisibility) {
        this.mData = mData;
        this.topContainerVisibility = toContainerVisibility;
    }

    @Override
    public StatementsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statement, parent, false);
        return new StatementsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatementsAdapterViewHolder holder, int position) {
        CustomDocument paymentData = mData.get(position);

        holder.topContainer.setVisibility(topContainerVisibility);

        holder.date.setText(paymentData.date);
        // A number of 42 shows as "№ 42"; String.format renders a null number as "№ null".
        holder.number.setText(String.format("№ %1$s", paymentData.number));
        if (paymentData.state != null) {
            // "processed" gets a fixed string resource and other states are described by
            // Payment.getStateDescription; a null state empties the text so a recycled row keeps
            // no old label.
            if ("processed".equals(paymentData.state)) {
                holder.state.setText(R.string.payment_status_070_processed_petition);
            } else {
                holder.state.setText(Payment.getStateDescription(paymentData.state));
            }
        } else {
            holder.state.setText("");
        }

        // TextUtils.isEmpty treats null and "" alike, so the description is shown in both cases.
        if (TextUtils.isEmpty(paymentData.name)) {
            holder.name.setText(paymentData.description);
        } else {
            holder.name.setText(paymentData.name);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returns the CustomDocument typed as Serializable; position must be within mData.
     */
    public Serializable getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListener = l;
    }

    class StatementsAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topContainer)
        LinearLayout topContainer;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.name)
        TextView name;


        StatementsAdapterViewHolder(View itemView) {
            super(itemView);

            // Binding runs first so the holder fields are ready for onBindViewHolder.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (mListener != null) {
                    // The parent argument is null and the id is 0, so only the view and the
                    // position carry information.
                    mListener.onItemClick(null, v, position, 0);
                }
            });
        }
    }
}
