/*
 * Shows bank, cross and central-bank currency rates in three lists, with buttons that open a
 * converter and a currency transfer. newInstance packs the filter into arguments, onCreate reads
 * them back, and onCreateView builds the lists and starts the request through RatesPresenter at
 * once. The presenter replies through onReceiveRates, which keeps the raw list for the converter,
 * and through onReceiveResult, which fills the adapters. The host activity must implement
 * Callbacks, since onAttach casts the context to it.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.CurrencyRatesAdapter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Rate;

/**
 * Displays currency rates.
 */
public class RatesFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; changing a key on only one side loses that
     * value.
     */
    private static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
    private static final String EXTRA_AGENCY = "EXTRA_AGENCY";
    private static final String EXTRA_BRANCH = "EXTRA_BRANCH";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_BUTTON = "EXTRA_BUTTON";

    public interface Callbacks {
        void onRatesOpenConverterClick(List<Rate> rates);

        void onCalcOpenCurrencyTransferClick();
    }

    @Inject
    public RatesPresenter _presenter;

    @BindView(R.id.list)
    public RecyclerView listBank;

    @BindView(R.id.listCross)
    public RecyclerView listCross;

    @BindView(R.id.listCb)
    public RecyclerView listCb;

    @BindView(R.id.empty)
    public TextView empty;

    @BindView(R.id.text_rates_cb_date)
    public TextView textDate;

    @BindView(R.id.btn_rates_converter)
    public View btnConverter;

    @BindView(R.id.exchangeContainer)
    public View transferButton;


    @BindView(R.id.center_delimeter)
    public View centerDelimeter;

    private Callbacks mCallbacks;

    private CurrencyRatesAdapter bankAdapter;
    private CurrencyRatesAdapter crossAdapter;
    private CurrencyRatesAdapter cbAdapter;

    private boolean mCustomer = false;
    private String mAgency = null;
    private String mBranch = null;
    private String mType = null;
    private boolean mShowTransferButton;
    /**
     * Raw rates passed to the converter; the field is null until onReceiveRates runs.
     */
    private List<Rate> mRates;

    public static RatesFragment newInstance(
            String type,
            String agency, String branch, boolean area,
            boolean showTransferButton
            ) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        // The area flag is stored under the customer key and comes back as mCustomer.
        args.putBoolean(EXTRA_CUSTOMER, area);
        args.putString(EXTRA_AGENCY, agency);
        args.putString(EXTRA_BRANCH, branch);
        args.putBoolean(EXTRA_BUTTON, showTransferButton);

        RatesFragment f = new RatesFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: not a customer, null filters and the
        // transfer button hidden.
        if (arguments != null) {
            mCustomer = arguments.getBoolean(EXTRA_CUSTOMER, false);
            mAgency = arguments.getString(EXTRA_AGENCY);
            mBranch = arguments.getString(EXTRA_BRANCH);
            mType = arguments.getString(EXTRA_TYPE);
            mShowTransferButton = arguments.getBoolean(EXTRA_BUTTON, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rates, container, false);

        ButterKnife.bind(this, v);

        // The label shows today's date on the device in the local format, not a date taken from
        // the rate data.
        String d = DateUtils.sLocal.format(new Date());
        textDate.setText(getString(R.string.rates_date, d));

        btnConverter.setOnClickListener(v_ -> {
            if (mCallbacks != null)
                mCallbacks.onRatesOpenConverterClick(mRates);
        });


        // The divider is shown and hidden together with the transfer button.
        if (mShowTransferButton) {
            transferButton.setVisibility(View.VISIBLE);
            centerDelimeter.setVisibility(View.VISIBLE);
        } else {
            transferButton.setVisibility(View.GONE);
            centerDelimeter.setVisibility(View.GONE);
        }


        bankAdapter = new CurrencyRatesAdapter(getContext());
        crossAdapter = new CurrencyRatesAdapter(getContext());
        cbAdapter = new CurrencyRatesAdapter(getContext());

        listBank.setAdapter(bankAdapter);
        listCross.setAdapter(crossAdapter);
        listCb.setAdapter(cbAdapter);

        // A request starts each time the view is created, so a recreated view loads the rates
        // again.
        startRequest();

        return v;
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.title_rates);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects only on the first attach; a fragment attached again reuses the presenter it
        // already has.
        if (_presenter == null)
            App.getPresenterComponent().inject(this);

        _presenter.attach(this);

        // Throws ClassCastException if the host does not implement Callbacks.
        mCallbacks = (Callbacks)context;
    }

    @OnClick(R.id.exchange)
    void exchangeClick() {
        mCallbacks.onCalcOpenCurrencyTransferClick();

    }

    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();

        mCallbacks = null;
    }

    @Override
    public void startRequest() {
        // Passes the type, agency, branch and customer flag taken from the arguments.
        _presenter.getRates(mType, mAgency, mBranch, mCustomer);
    }

    public void onReceiveRates(List<Rate> rates) {
        mRates = rates;
    }

    public void onReceiveResult(
            RatesPresenter.RateContainer[] ratesBank,
            RatesPresenter.RateContainer[] ratesCrossBank,
            RatesPresenter.RateContainer[] ratesCB) {

        // No data
        if (ratesBank == null || ratesBank.length == 0) {
            // Missing or empty bank rates show the no-info message and stop there, leaving all
            // adapters unchanged and the converter button as it was.
            empty.setVisibility(View.VISIBLE);
            empty.setText(R.string.msg_rates_no_info);
            return;
        }

        bankAdapter.setData(ratesBank);
        crossAdapter.setData(ratesCrossBank);
        cbAdapter.setData(ratesCB);

        // The converter becomes enabled only after bank rates have arrived.
        btnConverter.setEnabled(true);
    }
}
