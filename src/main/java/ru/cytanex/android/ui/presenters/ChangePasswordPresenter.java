/*
 * Sends a login password change and reports success to the activity. The result passes through
 * OP_FIX_CRAPPY_API, an operator that forwards values and completion unchanged and rewrites one
 * kind of error before the common handler sees it.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.ChangePasswordActivity;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePasswordPresenter extends Presenter<ChangePasswordActivity> {

    private final IsFrontApi mClient;

    public ChangePasswordPresenter(IsFrontApi client) {
        super();
        mClient = client;
    }

    public void changePassword(final String oldPassword, final String newPassword) {
        // lift applies the operator before observeOn, so the rewritten error reaches
        // getErrorHandler on the main thread; no progress indicator is used here.
        addSubscription(mClient.changeLoginPassword(oldPassword, newPassword).lift(OP_FIX_CRAPPY_API)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ChangePasswordActivity view = getView();
                    if (view != null) {
                        view.onOperationSuccess();
                    }
                }, getErrorHandler())
        );
    }

    /**
     * A single shared instance is used for every call; the operator holds no fields.
     */
    private static final Observable.Operator<Boolean, Boolean> OP_FIX_CRAPPY_API = new OpFixCrappyApi();

    /** Turns an XML parse error of the password change into a "wrong password" server error. */
    private static class OpFixCrappyApi implements Observable.Operator<Boolean, Boolean> {
        @Override
        public Subscriber<? super Boolean> call(Subscriber<? super Boolean> outerSubscriber) {
            // Passing outerSubscriber to the constructor shares its subscription list, so
            // unsubscribing downstream also unsubscribes this wrapper.
            return new Subscriber<Boolean>(outerSubscriber) {
                @Override
                public void onCompleted() {
                    outerSubscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // The match is made on the error-type string. Any other error, including a
                    // CommonException of another type, passes through untouched.
                    if (e instanceof CommonException
                            && ((CommonException) e).getErrorType().equals(CommonException.ErrorType.XML_PARSE.toString())
                            ) {
                        outerSubscriber.onError(new CommonException("Неправильный пароль",
                            CommonException.ErrorType.SERVER.toString()));
                    } else {
                        outerSubscriber.onError(e);
                    }
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    outerSubscriber.onNext(aBoolean);
                }
            };
        }
    }
}
