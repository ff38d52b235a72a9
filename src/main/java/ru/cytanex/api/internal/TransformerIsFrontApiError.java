package ru.cytanex.api.internal;

import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.http.HttpModel;

import rx.Observable;

/**
 * Turns a response that carries an error element or a non-empty errors list into an
 * IsFrontApiException; error-free responses pass unchanged.
 */
public class TransformerIsFrontApiError implements Observable.Transformer<HttpModel, HttpModel> {

    @Override
    public Observable<HttpModel> call(Observable<HttpModel> source) {
        return source.flatMap(x -> {
            if (x != null && x.errors != null && !x.errors.isEmpty()) {
                return Observable.error(new IsFrontApiException(x.errors));
            }
            if (x != null && x.error != null) {
                return Observable.error(new IsFrontApiException(x.error));
            }
            return Observable.just(x);
        });
    }
}
