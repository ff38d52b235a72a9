/*
 * Lists payment templates through AbstractListAdapter, using one row layout for every view type.
 * The base class holds the dataset, and onBindViewHolderForType passes the template at each
 * position to the holder's bind method, which fills in the title, amount and payee name. Each
 * holder exposes its swipable container through getSwipableView for the gesture handling in
 * SuperGestureDetector.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Template;

public class UserTemplateAdapter extends AbstractListAdapter<UserTemplateAdapter.TemplateViewHolder, Template> {

    private final LayoutInflater mInflater;

    public UserTemplateAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected TemplateViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_payment_user, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForType(TemplateViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position));

    }

    @Override
    protected long getItemId(Template template) {
        return 0;
    }

    public static class TemplateViewHolder extends SuperGestureDetector.SwipableViewHolder {
        @BindView(R.id.swipable)
        ViewGroup swipableView;
        @BindView(R.id.item_payments_title_text)
        TextView title;
        @BindView(R.id.item_payments_currency)
        CurrencyTextView amountView;
        @BindView(R.id.item_payments_purpose)
        TextView purpose;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; this must happen
            // before bind or getSwipableView reads those fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getSwipableView() {
            return swipableView;
        }

        /**
         * Every branch sets purpose and amount, and sets title or clears it, so a recycled holder
         * never keeps an earlier template's text. A missing payment or amount shows "0.00" in RUB,
         * and a missing payee clears the purpose line.
         */
        public void bind(@Nullable Template item) {
            if (item != null) {
                title.setText(item.name);
                if (item.payment != null) {
                    if (item.payment.amount != null) {
                        amountView.setText(item.payment.amount, item.payment.currency);
                    } else {
                        amountView.setText("0.00", "RUB");
                    }

                    if (item.payment.payee!=null){
                        purpose.setText(item.payment.payee.name);
                    } else {
                        purpose.setText(null);
                    }
                } else {
                    purpose.setText(null);
                    amountView.setText("0.00", "RUB");
                }
            } else {
                purpose.setText(null);
                title.setText(null);
                amountView.setText("0.00", "RUB");
            }
        }
    }
}
