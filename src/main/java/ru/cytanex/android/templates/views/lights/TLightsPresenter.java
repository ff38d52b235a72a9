/*
 * Turns INN strings pushed through fireQuestion into a report lookup whose result is shown on the
 * attached TLightsInnEdit. attach subscribes to the event stream and detach drops it, so
 * fireQuestion only has an effect between the two. Each accepted INN cancels the previous request
 * and reads the report from a per-INN cache or the API. The report is paired with a fee that is
 * fetched once and then reused, and both go to turnLights. A lazily loaded CounterpartyDisabled
 * setting decides whether mayAskFillPayee is also called.
 */
package ru.cytanex.android.templates.views.lights;

import androidx.core.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.CounterpartyDisabled;
import ru.cytanex.android.ui.presenters.PresenterForPresenterView;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.GetLightsCompanyReportFeeResponse;
import ru.cytanex.api.http.GetLightsReportResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class TLightsPresenter extends PresenterForPresenterView<TLightsInnEdit> {

    private final IsFrontApi api;
    /**
     * A PublishSubject keeps no history, so an INN fired while nothing is subscribed (before
     * attach or after detach) is lost.
     */
    private final Subject<Pair<String, Boolean>, Pair<String, Boolean>> events = PublishSubject.create();
    private Subscription eventsSub;
    private Subscription networkSub;

    /**
     * Synchronized because entries are written by doOnNext on the request stream subscribed on the
     * IO scheduler, while askLights reads them. Entries are never removed, so an INN seen once is
     * answered from memory for the rest of the presenter's life.
     */
    private Map<String, GetLightsReportResponse> cache = Collections.synchronizedMap(new HashMap<>());
    //кеш на комиссии для отправки
    private GetLightsCompanyReportFeeResponse.Fee feeCache = null;
    //значение настройки CounterpartyDisabled;
    //если значение false, то пользователю предлагается заполнить реквизиты получателя
    private Boolean askForDialog = null;

    @Inject
    TLightsPresenter(IsFrontApi api) {
        this.api = api;
    }

    @Override
    public void attach(TLightsInnEdit view) {
        super.attach(view);
        subscribeForEvents();
    }

    @Override
    public void detach() {
        super.detach();
        unsubscribeFromEvents();
    }

    void fireQuestion(String inn) {
        events.onNext(new Pair<>(inn, true));
    }

    private void subscribeForEvents() {
        // Dropping any earlier subscription first keeps a repeated attach from handling each INN
        // twice.
        unsubscribeFromEvents();
        // Only non-null INNs of exactly 10 or 12 characters go on. For example "1234567890"
        // reaches askLights and clears the view's error, while an 11-character string is silently
        // dropped.
        eventsSub = events
                .filter(pair -> pair != null && pair.first != null &&
                        (pair.first.length() == 10 ||
                                pair.first.length() == 12))
                .compose(toMainThread())
                .map(data -> {
                    if (!data.first.isEmpty()) if (getView() != null) getView().clearError();
                    return data;
                })

                .compose(withIo())
                .subscribe(data -> askLights(data.first));
    }

    private void askLights(String inn) {
        // The setting is requested only while the field is still null and is stored when its
        // result arrives. A null value becomes false; on error the field stays null and a later
        // INN asks again.
        if (askForDialog == null) {
            //Настройка
            App.getBaseComponent()
                    .getIsFrontParams()
                    .getOrLoad(CounterpartyDisabled.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                                askForDialog = (r.value() == null) ? false : r.value();
                            },
                            err -> {
                            });
        }

        // Cancelling the previous request means only the latest INN's result can reach the view.
        unsubscribeNetworkSub();

        Observable<GetLightsReportResponse> lightsReport = cache.containsKey(inn)
                ? Observable.just(cache.get(inn))
                : api.getLightsReport(inn)
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> cache.put(inn, r))
                .compose(toMainThread());

        Observable<GetLightsCompanyReportFeeResponse.Fee> reportFee =
                feeCache != null
                        ? Observable.just(feeCache)
                        : getReportFee().subscribeOn(Schedulers.io())
                        .doOnNext(f -> feeCache = f);

        // combineLatest emits only after both the report and the fee have produced a value. The
        // fee is dropped from the result because callOnNext reads feeCache, which doOnNext has
        // filled by then.
        networkSub = Observable.combineLatest(lightsReport, reportFee, (r, f) -> r)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<GetLightsReportResponse>() {
                    @Override
                    protected void callOnNext(TLightsInnEdit view, GetLightsReportResponse response) {
                        if (response != null) {
                            view.turnLights(response, feeCache);
                            // Both null and false lead to mayAskFillPayee; only an explicit true
                            // skips it.
                            if (!Boolean.TRUE.equals(askForDialog)) {
                                view.mayAskFillPayee(response.payee);
                            }
                        }
                    }

                    @Override
                    protected void callOnError(TLightsInnEdit view, Throwable e, String message) {
                        // ошибки игнорируются
                    }
                });
    }

    /**
     * Requests the fee with a null argument each time it is called; caching happens only in
     * askLights through feeCache.
     */
    public Observable<GetLightsCompanyReportFeeResponse.Fee> getReportFee() {
        return api
                .getLightsCompanyReportFee(null);
    }

    private void unsubscribeNetworkSub() {
        if (networkSub != null && !networkSub.isUnsubscribed()) networkSub.unsubscribe();
    }

    private void unsubscribeFromEvents() {
        if (eventsSub != null && !eventsSub.isUnsubscribed()) eventsSub.unsubscribe();
    }

}
