/*
 * Presenter for CurrencyCalcFragment that turns a list of rates into currency choices and
 * conversion rows. prepareCurrsList must run first: it builds the RateConverter that
 * recalcCurrencies reads and sends the view each currency named in the rates. recalcCurrencies
 * converts one amount against each other currency the converter lists and sends the rows. Both put
 * RUB then USD first and call getView without a null check, so a view must be attached.
 */
package ru.cytanex.android.ui.presenters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Rate;

public class CurrencyCalcPresenter extends Presenter<CurrencyCalcFragment> {
    private static final String ROUBLE = "RUB";
    private final DataManager dataManager;
    private RateConverter mRateConverter;

    public CurrencyCalcPresenter(final DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Collects distinct from and to codes in first-seen order; Collections.sort is stable, so
     * apart from RUB and USD moving to the front the rest keep that order.
     */
    public void prepareCurrsList(List<Rate> rates, boolean isIntroText) {
        mRateConverter = new RateConverter(rates);
        List<String> carriers = new ArrayList<>();

        for(Rate r : rates)
        {
            if( !carriers.contains(r.from) ) {
                carriers.add(r.from);
            }
            if( !carriers.contains(r.to) ) {
                carriers.add(r.to);
            }
        }

        Collections.sort(carriers, (s1, s2) -> {
            if (ROUBLE.equals(s1)) {
                return -1;
            }
            if (ROUBLE.equals(s2)) {
                return 1;
            }
            if ("USD".equals(s1)) {
                return -1;
            }
            if ("USD".equals(s2)) {
                return 1;
            }
            return 0;
        });
        getView().populateBlobs(carriers);
    }

    /**
     * isSale takes the converter's destination list and multiplies, otherwise the source list and
     * divides. Each row's fromCurrency is the other currency and destCurrency the entered one; the
     * entered currency itself and pairs with a null rate are skipped.
     */
    public void recalcCurrencies(String currCurr,double currCurrSum, Boolean isSale) {
        ConversionResult result;

        List<ConversionResult> list = new ArrayList<>();

        String[] currencies;

        if(isSale){
            currencies = mRateConverter.getDestList();
        }else{
            currencies = mRateConverter.getSourceList();
        }

        BigDecimal currCurrValue = BigDecimal.valueOf(currCurrSum);

        for(String targetCurr : currencies ){
            if(targetCurr.equals(currCurr))
                continue;

            result = new ConversionResult();

            BigDecimal recalcVal;
            BigDecimal recalcValue;
            if(isSale){
                recalcVal = mRateConverter.getValue(currCurr, targetCurr, currCurrValue);
                if(recalcVal == null) continue;
                result.fromCurrency = targetCurr;
                result.destCurrency = currCurr;

                recalcValue = currCurrValue.multiply(recalcVal);
            }else{
                recalcVal = mRateConverter.getValue(targetCurr, currCurr, currCurrValue);
                if(recalcVal == null) continue;
                result.fromCurrency = targetCurr;
                result.destCurrency = currCurr;

                int scale = 16; // искусственно задаем большой scale для вычисления частного
                int roundingMode = 6; // режим округления HALF_EVEN

                // Example: 100 divided by a rate of 90 gives 1.1111111111111111.
                recalcValue = currCurrValue.divide(recalcVal, scale, roundingMode);
            }
            if(recalcValue!=null){
                final Double sale;
                final Double buy;

                // The rate is shown as a pair with 1 on the smaller side: rate 0.0125 gives sale
                // 80 and buy 1, rate 90 gives sale 1 and buy 90.
                if (BigDecimal.ONE.compareTo(recalcVal) > 0) {
                    sale = BigDecimal.ONE.divide(recalcVal, 16, 6).doubleValue();
                    buy = 1d;
                } else {
                    sale = 1d;
                    buy = recalcVal.doubleValue();
                }

                result.resultSum = recalcValue.doubleValue();
                // For a sale buy goes to from and sale to dest, otherwise the reverse.
                if(isSale){
                    result.from = buy;
                    result.dest = sale;
                }else {
                    result.from = sale;
                    result.dest = buy;
                }

                list.add(result);
            }
        }

        Collections.sort(list, (o1, o2) -> {
            if (ROUBLE.equals(o1.fromCurrency)) {
                return -1;
            }
            if (ROUBLE.equals(o2.fromCurrency)) {
                return 1;
            }
            if ("USD".equals(o1.fromCurrency)) {
                return -1;
            }
            if ("USD".equals(o2.fromCurrency)) {
                return 1;
            }
            return 0;
        });
        getView().onCalculated(list);
    }


    /**
     * Only a current customer of type "physical" may exchange; none at all means false.
     */
    public boolean isCurrencyExchangeAvailable() {
        final Customer currentCustomer = dataManager.getCurrentCustomer();
        return currentCustomer != null && "physical".equals(currentCustomer.type);
    }
}
