/*
 * Base class for presenters that drive a Presentable view. It holds the view weakly and collects
 * RxJava subscriptions so detach() can cancel them together. It also supplies a shared error
 * handler that turns any Throwable into a list of IsFrontApiError for the view. When the session
 * is invalid, the handler restarts at the login screen instead. Subclasses pass getErrorHandler()
 * as the onError of their subscriptions and use showProgress/hideProgress, which do nothing when
 * the view has been collected. Static transformers move a Single onto the IO or main scheduler.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonError;
import ru.cytanex.apijson.http.HttpJsonModel;

import rx.Observer;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class Presenter<T extends Presentable> {

  private CompositeSubscription mSubscriptions;
  /**
   * A weak reference lets the view be garbage-collected even while a request still holds this
   * presenter.
   */
  private WeakReference<T> mView;

  /**
   * Shared onError callback. It does nothing without a view and stops after an invalid-session
   * restart. Otherwise it hides progress and delivers the converted errors.
   */
  private Action1<Throwable> mErrorHandler = (Throwable throwable) -> {
    final T view = getView();
    if (view == null) {
      return;
    }
    if (checkForRestartApp(throwable)){
      return;
    }
    view.hideProgress();
    view.onReceiveError(getErrors(throwable));
  };

  /**
   * Returns true only for a CommonException whose error type string equals INVALID_SESSION. In
   * that case it launches LoginActivity in a new, cleared task, so the current activity stack is
   * dropped. It calls getView() without a null check, so callers must ensure a view exists, as
   * mErrorHandler does.
   */
  protected boolean checkForRestartApp(final Throwable throwable){
    if (throwable instanceof CommonException){
      if (((CommonException) throwable).getErrorType()
          .equals(CommonException.ErrorType.INVALID_SESSION.toString())){
        final Intent intent  = LoginActivity.getStartIntent(App.getBaseComponent().getContext());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getView().startActivity(intent);
        return true;
      }
    }
    return false;
  }

  /**
   * The three type checks run in order, and a later match overwrites an earlier one. A JsonError
   * whose errors array is null or empty falls through to the fallback, so the result is never null
   * or empty. For example, a plain IOException yields one OTHER error with a generic message.
   */
  protected List<IsFrontApiError> getErrors(final Throwable throwable){
    List<IsFrontApiError> errors = null;
    if (throwable instanceof CommonException){
      final CommonException commonException = (CommonException)throwable;
      final IsFrontApiError frontApiError =
          new IsFrontApiError(commonException.getErrorType(), commonException.getMessage());
      final IsFrontApiException apiException = new IsFrontApiException(frontApiError);
      errors = apiException.getErrors();
    }
    if (throwable instanceof IsFrontApiException){
      final IsFrontApiException apiException = (IsFrontApiException)throwable;
      errors = apiException.getErrors();
    }
    if (throwable instanceof JsonError){

      final HttpJsonModel[] array = ((JsonError)throwable).getErrors();
      if (array != null && array.length> 0){
        errors = new ArrayList<>();
        // Each server error keeps its code, message and field, so the view can tie an error to an
        // input field.
        for (final HttpJsonModel source: array){
          final IsFrontApiError error = new IsFrontApiError(source.code, source.message);
          error.field = source.field;
          errors.add(error);
        }
      }
    }

    if (errors == null || errors.isEmpty()){

      final IsFrontApiError frontApiError = new IsFrontApiError(
          CommonException.ErrorType.OTHER.toString(),
          "При обработке запроса произошла ошибка"
      );
      final IsFrontApiException apiException = new IsFrontApiException(frontApiError);
      errors = apiException.getErrors();
    }
    return errors;
  }

  public void attach(final T view) {
    log("attach: %s", view);
    mView = new WeakReference<>(view);
  }

  /**
   * Cancels pending work but keeps the view reference, so getView() may still return the view
   * until it is collected or attach() replaces it.
   */
  public void detach() {
    log("detach");
    clearSubscriptions();
  }

  public final T getView() {
    return mView == null ? null : mView.get();
  }

  protected Context getAppContext() {
    return getView() == null ? null : getView().getContext();
  }

  protected void log(final String s) {
  }

  /**
   * The composite is created on first use, so a presenter that never subscribes allocates none.
   */
  public void addSubscription(final Subscription subscription) {
    if (mSubscriptions == null) {
      mSubscriptions = new CompositeSubscription();
    }
    mSubscriptions.add(subscription);
  }

  protected void clearSubscriptions() {
    if (mSubscriptions != null) {
      try {
        // clear() unsubscribes every member but leaves the composite usable for later
        // addSubscription calls. Any exception it throws is discarded.
        mSubscriptions.clear();
      } catch (final Exception e) {
      }
    }
  }

  protected CompositeSubscription getSubscriptions() {
    return mSubscriptions;
  }

  protected Action1<Throwable> getErrorHandler() {
    return mErrorHandler;
  }

  protected void showProgress() {
    final T p = getView();
    if (p != null) {
      p.showProgress();
    }
  }

  protected void hideProgress() {
    final T p = getView();
    if (p != null) {
      p.hideProgress();
    }
  }

  protected String getLogTag() {
    return getClass().getSimpleName();
  }

  protected void log(final String s, final Object... args) {
    log(String.format(s, args));
  }

  private static final class ObserveOnMainTransformer<D> implements Single.Transformer<D, D> {
    /**
     * One shared instance serves every element type, which is possible because the transformer
     * never touches the items. toMain() casts it to the caller's type.
     */
    private final static Single.Transformer<Object, Object> INSTANCE = new ObserveOnMainTransformer<>();

    @Override
    public Single<D> call(final Single<D> observable) {
      return observable.observeOn(AndroidSchedulers.mainThread());
    }
  }

  public static <D> Single.Transformer<D, D> toMain() {
    return (Single.Transformer<D, D>) ObserveOnMainTransformer.INSTANCE;
  }

  private static final class SubscribeOnIoTransformer<D> implements Single.Transformer<D,D> {
    private final static Single.Transformer<Object, Object> INSTANCE = new SubscribeOnIoTransformer<>();

    @Override
    public Single<D> call(final Single<D> observable) {
      return observable.subscribeOn(Schedulers.io());
    }
  }

  public static <D> Single.Transformer<D,D> onIo(){
    return (Single.Transformer<D,D>) SubscribeOnIoTransformer.INSTANCE;
  }

  /**
   * Observer bound to the enclosing presenter's view. Items and errors are delivered only while
   * the view is still alive, through the overridable callOnNext and callOnError hooks.
   */
  public abstract class PmSub<E> implements Observer<E> {

    protected PmSub() {
    }

    /**
     * The default passes null to the view's error callback, so subclasses that need error details
     * override this hook.
     */
    protected void callOnError(final T t, final Throwable throwable, final String errorMessage) {
      t.onReceiveError(null);
    }

    protected void callOnNext(final T t, final E e) {

    }

    @Override
    public void onCompleted() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(final E e) {
      final T t = getView();
      if (t != null) {
        callOnNext(t, e);
      }
    }

    @Override
    public void onError(final Throwable throwable) {
      final T t = getView();
      if (t != null) {
        callOnError(t, throwable, throwable.getMessage());
      }
    }


  }
}
