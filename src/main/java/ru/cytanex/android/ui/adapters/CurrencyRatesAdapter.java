/*
 * Lists currency rates in two row layouts. A container that has a central-bank rate gets a
 * one-value row; any other container gets a row with separate buy and sell values. setData
 * replaces the whole array and redraws. Each shown value is formatted to two decimals with an
 * arrow that shows its trend.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.RatesPresenter;

public class CurrencyRatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types that getItemViewType returns and onCreateViewHolder switches on; any other value
     * makes creation throw.
     */
    private static final int RATE_CB = 0;
    private static final int RATE_BANKCROSS = 1;

    private RatesPresenter.RateContainer[] mData;
    private final LayoutInflater mInflater;

    public CurrencyRatesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        final RatesPresenter.RateContainer container = mData[position];
        // The type depends only on whether rateCb is null. A container with rateCb set is always
        // drawn as a central-bank row, even if it also has buy or sell rates.
        return container.rateCb == null ? RATE_BANKCROSS : RATE_CB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case RATE_CB:
                holder = new CurrencyCbRateViewHolder(mInflater.inflate(R.layout.item_rate_cb, parent, false));
                break;
            case RATE_BANKCROSS:
                holder = new CurrencyRateViewHolder(mInflater.inflate(R.layout.item_rate, parent, false));
                break;
            default:
                // Reached only if a view type other than the two constants is passed in.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        return holder;
    }

    public void setData(RatesPresenter.RateContainer[] data) {
        // Keeps the caller's array as it is; changes made to it later show up only after another
        // notify call.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RatesPresenter.RateContainer container = mData[position];

        // The type is worked out again from the same position, so the cast matches the holder
        // class that onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case RATE_BANKCROSS:
                CurrencyRateViewHolder rate = (CurrencyRateViewHolder) holder;
                rate.currency.setText(String.format("%s/%s", container.to, container.from));
                if (container.rateBuy != null) {
                    rate.buyValue.setVisibility(View.VISIBLE);
                    // Uses the default locale, so 92.5 becomes "92.50", or "92,50" in a locale
                    // that uses a decimal comma.
                    rate.buyValue.setText(String.format(Locale.getDefault(), "%.2f", container.rateBuy.value));
                    setTrand(rate.buyValue, container.rateBuy.trand);
                } else {
                    // INVISIBLE rather than GONE keeps the empty buy column's space, so the sell
                    // values stay lined up across rows.
                    rate.buyValue.setVisibility(View.INVISIBLE);
                }
                if (container.rateSell != null) {
                    rate.sellValue.setVisibility(View.VISIBLE);
                    rate.sellValue.setText(String.format(Locale.getDefault(), "%.2f", container.rateSell.value));
                    setTrand(rate.sellValue, container.rateSell.trand);
                } else {
                    rate.sellValue.setVisibility(View.INVISIBLE);
                }
                break;
            case RATE_CB:
                CurrencyCbRateViewHolder rateCb = (CurrencyCbRateViewHolder) holder;
                rateCb.currency.setText(String.format("%s/%s", container.to, container.from));
                // rateCb is non-null here, because getItemViewType returns RATE_CB only when it is
                // set.
                rateCb.value.setText(String.format(Locale.getDefault(), "%.2f", container.rateCb.value));
                setTrand(rateCb.value, container.rateCb.trand);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.length;
    }

    /**
     * Picks an end drawable from the sign of trand: negative gives the down arrow, positive gives
     * the up arrow. Null or zero leaves resId at 0, which removes any arrow a recycled view still
     * showed.
     */
    private void setTrand(TextView text, Integer trand) {
        int resId = 0;
        if (trand != null && trand != 0) {
            resId = trand < 0 ? R.drawable.ic_rates_trand_down : R.drawable.ic_rates_trand_up;
        }
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever the array is reordered.
        return position;
    }

    static class CurrencyRateViewHolder extends RecyclerView.ViewHolder {

        TextView currency;
        TextView buyValue;
        TextView sellValue;

        public CurrencyRateViewHolder(View view) {
            super(view);
            currency = (TextView) view.findViewById(R.id.text_currency);
            buyValue = (TextView) view.findViewById(R.id.text_buy_value);
            sellValue = (TextView) view.findViewById(R.id.text_sell_value);
        }
    }

    static class CurrencyCbRateViewHolder extends RecyclerView.ViewHolder {

        TextView currency;
        TextView value;

        public CurrencyCbRateViewHolder(View view) {
            super(view);
            currency = (TextView) view.findViewById(R.id.text_currency);
            // The central-bank layout reuses the text_buy_value id for its single value.
            value = (TextView) view.findViewById(R.id.text_buy_value);
        }
    }
}
