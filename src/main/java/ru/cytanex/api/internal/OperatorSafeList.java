/*
 * Rx operator that maps each response to a list through a selector; it forwards completion and
 * errors unchanged and replaces a null response or a null list with a new empty list.
 */
package ru.cytanex.api.internal;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Emits the list that the selector takes from each response; a missing response or list becomes
 * an empty list, so subscribers never receive null.
 */
public final class OperatorSafeList<T, R> implements Observable.Operator<List<T>, R> {

    private final Func1<R, List<T>> selector;

    public OperatorSafeList(Func1<R, List<T>> selector) {
        this.selector = selector;
    }

    @Override
    public Subscriber<? super R> call(final Subscriber<? super List<T>> child) {
        // Passing child to the constructor shares its subscription, so unsubscribing the child
        // also stops this subscriber.
        return new Subscriber<R>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(R response) {
                List<T> list;
                try {
                    // A null response skips the selector.
                    list = response == null ? null : selector.call(response);
                } catch (Throwable e) {
                    // Fatal errors are rethrown; any other error reaches this subscriber's
                    // onError, which passes it to child. The return then stops anything else from
                    // being emitted.
                    Exceptions.throwOrReport(e, this, response);
                    return;
                }
                // For example, a selector that returns null yields an empty ArrayList.
                child.onNext(list == null ? new ArrayList<T>() : list);
            }
        };
    }
}
