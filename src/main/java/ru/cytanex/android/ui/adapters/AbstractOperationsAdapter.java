/*
 * Base list adapter for operation rows built from OperationModelView objects. It builds on
 * AbstractListAdapter, so replacing the list goes through that class's diffing. Each row is
 * inflated from item_operation into an OperationsViewHolder, whose bind copies the model's texts,
 * colors and icons and decides whether the row can be swiped. getSwipableView returns the swipe
 * target only when the last bind found the operation deletable or revocable, and the label and
 * icon behind the row then show which of the two applies.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.OperationModelView;
import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public abstract class AbstractOperationsAdapter extends AbstractListAdapter<AbstractOperationsAdapter.OperationsViewHolder, OperationModelView> {

    private final LayoutInflater mInflater;

    public static class OperationsViewHolder extends SuperGestureDetector.SwipableViewHolder {
        private final TextView date;
        private final TextView desc;
        private final TextView status;
        private final TextView sign;
        private final ImageView image;
        private final CurrencyTextView amount;
        private final ImageView sbpIcon;
        private final View swipable;
        private final ImageView removeIc;
        private final TextView removeText;

        /**
         * Set on every bind and read by getSwipableView, so a recycled holder takes the swipe
         * state of the row it now shows.
         */
        private boolean isSwipable;

        public OperationsViewHolder(View view) {
            super(view);

            date = (TextView) view.findViewById(R.id.text_payment_date);
            amount = (CurrencyTextView) view.findViewById(R.id.text_payment_amount);
            desc = (TextView) view.findViewById(R.id.text_payment_desc);
            status = (TextView) view.findViewById(R.id.text_payment_status);
            sign = (TextView) view.findViewById(R.id.item_operation_sign);
            image = (ImageView) view.findViewById(R.id.image_payment_status);
            sbpIcon = (ImageView) view.findViewById(R.id.sbp);
            swipable = view.findViewById(R.id.swipable);
            removeIc = (ImageView) view.findViewById(R.id.removeIc);
            removeText = (TextView) view.findViewById(R.id.removeText);
        }

        @Override
        public View getSwipableView() {
            // Returning null tells the caller that this row has no swipable view, so an operation
            // that can be neither deleted nor revoked does not slide.
            if (isSwipable) {
                return swipable;
            }
            return null;
        }

        void bind(OperationModelView info) {
            date.setText(info.date);
            desc.setText(info.desc);
            image.setImageResource(info.image);
            // Each view, including those switched to GONE, is set on every bind, because recycled
            // holders would otherwise keep values from an earlier row.
            sbpIcon.setVisibility(info.sbpIconVisible ? View.VISIBLE : View.GONE);

            sign.setVisibility(info.signVisible ? View.VISIBLE : View.GONE);
            sign.setText(info.sign);
            status.setText(info.status);
            status.setTextColor(info.color);

            amount.setValueText(info.amount);
            amount.setCurrencyText(info.currency);
            amount.setDecimalTextColor(info.decimalColor);
            amount.setCurrencyTextColor(info.currencyColor);

            // A revoked operation shows its amount and sign in black whatever the model's colors
            // are. In other cases the sign takes the same color as the status text.
            if (info.isRevoked()) {
                amount.setValueTextColor(Color.BLACK);
                sign.setTextColor(Color.BLACK);
            } else {
                amount.setValueTextColor(info.valueColor);
                sign.setTextColor(info.color);
            }


            // Deletable is checked first, so a model that is both deletable and revocable offers
            // deletion. The label text and icon behind the swipable view show which action
            // applies.
            if (info.isDeletable()) {
                removeText.setText( "удалить");
                removeIc.setImageResource(R.drawable.ic_delete_sweep);
                isSwipable= true;
            } else if (info.isRevocable()) {
                removeText.setText( "отозвать");
                removeIc.setImageResource(R.drawable.payment_revoke_anim_ic);
                isSwipable = true;
            } else {
                isSwipable = false;
            }
        }
    }

    public interface Listener {
        void onItemClick(OperationModelView item, int index);
    }

    public AbstractOperationsAdapter(Context context, List<OperationModelView> items) {
        super(context);
        // setDataset runs before mInflater is assigned, which works because diffing and
        // dispatching touch only the dataset. The first list is diffed against the base class's
        // empty ArrayList, so every item goes out as an insert, and null becomes an empty list.
        setDataset(items);
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Gives the same value as getDatasetSize. dataset is never null here, because setDataset
        // replaces null with an empty list.
        return dataset.size();
    }

    public OperationModelView getItem(int position) {
        return dataset.get(position);
    }

    @Override
    protected OperationsViewHolder createHolderForType(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_operation, parent, false);
        return new OperationsViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForType(OperationsViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position));
    }


    /**
     * Every operation reports id 0, so the ids cannot tell rows apart. Matching items during list
     * updates depends on the base diff callback's hash-code comparison instead.
     */
    @Override
    public long getItemId(OperationModelView item) {
        return 0;
    }
}
