/*
 * Shows the details of a single card, passed in as a serializable argument, and lets the user copy
 * and share them. onCreateView reads the card after binding. onViewCreated, which always runs
 * after it, writes the card's fields into six text views. The copy button builds text with
 * rawCopy, puts it on the clipboard, shows a toast and then opens a share chooser. If no app can
 * share, nothing more happens.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;

public class CardRequisitesFragment extends BaseFragment
{
	@Inject
	public DataManager _dataManager;

	private static final String EXTRA_CARD = "EXTRA_CARD";
	private Card mCard;

	@BindView(R.id.card_requisites_number)
	public TextView tvNumber;
	@BindView(R.id.card_requisites_type)
	public TextView tvType;
	@BindView(R.id.card_requisites_account)
	public TextView tvAccount;
	@BindView(R.id.card_requisites_owner)
	public TextView tvOwner;
	@BindView(R.id.card_requisites_status)
	public TextView tvStatus;
	@BindView(R.id.card_requisites_date)
	public TextView tvDate;

	public CardRequisitesFragment() {}

	public static CardRequisitesFragment newInstance(final Card card)
	{
		Bundle args = new Bundle();
		// putSerializable takes a Serializable, so Card has to implement it.
		args.putSerializable(EXTRA_CARD, card);
		CardRequisitesFragment fragment = new CardRequisitesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Injects again on every attach.
		App.getPresenterComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_card_requisites, container, false);
		ButterKnife.bind(this, view);

		// Expects creation through newInstance; without arguments, getArguments() returns null
		// here.
		mCard = (Card) getArguments().getSerializable(EXTRA_CARD);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		tvNumber.setText(mCard.pan);
		tvType.setText(mCard.name);
		// With no main account, the account view keeps its layout text.
		Account acc = mCard.getMainAccount();
		if(acc != null)
			tvAccount.setText(acc.number);
		tvOwner.setText(mCard.holder);
		tvStatus.setText(mCard.stateDescription);
		tvDate.setText(mCard.validThru);
	}

	@OnClick(R.id.card_requisites_copy)
	public void copy(final View v)
	{
		final String rawText = rawCopy();

		ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// A null label puts only the text on the clipboard.
		ClipData clip = ClipData.newPlainText(null, rawText);
		clipboard.setPrimaryClip(clip);

		// The clipboard copy and the toast happen first, so the text is copied even when sharing
		// fails.
		Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, rawText);
		sendIntent.setType("text/plain");
		Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_requisites));

		try
		{
			startActivity(shareIntent);
		}
		catch(ActivityNotFoundException ignored)
		{
			//Нет приложений для шаринга - ничего не делаем
		}
	}

	/**
	 * Puts the number and name on two lines, then account, owner, status and validity, each as a
	 * label line ending in ": " followed by a value line, e.g. "<pan>\n<name>\n<label>:
	 * \n<number>…". Only the final value has no newline after it.
	 */
	private String rawCopy()
	{
		StringBuilder result = new StringBuilder();

		result.append(mCard.pan).append("\n");
		result.append(mCard.name).append("\n");

		result.append(getString(R.string.card_requisites_account)).append(": ").append("\n");
		Account acc = mCard.getMainAccount();
		// A missing account gives an empty value line, so every later label stays on the same
		// line.
		result.append(acc != null ? acc.number : "").append("\n");

		result.append(getString(R.string.card_requisites_owner)).append(": ").append("\n");
		result.append(mCard.holder).append("\n");

		result.append(getString(R.string.card_requisites_status)).append(": ").append("\n");
		result.append(mCard.stateDescription).append("\n");

		result.append(getString(R.string.card_valid_thru)).append(": ").append("\n");
		result.append(mCard.validThru);

		return result.toString();
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.title_requisites_card);
	}
}
