/*
 * Lists bank messages on top of AbstractListAdapter, which owns dataset. Each row inflates
 * item_mail_message and draws itself through BankMessageViewHolder. Taps go to an optional
 * Listener along with the item and its position.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;

public class BankMessageListAdapter extends AbstractListAdapter<BankMessageViewHolder, BankMessageModelView> {

    private final LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private Listener listener;

    public BankMessageListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void onItemClick(BankMessageModelView item, int position);
    }

    @Override
    protected BankMessageViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_mail_message, parent, false);
        BankMessageViewHolder holder = new BankMessageViewHolder(v);

        v.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time rather than captured when the holder is
                // created, because a holder is reused for different rows. NO_POSITION, reported
                // while a row is being removed or laid out, skips the callback.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(dataset.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolderForType(BankMessageViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position));
    }

    @Override
    public long getItemId(BankMessageModelView messageModelView) {
        // The id comes from the model's hashCode, so two models that hash alike get the same id.
        return messageModelView.hashCode();
    }
}
