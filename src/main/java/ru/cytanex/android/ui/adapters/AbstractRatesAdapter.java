/*
 * ArrayAdapter that shows exchange-rate rows from a fixed array of RatesPresenter.RateContainer,
 * one row per currency pair, with buy and sell values. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag. Each rate that is present is formatted to four decimals and
 * marked with an up or down trend icon by setTrand. A missing buy or sell rate hides its cell.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.RatesPresenter;

public abstract class AbstractRatesAdapter extends ArrayAdapter<RatesPresenter.RateContainer> {
    private RatesPresenter.RateContainer[] mData;
    private LayoutInflater mInflater;

    public AbstractRatesAdapter(Context context, RatesPresenter.RateContainer[] items) {
        // The array is kept here rather than handed to ArrayAdapter, so getCount and getItem are
        // overridden to read mData, and the base class's own list stays empty.
        super(context, 0);
        mData = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public RatesPresenter.RateContainer getItem(int position) {
        return mData[position];
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rate, viewGroup, false);

            holder = new ViewHolder();
            holder.currency = (TextView) convertView.findViewById(R.id.text_currency);
            holder.buy = (TextView) convertView.findViewById(R.id.text_buy_value);
            holder.sell = (TextView) convertView.findViewById(R.id.text_sell_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RatesPresenter.RateContainer item = getItem(position);
        // The label is to first, then from: with to equal to A and from equal to B, the row reads
        // A/B.
        holder.currency.setText(String.format("%s/%s", item.to, item.from));

        // Visibility is set in both branches, because a recycled row may have had this cell hidden
        // or shown by an earlier item.
        if (item.rateBuy != null) {
            holder.buy.setVisibility(View.VISIBLE);
            // Uses four decimal places and the device locale, so a value of 1.23456 shows as
            // 1.2346, with a comma as the separator in locales that use one.
            holder.buy.setText(String.format(Locale.getDefault(), "%.4f", item.rateBuy.value));
            setTrand(holder.buy, item.rateBuy.trand);
        } else {
            holder.buy.setVisibility(View.GONE);
        }

        if (item.rateSell != null) {
            holder.sell.setVisibility(View.VISIBLE);
            holder.sell.setText(String.format(Locale.getDefault(), "%.4f", item.rateSell.value));
            setTrand(holder.sell, item.rateSell.trand);
        } else {
            holder.sell.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setTrand(TextView view, Integer type) {
        int resourceId = 0;
        // Null and zero both mean no trend. Any negative value selects the down arrow and any
        // positive value the up arrow, so -3 gives down. Resource id 0 also clears an icon left on
        // a recycled row.
        if (type != null && type != 0) {
            resourceId = type < 0 ? R.drawable.ic_rates_trand_down : R.drawable.ic_rates_trand_up;
        }
        view.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    private static class ViewHolder {
        TextView currency;
        TextView buy;
        TextView sell;
    }
}
