package ru.cytanex.android.ui.adapters;

import android.content.Context;

import ru.cytanex.android.ui.presenters.RatesPresenter;

/**
 * Adds no behaviour beyond AbstractRatesAdapter and passes the rate containers straight through.
 */
public class RatesAdapter extends AbstractRatesAdapter {

    /**
     * Конструктор с параметрами
     *
     * @param context - контекст-инфлейтер
     * @param data    - данные
     */
    public RatesAdapter(Context context, RatesPresenter.RateContainer[] data) {
        super(context, data);
    }
}
