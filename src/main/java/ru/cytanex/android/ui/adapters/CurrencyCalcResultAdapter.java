/*
 * Shows currency conversion results in a RecyclerView. setData swaps in a new result list and
 * redraws every row. Each row holds three CurrencyTextViews: the result sum, the source amount and
 * the destination amount, each with its own currency code.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class CurrencyCalcResultAdapter extends RecyclerView.Adapter<CurrencyCalcResultAdapter.ConverterViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<ConversionResult> result;

    public CurrencyCalcResultAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public ConverterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_currency_converter, parent, false);
        return new ConverterViewHolder(view);
    }

    public void setData(List<ConversionResult> result) {
        this.result = result;
        // Redraws every row instead of working out which rows changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ConverterViewHolder holder, int position) {
        final ConversionResult conversionResult = result.get(position);

        holder.sum.setValueText(conversionResult.resultSum);
        // The sum row is labelled with the source currency, not the destination currency.
        holder.sum.setCurrencyText(conversionResult.fromCurrency);
        holder.from.setValueText(conversionResult.from);
        holder.from.setCurrencyText(conversionResult.fromCurrency);
        holder.to.setValueText(conversionResult.dest);
        holder.to.setCurrencyText(conversionResult.destCurrency);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setData, so onBindViewHolder never reads the null list.
        return result == null ? 0 : result.size();
    }

    class ConverterViewHolder extends RecyclerView.ViewHolder {

        public CurrencyTextView sum;
        public CurrencyTextView from;
        public CurrencyTextView to;

        public ConverterViewHolder(View itemView) {
            super(itemView);

            sum = (CurrencyTextView) itemView.findViewById(R.id.sum);
            from = (CurrencyTextView) itemView.findViewById(R.id.from_currency_rate);
            to = (CurrencyTextView) itemView.findViewById(R.id.to_currency_rate);
        }
    }
}
