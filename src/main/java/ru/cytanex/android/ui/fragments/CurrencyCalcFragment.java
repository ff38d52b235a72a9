/*
 * Shows a currency calculator for one direction, buy or sell. The user picks a currency chip and
 * types an amount, and the injected presenter recalculates the conversions. The presenter is
 * injected and attached in onAttach and detached in onDetach. onCreateView reads the rate list and
 * the sell flag from the arguments and asks the presenter to prepare the currency list.
 * populateBlobs builds the chips and onCalculated fills the result list. An optional
 * OnSumChangedListener hears of every amount change except those made through setSum, so two
 * linked calculators can mirror each other without echoing.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.adapters.CurrencyCalcResultAdapter;
import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.ui.widgets.CurrencyBlob;
import ru.cytanex.android.ui.widgets.CustomLayout;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.ui.widgets.Toolbar;

public class CurrencyCalcFragment extends BaseFragment {

    /**
     * Must match the key that CurrencyCalcPagerFragment uses to store the rates in the arguments.
     */
    private  static String BUNDLE_RATES = "BUNDLE_RATES";

    public interface Callbacks{
        void onCalcOpenCurrencyTransferClick();
    }

    private Callbacks mCallbacks;

    public interface OnSumChangedListener {
        void onSumChanged(CurrencyCalcFragment instance, double sum);
    }

    /**
     * True only while setSum writes the field. During that time onSumChanged still recalculates
     * but does not notify the listener.
     */
    private boolean changedFromSelf = false;
    private OnSumChangedListener onSumChangedListener;

    private List<CurrencyBlob> mBlobsList;

    @Inject
    CurrencyCalcPresenter _presenter;

    @BindView(R.id.blobs)
    CustomLayout blobsContainer;
    @BindView(R.id.calculated_result)
    RecyclerView calculatedResult;
    @BindView(R.id.sum)
    SumEditText sum;
    @BindView(R.id.offer)
    TextView offer;
    @BindView(R.id.exchangeContainer)
    View exchangeButton;
    @BindView(R.id.exch_date)
    TextView exchDate;
    @BindView(R.id.exch_time)
    TextView exchTime;

    private CurrencyCalcResultAdapter mAdapter;

    private boolean sell;

    private static String SELL = "SELL";

    /**
     * SELL is written into the caller's bundle before it becomes the arguments. The pager passes a
     * fresh copy for each fragment, so the buy and sell flags stay apart.
     */
    public static CurrencyCalcFragment newInstance(Bundle arguments, boolean sell) {

        CurrencyCalcFragment fragment = new CurrencyCalcFragment();

        arguments.putBoolean(SELL, sell);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects only on the first attach; a re-attached instance keeps its presenter.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);

        // Callbacks is optional. Only a host that implements it can open the currency transfer.
        if(context instanceof Callbacks){
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_currency_calculator, container, false);
        ButterKnife.bind(this, rootView);

        mAdapter = new CurrencyCalcResultAdapter(getContext());
        calculatedResult.setAdapter(mAdapter);

        List rates = (List) getArguments().getSerializable(BUNDLE_RATES);

        sell = getArguments().getBoolean(SELL, false);

        if(sell){
            offer.setText(R.string.currency_calc_youll_get);
        }

        // onAttach has already run by now, so mCallbacks reflects the host. The exchange button is
        // hidden when there is no host callback or when the presenter reports that exchange is
        // unavailable.
        if(mCallbacks == null || !_presenter.isCurrencyExchangeAvailable()){
            exchangeButton.setVisibility(View.GONE);
        }

        _presenter.prepareCurrsList(rates, sell);

        sum.setSelectAllOnFocus(true);

        // The date and time are set once, when the view is created, and are not refreshed
        // afterwards.
        Date date = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        exchDate.setText(date_format.format(date));
        exchTime.setText(time_format.format(date));

        return rootView;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_rates_calc);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {

    }

    @OnEditorAction(R.id.sum)
    public boolean onEditorAction(EditText v, int actionId, KeyEvent event) {
        // Fires on Done, or on any key-down event the field passes in, such as Enter. Returning
        // false lets the view still run its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {

            onSumChanged();
            clearFocusHideKeyboard();
        }
        return false;
    }

    @OnTextChanged(R.id.sum)
    void onSumChanged() {
        // Runs on every text change. Recalculation needs both a positive amount and a checked
        // chip. For example, empty text parses to 0 and skips the presenter, yet the listener
        // still receives 0.
        String cabCurr = blobSelectedCurrency();
        double ammount = getAmmount();

        if (ammount > 0.0d && cabCurr != null) {
            _presenter.recalcCurrencies(cabCurr, ammount, sell);
        }

        if(onSumChangedListener != null && !changedFromSelf){
            onSumChangedListener.onSumChanged(CurrencyCalcFragment.this, ammount);
        }
    }

    @OnClick(R.id.exchange)
    void exchangeClick()
    {
        if(mCallbacks != null){
            mCallbacks.onCalcOpenCurrencyTransferClick();
        }
    }

    /**
     * Chip ids are list positions 0, 1, 2 and so on. blobGroupStatusChanger checks the chip whose
     * id matches and unchecks the rest, so at most one chip is checked.
     */
    public void populateBlobs(List<String> currencies) {
        mBlobsList = new ArrayList<>();

        int ix = 0;

        for (String currency : currencies) {

            CurrencyBlob blob = new CurrencyBlob(getContext());

            int blobID = ix++;
            blob.setId(blobID);
            blob.setText(currency);
            mBlobsList.add(blob);

            // A click checks this chip and switches the sum field's currency. It then hides the
            // keyboard and recalculates with the current amount, even when that amount is 0.
            blob.setOnClickListener(view -> {
                blobGroupStatusChanger(view.getId());
                sum.changeCurrency(currency);
                double ammount = getAmmount();
                clearFocusHideKeyboard();
                _presenter.recalcCurrencies(currency, ammount, sell);
            });

            // The RUB chip is selected while the chips are being built, by simulating a click,
            // which also triggers a recalculation. This happens before the chip is added to the
            // container.
            if ("RUB".equals(currency)) {
                blob.callOnClick();
            }

            // When the container is not bound, chips are still created and tracked; only adding
            // them to the screen is skipped.
            if(blobsContainer != null) {
                blobsContainer.addView(blob);
            }
        }
    }

    public void onCalculated(List<ConversionResult> result) {
        mAdapter.setData(result);
    }

    public void setOnSumChangedListener(OnSumChangedListener onSumChangedListener){
        this.onSumChangedListener = onSumChangedListener;
    }

    /**
     * With the flag raised, the text watcher's onSumChanged recalculates here but does not report
     * back. stripTrailingZeros plus toPlainString turns 1500.0 into "1500" rather than "1500.0" or
     * "1.5E+3".
     */
    public void setSum(double sum_value) {
        changedFromSelf = true;
        if(sum != null) {
            sum.setText(BigDecimal.valueOf(sum_value).stripTrailingZeros().toPlainString());
        }
        changedFromSelf = false;
    }

    private void clearFocusHideKeyboard() {
        sum.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sum.getWindowToken(), 0);
    }

    private void blobGroupStatusChanger(int targetId) {
        for (CurrencyBlob blob : mBlobsList) {
            blob.setChecked(blob.getId() == targetId);
        }
    }

    /**
     * A comma is accepted as the decimal separator, so "12,5" gives 12.5. Empty or unparsable text
     * leaves the result at 0.
     */
    private double getAmmount() {
        double s = 0;

        try {
            s = Double.parseDouble(sum.getValue().replace(",", "."));

        } catch (NumberFormatException ex) {
            //nothing to parse
        }

        return s;
    }

    /**
     * Returns the text of the first checked chip. It returns null when no chip is checked or the
     * chips have not been built yet.
     */
    private String blobSelectedCurrency() {

        if (mBlobsList != null) {

            for (CurrencyBlob b : mBlobsList) {
                if (b.isChecked()) {

                    return b.getText().toString();

                }

            }
        }

        return null;
    }
}
