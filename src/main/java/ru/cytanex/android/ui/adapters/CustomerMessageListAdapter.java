/*
 * Lists customer messages on top of AbstractListAdapter, which owns dataset. Rows inflate
 * item_mail_message and are drawn by CustomerMessageViewHolder with a red colour read once in the
 * constructor. getItem reads the dataset, and remove deletes one entry and animates that row out.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;

public class CustomerMessageListAdapter extends AbstractListAdapter<CustomerMessageViewHolder, CustomerMessageModelView> {

    private final LayoutInflater inflater;
    private final int redColor;

    public CustomerMessageListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        redColor = context.getResources().getColor(R.color.red);
    }

    @Override
    protected CustomerMessageViewHolder createHolderForType(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.item_mail_message, parent, false);
        return new CustomerMessageViewHolder(v);
    }

    @Override
    protected void onBindViewHolderForType(CustomerMessageViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position), redColor);
        // Stores the bound position as the row view's tag.
        holder.itemView.setTag(position);
    }

    public CustomerMessageModelView getItem(int position) {
        return dataset.get(position);
    }

    public void remove(int position) {
        // A position at or past the end is ignored; a negative position is not checked and would
        // throw from the list.
        if (position < dataset.size()) {
            dataset.remove(position);
            // Only the removed row is reported to the RecyclerView; rows after it are not rebound.
            notifyItemRemoved(position);
        }
    }

    @Override
    protected long getItemId(CustomerMessageModelView messageModelView) {
        return messageModelView.hashCode();
    }
}
