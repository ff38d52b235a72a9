package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.cytanex.android.ui.fragments.AbstractListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * AbstractListPresenter is responsible for dealing with data loading in list
 * It communicates with fragment only through {@link Presenter#getView()}, never directly.
 */
public abstract class AbstractListPresenter<F extends AbstractListFragment<E>, E> extends Presenter<F> {

	protected static final int REQUEST_ITEMS_COUNT = 10;

	protected final List<E> data = new ArrayList<>();
	protected final AtomicBoolean done = new AtomicBoolean(false);
	protected final AtomicBoolean reloadData = new AtomicBoolean(false);
	protected Subscription loadSub;

	@Override
	public void detach() {
		super.detach();

		if (loadSub != null && !loadSub.isUnsubscribed())
			loadSub.unsubscribe();
	}

	/**
	 * Load next chunk of data
	 *
	 * @return true if data is being loaded, false if isn't (e.g. loading is in progress or no more data)
	 */
	public boolean loadNext() {

		// Refuses while a previous request is still subscribed or after a short chunk, so repeated
		// scroll callbacks never start overlapping loads.
		if (done.get() || (loadSub != null && !loadSub.isUnsubscribed())) {
			return false;
		}

		// A pending reload restarts at offset 0. Otherwise the next page starts after the items
		// already held, so with 20 items held the offset is 20.
		final int startOffset = reloadData.get() ? 0 : data.size();
		reloadData.set(false);

		loadSub = requestItems(REQUEST_ITEMS_COUNT, startOffset)

				.delay(2, TimeUnit.SECONDS)

				.map(list -> {

					// A chunk shorter than REQUEST_ITEMS_COUNT ends paging. With a size of 10, a
					// chunk of 7 sets done.
					done.set(list.size() < REQUEST_ITEMS_COUNT);

					return addChunk(startOffset, list);
				})

				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(list -> {
					F view = getView();

					if (view != null) {
						if (list.isEmpty()) {
							view.onReceiveEmptyData();
						} else {
							view.onReceiveData(list);
						}
					}

				}, getErrorHandler());

		return true;
	}

	/**
	 * Cancels current {@link #loadNext()} and loads data from the beginning
	 */
	public void reloadData() {
		if (loadSub != null && !loadSub.isUnsubscribed())
			loadSub.unsubscribe();

		reloadData.set(true);
		done.set(false);

		loadNext();
	}

	/**
	 * Synchronized because the mapping step runs off the main thread while data is shared with
	 * later loads.
	 */
	private synchronized List<E> addChunk(int offset, List<E> chunk) {

		if (offset == 0)
			data.clear();

		data.addAll(offset, chunk);

		// The view gets a copy, so later chunks never change a list it already holds.
		return new ArrayList<>(data);
	}

	protected abstract Observable<List<E>> requestItems(int count, int offset);

}
