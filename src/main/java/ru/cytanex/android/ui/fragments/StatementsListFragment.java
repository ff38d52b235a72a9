/*
 * Lists custom documents in a RecyclerView, using a boolean argument to choose what to load. In
 * create mode the presenter loads document types; otherwise it loads the custom documents for the
 * web. onDocumentsLoaded takes the resulting list and installs a new adapter. A tapped item goes
 * to the host's Callbacks.onDocumentClick as TYPE_CREATE or TYPE_VIEW, and onAttach requires the
 * host context to implement Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.adapters.StatementsAdapter;
import ru.cytanex.android.ui.presenters.StatementsListPresenter;
import ru.cytanex.api.model.CustomDocument;

public class StatementsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String EXTRA_IS_CREATING = "EXTRA_IS_CREATING";

	@Inject public StatementsListPresenter _presenter;

	@BindView(R.id.list) public RecyclerView documentsView;

	private boolean isCreating = false;
	private StatementsAdapter adapter;
	private Callbacks mCallbacks;

	public static StatementsListFragment newInstance(final boolean isCreating) {
		final Bundle args = new Bundle();
		args.putBoolean(EXTRA_IS_CREATING, isCreating);

		final StatementsListFragment fragment = new StatementsListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		if (_presenter == null) App.getPresenterComponent().inject(this);
		_presenter.attach(this);

		mCallbacks = (Callbacks) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		_presenter.detach();

		mCallbacks = null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_statements_list, container, false);
		ButterKnife.bind(this, root);

		// The divider and the load happen only while no adapter exists, that is, until
		// onDocumentsLoaded has run once.
		if (adapter == null) {
			documentsView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_horizontal));
			loadDocuments();
		}

		return root;
	}

	private void loadDocuments() {
		final Bundle arguments = getArguments();
		// Without arguments isCreating keeps its current value, false at first.
		if (arguments != null) isCreating = arguments.getBoolean(EXTRA_IS_CREATING, false);

		if (isCreating)
			_presenter.loadCustomDocumentTypes();
		else
			_presenter.loadCustomDocumentsForWeb();
	}

	public void onDocumentsLoaded(final List<CustomDocument> list) {
		// The second argument is 8 in create mode and 0 otherwise; StatementsAdapter decides what
		// it means.
		adapter = new StatementsAdapter(list, isCreating ? 8 : 0);
		documentsView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	@Override
	public String getTitle() {
		return getString(R.string.title_statements);
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		if (mCallbacks != null) {
			// position indexes the current adapter, which onDocumentsLoaded sets along with this
			// click listener.
			mCallbacks.onDocumentClick(adapter.getItem(position), isCreating ? StatementContentFragment.TYPE_CREATE : StatementContentFragment.TYPE_VIEW);
		}
	}

	/**
	 * Implemented by the host context, which onAttach casts to it; StatementContentFragment casts
	 * its host to the same interface and calls it too.
	 */
	public interface Callbacks {
		void onDocumentClick(final Serializable document, final byte type);
	}
}
