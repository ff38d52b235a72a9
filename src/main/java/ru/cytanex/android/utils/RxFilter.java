/*
 * Provides an Android Filter that debounces text queries and matches dataset items through an
 * abstract per-item predicate. filterDelayed pushes each non-empty query into a PublishSubject,
 * and after 300 ms of quiet the subscription calls Filter.filter, which runs performFiltering and
 * then publishResults, which the subclass supplies. An unfiltered snapshot and a shared
 * EMPTY_RESULTS are published directly without filtering. clearFilter resubscribes, which drops
 * any pending debounced query so it cannot override the cleared result.
 */
package ru.cytanex.android.utils;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public abstract class RxFilter<E> extends Filter {

    private static final int DEBOUNCE_TIMEOUT = 300; // in milliseconds

    /**
     * Shared by every instance for empty datasets, so it holds zero items and an immutable empty
     * list.
     */
    private final static FilterResults EMPTY_RESULTS = new FilterResults();

    static {
        EMPTY_RESULTS.count = 0;
        EMPTY_RESULTS.values = Collections.emptyList();
    }

    private Subscription subjectSub;

    private final Subject<String, String> subject;

    private final List<E> dataset;
    /**
     * A scratch buffer reused by each filtering pass and guarded by the synchronized
     * performFiltering.
     */
    private final List<E> filtered;
    private final FilterResults unfiltered;

    public RxFilter(List<E> dataset) {
        filtered = new ArrayList<>(0);
        subject = PublishSubject.create();
        this.dataset = dataset != null ? dataset : Collections.<E>emptyList();

        // With an empty dataset no subscription is made, and filterDelayed then publishes
        // EMPTY_RESULTS directly.
        if (!this.dataset.isEmpty()) {
            unfiltered = new FilterResults();
            // A snapshot copy taken at construction, so later changes to the dataset list do not
            // show in it.
            unfiltered.values = new ArrayList<>(this.dataset);
            unfiltered.count = this.dataset.size();
            subscribeOnSubject();
        } else {
            unfiltered = EMPTY_RESULTS;
        }
    }

    private void subscribeOnSubject() {
        // Unsubscribing the old chain discards any query still waiting in debounce, so only one
        // subscriber is ever active.
        if (subjectSub != null && !subjectSub.isUnsubscribed()) {
            subjectSub.unsubscribe();
        }
        subjectSub = subject
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(query -> filter(query));
    }

    public void filterDelayed(final String query) {
        if (!dataset.isEmpty()) {
            // An empty query clears immediately with no debounce.
            if (TextUtils.isEmpty(query)) {
                clearFilter();
            } else {
                subject.onNext(query);
            }
        } else {
            publishResults(query, EMPTY_RESULTS);
        }
    }

    /**
     * Resets the filter and publishes the unfiltered dataset
     */
    public void clearFilter() {
        subscribeOnSubject();
        publishResults("", unfiltered);
    }

    public List<E> getDataset() {
        return dataset;
    }

    @Override
    protected final synchronized FilterResults performFiltering(CharSequence constraint) {
        if (dataset.isEmpty()) {
            return EMPTY_RESULTS;
        }
        if (TextUtils.isEmpty(constraint)) {
            return unfiltered;
        }
        filtered.clear();
        // Lower-cased once here, so applyFilter always receives a lower-case query.
        final String normalizedQuery = constraint.toString().toLowerCase(Locale.getDefault());
        for (E item: dataset) {
            if (applyFilter(item, normalizedQuery)) {
                filtered.add(item);
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.count = filtered.size();
        // Copied so the next pass's clear() cannot change a list that has already been published.
        filterResults.values = new ArrayList<>(filtered);
        return filterResults;
    }

    public static boolean containsIgnoreCase(String str, String substr) {
        // Returns false if either argument is null; ("Main Account", "acc") gives true.
        return str != null && substr != null
                && str.toLowerCase(Locale.getDefault()).contains(substr.toLowerCase(Locale.getDefault()));
    }

    protected abstract boolean applyFilter(E item, String normalizedQuery);
}
