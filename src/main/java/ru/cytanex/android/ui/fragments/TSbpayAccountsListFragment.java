/*
 * Lists SBPay accounts in a template form and reports the chosen account to the host context for
 * deletion. The account ids are joined into a single default value, and an optional message is
 * shown once as an info dialog. The proceed button is hidden, because choosing a value in the
 * accounts field triggers the host's Callback directly. The presenter is injected and attached on
 * attach; on detach it is detached and the callback is cleared. The screen carries no document, so
 * its document getters return null.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.presenters.TSbpayAccountsListPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.TemplateField;

public class TSbpayAccountsListFragment extends TAbstractTemplateFragment<Document> {

    private static final String EXTRA_ACCOUNTS = "accounts";
    private static final String EXTRA_MESSAGE = "message";

    @Inject TSbpayAccountsListPresenter presenter;

    /**
     * Host listener; null when the host context does not implement Callback, and after detach.
     */
    private Callback callback;

    public static TSbpayAccountsListFragment newInstance(List<String> accounts, String message) {
        Bundle defaultValues = new Bundle();
        // Ids are joined with semicolons, so [a1, b2] becomes a1;b2 and an empty list becomes an
        // empty string.
        defaultValues.putString(EXTRA_ACCOUNTS, TextUtils.join(";", accounts));

        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        // A null or empty message is not stored, so no dialog is shown.
        if (!TextUtils.isEmpty(message)) {
            args.putString(EXTRA_MESSAGE, message);
        }

        TSbpayAccountsListFragment fragment = new TSbpayAccountsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        // The callback is taken from the context only if the context implements Callback;
        // otherwise account choices are not reported.
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override protected TSbpayAccountsListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        callback = null;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.sbpay_accounts_title);
            toolbar.setVisibilityFlags(34);
            toolbar.setOnBackClickListener(v -> {
                getActivity().onBackPressed();
            });
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same check runs in onReceiveTemplateLayout. Removing the key after showing the
        // dialog means it is shown only once, by whichever of the two runs first.
        if (getArguments().containsKey(EXTRA_MESSAGE)) {
            //noinspection ConstantConditions
            new ExtendedDialogView.MessageDialogBuilder(this.requireContext())
                    .setTitle(R.string.title_info)
                    .setMessage(getArguments().getString(EXTRA_MESSAGE))
                    .setPositiveButton(R.string.ok, null)
                    .Build()
                    .show();
            getArguments().remove(EXTRA_MESSAGE);
        }
    }

    @Override public void onReceiveTemplateLayout(ViewGroup contentLayout) {
        super.onReceiveTemplateLayout(contentLayout);

        // Hidden because choosing an account in the list is itself the action, so there is no
        // proceed step.
        proceed.setVisibility(View.GONE);

        presenter.getModel().registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onFieldValueChanged(TemplateField field, String value) {
                // A new value of the accounts field is passed on as the id of the account to
                // delete, but only while a callback is attached. Every change still reaches the
                // base listener.
                if ("accounts".equals(field.name) && callback != null) {
                    callback.onAccountDelete(value);
                }

                super.onFieldValueChanged(field, value);
            }
        });

        if (getArguments().containsKey(EXTRA_MESSAGE)) {
            //noinspection ConstantConditions
            new ExtendedDialogView.MessageDialogBuilder(this.requireContext())
                    .setTitle(R.string.title_info)
                    .setMessage(getArguments().getString(EXTRA_MESSAGE))
                    .setPositiveButton(R.string.ok, null)
                    .Build()
                    .show();
            getArguments().remove(EXTRA_MESSAGE);
        }
    }

    @Override
    protected Document getDocument() {
        return null;
    }

    @Override
    protected String getDocumentId() {
        return null;
    }

    @Override
    protected Fee getDocumentFee() {
        return null;
    }

    @Override
    protected String getDocumentState() {
        return null;
    }

    @Override
    protected Boolean isCanSign() {
        return null;
    }

    @Override
    protected String getDocumentAmount() {
        return null;
    }

    @Override
    protected String getDocumentCurrency() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Implemented by the host context to receive the id of the account to delete.
     */
    public interface Callback {
        void onAccountDelete(String accountId);
    }
}
