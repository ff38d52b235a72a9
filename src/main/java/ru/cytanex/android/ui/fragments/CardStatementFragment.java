/*
 * Lists a card's transactions for a chosen date range, loaded through an injected presenter.
 * onCreateView sets the picker to a month, unfolded with folding disabled, and stores both ends as
 * server-format strings. startRequest sends the card's pan and validThru, a fixed 50 and those
 * strings. Picking dates turns folding on, updates the strings and requests again. The presenter
 * answers through onReceiveResult. Tapping a row shows that transaction's information in a dialog.
 * Back first folds an open picker once folding is on.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.CardTransactionAdapter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Transaction;

public class CardStatementFragment
	extends BaseFragment
	implements DateRangePickerView.Callback,
	           AdapterView.OnItemClickListener
{
	/**
	 * Injected on the first attach only, but attached on every onAttach and detached in onDetach.
	 */
	@Inject
	public CardStatementPresenter _presenter;

	@BindView(R.id.account_statement_date)
	public DateRangePickerView datePicker;

	@BindView(R.id.list)
	public ListView list;
	@BindView(R.id.empty)
	public TextView empty;
	@BindView(R.id.warning)
	public TextView warning;

	private Card mCard;

	/**
	 * Set from the picker in onCreateView and replaced on every pick; startRequest sends whatever
	 * they hold.
	 */
	private String mStartDate, mEndDate;
	/**
	 * Holds the list from the last non-empty result; onItemClick indexes it by row position, so it
	 * must match the adapter.
	 */
	private List<Transaction> mTransactions;

	private static final String EXTRA_CARD = "EXTRA_CARD";

	public CardStatementFragment() {}

	public static CardStatementFragment newInstance(final Card card)
	{
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_CARD, card);
		CardStatementFragment fragment = new CardStatementFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Взаимодействие со слоем данных
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if(_presenter == null)
			App.getPresenterComponent().inject(this);

		_presenter.attach(this);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		_presenter.detach();
	}

	/**
	 * Инициализация
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_card_statement, container, false);
		ButterKnife.bind(this, view);

		// Expects creation through newInstance; otherwise getArguments() is null.
		mCard = (Card) getArguments().getSerializable(EXTRA_CARD);

		datePicker.setDate(DateRangePickerView.MONTH);
		// With folding off, back presses pass straight through until the first date pick turns it
		// on.
		datePicker.setFoldEnabled(false);
		datePicker.unfold(false);
		datePicker.setCallback(this);

		// Both ends use DateUtils.sServer, the same format onDatePicked uses, so every request
		// sends its dates in one format.
		mStartDate = DateUtils.sServer.format(datePicker.getStartTime());
		mEndDate = DateUtils.sServer.format(datePicker.getEndTime());

		return view;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.title_statement);
	}

	@Override
	public void startRequest()
	{
		_presenter.cardStatement(mCard.pan, mCard.validThru, 50, mStartDate, mEndDate);
	}

	@Override
	public boolean onBackPressed()
	{
		// Returning false stops the back action from reaching the activity; e.g. after a pick with
		// the picker open, the first back folds it and the second goes on.
		if(datePicker.isFoldEnabled())
		{
			if(!datePicker.isFolded())
			{
				datePicker.fold(true);
				return false;
			}
		}

		return super.onBackPressed();
	}

	@Override
	public void onDatePicked(Date start, Date end)
	{
		// Turned on here, so folding starts only after the user has picked dates once.
		datePicker.setFoldEnabled(true);
		mStartDate = DateUtils.sServer.format(start);
		mEndDate = DateUtils.sServer.format(end);

		startRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes mTransactions, the list behind the current adapter.
		Transaction transaction = mTransactions.get(position);
		ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
			                            .setTitle(R.string.title_info)
			                            .setMessage(transaction.information)
			                            .setSingleButton(R.string.ok, null)
			                            .Build();

		dialog.show();
	}

	/**
	 * Ответы слоя данных
	 */
	public void onReceiveResult(List<Transaction> transactions, final String warningMessage)
	{
		// Null or empty results clear the list and show the empty label, leaving nothing to click.
		// A warning shows only with the result that brings it.
		warning.setVisibility(View.GONE);
		if(transactions == null || transactions.isEmpty())
		{
			empty.setVisibility(View.VISIBLE);
			// Removing the adapter hides the old rows, so no stale row can be tapped.
			list.setAdapter(null);
		}
		else
		{
			empty.setVisibility(View.GONE);

			mTransactions = transactions;

			CardTransactionAdapter adapter = new CardTransactionAdapter(getContext(), transactions);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);

			// On an empty result the warning text is never shown, even when one is given.
			if(!TextUtils.isEmpty(warningMessage))
			{
				warning.setText(warningMessage);
				warning.setVisibility(View.VISIBLE);
			}
		}
	}
}
