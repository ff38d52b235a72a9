/*
 * Fetches one page of a named dictionary through JsonApi, using the search text, the page size
 * getMax, the offset and optional filters and search fields. The request runs on the io scheduler.
 * The result is mapped to typed items plus an "ended" flag and delivered on the main thread to the
 * dialog's onDataLoaded. Subclasses supply the name, the page size and the conversion.
 */
package ru.cytanex.android.ui.utils.dictionaty;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class DictionaryDialogPresenter<T extends Dictionable> extends Presenter<DictionaryDialog<T>> {
    private final JsonApi jsonApi;

    protected DictionaryDialogPresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    public void loadData(String search, Integer offset) {
        showProgress();

        addSubscription(
                jsonApi.dictionarySelection(getDictName(), search, getMax(), offset, getFilteringArgs(), getSearchFields())
                        .toObservable()
                        .map(result -> {
                            // A missing or empty page yields no items and ends paging, so the
                            // dialog keeps its rows.
                            if (result.data == null || result.data.isEmpty()) {
                                return new Pair<List<T>, Boolean>(null, true);
                            }
                            // A short page ends the list, e.g. max 20 with 13 rows gives true.
                            // Exactly 20 gives false, so one more request follows, which may come
                            // back empty.
                            return new Pair<>(getList(result.data), result.data.size() < getMax() ? true : false);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Presenter<DictionaryDialog<T>>.PmSub<Pair<List<T>, Boolean>>() {
            @Override
            protected void callOnNext(DictionaryDialog<T> component, Pair<List<T>, Boolean> data) {
                // The presenter's progress is hidden before the dialog gets the page.
                DictionaryDialogPresenter.this.hideProgress();
                component.onDataLoaded(data.first, data.second);
            }
        }));
    }

    protected abstract String getDictName();

    protected abstract List<T> getList(ArrayList<HashMap<String, String>> dictionaryJson);

    protected abstract Integer getMax();

    /**
     * Null by default. Subclasses override it to pass search fields to dictionarySelection.
     */
    protected List<String> getSearchFields(){
        return null;
    }

    /**
     * Null by default. Subclasses override it to pass filter arguments to dictionarySelection.
     */
    protected Map<String, Object> getFilteringArgs() {
        return null;
    }

}
