/*
 * Drives the main screen: it answers role and capability questions from stored flags and the
 * current customer, registers a fingerprint key with the server and then enrols it on the device,
 * picks the form fragment used to repeat an old payment, signs demo payments and rejects SBP pay
 * intents. Each asynchronous job is an Rx chain registered through addSubscription and observed on
 * the main thread. Callbacks that pass results to the view first check that getView is not null.
 * attach starts the message-count and parameter loads each time a view is attached.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.api.params.VtkPaymentSbpFeeFromAbs;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpQrTransferFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Branch;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.http.JsonSuccessResponse;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Подготовка, обработка данных фрагмента, маршрутизация
 */
@ActivityScope
public class MainPresenter extends Presenter<MainActivity> {

    /**
     * Back-end client used to add the mobile key and to pre-sign and sign documents.
     */
    private final IsFrontApi mClient;
    /**
     * Used only to reject SBP pay intents.
     */
    private final JsonApi mJsonApi;
    /**
     * Holds the device flags for fingerprint login, PIN login and first successful sign-in.
     */
    private final SharedPrefs mPrefs;
    /**
     * Source of the accounts, branches, current customer, menu role and message counts used below.
     */
    private final DataManager mDataManager;
    private final FingerprintAuthHelper mFingerHelper;

    /**
     * Parameter store; loadParams asks it for each parameter class through getOrLoad.
     */
    protected IsFrontParams mIsFrontParams;

    /**
     * Built by the dependency-injection graph; it only stores its collaborators and starts no work
     * until attach.
     */
    @Inject
    public MainPresenter(IsFrontApi client, JsonApi jsonApi, SharedPrefs prefs, DataManager dataManager, FingerprintAuthHelper fingerHelper,
            IsFrontParams isFrontParams) {
        mClient = client;
        mJsonApi = jsonApi;
        mPrefs = prefs;
        mDataManager = dataManager;
        mFingerHelper = fingerHelper;
        mIsFrontParams = isFrontParams;
    }

    /**
     * Проверяет возможность поддержки отпечатков пальцев устройством
     */
    public boolean isSystemSupportFing() {
        return mFingerHelper.isFingerprintAvailable();
    }

    /**
     * Создание ключа по отпечатку пальца
     * отправка ключа на сервер
     */
    public void createFing() {
        // Runs only when no fingerprint login is stored yet and the device supports it; the stored
        // flag is set later, in saveFing's onSuccess, so a call made after a failed enrolment
        // starts over.
        if (!mPrefs.fingAuth() && isSystemSupportFing()) {
            CryptographyHelper cryptographyHelper = new CryptographyHelper();
            // The same raw bytes are sent to the server Base64-encoded and then passed unencoded
            // to saveFing, so the server and the local enrolment get the same value.
            byte[] pinBytes = cryptographyHelper.getPinBytes();
            String pin = Base64.encodeToString(pinBytes, Base64.DEFAULT);

            showProgress();

            addSubscription(mClient.addMobileKey(pin)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(successResponse -> {
                        // If the view has detached while the request ran, the response is ignored.
                        MainActivity mainActivity = getView();
                        if (mainActivity != null) {
                            hideProgress();
                            // Any exception from setting up the enrolment dialog is shown as a key
                            // registration error; a failed server call goes to the shared error
                            // handler instead.
                            try {
                                saveFing(pinBytes);
                            } catch (Exception e) {
                                List<IsFrontApiError> errorList = new ArrayList<>();
                                errorList.add(new IsFrontApiError("Ошибка регистрации ключа"));
                                mainActivity.onReceiveError(errorList);
                            }
                        }
                    }, this.getErrorHandler())
            );
        }
    }

