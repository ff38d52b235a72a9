/*
 * Shows a list of address suggestions in a RecyclerView, inflating each row from a layout resource
 * given by the caller. Clicks are reported through an AdapterView.OnItemClickListener. The adapter
 * reads the public list in place and does not copy it, so code that changes that list must notify
 * the adapter itself. Each holder binds its text view with ButterKnife and forwards row taps with
 * the row's current adapter position.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.cytanex.android.R;
import ru.cytanex.android.api.dadata.dto.Address;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressAdapterViewHolder> {

    AdapterView.OnItemClickListener mListener;
    /**
     * Layout inflated for every row; the caller must supply a layout that contains address_text,
     * or binding in the holder fails.
     */
    int mResId;
    public ArrayList<Address> list;

    public AddressAdapter(@LayoutRes int resId, ArrayList<Address> list,AdapterView.OnItemClickListener listener) {
        this.mResId = resId;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public AddressAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(mResId, parent, false);
        // The view is inflated with attachToRoot false, so it has no parent yet and getRootView
        // returns the inflated row itself.
        return new AddressAdapter.AddressAdapterViewHolder(view.getRootView());
    }

    @Override
    public void onBindViewHolder(AddressAdapterViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class AddressAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.address_text)
        TextView text;

        public AddressAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // There is no AdapterView here, so the parent argument is null and the id is
                    // -1. The position is read at click time, so it follows moves, but it can be
                    // NO_POSITION if the row is no longer bound.
                    mListener.onItemClick(null, v, getBindingAdapterPosition(), -1);
                }
            });
        }

        public void bind(Address contact) {
            // A null address or null value leaves the text unchanged, so a recycled row keeps
            // whatever text it showed before.
            if (contact != null && contact.value != null) {
                text.setText(contact.value);
            }
        }

    }
}
