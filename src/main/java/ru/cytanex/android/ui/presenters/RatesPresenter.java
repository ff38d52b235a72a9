/*
 * Loads exchange rates and groups them for the rates screen. Buy, sell and central-bank quotes for
 * the same currency pair are merged into one RateContainer. The containers are then split into
 * central-bank, bank (RUB) and cross groups. In customer mode, customer rates and central-bank
 * rates are fetched and merged into one list. Otherwise rates come from a single call. The raw
 * list is passed to the view first. The grouped and sorted result is then delivered on the main
 * thread.
 */
package ru.cytanex.android.ui.presenters;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Rate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RatesPresenter extends Presenter<RatesFragment> {

    /**
     * The type tag for central-bank quotes. Rates fetched for cross merging are given this tag so
     * they land in the cb group.
     */
    private static final String CB_TYPE = "cb";
    private static final String RUB = "RUB";
    private final IsFrontApi mClient;

    public RatesPresenter(final IsFrontApi client) {
        mClient = client;
    }

    /**
     * The arguments are passed straight to the API calls. When forCustomer is set, the
     * central-bank call reuses to and ratesTo but uses CB_TYPE in place of from.
     */
    public void getRates(final String from, final String to, final String ratesTo, final boolean forCustomer) {
        final Observable<List<Rate>> observable;

        if (forCustomer) {
            final Observable<List<Rate>> observableRatesForCustomer
                = mClient.getRatesForCustomer(from, to, ratesTo, false);
            final Observable<List<Rate>> observableCrossRates
                    = mClient.getRates(CB_TYPE, to, ratesTo)
                    .flatMap(Observable::from)
                    .map(input -> {
                        // Every central-bank rate is retagged so grouping and RateContainer.add
                        // treat it as a cb quote whatever type the server returned.
                        input.type = CB_TYPE;
                        return input;
                    })
                    .toList();
            // Merges the customer list with the central-bank list by appending the latter to the
            // former. Nothing is emitted until both sources have produced a list.
            observable = Observable.combineLatest(
                    observableRatesForCustomer,
                    observableCrossRates,
                    (result, cross) -> {
                        result.addAll(cross);
                        return result;
                    });
        } else {
            observable = mClient.getRates(from, to, ratesTo);
        }


        showProgress();

        final Subscription subscription = observable
            .doOnNext(rates -> {
                final RatesFragment view = getView();
                if (view != null) {
                    view.onReceiveRates(rates);
                }
            })
            .map((final List<Rate> rates) -> {
              final HashMap<String, RateContainer> cb = new HashMap<>(0);
              final HashMap<String, RateContainer> bank = new HashMap<>(0);
              final HashMap<String, RateContainer> cross = new HashMap<>(0);
              for (final Rate rate : rates) {
                final RateContainer rateContainer;
                // The key joins the two currency codes, so USD to RUB becomes "USDRUB", and all
                // quote types for that pair share one container.
                final String compoundReference = rate.from + rate.to;
                // Central-bank quotes go to cb, and other quotes whose key contains RUB go to
                // bank. Everything else, such as a "EURUSD" buy, goes to cross. For example, a
                // USD/RUB buy and a USD/RUB sell both end up in bank["USDRUB"], with rateBuy and
                // rateSell set.
                if (compoundReference.contains(RUB) || rate.type.equals(CB_TYPE)) {
                  if (rate.type.equals(CB_TYPE)) {
                    if (cb.containsKey(compoundReference)) {
                      rateContainer = cb.get(compoundReference);
                    } else {
                      rateContainer = new RateContainer();
                      cb.put(compoundReference, rateContainer);
                    }
                  } else {
                    if (bank.containsKey(compoundReference)) {
                      rateContainer = bank.get(compoundReference);
                    } else {
                      rateContainer = new RateContainer();
                      bank.put(compoundReference, rateContainer);
                    }
                  }
                } else {
                  if (cross.containsKey(compoundReference)) {
                    rateContainer = cross.get(compoundReference);
                  } else {
                    rateContainer = new RateContainer();
                    cross.put(compoundReference, rateContainer);
                  }
                }
                rateContainer.add(rate);
              }
              // HashMap values are in no set order, so the arrays are unordered until the sort
              // below.
              return new TypedRates(
                  cb.values().toArray(new RateContainer[cb.size()]),
                  bank.values().toArray(new RateContainer[bank.size()]),
                  cross.values().toArray(new RateContainer[cross.size()])
              );
            })
            .map((TypedRates typedRates) -> {
              // Arrays.sort on objects is stable, so containers involving RUB move to the front,
              // and ties keep their existing relative order.
              Arrays.sort(typedRates.cb, (RateContainer lhs, RateContainer rhs) -> {
                boolean lhRub = RUB.equals(lhs.from) || RUB.equals(lhs.to);
                boolean rhRub = RUB.equals(rhs.from) || RUB.equals(rhs.to);
                if (lhRub == rhRub) {
                  return 0;
                } else if (lhRub) {
                  return -1;
                } else {
                  return 1;
                }
              });
              // Returns -1 when only lhs involves RUB and 0 when both do.
              Arrays.sort(typedRates.bank, (RateContainer lhs, RateContainer rhs) -> {
                boolean lhRub = RUB.equals(lhs.from) || RUB.equals(lhs.to);
                boolean rhRub = RUB.equals(rhs.from) || RUB.equals(rhs.to);
                if (lhRub && rhRub) {
                  return 0;
                } else if (lhRub) {
                  return -1;
                } else {
                  return 1;
                }
              });
              return typedRates;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    rates -> {
                        final RatesFragment view = getView();
                        if (view != null) {
                            view.hideProgress();
                            // The groups are passed in bank, cross, cb order.
                            view.onReceiveResult(rates.bank, rates.cross, rates.cb);
                        }
                    },

                    getErrorHandler()
            );
        addSubscription(subscription);
    }

    /**
     * Holds the three grouped arrays between the grouping and sorting steps. The sort step
     * reorders the arrays in place.
     */
    static class TypedRates {
        RateContainer[] cb;
        RateContainer[] bank;
        RateContainer[] cross;

        TypedRates(final RateContainer[] cb,
                    final RateContainer[] bank,
                    final RateContainer[] cross) {
            this.cb = cb;
            this.bank = bank;
            this.cross = cross;
        }
    }

    public static class RateContainer {
        public String from;
        public String to;
        public Rate rateBuy;
        public Rate rateSell;
        public Rate rateCb;

        /**
         * Each call overwrites from and to with the rate's pair, and fills the slot for its type.
         * A later rate of the same type replaces the earlier one, and types other than buy, sell
         * or cb are ignored.
         */
        public void add(final Rate rate) {
            this.from = rate.from;
            this.to = rate.to;
            switch (rate.type) {
                case "buy":
                    rateBuy = rate;
                    break;
                case "sell":
                    rateSell = rate;
                    break;
                case "cb":
                    rateCb = rate;
                    break;
                default:
                    break;
            }
        }
    }
}