    /**
     * Повтор старого платежа для заполнения полей платежа
     *
     * @param payment старый платеж, данные для нового платежа
     * @param extras  параметры передачи параметров между фрагментами
     */
    public void repeatPayment(Payment payment, Bundle extras) {

        getView().showProgress();

        addSubscription(Observable.just(payment)
                .map(item -> {
                    // This first step picks a fragment from the payment alone; null means the
                    // choice needs account and branch data, which the next step loads.
                    TAbstractTemplateFragment fragment = null;

                    // The checks run in this order, so a payment with a payment type id opens the
                    // bank template even if it also has tax info or SBP data.
                    boolean isTemplateWithPaymentTypeId = !TextUtils.isEmpty(payment.paymentTypeId);
                    boolean isTemplateTbd = payment.taxInfo != null;
                    // SBP is chosen only with SBP data, no templateAction key in extras and a type
                    // id other than MTEL; e.g. SBP data with typeId MTEL falls through to the
                    // account-based choice.
                    boolean isTemplateSbp =
                            payment.sbpData != null && (extras == null || !extras.containsKey("templateAction")) && !"MTEL".equals(payment.sbpData.typeId);

                    if (isTemplateWithPaymentTypeId) {
                        fragment = TBankTemplateFragment.newInstance(payment.paymentTypeId, payment.name, payment, extras);
                    } else if (isTemplateTbd) {
                        fragment = TBudgetTransferFragment.newInstance(payment, extras);
                    } else if (isTemplateSbp) {
                        fragment = TSbpQrTransferFragment.newInstance(payment, extras);
                    }
                    return fragment;
                })
                .flatMap(item -> {
                    if (item != null) {
                        return Observable.just(item);
                    } else {
                        // Both lists are fetched on the IO scheduler; combineLatest emits once
                        // each has produced a value and again whenever either emits again.
                        Observable<List<Account>> accounts = mDataManager.getOrLoadAccounts().subscribeOn(Schedulers.io());
                        Observable<List<Branch>> branches = mDataManager.getOrLoadBranches().subscribeOn(Schedulers.io());
                        return Observable.combineLatest(accounts, branches, (accounts1, branches1) -> {
                            Account payee = payment.payee.account;
                            Account payer = payment.payer.account;

                            TAbstractTemplateFragment fragment;
                            // A payee BIC found among the branches marks the transfer as inside
                            // this bank; any other BIC leads to the external bank transfer form.
                            boolean isInternalBank = containsBic(branches1, payee.bank.bic);

                            if (isInternalBank) {
                                // A payee account among the customer's own accounts means a
                                // transfer between own accounts, and the currencies choose the
                                // form: payer RUB and payee RUB gives TSelfTransferFragment, payer
                                // RUB and payee USD gives TCurrencyTransferFragment. getCurrency
                                // returns null for an unlisted account, and TextUtils.equals
                                // treats two nulls as equal.
                                if (containsAccount(accounts1, payee.number)) {

                                    String payerCurrencyId = getCurrency(accounts1, payer.number);
                                    String payeeCurrencyId = getCurrency(accounts1, payee.number);

                                    boolean isInternalCurrency = TextUtils.equals(payerCurrencyId, payeeCurrencyId);

                                    if (isInternalCurrency) {
                                        fragment = TSelfTransferFragment.newInstance(payment, extras);
                                    } else {
                                        // A currency transfer cannot be opened as a template
                                        // action; the exception ends the chain in the error
                                        // handler rather than in the processing-error message
                                        // below.
                                        if (extras != null && extras.containsKey("templateAction")) {
                                            throw new IllegalStateException();
                                        } else {
                                            fragment = TCurrencyTransferFragment.newInstance(payment, extras);
                                        }
                                    }

                                } else {
                                    // Payee is at this bank but is not one of the customer's own
                                    // accounts.
                                    fragment = TInternalTransferFragment.newInstance(payment, extras);
                                }

                            } else { //на счет сторонних компаний
                                fragment = TBankTransferFragment.newInstance(payment, extras);
                            }

                            return fragment;
                        }).observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .map(item -> {
                    if (item instanceof TSelfTransferFragment) {
                    }
                    return item;
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
                    MainActivity mainActivity = getView();
                    if (mainActivity != null) {
                        mainActivity.hideProgress();
                        if (item != null) {
                            mainActivity.onReceiveRepeatPaymentFragment(item);
                        } else {
                            List<IsFrontApiError> errorList = new ArrayList<>();
                            errorList.add(new IsFrontApiError(mainActivity.getString(R.string.msg_process_error)));
                            mainActivity.onReceiveError(errorList);
                        }
                    }
                }, this.getErrorHandler())
        );
    }

    /**
     * Определяет имеет ли пользователь возможность изменять свои данные
     */
    public boolean isCanEdit() {
        // Editing is denied only when relationType is exactly NONE; any other value, including
        // null, allows it.
        return !"NONE".equals(mDataManager.getCurrentCustomer().relationType);
    }

    /**
     * Действие получения денежной модели ( валюты ) по аккаунту
     *
     * @param accounts Список доступных аккаунтов
     * @param number   номер аккаунта
     */
    private String getCurrency(List<Account> accounts, String number) {
        // Linear scan returning the currency of the first account with a matching number, or null
        // when the number is absent or the list is empty.
        int count = accounts.size();
        for (int i = 0; i < count; i++) {
            Account account = accounts.get(i);
            if (TextUtils.equals(account.number, number)) {
                return account.currency;
            }
        }
        return null;
    }

    /**
     * Определяет имеет ли доступ клиент к БИК переданного банка
     *
     * @param banks список доступных БИК
     * @param bic   проверяемый БИК
     * @return true - имеет доступ, false - нет
     */
    private boolean containsBic(List<Branch> banks, String bic) {
        // True on the first branch whose BIC matches; TextUtils.equals makes two nulls match, and
        // an empty list gives false.
        int count = banks.size();
        for (int i = 0; i < count; i++) {
            Branch branch = banks.get(i);
            if (TextUtils.equals(branch.bic, bic)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Определяет имеет ли доступ клиент к счету
     *
     * @param accounts список доступных аккаунтов
     * @param number   проверяемый номер аккаунта
     * @return true - имеет доступ, false - нет
     */
    private boolean containsAccount(List<Account> accounts, String number) {
        // Same scan as getCurrency, reporting only whether the number is present.
        int count = accounts.size();
        for (int i = 0; i < count; i++) {
            Account account = accounts.get(i);
            if (TextUtils.equals(number, account.number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Загрузка количества сообщений
     */
    public void loadMessagesCount() {
        // Both the result and any error are discarded; the view is updated only through the stream
        // subscribed in updateUnreadMessagesCount.
        addSubscription(mDataManager.loadMessagesCount().subscribe(unreadMessagesCountResponse -> {
        }, throwable -> {
        }));
    }

    /**
     * Запрос количества непрочитанных сообщений
     */
    public void updateUnreadMessagesCount() {
        // The subscription stays open and passes each emitted count to updateCount on the main
        // thread; errors are swallowed.
        Observable<Integer> count = mDataManager.unreadMessagesCountStream().subscribeOn(Schedulers.io());
        addSubscription(
                count
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCount, throwable -> {
                        })
        );
    }

    /**
     * Loads the parameters from loadParams in the background; the result and any error are
     * discarded.
     */
    public void updateParams() {

        addSubscription(loadParams().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
        }, throwable -> {
        }));
    }

    /**
     * Asks getOrLoad for each listed parameter class and gathers all emissions into one list,
     * emitted when every request completes.
     */
    public Observable<?> loadParams() {
        return Observable.from(new Class[]{VtkPaymentSbpFeeFromAbs.class})
                .map(item -> item)
                .flatMap(item -> mIsFrontParams.getOrLoad(item))
                .toList();
    }

    /**
     * Обновление счетчика сообщений на view
     *
     * @param integer количество сообщений
     */
    public void updateCount(Integer integer) {
        // A null count is shown as 0 both on the activity and on every MoreFragment, so the two
        // displays show the same number.
        MainActivity mainActivity = getView();
        if (mainActivity != null) {
            mainActivity.onUnreadMessagesCount(integer == null ? 0 : integer);

            // Only fragments held directly by the activity's support fragment manager are checked;
            // child fragments are not searched.
            List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof MoreFragment) {
                    ((MoreFragment) fragment).onUnreadMessagesCount(integer == null ? 0 : integer);
                }
            }
        }
    }

    /**
     * Определяет истина ли, что нужно добавить раздел конвертация по валюте или нет
     *
     * @return true - нужно добавить
     */
    public boolean shouldAddSectionCurrency() {
        // Only an individual customer who can edit and has at least two accounts can qualify.
        if (!"physical".equals(mDataManager.getCurrentCustomer().type)) {
            return false;
        }
        if (!isCanEdit()) {
            return false;
        }

        List<Account> accounts = mDataManager.getAccounts();
        if (accounts == null || accounts.size() < 2) {
            return false;
        }

        // Each account is compared with the first, so the result is true as soon as any currency
        // differs: RUB, RUB, USD gives true at index 2, while RUB, RUB gives false.
        String previousCurrency = accounts.get(0).currency;
        for (int i = 1; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            String currency = account.currency;

            if (!previousCurrency.equals(currency)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Определяет выполнена ли аутентификация на данном устройстве ранее
     *
     * @return true - аутентификация была, false - нет
     */
    public boolean isFirstSuccessAuth() {
        // Reads the stored flag before setting it, so only the first call on a device returns
        // false and later calls return true.
        boolean check = mPrefs.firstSuccessAuth();
        mPrefs.putFirstSuccessAuth(true);
        return check;
    }

    /**
     * Создан ли на данном устройстве пин код
     *
     * @return true - код имеется, false - нет
     */
    public boolean pinAuthCreated() {
        return mPrefs.pinAuth();
    }

    /**
     * Создан ли на данном устройстве вход по отпечатку пальца
     *
     * @return true - код имеется, false - нет
     */
    public boolean fingAuthCreated() {
        return mPrefs.fingAuth();
    }

    /**
     * Определяет, является ли текущий клиент юридическим лицом
     *
     * @return true - юридическое лицо, false - нет
     */
    public boolean isCorporate() {
        Customer customer = mDataManager.getCurrentCustomer();
        // A missing customer counts as not corporate; any type other than physical, including
        // null, counts as corporate.
        return customer != null && !"physical".equals(customer.type);
    }


    /**
     * @return Является ли активное представление - представлением руководителя
     */
    public boolean isManager() {
        // Case-insensitive, so MANAGER also matches; a null role gives false.
        return "manager".equalsIgnoreCase(mDataManager.getMenuRole());
    }

    /**
     * Сохранение ключа с подтверждением отпечатком пальца
     */
    private void saveFing(byte[] pinBytes) {
        // Only onSuccess stores the fingerprint flag; after onError the flag stays unset, so
        // createFing will register again on its next call.
        FingerprintAuthDialog.Callbacks callbacks = new FingerprintAuthDialog.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cipherBundle) {
                mPrefs.putFingAuth(true);
                log("saveFing onSuccess " + cipherBundle.toString());
            }

            @Override
            public void onError(boolean permanent, String message) {
                log("saveFing onError " + message, true);
            }
        };
        // Built with the application context, not the activity.
        FingerprintAuthDialog dialog = new FingerprintAuthDialog(getAppContext(), callbacks);
        dialog.enroll(pinBytes);
    }

    @Override
    public void attach(MainActivity view) {
        // The base attach comes first because the loads below deliver their results through
        // getView; each attach adds a new set of subscriptions.
        super.attach(view);

        loadMessagesCount();
        updateUnreadMessagesCount();
        updateParams();
    }

    /**
     * Подпись демо платежа
     *
     * @param signatureId   тип платежа
     * @param documentId    id платежа
     * @param signatureType тип подписи
     */
    public void demoSignOperation(String signatureId, String documentId, String signatureType) {
        // The progress shown here is hidden in signDocument's success callback; errors from either
        // request go to the shared error handler.
        showProgress();

        addSubscription(mClient.preSignDocument(signatureId, documentId, signatureType)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(preSignDocumentResponse -> {
                    // When the pre-sign response carries a code number, a fixed code is sent as
                    // the signature text; otherwise the text is null.
                    if (preSignDocumentResponse.success.codeNumber != null) {
                        //Присвоение тестового пина при создании демо платежа
                        signDocument(signatureId, documentId, signatureType, "123456");
                    } else {
                        signDocument(signatureId, documentId, signatureType, null);
                    }
                }, this.getErrorHandler())
        );
    }

    /**
     * Действие подписи демо платежа
     *
     * @param signatureId   тип платежа
     * @param documentId    id платежа
     * @param signatureType тип подписи
     * @param pin           пин код
     */
    private void signDocument(String signatureId, String documentId, String signatureType, String pin) {
        // Document and signature are both keyed by documentId; pin becomes the signature text.
        SignDocumentRequest request = new SignDocumentRequest();
        request.document = new Document(signatureId, documentId);
        request.signature = new Signature(signatureType, documentId);
        request.signature.text = pin;

        addSubscription(mClient.signDocument(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signDocumentResponse -> {
                    MainActivity mainActivity = getView();
                    if (mainActivity != null) {
                        mainActivity.hideProgress();
                        mainActivity.onDemoPaymentSuccess(documentId);
                    }
                }, this.getErrorHandler()));
    }

    /**
     * Запрос обновления счетчика сообщений
     */
    public void pingMessageCount() {
        addSubscription(mDataManager.loadMessagesCount().subscribe(unreadMessagesCountResponse -> {
        }, throwable -> {
        }));
    }

    public void sbpayRejectIntent(String intentId, boolean doLocal) {
        // With doLocal the server call is skipped and true is emitted at once; otherwise the
        // intent is rejected through the JSON API.
        Single<Boolean> reject = doLocal ? Single.just(true) : mJsonApi.sbppayRejectIntent(intentId).map(JsonSuccessResponse::isSuccessful);
        // The Boolean value is not checked: the view is told of the rejection on any successful
        // emission, and only errors go to the error handler.
        addSubscription(reject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            MainActivity mainActivity = getView();
            if (mainActivity != null) {
                mainActivity.hideProgress();
                mainActivity.onSbpayRejected(intentId, doLocal);
            }
        } , getErrorHandler()));
    }
}
