/*
 * Shows the payment templates and template categories under one category id, loaded through an
 * injected presenter. newInstance stores the category id, its title and a defaults bundle as
 * arguments. onCreateView reads the id and starts the load at once, so onAttach must already have
 * injected and attached the presenter. The presenter answers through onReceiveResult or
 * onReceiveEmpty. A tapped item goes to the host's Callbacks: categories and templates go to
 * separate methods, and both carry the same defaults bundle.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.model.AbstractTemplate;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

public class BankPaymentsFragment
	extends BaseFragment
	implements AdapterView.OnItemClickListener
{
	/**
	 * Set from the host context in onAttach and cleared in onDetach; while it is null, onItemClick
	 * does nothing.
	 */
	private Callbacks mCallbacks;

	private static final String EXTRA_CAT_ID_STR = "EXTRA_CAT_ID_STR";
	private static final String EXTRA_CAT_NAME = "EXTRA_CAT_NAME";
	private static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";

	@BindView(R.id.list)
	public ListView paymentsTypeList;

	@BindView(R.id.empty)
	public TextView empty;

	@Inject
	public BankPaymentsPresenter _presenter;

	/**
	 * Stays "" when the arguments carry no id, so the presenter gets "" rather than null.
	 */
	private String mSubId = "";
	/**
	 * Replaced on every result; onItemClick reads rows from it, and its click listener is only
	 * installed once it exists.
	 */
	private TemplateAdapter mAdapter;

	public interface Callbacks
	{
		void onBankPaymentCategoryClick(final String id, final String title, final Bundle defaults);
		void onBankPaymentTemplateClick(final String id, final String title, final Bundle defaults);
	}

	public BankPaymentsFragment()
	{
	}

	/**
	 * defaults is stored as given, null included, and passed on unchanged with every click.
	 */
	public static BankPaymentsFragment newInstance(final String catId, final String catName, final Bundle defaults)
	{
		final Bundle args = new Bundle();
		args.putString(EXTRA_CAT_ID_STR, catId);
		args.putString(EXTRA_CAT_NAME, catName);
		args.putBundle(EXTRA_DEFAULT_VALUES, defaults);

		BankPaymentsFragment fragment = new BankPaymentsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_bank_payments, container, false);
		ButterKnife.bind(this, view);

		Bundle args = getArguments();
		if(args != null)
		{
			String subId = args.getString(EXTRA_CAT_ID_STR);
			if(subId != null)
				mSubId = subId;
		}

		// Runs every time the view is created, so a recreated view loads the list again.
		startRequest();

		return view;
	}

	@Override
	public String getTitle()
	{
		Bundle args = getArguments();
		// Uses the fixed title when there are no arguments or they hold no name.
		return args != null ? args.getString(EXTRA_CAT_NAME, "Оплата услуг") : "Оплата услуг";
	}

	/**
	 * Взаимодействие с презентером
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Injects only when the field is unset, so a later attach reuses the same presenter.
		if(_presenter == null)
			App.getPresenterComponent().inject(this);

		_presenter.attach(this);
		// Throws ClassCastException if the host does not implement Callbacks.
		mCallbacks = (Callbacks)context;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		_presenter.detach();
		mCallbacks = null;
	}

	@Override
	public void startRequest()
	{
		log("payments activity opened subId= " + mSubId);
		_presenter.loadTemplates(mSubId, null);
	}

	public void onReceiveResult(BankPaymentTemplatesResponse paymentResponse)
	{
		mAdapter = new TemplateAdapter(getContext(), paymentResponse);
		paymentsTypeList.setAdapter(mAdapter);
		paymentsTypeList.setOnItemClickListener(this);
	}

	public void onReceiveEmpty()
	{
		// Only shows the label; the list's adapter is left as it was.
		empty.setText(getString(R.string.payment_list_empty));

		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AbstractTemplate template = mAdapter.getItem(position);
		if(mCallbacks == null)
			return;

		final Bundle defaults = getArguments().getBundle(EXTRA_DEFAULT_VALUES);
		// TemplateCategory is tested first, and items of any other type are ignored.
		if(template instanceof TemplateCategory)
			mCallbacks.onBankPaymentCategoryClick(template.id, template.name, defaults);
		else if(template instanceof Template)
			mCallbacks.onBankPaymentTemplateClick(template.id, template.name, defaults);
	}
}
