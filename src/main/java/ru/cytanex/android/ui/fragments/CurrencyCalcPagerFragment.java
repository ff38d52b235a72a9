/*
 * Hosts two calculator fragments, buy and sell, as tabs of a ViewPager and keeps their amounts in
 * step. Each child gets its own copy of this fragment's arguments, holding the rate list and its
 * own sell flag, and reports amount changes back here. onSumChanged writes the amount into the
 * other child through setSum, which does not report back, so each update stops after one hop.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.CurrencyCalcPagerAdapter;
import ru.cytanex.api.model.Rate;

public class CurrencyCalcPagerFragment extends BaseFragment implements CurrencyCalcFragment.OnSumChangedListener {

    /**
     * Must match the key that CurrencyCalcFragment reads the rates from.
     */
    private  static String BUNDLE_RATES = "BUNDLE_RATES";

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private CurrencyCalcFragment fragmentBuy;
    private CurrencyCalcFragment fragmentSell;

    public static CurrencyCalcPagerFragment newInstance(List<Rate> rates) {
        Bundle bundle = new Bundle();
        // The rates are copied into an ArrayList because putSerializable needs a Serializable
        // object, which a plain List type does not guarantee.
        bundle.putSerializable(BUNDLE_RATES, new ArrayList<>(rates));
        CurrencyCalcPagerFragment instance = new CurrencyCalcPagerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_currency_calc_pager, container, false);
        ButterKnife.bind(this, rootView);

        CurrencyCalcPagerAdapter adapter = new CurrencyCalcPagerAdapter(getChildFragmentManager());

        // new Bundle copies the arguments, so the SELL flag written for one child does not
        // overwrite the other's.
        fragmentBuy = CurrencyCalcFragment.newInstance(new Bundle(getArguments()), false);
        adapter.addTab(fragmentBuy, getString(R.string.currency_buy));
        fragmentBuy.setOnSumChangedListener(this);

        fragmentSell = CurrencyCalcFragment.newInstance(new Bundle(getArguments()), true);
        adapter.addTab(fragmentSell, getString(R.string.currency_sell));
        fragmentSell.setOnSumChangedListener(this);

        pager.setAdapter(adapter);

        tabs.setupWithViewPager(pager);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_rates_calc);
    }

    @Override
    public void onSumChanged(CurrencyCalcFragment instance, double sum) {
        // Compared by identity: any instance other than the buy fragment counts as the sell
        // fragment. For example, typing 100 in the buy tab calls fragmentSell.setSum(100.0), which
        // shows "100" there.
        if(instance == fragmentBuy){
            fragmentSell.setSum(sum);
        }
        else {
            fragmentBuy.setSum(sum);
        }
    }
}
