/*
 * Loads a page of payment operations for the operations screen and deletes petitions.
 * loadPayments, or loadPaymentsProgress, which shows progress first, passes its filter to
 * getFilteredPayments, which picks one of three IsFrontApi queries by operation type. The returned
 * list is flattened and each Payment is wrapped in an OperationModelView that is actionable unless
 * the menu role is manager. The items are sorted newest first and handed to the fragment on the
 * main thread. removePayment sends a JsonApi delete request built from the model's type code and
 * id, then returns the model and its row position to the view.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import ru.cytanex.android.templates.models.OperationModelView;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OperationsPresenter extends Presenter<OperationsFragment> {

    /**
     * Serves all three payment list queries.
     */
    private final IsFrontApi mClient;
    /**
     * Used here only to delete petitions.
     */
    private final JsonApi jsonApi;
    /**
     * Read on every load for the menu role that decides whether items are actionable.
     */
    private final DataManager dataManager;

    public OperationsPresenter(final IsFrontApi client,
                               final JsonApi jsonApi,
                               DataManager dataManager) {
        this.mClient = client;
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;

    }

    /**
     * Запрос операций с фильтром
     *
     * @param rowCount
     * @param offset
     * @param account
     * @param dateForm
     * @param dateTo
     * @param operationType
     */
    public void loadPayments(int rowCount,
                             int offset,
                             String account,
                             String dateForm,
                             String dateTo,
                             int operationType) {

        // Runs before the new subscription is added, so whatever it clears cannot include this
        // load.
        clearSubscriptions();

        // Worked out once per call from the role at that moment. Any role other than manager,
        // compared ignoring case, gets actionable items. A null role also counts as actionable,
        // because the constant sits on the left of equalsIgnoreCase.
        boolean isActionable = !"manager".equalsIgnoreCase(dataManager.getMenuRole());

        // The comparator compares p2 to p1, so dates come out newest first: dates 2 and 5 arrive
        // as 5 then 2. Only the items of this one request are sorted. toSortedList emits a single
        // list after the source completes.
        addSubscription(getFilteredPayments(rowCount, offset, account, dateForm, dateTo, operationType)
                .flatMapIterable(p -> p)
                .map(payment -> new OperationModelView(payment, isActionable))
                .toSortedList((p1, p2) -> p2.getModel().date.compareTo(p1.getModel().date))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The view is read again when the result arrives, because it may have detached
                    // in the meantime. With no view the result is dropped and progress is not
                    // hidden here.
                    OperationsFragment view = getView();
                    if (view != null) {
                        // A first page (offset 0) clears the view's current items. Any later
                        // offset leaves them in place before onReceiveResult, which is how paged
                        // loads build up the list.
                        if (offset == 0)
                            view.clearDataSet();
                        view.hideProgress();
                        view.onReceiveResult(data);
                    }
                }, getErrorHandler()));
    }

    /**
     * Удаение заявки
     *
     * @param operationModelView
     * @param position
     */
    public void removePayment(OperationModelView operationModelView, int position) {
        showProgress();
        // The request names the petition by the model's typeCode as item code and its id as
        // petition id.
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = operationModelView.getModel().typeCode;
        request.petitionId = operationModelView.getModel().id;
        // Progress is hidden on both the success and the error path. On success the view gets back
        // the same model and position so it can drop that row.
        addSubscription(jsonApi.deletePetition(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionsSaveResponse -> {
                    hideProgress();
                    if (getView() != null) {
                        getView().onReceiveDelete(operationModelView, position);
                    }

                }, throwable -> {
                    hideProgress();
                    getErrorHandler().call(throwable);

                }));
    }

    /**
     * Shows progress and then runs loadPayments, whose success handler hides it again once a view
     * is attached.
     */
    public void loadPaymentsProgress(int rowCount,
                                     int offset,
                                     String account,
                                     String dateForm,
                                     String dateTo,
                                     int operationType) {
        showProgress();
        loadPayments(rowCount, offset, account, dateForm, dateTo, operationType);
    }

    private Observable<List<Payment>> getFilteredPayments(int rowCount,
                                                          int offset,
                                                          String account,
                                                          String dateForm,
                                                          String dateTo,
                                                          int operationType) {

        Observable<List<Payment>> data;

        // operationType 1 asks for incoming payments and 2 for the payments list. Any other value,
        // 0 included, uses the combined lastPayments query. Both single-kind queries pass
        // changedFrom as null, and type 2 also passes a null excludeSystems.
        switch (operationType) {
            case 1:
                data = getInPayments(rowCount, offset, account, null, dateForm, dateTo);
                break;
            case 2:
                data = getPayments(rowCount, offset, account, null, dateForm, dateTo, null);
                break;
            default:
                data = getPaymentsCombined(rowCount, offset, account, dateForm, dateTo);
                break;

        }
        return data;
    }

    /**
     * The boolean flags and the null argument are fixed, so only paging, account and the date
     * range vary between calls.
     */
    private Observable<List<Payment>> getPaymentsCombined(int rowCount,
                                                          int offset,
                                                          String account,
                                                          String dateForm,
                                                          String dateTo) {

        return mClient.lastPayments(rowCount,
                offset,
                false,
                account,
                dateForm,
                dateTo,
                null,
                false,
                false);
    }

    /**
     * Forwards its arguments in order and fixes the last two as null.
     */
    private Observable<List<Payment>> getPayments(int rowCount,
                                                  int offset,
                                                  String account,
                                                  String changedFrom,
                                                  String startDate,
                                                  String endDate,
                                                  String excludeSystems) {
        return mClient.payments(rowCount,
                offset,
                account,
                changedFrom,
                startDate,
                endDate,
                excludeSystems,
                null,
                null);
    }

    private Observable<List<Payment>> getInPayments(int rowCount,
                                                    int offset,
                                                    String account,
                                                    String changedFrom,
                                                    String startDate,
                                                    String endDate) {
        // changedFrom and the last argument are passed as null, so only the account and the date
        // range narrow the result.
        return mClient.inpayments(rowCount,
                offset,
                account,
                changedFrom,
                startDate,
                endDate,
                null);
    }

}
