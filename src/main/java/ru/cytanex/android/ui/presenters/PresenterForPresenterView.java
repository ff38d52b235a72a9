/*
 * Base class for presenters of PresenterView screens. It keeps the view in a weak reference with
 * an attached flag and offers Observable transformers for the IO and main schedulers. It maps
 * exceptions to user-facing messages from string resources. Its inner PmSub observer reports every
 * error through Timber. Invalid-session and service-unavailable errors are kept from the view, and
 * every other error reaches the view only as a message string.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.PmException;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.ServiceUnavailableException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class PresenterForPresenterView<T extends PresenterView> {

  private WeakReference<T> mRef;
  /**
   * Tracks whether attach() has been called since the last detach(). getView() uses it only to log
   * misuse.
   */
  private boolean mAttached = false;

  @SuppressWarnings("unchecked")
  public void attach(final T view) {
    // Attaching the same live view again is a no-op apart from a log line, so repeated attach
    // calls from lifecycle callbacks are harmless.
    if (mRef != null && view == mRef.get()) {
      Timber.d("already attached to: %s", view.toString());
    } else {
      Timber.d("attach to: %s", view.toString());
      mRef = new WeakReference<>(view);
      mAttached = true;
    }
  }

  public void detach() {
    if (mRef != null && mRef.get() != null) {
      Timber.d("detach: %s", mRef.get());
      mRef.clear();
      mRef = null;
    }
    // The flag is reset even when the reference was already empty or collected.
    mAttached = false;
  }

  /**
   * The error is only logged, and the method still returns whatever the reference holds, which may
   * be null.
   */
  public final T getView() {
    if (!mAttached) {
      Timber.e("%s is not attached to any view", getClass().getSimpleName());
    }
    return mRef == null ? null : mRef.get();
  }

  /**
   * Calls getView() without a null check, so it must only be called while a view is attached.
   */
  protected Context getViewContext() {
    return getView().getContext();
  }

  private static final Observable.Transformer<Object, Object> OBSERVE_ON_MAIN_THREAD = new
      ObserveOnMainThreadTransformer<>();

  @SuppressWarnings("unchecked")
  public <D> Observable.Transformer<D, D> toMainThread() {
    return (Observable.Transformer<D, D>) OBSERVE_ON_MAIN_THREAD;
  }

  private static final Observable.Transformer<Object, Object> SUBSCRIBE_ON_IO = new
      SubscribeOnIoTransformer<>();

  @SuppressWarnings("unchecked")
  public <D> Observable.Transformer<D, D> withIo() {
    return (Observable.Transformer<D, D>) SUBSCRIBE_ON_IO;
  }


  /**
   * Uses the PmException message or the first error text of an IsFrontApiException. An empty or
   * null text becomes err_api_general, and every other throwable becomes err_general.
   */
  public static String getErrorMessage(final Context context, final Throwable
      throwable) {
    if (throwable instanceof PmException) {
      return filterEmptyMessage(context, ((PmException) throwable).getMessage());
    }
    if (throwable instanceof IsFrontApiException) {
      return filterEmptyMessage(context, ((IsFrontApiException) throwable).getFirstError()
          .text);
    }
    return context.getString(R.string.err_general);
  }

  private static String filterEmptyMessage(final Context context, final String message) {
    return TextUtils.isEmpty(message) ? context.getString(R.string.err_api_general) : message;
  }

  protected static boolean isErrorFatal(final Throwable throwable) {
    return PmException.isInvalidSession(throwable);
  }

  protected static void reportError(final Throwable throwable) {
    reportError(throwable, "reportError:");
  }

  protected static void reportError(final Throwable throwable, final String msg) {
    Timber.e(throwable, msg);
  }

  /**
   * These are stateless, so the single static instances above are shared across all element types.
   */
  public static final class ObserveOnMainThreadTransformer<D> implements Observable
      .Transformer<D, D> {
    @Override
    public Observable<D> call(final Observable<D> observable) {
      return observable.observeOn(AndroidSchedulers.mainThread());
    }
  }

  public static final class SubscribeOnIoTransformer<D> implements Observable.Transformer<D, D> {
    @Override
    public Observable<D> call(final Observable<D> observable) {
      return observable.subscribeOn(Schedulers.io());
    }
  }

  /**
   * Observer that only reaches the view if it is still attached, and sends it errors as ready-made
   * message strings.
   */
  public abstract class PmSub<E> implements Observer<E> {

    protected PmSub() {
    }

    protected void callOnError(final T t, final Throwable throwable, final String errorMessage) {
      t.onError(errorMessage);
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
      // Every error is logged first, including the ones that are then kept from the view.
      reportError(throwable);

      // Invalid-session errors stop here and are never shown, so handling them is left to other
      // code.
      if (isErrorFatal(throwable)) {
        return;
      }

      if (throwable instanceof ServiceUnavailableException) {
        final ServiceUnavailableException exception = (ServiceUnavailableException) throwable;
        return;
      }

      final T t = getView();
      if (t != null) {
        callOnError(t, throwable, getErrorMessage(t.getContext(), throwable));
      }
    }


  }
}
