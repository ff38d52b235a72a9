/*
 * Activity-scoped presenter for the account view. loadPayments fetches a page of payments and
 * delivers them sorted newest first. isSbpPullAvailable answers from cached customer data without
 * a request. checkSbpStatusNavigate asks the service status and tells the view either to start the
 * own-accounts transfer or to warn that the service is off.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;

import spike.i.I;

@ActivityScope
public class AccountViewPresenter extends Presenter<AccountViewFragment> {

	private final IsFrontApi mClient;
	private final JsonApi jsonApi;
	private final DataManager dataManager;

	@Inject
	public AccountViewPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
		mClient = client;
		this.jsonApi = jsonApi;
		this.dataManager = dataManager;
	}

	public void loadPayments(int max, int offset, String accountNumber, String startDate, String endDate) {

		// The comparator names its arguments in reverse, giving descending order: for dates a
		// before b, compare(a, b) is b.compareTo(a) > 0, so b comes first.
		addSubscription(mClient.lastPayments(max, offset, false, accountNumber, startDate, endDate, null, false, false)
				.flatMapIterable(payments -> payments)
				.toSortedList((rhs, lhs) -> lhs.date.compareTo(rhs.date))

				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					AccountViewFragment view = getView();

					if (view != null) {
						view.onReceivePayments(data);
					}

				}, getErrorHandler()));

	}

	public boolean isSbpPullAvailable(String accountNumber) {
		// True only for a non-corporate customer whose account is among the stored fast-payment
		// account numbers.
		return !dataManager.getCurrentCustomer().isCorporate && I.of(dataManager.getSbpAccountNumbers()).contains(accountNumber);
	}

	public void checkSbpStatusNavigate(){

		showProgress();

		addSubscription(jsonApi.sbpStatus(false)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					hideProgress();

					AccountViewFragment view = getView();

					if (view != null) {

						if (response.allowed) {
							view.fireMe2me();
						} else {
							view.warnSbpDisabled();
						}
					}

				}, e -> {
					hideProgress();
					getErrorHandler().call(e);
				}));
	}
}
