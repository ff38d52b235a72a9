/*
 * Registered with Retrofit, get claims only return types of the form Observable<T>, asks Retrofit
 * for a T body, and hands each Call to wrap. Nothing runs until subscription. The chain is a
 * single Response emission, then error mapping, then optional subscribeOn, then the optional hook.
 * The scheduler and hook are fixed when create builds the factory.
 */
package ru.cytanex.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

/**
 * Adapts ApiService calls to Observables: each subscription runs the call once (on the scheduler
 * when one is set), a non-2xx answer is mapped by OperatorMapError, and every error passes
 * through the exception hook when one is set.
 */
final class RxCallAdapterFactory extends CallAdapter.Factory {

    private final Scheduler scheduler;
    private final ExceptionHook exceptionHook;

    private RxCallAdapterFactory(Scheduler scheduler, ExceptionHook exceptionHook) {
        this.scheduler = scheduler;
        this.exceptionHook = exceptionHook;
    }

    static RxCallAdapterFactory create(Scheduler scheduler, ExceptionHook exceptionHook) {
        return new RxCallAdapterFactory(scheduler, exceptionHook);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A raw Observable without a type argument is declined as well, since no body type could
        // be read from it.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // The upper bound covers wildcards: Observable<? extends Foo> asks for a Foo body.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return wrap(call);
            }
        };
    }

    private <R> Observable<R> wrap(final Call<R> call) {
        Observable<Response<R>> responses = Observable.create(subscriber -> {
            // A Retrofit Call executes once, so each subscriber gets a fresh clone; resubscribing
            // or retrying therefore repeats the request.
            Call<R> c = call.clone();
            // Unsubscribing cancels the running call, so execute fails; the isUnsubscribed checks
            // then drop that error instead of delivering it.
            subscriber.add(Subscriptions.create(c::cancel));
            try {
                Response<R> response = c.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            } catch (Throwable t) {
                // Fatal errors are rethrown here instead of being delivered through onError.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
            }
        });

        Observable<R> result = responses.lift(OperatorMapError.<R>instance());
        // With a scheduler the blocking execute runs there; without one it runs on the subscribing
        // thread.
        if (scheduler != null) {
            result = result.subscribeOn(scheduler);
        }
        if (exceptionHook != null) {
            // The hook sees errors from the call and from the mapping step alike, and its return
            // value replaces the error.
            result = result.onErrorResumeNext(e -> Observable.error(exceptionHook.map(e)));
        }
        return result;
    }
}
