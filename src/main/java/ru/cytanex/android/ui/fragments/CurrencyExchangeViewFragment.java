/*
 * Shows one currency exchange payment, taken from the fragment arguments, as a read-only detail
 * screen with three actions: download its document, copy and share its details as text, and repeat
 * it through the host activity. onAttach has to run before onCreateView, because it injects and
 * attaches the presenter and loads the payment that the view code reads. A document export first
 * goes through a confirmation dialog, then a storage permission check, then a check that external
 * storage is mounted, and only then asks the presenter to export. onDocumentDownloadComplete
 * receives the resulting Uri and offers to open it as a PDF.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.IsFrontApiError;

public class CurrencyExchangeViewFragment extends BaseFragment {

    /**
     * The payment is stored as a Serializable in the arguments, so it is restored together with
     * the fragment.
     */
    public static CurrencyExchangeViewFragment newInstance(CurrencyExchangePayment payment) {
        CurrencyExchangeViewFragment fragment = new CurrencyExchangeViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PAYMENT, payment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Argument key used by both newInstance and onAttach. If the two ever use different keys,
     * onAttach reads null and onCreateView fails on the first field access.
     */
    private static final String EXTRA_PAYMENT = "EXTRA_PAYMENT";

    /**
     * Injected in onAttach only while still null, so a presenter that was set earlier is kept.
     */
    @Inject
    CurrencyExchangeViewPresenter _presenter;

    @BindView(R.id.text_account_debit)
    TextView textAccountDebit;
    @BindView(R.id.text_account_credit)
    TextView textAccountCredit;
    @BindView(R.id.text_amount_debit)
    CurrencyTextView textAmountDebit;
    @BindView(R.id.text_amount_credit)
    CurrencyTextView textAmountCredit;
    @BindView(R.id.text_rate_info)
    TextView textRateInfo;
    @BindView(R.id.btn_repeat)
    TextView btnRepeat;

    private CurrencyExchangePayment mPayment;
    /**
     * Taken from the host context in onAttach. onBtnRepeatClick checks it for null before calling
     * it.
     */
    private RepeatPaymentCallbacks mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // Throws ClassCastException if the host does not implement RepeatPaymentCallbacks.
        mCallbacks = (RepeatPaymentCallbacks) context;
        // Needs the arguments created by newInstance. Without them getArguments() returns null and
        // this line throws.
        mPayment = (CurrencyExchangePayment) getArguments().getSerializable(EXTRA_PAYMENT);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_currency_exchange_view, container, false);
        // Binding must come before the setText calls below, because the view fields stay null
        // until it runs.
        ButterKnife.bind(this, root);
        textAccountDebit.setText(mPayment.payer.account.number);
        textAccountCredit.setText(mPayment.payee.account.number);
        textAmountDebit.setText(mPayment.amount, mPayment.currency);
        textAmountCredit.setText(mPayment.convAmount, mPayment.convCurrency);
        // The resource receives the converted currency, the rate and the debit currency in that
        // order, so its placeholders must expect the same order.
        textRateInfo.setText(getString(R.string.rate_info,
                mPayment.convCurrency,
                mPayment.rateInfo.rate,
                mPayment.currency));
        // Managers see the details but get no repeat button.
        if (_presenter.isManager()) btnRepeat.setVisibility(View.GONE);
        return root;
    }

    @OnClick(R.id.btn_doc)
    public void onDocClick(View v) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), dialog -> {
                    // With permission already granted the export starts at once. Otherwise a
                    // request is made, and its answer arrives in onRequestPermissionsResult.
                    if (PermissionUtils.checkExternalStorage(getActivity()))
                        exportDocument();
                    else PermissionUtils.checkAndRequestExternalStorage(this);
                })
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked. Any result that permissionsGrantedCount scores above zero
        // starts the export, and a result of zero, such as an empty grant array, reports the
        // storage error instead.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) exportDocument();
        else {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        }
    }

    private void exportDocument() {
        // Even with permission, export is refused unless the storage state is exactly
        // MEDIA_MOUNTED. This case reuses the permission error text.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        } else _presenter.exportDocument(mPayment.id, "currency_exchange_request");
    }

    @OnClick(R.id.btn_copy)
    public void onBtnCopyClick() {
        StringBuilder clipText = new StringBuilder();
        clipText
                .append("Номер документа: ").append(mPayment.number).append("\n")
                .append("Дата: ");
        // Keeps the raw server string if parsing fails, so the copied text always has some date.
        String date = mPayment.date;
        try {
            Date serverDate = DateUtils.sServer.parse(date);
            // Day without padding, full month name, year, then 24-hour time with seconds, all in
            // the device locale.
            date = new SimpleDateFormat("d MMMM yyyy, HH:mm:ss", Locale.getDefault()).format(serverDate);
        } catch (ParseException ignored) {}
        // One line per field: document number, date, debit and credit accounts, then both amounts,
        // each followed by its currency code.
        clipText.append(date).append("\n")
                .append(getString(R.string.account_debit)).append(": ").append(mPayment.payer.account.number).append("\n")
                .append(getString(R.string.account_credit)).append(": ").append(mPayment.payee.account.number).append("\n")
                .append(getString(R.string.amount_debit)).append(": ").append(mPayment.amount).append(" ").append(mPayment.currency).append("\n")
                .append(getString(R.string.amount_credit)).append(": ").append(mPayment.convAmount).append(" ").append(mPayment.convCurrency);

        // A single click both puts the text on the clipboard and opens a share chooser with the
        // same text.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, clipText.toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, clipText.toString());
        intent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, getString(R.string.share_requisites));
        try {
            // When no app can take the share, only a toast is shown; the clipboard copy has
            // already happened.
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.error_no_available_apps, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_repeat)
    public void onBtnRepeatClick() {
        // Passes the stored payment, with null as the second argument.
        if (mCallbacks != null) mCallbacks.onRepeatPayment(mPayment, null);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_operation_detail);
    }

    /**
     * Receives the Uri of the exported document and offers to open it as a PDF.
     */
    public void onDocumentDownloadComplete(Uri path) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, dialog -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    // The grant flags let the viewer app read the Uri, and NEW_TASK starts that
                    // app in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // A missing PDF viewer is reported through the same onReceiveError path as
                        // the other errors.
                        List<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build()
                .show();
    }
}
