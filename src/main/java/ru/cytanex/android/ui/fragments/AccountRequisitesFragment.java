/*
 * Shows the bank requisites of one account and lets the user copy and share them. newInstance
 * stores the account number in the arguments, and onAttach injects the presenter and attaches it.
 * onCreateView binds the views and calls startRequest, which asks the presenter to load requisites
 * for that number, and onReceiveResult fills the five text views from the response. The copy
 * button puts the presenter's text on the clipboard and opens a share chooser, or reports an error
 * when that text is null. onDetach detaches the presenter again.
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.api.http.AccountRequisitesResponse;
import ru.cytanex.api.model.IsFrontApiError;

public class AccountRequisitesFragment extends BaseFragment {
    @Inject public AccountRequisitesPresenter _presenter;

    /**
     * Private key with the same text as the operations list key, read back in startRequest.
     */
    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @BindView(R.id.account_requisites_name) public TextView tvName;
    @BindView(R.id.account_requisites_inn) public TextView tvInn;
    @BindView(R.id.account_requisites_bic) public TextView tvBic;
    @BindView(R.id.account_requisites_bank) public TextView tvBank;
    @BindView(R.id.account_requisites_account) public TextView tvAccount;

    public static AccountRequisitesFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();

        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);

        AccountRequisitesFragment fragment = new AccountRequisitesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Injects only on the first attach; later attaches keep the presenter already held.
        if (_presenter == null)
            App.getPresenterComponent().inject(this);

        // Attached on every attach and detached in onDetach, so the two calls stay paired.
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_account_requisites, container, false);

        ButterKnife.bind(this, view);

        // Binding comes first because onReceiveResult writes to the bound text views.
        startRequest();

        return view;
    }

    @Override
    public void startRequest() {
        Bundle bundle = getArguments();

        // Without arguments no request is made. A bundle without the key passes null to
        // loadRequisites.
        if (bundle != null) {
            String accountNumber = bundle.getString(EXTRA_ACCOUNT_NUMBER);
            _presenter.loadRequisites(accountNumber);
        }
    }

    @OnClick(R.id.account_requisites_copy)
    public void onCopyClick() {
        String clipStr = _presenter.copy(getContext());

        if (clipStr != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, clipStr));

            Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

            // Дополнительно даём возможность поделиться этим сообщением
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, clipStr);
            shareIntent.setType("text/plain");

            // The chooser wraps the send intent under the share_requisites title.
            Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_requisites));

            // If no activity can handle the chooser, the exception is caught and ignored, and the
            // text stays on the clipboard.
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            // A null copy text becomes a single generic error passed through the base error
            // handling.
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.msg_process_error)));
            onReceiveError(errors);
        }
    }

    /**
     * resp is dereferenced without a check, so it must be non-null.
     */
    public void onReceiveResult(AccountRequisitesResponse resp) {
        tvName.setText(resp.customerName);
        tvInn.setText(resp.inn);
        tvBic.setText(resp.bic);
        tvBank.setText(resp.bank);
        tvAccount.setText(resp.settlementAccount);
    }
}
