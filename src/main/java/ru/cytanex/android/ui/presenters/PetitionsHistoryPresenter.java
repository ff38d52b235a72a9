/*
 * Loads a paged history of cash-request petitions for a fragment. The result is shown as a list of
 * view models. loadData builds a filtered request, runs it on the IO scheduler and maps each
 * PetitionHistory entry to a PetitionModelView. It then hands the list to the view on the main
 * thread. The subscription is registered with the base Presenter, so detach() cancels it. Errors
 * go to the shared handler.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.PetitionModelView;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.PetitionCategory;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.requests.PetitionHistoryRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetitionsHistoryPresenter extends Presenter<PetitionsHistoryFragment> {

  /**
   * Keys used in the request's searchFilter map for the optional date bounds.
   */
  private static final String START_DATE = "startDate";
  private static final String END_DATE = "endDate";
  private final JsonApi jsonApi;

  @Inject
  public PetitionsHistoryPresenter(final JsonApi jsonApi) {
    this.jsonApi = jsonApi;
  }

  /**
   * max is the page size and offset is the position of the first item. An offset of 0 marks a
   * fresh load, which clears the existing list before the new page is added.
   */
  public void loadData(
      final int max,
      final int offset,
      final String startDate,
      final String endDate) {
    final PetitionHistoryRequest request = new PetitionHistoryRequest();
    // Category and type are fixed, so this presenter only ever asks for custom-petition cash
    // requests.
    request.category = Collections.singletonList(PetitionCategory.CUSTOM_PETITIONS);
    request.type = "CASH_REQUEST";
    request.searchFilter = new HashMap<>();
    // Empty or null dates are left out of the filter rather than sent as blank values. For
    // example, startDate "2020-01-01" with an empty endDate produces a filter holding only
    // startDate.
    if (!TextUtils.isEmpty(startDate)) {
      request.searchFilter.put(START_DATE, startDate);
    }
    if (!TextUtils.isEmpty(endDate)) {
      request.searchFilter.put(END_DATE, endDate);
    }
    request.offset = offset;
    request.max = max;

    final Subscription subscription =
        jsonApi.getPetitionsHistory(request)
            .map(
                input -> {
                  // Mapping runs before observeOn, so it happens on the IO thread, and the main
                  // thread only receives ready models.
                  final List<PetitionModelView> models = new ArrayList<>();
                  for (PetitionHistory source : input) {
                    models.add(new PetitionModelView(source));
                  }
                  return models;
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                result -> {
                  final PetitionsHistoryFragment view = getView();
                  // hideProgress checks for a null view itself, so it can safely run before the
                  // view check.
                  hideProgress();
                  if (view != null) {
                    // The first page replaces the list, while later pages (offset > 0) are
                    // appended by onReceiveResult.
                    if (offset == 0) {
                      view.clearDataSet();
                    }
                    view.onReceiveResult(result);
                  }
                },
                getErrorHandler());
    addSubscription(subscription);
  }
}
