/*
 * Shows the full details of one payment or incoming payment: a status header, the number, date and
 * amount, the payer, payee and tax rows, the signatures and the action buttons (copy and share,
 * repeat or sign, document download, save as template, edit). onAttach injects and attaches the
 * presenter, and onCreateView binds the views before anything is drawn. onCreateView either draws
 * a Payment handed to newInstance or asks the presenter to load one through startRequest.
 * onReceiveResult rebuilds every field container from scratch on each call, so it can be called
 * again after a reload. For SBP payments it can start status polling, update the subscription row
 * in onSubscriptionChecked, and run a countdown that pops the back stack when a redirect URL
 * argument is present. onDetach detaches the presenter and cancels that countdown.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.apijson.sbp.http.responses.SbpTransferStatusResponse;

import spike.utils.ResUtils;

/**
 * Implements the toolbar listener so the popup menu set up in onUpdateToolbar reports back to
 * onPopupMenuSelected, and implements OnReturnRefresher so the host can notify it when a template
 * was created.
 */
public class OperationViewFragment extends AbstractDocumentViewFragment implements Toolbar.OnToolbarActionListener, OnReturnRefresher  {
    /**
     * One shared day.month.year formatter in the device locale, used for the charge date, the
     * operation date and SBP creation dates.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private final static String EXTRA_DOC_TYPE = "docType";
    /**
     * Argument holding a deadline compared against System.currentTimeMillis(). Any value above
     * zero also marks the screen as an SBP transfer result (sbpTransfer in onReceiveResult), which
     * hides some rows.
     */
    private final static String EXTRA_SBP_TIMEOUT = "tillTimeout";
    /**
     * When true, the first render of an SBP payment starts a status poll. onReceiveResult clears
     * it in the arguments right away so that later renders do not poll again.
     */
    private final static String EXTRA_SBP_POLLING = "SBP_POLLING";
    /**
     * Read only in onSubscriptionChecked, where it forces the subscription row into its failure
     * state whatever the SBP status is.
     */
    private final static String FORCE_NOT_SUBSCRIBED = "FORCE_NOT_SUBSCRIBED";
    private final static String EXTRA_WITH_SUBSCRIPTION = "withSubscription";

    /**
     * Key put into the bundle given to onRepeatPayment by the edit button for an editable,
     * signable payment.
     */
    public final static String EXTRA_IS_REDACT = "isRedact";
    /**
     * Injected in onAttach only if still null, so a presenter assigned before attach is kept.
     */
    @Inject
    public OperationViewPresenter _presenter;
    /**
     * The four containers below are emptied at the start of every onReceiveResult and then
     * refilled by OperationViewBuilder instances or direct addView calls.
     */
    @BindView(R.id.operation_fields)
    public ViewGroup operationFields;
    @BindView(R.id.payee_fields)
    public ViewGroup payeeFields;
    @BindView(R.id.operation_tax_fields)
    public ViewGroup taxFields;
    @BindView(R.id.operation_list_signs)
    public LinearLayout listSigns;
    @BindView(R.id.operation_date)
    public TextView operationDate;
    @BindView(R.id.operation_image_state)
    public ImageView imgState;
    @BindView(R.id.operation_text_state_white)
    public TextView state;
    @BindView(R.id.operation_number)
    public TextView operationNumber;
    @BindView(R.id.operation_value)
    public CurrencyTextView mAmount;
    /**
     * Visibility of the three button containers is decided at the end of onReceiveResult from the
     * payment state, the user role and SBP data.
     */
    @BindView(R.id.operation_button_copy_container)
    public View btnCopyContainer;
    @BindView(R.id.operation_button_repeat_container)
    public View btnRepeatContainer;
    @BindView(R.id.operation_button_doc_container)
    public View btnDocContainer;
    @BindView(R.id.operation_button_repeat_text)
    public TextView btnRepeatText;
    @BindView(R.id.operation_button_repeat)
    public ImageView btnRepeat;
    @BindView(R.id.operation_button_copy)
    public ImageView btnCopy;
    @BindView(R.id.copy_text)
    public TextView copyButtonText;
    @BindView(R.id.operation_scroll_container)
    public NestedScrollView scrollView;
    /**
     * The hosting context, cast in onAttach. It receives repeat, sign, template and edit requests.
     */
    private RepeatPaymentCallbacks mCallbacks;
    /**
     * Null until newInstance(Payment) or onReceiveResult sets it. After the first render, the
     * click handlers, the toolbar and the status updates all read it.
     */
    private Payment mPayment;

    /**
     * The views from here to stateSubContainer form the subscription status row and the redirect
     * countdown, and onSubscriptionChecked drives all of them.
     */
    @BindView(R.id.operation_image_state_sub)
    public ImageView operationImageStateSub;
    @BindView(R.id.operation_text_state_sub)
    public TFTextView operationTextStateSub;
    @BindView(R.id.operation_redirect)
    public TFTextView operationRedirect;
    @BindView(R.id.operation_timeout)
    public TFTextView operationTimeout;
    @BindView(R.id.operation_timeout_header)
    public TFTextView operationTimeoutHeader;
    @BindView(R.id.state_sub_container)
    public LinearLayout stateSubContainer;
    /**
     * Non-null only while a redirect countdown runs. onSubscriptionChecked checks it so it never
     * starts a second timer, and it is cancelled and cleared when the fragment detaches or the
     * redirect argument is missing.
     */
    private CountDownTimer countDownTimer;

    /**
     * Builds the fragment for a payment known only by id. Every value goes into the argument
     * Bundle. redirectUrl is stored only when non-empty, because the presence of that key is what
     * later turns on the countdown and the rejection callback in onDetach.
     */
    public static OperationViewFragment newInstance(String id, boolean SBP_POLLING, long tillTimeout, String docType, String redirectUrl, boolean withSubscription, boolean forceNotSubscribed) {
        Bundle args = new Bundle();
        // This literal key is the one startRequest reads back.
        args.putString("EXTRA_PAYMENT_ID", id);
        args.putBoolean(EXTRA_SBP_POLLING, SBP_POLLING);
        args.putLong(EXTRA_SBP_TIMEOUT, tillTimeout);
        args.putString(EXTRA_DOC_TYPE, docType);
        args.putBoolean(EXTRA_WITH_SUBSCRIPTION, withSubscription);
        args.putBoolean(FORCE_NOT_SUBSCRIBED, forceNotSubscribed);
        if (!TextUtils.isEmpty(redirectUrl)) {
            args.putString("redirectUrl", redirectUrl);
        }
        OperationViewFragment operationViewFragment =  new OperationViewFragment();
        operationViewFragment.setArguments(args);
        return operationViewFragment;
    }

    /**
     * Builds the fragment around a payment that is already loaded. The payment is kept only in the
     * field, and an empty Bundle is set so that getArguments() is non-null and the flag, deadline
     * and redirect lookups find defaults.
     */
    public static OperationViewFragment newInstance(Payment payment) {
        OperationViewFragment operationViewFragment =  new OperationViewFragment();
        operationViewFragment.mPayment = payment;
        operationViewFragment.setArguments(new Bundle());
        return operationViewFragment;
    }

    /**
     * Runs before onCreateView, so the presenter is attached before startRequest or isNeedModel is
     * used. The host must implement RepeatPaymentCallbacks, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        mCallbacks = (RepeatPaymentCallbacks) context;
    }

    /**
     * Tears down in the reverse order of onAttach. The timer is cancelled so its onFinish cannot
     * redirect after detach. If a redirect URL was passed, MainActivity is told the SBP QR
     * subscription was rejected on every detach, including the one caused by onRedirectClick.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (getArguments() != null && getArguments().containsKey("redirectUrl")) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).onSbpQrSubscriptionRejected(getArguments().getString("redirectUrl"));
            }
        }
    }

    /**
     * After binding and scrolling to the top, it loads when there is no payment or the presenter
     * says the held model is not enough. Otherwise it draws at once with the presenter's signature
     * count, no template map (so the built-in layout is used) and repeatable set to true.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_operation_view, container, false);
        ButterKnife.bind(this, v);
        scrollView.scrollTo(0,0);
        if (mPayment == null || _presenter.isNeedModel(mPayment)) {
            startRequest();
        } else {
            onReceiveResult(mPayment, _presenter.signaturesCount(), null, true);
        }
        return v;
    }

    /**
     * Chooses the toolbar title in order: a generic title while nothing is loaded; for non-SBP
     * payments the payee's actual name, then a title by operation type; for SBP payments a title
     * by sbpType, then by typeId. For example, sbpType "sbp_me2me" gives the me2me title for an
     * Inpayment and the SBP transfer title for an outgoing payment.
     */
    @Override
    public String getTitle() {
        if (mPayment == null) {
            return getString(R.string.title_operation_detail);
        }

        if (mPayment.sbpData == null && mPayment.payee != null && mPayment.payee.actualName != null) {
            return mPayment.payee.actualName;
        }

        if (mPayment.sbpData == null) {
            // A null operation type is mapped to an empty string because a Java switch on a null
            // String throws NullPointerException. The empty string falls through to the generic
            // title.
            switch (mPayment.paymentOperationType != null ? mPayment.paymentOperationType : "") {
                case "transfer":
                    return getString(R.string.title_transfer_between_accounts);
                case "internal":
                    return getString(R.string.title_transfer_internal);
                case "budgetary":
                    return getString(R.string.title_transfer_budgetary);
                case "external":
                    return getString(R.string.title_transfer_to_other_bank);
                default:
                    return getString(R.string.title_operation_detail);
            }
        }

        if ("c2b_sbp".equals(mPayment.sbpData.sbpType)) {
            return getString(R.string.sbp_qr_detail_title);
        }

        if ("b2c_sbp".equals(mPayment.sbpData.sbpType)) {
            // For b2c the title also depends on whether the presenter reports a corporate user.
            return getString(_presenter.isCorporate() ? R.string.c2b_sbp_corp_detail_title : R.string.sbp_title_b2c_transfer);
        }

        if ("sbp_me2me".equals(mPayment.sbpData.sbpType)) {
            return mPayment instanceof Inpayment ? getString(R.string.me2me_title) : getString(R.string.title_sbp_transfer);
        }

        if ("MTEL".equals(mPayment.sbpData.typeId)) { // transfer by phone
            return getString(R.string.title_sbp_transfer);
        }

        return getString(R.string.title_operation_detail);
    }

    /**
     * A held payment is reloaded by its own id with a null document type. Otherwise the id and
     * document type come from the arguments set by the first newInstance.
     */
    @Override
    public void startRequest() {
        Bundle args = getArguments();
        if (mPayment != null) {
            _presenter.loadPayment(mPayment.id, null);
        } else if (args != null) {
            String id = args.getString("EXTRA_PAYMENT_ID");
            String docType = args.getString(EXTRA_DOC_TYPE);
            _presenter.loadPayment(id, docType);
        }
    }

    /**
     * The presenter builds the requisites text. If it returns text, the text goes to the clipboard
     * with a toast and a share chooser opens. If it returns null, a processing error goes through
     * onReceiveError. The popup menu's copy item calls this too.
     */
    @OnClick(R.id.operation_button_copy)
    public void onCopyClick(View v) {
        String requisites = _presenter.copy(getContext(), mPayment);
        if (requisites != null) {
            // Copy to clipboard
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets no label, only the plain requisites text.
            ClipData clipData = ClipData.newPlainText(null, requisites);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

            // Share dialog
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, requisites);
            sharingIntent.setType("text/plain");
            Intent chooserIntent = Intent.createChooser(sharingIntent, getString(R.string.share_requisites));
            // A missing share target is ignored because the text is already on the clipboard and
            // the toast has been shown.
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                // No one can receive intent
            }
        } else {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.msg_process_error)));
            onReceiveError(errors);
        }
    }

    /**
     * Asks for confirmation first. On the positive button it exports at once when storage
     * permission is already held, otherwise it requests the permission, and
     * onRequestPermissionsResult continues the flow.
     */
    @OnClick(R.id.operation_button_doc_container)
    public void onDocClick(View v) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download),
                        (d) -> {
                            if (PermissionUtils.checkExternalStorage(getActivity())) {
                                exportDocument();
                            } else {
                                PermissionUtils.checkAndRequestExternalStorage(OperationViewFragment.this);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Exports when at least one requested permission was granted; otherwise the
        // storage-permission error is shown through the common error path.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) exportDocument();
        else {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        }
    }

    protected void exportDocument() {
        // Compares against "mounted", the value Environment.getExternalStorageState() returns when
        // shared storage is writable. In any other state it reports the storage error and does not
        // call the presenter.
        if (!TextUtils.equals("mounted", Environment.getExternalStorageState())) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
            return;
        }
        // The document type sent to the presenter comes from the runtime class: an Inpayment
        // exports as "inpayment", every other Payment as "payment".
        String docType = mPayment instanceof Inpayment ? "inpayment" : "payment";
        _presenter.exportDocument(mPayment.id, docType);
    }

    @OnClick(R.id.operation_button_repeat_container)
    public void onRepeatClick(View v) {
        // The repeat container also acts as the sign button; repeatPayment chooses between the two
        // from canSign.
        repeatPayment();
    }

    /**
     * Draws the whole screen for a payment. A non-empty listHashMap means template blocks replace
     * the built-in payee, SBP and tax layout. countSign selects single or numbered signature
     * captions. isRepeatable gates the repeat and sign buttons. At the end it either starts SBP
     * polling or goes straight to onSubscriptionChecked.
     */
    public void onReceiveResult(Payment payment, Integer countSign, LinkedHashMap<TemplateBlock, ArrayList<OperationViewPresenter.VisibleField>> listHashMap, boolean isRepeatable) {
        // SBP layout needs sbpData plus a non-empty typeValue or sbpType. A payment whose sbpData
        // has both empty is laid out as a regular payment, though the header and buttons still
        // check sbpData != null.
        boolean sbpFormat = payment.sbpData != null && (!TextUtils.isEmpty(payment.sbpData.typeValue) || !TextUtils.isEmpty(payment.sbpData.sbpType));
        // Fragments built from a Payment have an empty Bundle, so the deadline reads as 0 and
        // sbpTransfer is false.
        boolean sbpTransfer = (getArguments() != null ? getArguments().getLong(EXTRA_SBP_TIMEOUT) : 0) > 0;
        Typeface typeface = TypefacesImpl.REGULAR;

        // Clearing first is what keeps repeated calls, such as a render after a reload, from
        // stacking duplicate rows.
        operationFields.removeAllViews();
        payeeFields.removeAllViews();
        taxFields.removeAllViews();
        listSigns.removeAllViews();
        scrollView.setVisibility(View.VISIBLE);
        // Stored before the toolbar refresh because onUpdateToolbar and getTitle read mPayment.
        mPayment = payment;

        // Refreshes the toolbar so its title and menu match the payment just received.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            Toolbar toolbar = activity.getToolbar();
            if (toolbar != null) {
                onUpdateToolbar(toolbar);
            }
        }

        // State
        String text = getString(ResourceUtils.getPaymentStringState(mPayment.state));

        // A non-empty charge date is parsed with the server format and appended to the state text
        // in DATE_FORMAT. If parsing fails, the raw server string is appended instead.
        if (payment.chargeDate != null && !payment.chargeDate.isEmpty()) {
            String sDate;
            try {
                Date date = DateUtils.sServer.parse(mPayment.chargeDate);
                sDate = DATE_FORMAT.format(date);
            } catch (ParseException e) {
                sDate = mPayment.chargeDate;
            }
            state.setText(text + " " + sDate);
        } else {
            state.setText(text);
        }
        // Generic white state icon. The SBP block below may replace both the icon and the text.
        imgState.setImageResource(ResourceUtils.getPaymentDrawableWhiteState(mPayment.state));

        // payment status
        if (mPayment.sbpData != null) {
            // A locally rejected SBP payment has its status forced to "RJCT" on the model itself,
            // so the header below and onSubscriptionChecked treat it as that status.
            if ("rejected".equals(payment.state))
                mPayment.sbpData.sbpOperationStatus = "RJCT";

            // With a status present, the SBP text and icon replace the generic ones. A rejected
            // "sbp_me2me" payment uses its own text but the same SBP icon.
            if (!TextUtils.isEmpty(mPayment.sbpData.sbpOperationStatus)) {
                if ("sbp_me2me".equals(mPayment.typeCode) && "rejected".equals(payment.state))
                    state.setText(getString(R.string.me2me_state_rjct));
                else
                    state.setText(ResourceUtils.getSbpStateText(mPayment.sbpData.sbpOperationStatus, state.getContext()));
                imgState.setImageResource(ResourceUtils.getPaymentSbpDrawableState(mPayment.sbpData.sbpOperationStatus, true));
            }
        }

        // Number
        String number = "№ " + mPayment.number;
        // The number is shown after a fixed number sign, and a null number prints as "null".
        operationNumber.setText(number);

        // Date
        try {
            // The operation date goes through the same parse-or-raw fallback as the charge date.
            Date date = DateUtils.sServer.parse(mPayment.date);
            operationDate.setText(getString(R.string.from_date, DATE_FORMAT.format(date)));
        } catch (ParseException e) {
            operationDate.setText(getString(R.string.from_date, mPayment.date));
        }

        // SBP payment date
        if (mPayment.sbpData != null) {
            // For SBP payments the date line is replaced. An Inpayment always uses createDate and
            // forces the line visible. An outgoing payment uses createDate if non-empty, otherwise
            // the first signature's signTime. If neither exists, the date set above stays.
            String createDateFormat = "";
            if (mPayment instanceof Inpayment) {
                createDateFormat = FormatUtils.convertDate(mPayment.createDate, FormatUtils.FORMAT_TIMESTAMP, DATE_FORMAT);
                operationDate.setText(getString(R.string.from_date, createDateFormat));
                operationDate.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mPayment.createDate)) {
                createDateFormat = FormatUtils.convertDate(mPayment.createDate, FormatUtils.FORMAT_TIMESTAMP, DATE_FORMAT);
                operationDate.setText(getString(R.string.from_date, createDateFormat));
            } else if (mPayment.signatures != null && mPayment.signatures.size() > 0) {
                createDateFormat = FormatUtils.convertDate(mPayment.signatures.get(0).signTime, FormatUtils.FORMAT_TIMESTAMP, DATE_FORMAT);
                operationDate.setText(getString(R.string.from_date, createDateFormat));
            }
        }

        mAmount.setValueText(mPayment.amount);
        mAmount.setCurrencyText(mPayment.currency);

        // The payer block goes into operationFields, and only for non-SBP layouts; SBP layouts add
        // their own rows to operationFields further down.
        OperationViewBuilder operationViewBuilder = new OperationViewBuilder(operationFields);

        // Payer, sbpFormat render
        if (mPayment.payer != null && !sbpFormat) {
            operationViewBuilder
                    .addSeparator()
                    .addTitle(R.string.title_payer)
                    .addGroup(R.string.operation_detail_payer, mPayment.payer.name, typeface)
                    .addGroup(R.string.operation_detail_account, mPayment.payer.account.number);
        }

        // Payee fields
        OperationViewBuilder payerViewBuilder = new OperationViewBuilder(payeeFields);

        // New programmable template
        if (listHashMap != null && !listHashMap.isEmpty()) {
            // Each non-empty template block gets a separator and its name as title. A field with
            // htmlText becomes a single group, any other field a label/text pair, and null fields
            // are skipped. Empty blocks add nothing, not even a title.
            for (TemplateBlock block : listHashMap.keySet()) {
                if (!listHashMap.get(block).isEmpty()) {
                    payerViewBuilder = payerViewBuilder
                            .addSeparator()
                            .addTitle(block.name);

                    for (OperationViewPresenter.VisibleField field : listHashMap.get(block)) {
                        if (field != null) {
                            if (field.htmlText != null) {
                                payerViewBuilder = payerViewBuilder.addGroup(field.htmlText, typeface);
                            } else  payerViewBuilder = payerViewBuilder
                                    .addGroup(field.label, field.text, typeface);
                        }
                    }
                }
            }
        } else {
            // SBP responses
            if (sbpFormat) {
                // An MTEL typeId marks a transfer whose typeValue is a phone number; it changes
                // normalisation, the rows shown and whether a commission row appears.
                boolean mtelSbpFormat = "MTEL".equals(mPayment.sbpData.typeId);

                payerViewBuilder = payerViewBuilder.addSeparator();

                // MTEL type phone number
                String typeValue = mPayment.sbpData.typeValue;
                // Normalises the phone: non-digits are stripped, then a leading "00" is dropped.
                // An 11-digit result starting with 79 or 89 goes to FormatUtils.formatPhoneNumber,
                // any other gets a "+" prefix. For example "00 44 20 1234" becomes "4420 1234"
                // without spaces and is shown as "+44201234".
                if (mtelSbpFormat) {
                    typeValue = typeValue.replaceAll("[^0-9]", "");
                    typeValue = typeValue.replaceAll("^00", "");
                    // Format russian number as +7 222 222 22 22
                    if ((typeValue.startsWith("79") || typeValue.startsWith("89")) && typeValue.length() == 11) {
                        typeValue = FormatUtils.formatPhoneNumber(typeValue);
                    } else {
                        typeValue = String.format("+%1$s", typeValue);
                    }
                }

                // Incoming SBP payment
                if (mPayment instanceof Inpayment) {
                    // On an SBP transfer result screen the operation date row is left out of the
                    // incoming layout.
                    if (!sbpTransfer)
                        payerViewBuilder.addGroup(
                            R.string.sbp_detail_operation_date,
                            FormatUtils.timestampToAccurateDateTimeInvalidInput(mPayment.createDate)
                    );

                    switch (mPayment.sbpData.sbpType) {
                        // Incoming b2c: the receiving account, merchant, payee, the counterparty
                        // bank and name, the normalised typeValue, the purpose, then both the
                        // operation id and the reference operation id, with the date line forced
                        // visible.
                        case "b2c_sbp":
                            payerViewBuilder.addGroup(R.string.sbp_detail_account_title, mPayment.payee.account.number)
                                    .addGroup(R.string.sbp_c2b_detail_tsp, mPayment.sbpData.merchantName)
                                    .addGroup(R.string.sbp_c2b_detail_payee, mPayment.payee.name)
                                    .addGroup(R.string.sbp_c2b_operation_detail_bank_payer, mPayment.sbpData.counterpartyBankName)
                                    .addGroup(R.string.sbp_detail_payer_title, mPayment.sbpData.counterpartyName)
                                    .addGroup(R.string.sbp_transfer_payer_type, typeValue)
                                    .addGroup(R.string.operation_detail_purpose, mPayment.sbpData.message)
                                    .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId)
                                    .addGroup(R.string.sbp_title_b2c_operation_id, mPayment.sbpData.sbpRefOperationId);
                            operationDate.setVisibility(View.VISIBLE);
                            break;
                        case "sbp_me2me":
                            // Me2me on a transfer result screen hides the number and date lines
                            // and shows the account, source bank, amount with currency and
                            // message. Otherwise it shows the payer-side details with the
                            // operation id.
                            if (sbpTransfer) {
                                operationNumber.setVisibility(View.GONE);
                                operationDate.setVisibility(View.GONE);
                                payerViewBuilder.addGroup(R.string.me2me_account, mPayment.payee.account.number);
                                payerViewBuilder
                                        .addGroup(R.string.me2me_source_bank, mPayment.sbpData.counterpartyBankName)
                                        .addGroup(R.string.amount, (mPayment.amount != null ? mPayment.amount : "") + " " + mPayment.currency)
                                        .addGroup(R.string.operation_detail_messager, mPayment.sbpData.message)
                                ;

                            } else {
                                payerViewBuilder.addGroup(R.string.sbp_detail_account_title, mPayment.payee.account.number);
                                payerViewBuilder
                                        .addGroup(R.string.sbp_detail_payer_title, mPayment.sbpData.counterpartyName, typeface)
                                        .addGroup(R.string.sbp_transfer_payer_type, typeValue)
                                        .addGroup(R.string.operation_detail_bank_payer, mPayment.sbpData.counterpartyBankName)
                                        .addGroup(R.string.operation_detail_messager, mPayment.sbpData.message)
                                        .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                            }
                            break;
                        // Incoming c2b: the same rows as b2c without the reference operation id,
                        // and it does not change the date line's visibility.
                        case "c2b_sbp":
                            payerViewBuilder.addGroup(R.string.sbp_detail_account_title, mPayment.payee.account.number)
                                    .addGroup(R.string.sbp_c2b_detail_tsp, mPayment.sbpData.merchantName)
                                    .addGroup(R.string.sbp_c2b_detail_payee, mPayment.payee.name)
                                    .addGroup(R.string.sbp_c2b_operation_detail_bank_payer, mPayment.sbpData.counterpartyBankName)
                                    .addGroup(R.string.sbp_detail_payer_title, mPayment.sbpData.counterpartyName)
                                    .addGroup(R.string.sbp_transfer_payer_type, typeValue)
                                    .addGroup(R.string.operation_detail_purpose, mPayment.sbpData.message)
                                    .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                            break;
                        // Any other incoming type: the account, a separator and the counterparty
                        // name. Phone-based transfers add the phone, bank, message and operation
                        // id; otherwise typeValue is shown in the operation id row after the
                        // purpose.
                        default:
                            payerViewBuilder.addGroup(R.string.sbp_detail_account_title, mPayment.payee.account.number);
                            payerViewBuilder.addSeparator();
                            payerViewBuilder
                                    .addGroup(R.string.sbp_detail_payer_title, mPayment.sbpData.counterpartyName, typeface);

                            if (mtelSbpFormat)
                                payerViewBuilder
                                        .addGroup(R.string.sbp_transfer_payer_type, typeValue)
                                        .addGroup(R.string.operation_detail_bank_payer, mPayment.sbpData.counterpartyBankName)
                                        .addGroup(R.string.operation_detail_messager, mPayment.sbpData.message)
                                        .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                            else
                                payerViewBuilder
                                        .addGroup(R.string.operation_detail_purpose, mPayment.sbpData.message)
                                        .addGroup(R.string.operation_sbp_operation_id, typeValue);
                            operationDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For outgoing SBP payments the operation date row goes into the payer block
                    // in operationFields, from createDate or else the first signature's time;
                    // nothing is added when both are missing.
                    if (!TextUtils.isEmpty(mPayment.createDate)) {
                        operationViewBuilder.addGroup(R.string.sbp_detail_operation_date, FormatUtils.timestampToAccurateDateTimeInvalidInput(mPayment.createDate));
                    } else if (mPayment.signatures != null && mPayment.signatures.size() > 0) {
                        operationViewBuilder.addGroup(R.string.sbp_detail_operation_date, FormatUtils.timestampToAccurateDateTimeInvalidInput(mPayment.signatures.get(0).signTime));
                    }

                    // Only b2c adds the payer name; every outgoing SBP payment then adds the payer
                    // account number.
                    if ("b2c_sbp".equals(mPayment.sbpData.sbpType)) {
                        operationViewBuilder.addGroup(R.string.sbp_c2b_detail_payer, mPayment.payer.name);
                    }
                    operationViewBuilder.addGroup(R.string.sbp_detail_account_payer_title, mPayment.payer.account.number);

                    if ("b2c_sbp".equals(mPayment.sbpData.sbpType)) {
                        // The b2c counterparty phone has a leading "007" replaced by "7" before
                        // FormatUtils.formatClearPhoneNumber formats it. The income kind row falls
                        // back to a fixed text when empty.
                        String formatedCounterpartyPhone = mPayment.sbpData.typeValue.replaceFirst("^007", "7");
                        formatedCounterpartyPhone = FormatUtils.formatClearPhoneNumber(formatedCounterpartyPhone);
                        payerViewBuilder.addGroup(R.string.sbp_c2b_detail_tsp, mPayment.sbpData.merchantName)
                                .addGroup(R.string.sbp_detail_payee_bank, mPayment.sbpData.counterpartyBankName)
                                .addGroup(R.string.sbp_detail_payee, mPayment.sbpData.counterpartyName + ".")
                                .addGroup(R.string.sbp_transfer_payee_number, formatedCounterpartyPhone)
                                .addGroup(R.string.operation_sbp_b2c_message, mPayment.sbpData.message)
                                .addGroup(R.string.income_kind_label, TextUtils.isEmpty(mPayment.incomeKind) ? "Не указан" : mPayment.incomeKind)
                                .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                    } else if (mtelSbpFormat) {
                        // Outgoing phone transfer: the payee name and phone go into
                        // operationFields, while the bank, message and operation id rows are added
                        // to the payee block only when non-empty.
                        operationViewBuilder.
                                addGroup(R.string.sbp_detail_payee, mPayment.sbpData.counterpartyName)
                                .addGroup(R.string.sbp_transfer_payee_type, typeValue);
                        if (!TextUtils.isEmpty(mPayment.sbpData.counterpartyBankName)) {
                            payerViewBuilder.addGroup(R.string.sbp_detail_payee_bank, mPayment.sbpData.counterpartyBankName);
                        }
                        if (! TextUtils.isEmpty(mPayment.sbpData.message))
                            payerViewBuilder.addGroup(R.string.operation_sbp_transfer_message_to_payee, mPayment.sbpData.message);
                        if (!TextUtils.isEmpty(mPayment.sbpData.sbpOperationId)) {
                            payerViewBuilder.addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                        }

                    } else {
                        // Any other outgoing SBP type, c2b for instance, shows the bank, merchant,
                        // payee, purpose and operation id unconditionally.
                        payerViewBuilder.addGroup(R.string.sbp_detail_payee_bank, mPayment.sbpData.counterpartyBankName)
                                .addGroup(R.string.sbp_c2b_detail_tsp, mPayment.sbpData.merchantName)
                                .addGroup(R.string.sbp_c2b_detail_payee, mPayment.sbpData.counterpartyName)
                                .addGroup(R.string.operation_detail_purpose, mPayment.sbpData.message)
                                .addGroup(R.string.operation_sbp_operation_id, mPayment.sbpData.sbpOperationId);
                    }

                    // Don't show sbp-transfer commission
                    if (!mtelSbpFormat || mPayment.fee != null || "b2c_sbp".equalsIgnoreCase(mPayment.sbpData.sbpType)) {
                        // Show the commission unless it is a phone transfer with no fee and not
                        // b2c. Example: MTEL, fee null, sbpType "sbp_me2me" hides it; MTEL with a
                        // fee, or any b2c, shows it. The value is a disabled, unfocusable
                        // SumEditText styled as plain black text with no padding or background,
                        // fixed to RUB, showing "0.0" when the fee or its amount is missing.
                        payerViewBuilder.insert(payerViewBuilder.getGroupTitle(getResources().getString(R.string.comission)));
                        SumEditText sumEditText = new SumEditText(getContext());
                        sumEditText.setEnabled(false);
                        sumEditText.setFocusable(false);

                        sumEditText.setText(mPayment.fee != null && mPayment.fee.amount != null ?
                                String.valueOf(mPayment.fee.amount) : "0.0");

                        sumEditText.setTextColor(Color.BLACK);
                        sumEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Medium2));
                        sumEditText.setPadding(0, 0, 0, 0);
                        sumEditText.setBackground(null);
                        sumEditText.changeCurrency("RUB");
                        payerViewBuilder.insert(sumEditText);
                    }
                }
            } else {
                // Regular payee: the name, then the account rows only when an account exists. BIC
                // and bank name are added when the bank is known, and the correspondent account
                // only for tax payments that have one.
                if (mPayment.payee != null) {
                    payerViewBuilder = payerViewBuilder.addSeparator()
                            .addTitle(R.string.title_payee)
                            .addGroup(R.string.operation_detail_payee, mPayment.payee.name, typeface);

                    if (mPayment.payee.account != null) {
                        payerViewBuilder = payerViewBuilder
                                .addGroup(R.string.operation_detail_account, mPayment.payee.account.number);

                        if (mPayment.payee.account.bank != null) {
                            payerViewBuilder
                                    .addGroup(R.string.operation_detail_bic_payee, mPayment.payee.account.bank.bic)
                                    .addGroup(R.string.operation_detail_bank_payee, mPayment.payee.account.bank.name);
                            if (mPayment.taxInfo != null && !TextUtils.isEmpty(mPayment.payee.account.bank.getCorrAccount())) {
                                payerViewBuilder.addGroup(R.string.operation_bank_payee_corr, mPayment.payee.account.bank.getCorrAccount());
                            }
                        }

                        payerViewBuilder
                                .addGroup(R.string.operation_detail_inn_payee, mPayment.payee.inn)
                                .addGroup(R.string.operation_detail_kpp_payee, mPayment.payee.kpp);
                    }
                }

                // The purpose may contain HTML, so Html.fromHtml(...).toString() strips the markup
                // before display. A null purpose still adds the row with empty text.
                if (mPayment.purpose != null) {
                    payerViewBuilder.addGroupAndDateFormat(R.string.operation_detail_purpose, Html.fromHtml(mPayment.purpose).toString());
                } else {
                    payerViewBuilder.addGroupAndDateFormat(R.string.operation_detail_purpose, "");
                }
                // The income kind row is shown for non-tax payments other than transfers between
                // own accounts, with a fixed fallback text when empty.
                if (mPayment.taxInfo == null && !"transfer".equals(mPayment.paymentOperationType)) {
                    payerViewBuilder.addGroup(R.string.income_kind_label, TextUtils.isEmpty(mPayment.incomeKind) ? "Не указан" : mPayment.incomeKind);
                }
            }

            // The UIP row is added for both SBP and regular layouts, but not when template blocks
            // were drawn.
            payerViewBuilder.addGroup(R.string.operations_tax_uip, mPayment.uip);

            // Tax payment
            payerViewBuilder.addSeparator();
            // The tax block goes into its own container only when taxInfo is present; the template
            // branch never draws it.
            TaxInfo taxInfo = mPayment.taxInfo;
            if (taxInfo != null) {
                OperationViewBuilder taxViewBuilder = new OperationViewBuilder(taxFields);
                taxViewBuilder
                        .addTitle(R.string.operations_tax)
                        .addGroup(R.string.operations_tax_status, taxInfo.status)
                        .addGroup(R.string.operations_tax_kbk, taxInfo.kbk)
                        .addGroup(R.string.operations_tax_okto, taxInfo.okato)
                        .addGroup(R.string.operations_tax_reason_code, taxInfo.reasonCode)
                        .addGroup(R.string.operations_tax_period, taxInfo.period)
                        .addGroup(R.string.operations_tax_document_number, taxInfo.documentNumber)
                        .addGroup(R.string.operations_tax_document_date, taxInfo.documentDate)
                        .addSeparator();
            }
        }

        // Render signatures
        if (mPayment.signatures != null && !mPayment.signatures.isEmpty()) {
            // Signatures: a title view, then a single row with a generic caption from the first
            // signature when countSign is 1. Otherwise up to three rows with the fixed numbered
            // captions. SBP payments use the accurate timestamp format.
            listSigns.addView(getSignaturesTitleView());
            View v;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            final String[] titles = new String[]{
                    "Первая подпись", "Вторая подпись", "Третья подпись"
            };
            // The cap of 3 matches the length of titles, so extra signatures are not drawn and
            // titles[i] stays in bounds.
            int size = Math.min(mPayment.signatures.size(), 3);
            if (countSign == 1) {
                v = mPayment.sbpData != null ?
                        getSignatureViewAccurate(inflater, "Подпись", mPayment.signatures.get(0)) :
                        getSignatureView(inflater, "Подпись", mPayment.signatures.get(0));
                listSigns.addView(v);
            } else {
                for (int i = 0; i < size; i++) {
                    Signature signature = mPayment.signatures.get(i);
                    v = mPayment.sbpData != null ?
                            getSignatureViewAccurate(inflater, titles[i], signature) :
                            getSignatureView(inflater, titles[i], signature);
                    listSigns.addView(v);
                }
            }
        }
        if (sbpFormat) {
            // The SBP logo is appended at the bottom of the signature list for every SBP layout,
            // even when there are no signatures.
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            imageView.setImageResource(R.drawable.ic_sbp_big);
            imageView.setPadding(0, ResUtils.dp2px(getContext(), 24), 0, 0);
            listSigns.addView(imageView);
        }

        // The repeat button appears only for repeatable, presenter-visible, non-SBP payments
        // viewed by a non-manager. A signable payment turns it into a sign button. A processed one
        // also turns the copy button into "save as template", and its new listener replaces the
        // ButterKnife copy click.
        if (isRepeatable && _presenter.isPaymentVisible(mPayment) && !_presenter.isManager() && mPayment.sbpData == null) {
            btnRepeatContainer.setVisibility(View.VISIBLE);

            if (mPayment.canSign != null && mPayment.canSign == true) {
                btnRepeatText.setText("подписать");
                btnRepeat.setImageResource(R.drawable.ic_sign_payment);
            } else if (TextUtils.equals(mPayment.state, "processed")) {
                copyButtonText.setText(R.string.save_as_template);
                btnCopy.setImageResource(R.drawable.save_as_template_ic);
                btnCopy.setOnClickListener(v -> createTemplate());
                btnCopyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            btnRepeatContainer.setVisibility(View.GONE);
        }
        // For SBP payments this block always ends with the repeat container hidden; outgoing b2c
        // payments that can be signed also get the sign label and icon on the hidden button.
        if (mPayment.sbpData != null && isRepeatable && !_presenter.isManager()) {
            if ("b2c_sbp".equalsIgnoreCase(mPayment.sbpData.sbpType) && !(mPayment instanceof Inpayment)) {
                btnRepeatContainer.setVisibility(View.GONE);

                if (mPayment.canSign != null && mPayment.canSign == true) {
                    btnRepeatText.setText("подписать");
                    btnRepeat.setImageResource(R.drawable.ic_sign_payment);
                }
            } else {
                btnRepeatContainer.setVisibility(View.GONE);
            }
        }
        // Copy and share is offered for non-SBP payments without a paymentTypeId, and the
        // processed case above may already have shown the same container.
        if (mPayment.sbpData == null && TextUtils.isEmpty(mPayment.paymentTypeId)) {
            btnCopyContainer.setVisibility(View.VISIBLE);
        }
        // The document download button is shown for everything except me2me SBP transfers.
        if (mPayment.sbpData == null || !"sbp_me2me".equals(mPayment.sbpData.sbpType)) {
            btnDocContainer.setVisibility(View.VISIBLE);
        }

        long tillTimeout = getArguments().getLong(EXTRA_SBP_TIMEOUT);
        // The difference in milliseconds between the deadline argument and now. With the default
        // of 0 it is a large negative value, and it is only passed on when polling.
        long secondsRest = tillTimeout - System.currentTimeMillis();
        // Runs after the branches above, so for an editable, signable payment viewed by a
        // non-manager it overrides their labels: repeat becomes sign and copy becomes edit. Edit
        // calls onRepeatPayment with EXTRA_IS_REDACT set to true.
        if(!_presenter.isManager() && mPayment.state.equalsIgnoreCase("editable") && mPayment.canSign != null && mPayment.canSign) {
            btnRepeat.setImageResource(R.drawable.sign_payment_ic);
            btnRepeatText.setText(getString(R.string.title_sign_statement));
            btnCopy.setImageResource(R.drawable.ic_sign_payment);
            btnCopyContainer.setVisibility(View.VISIBLE);
            copyButtonText.setText(getString(R.string.title_edit_statement));
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_IS_REDACT, true);
            btnCopy.setOnClickListener(v -> {
                mCallbacks.onRepeatPayment(mPayment, bundle);
            });
        }
        // The polling flag is cleared in the arguments before the request, so a render triggered
        // by the status result does not start another poll. The poll type decides which identifier
        // is sent. Without polling, the subscription row and redirect timer are set up at once and
        // the loader is hidden.
        if (mPayment.sbpData != null && getArguments().getBoolean(EXTRA_SBP_POLLING, false)) {
            // Show loader
            showProgress();

            getArguments().putBoolean(EXTRA_SBP_POLLING, false);
            PollType pollType = calcPollType(mPayment, getArguments().getString(EXTRA_DOC_TYPE));
            String param = getPollParam(mPayment, pollType);

            _presenter.sbpOperationStatus(param, secondsRest, pollType);
        } else {
            onSubscriptionChecked();
            hideProgress();
        }
    }

    /**
     * With the subscription flag set, a forced failure or an "RJCT" status shows the error icon
     * and text. Any status other than "ACWP" shows the waiting state, and "ACWP" keeps what the
     * layout already shows. Without the flag the row is hidden.
     */
    public void onSubscriptionChecked() {
        if (getArguments().getBoolean(EXTRA_WITH_SUBSCRIPTION, false)) {
            if (getArguments().getBoolean(FORCE_NOT_SUBSCRIBED, false)
                    || "RJCT".equalsIgnoreCase(mPayment.sbpData.sbpOperationStatus)) {
                operationImageStateSub.setImageResource(R.drawable.ic_operation_error);
                operationTextStateSub.setText(R.string.sbp_subscription_history_failure);
                operationTextStateSub.setTextColor(getResources().getColor(R.color.paymenterror));
            } else {
                if (!"ACWP".equalsIgnoreCase(mPayment.sbpData.sbpOperationStatus)) {
                    operationImageStateSub.setImageResource(R.drawable.ic_operation_waiting);
                    operationTextStateSub.setText(R.string.sbp_subscription_history_inprogress);
                    operationTextStateSub.setTextColor(getResources().getColor(R.color.paymenneutral));
                }
            }
            stateSubContainer.setVisibility(View.VISIBLE);
        } else {
            if (stateSubContainer.getVisibility() != View.GONE) {
                stateSubContainer.setVisibility(View.GONE);
            }
        }

        if (getArguments() != null && getArguments().containsKey("redirectUrl")) {
            // The null check keeps repeated calls from starting a second countdown. The
            // presenter's timeout is in milliseconds and is shown in whole seconds. For example,
            // 10000 shows 10, then each one-second tick shows millisUntilFinished / 1000 rounded
            // down, and onFinish redirects as if the button had been pressed.
            if (countDownTimer == null) {
                operationTimeoutHeader.setVisibility(View.VISIBLE);
                operationTimeout.setText(getString(R.string.sbp_subscription_history_redirect_timeout, _presenter.getRedirectTimeout() / 1000L));
                operationTimeout.setVisibility(View.VISIBLE);
                operationRedirect.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(_presenter.getRedirectTimeout(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        operationTimeout.setText(getString(R.string.sbp_subscription_history_redirect_timeout, millisUntilFinished / 1000L));
                    }

                    @Override
                    public void onFinish() {
                        onRedirectClick();
                    }
                }.start();
            }
        } else {
            // Without a redirect URL the countdown views are hidden and any running timer is
            // stopped.
            operationTimeoutHeader.setVisibility(View.GONE);
            operationTimeout.setVisibility(View.GONE);
            operationRedirect.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @OnClick(R.id.operation_redirect)
    void onRedirectClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStackImmediate();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (!fragmentList.isEmpty()) {
                Fragment fragment = fragmentList.get(fragmentList.size() - 1);
                fragment.onResume();
            }
        }
    }

    @Override
    public void onUpdateToolbar(Toolbar t) {
        super.onUpdateToolbar(t);
        if (t != null) {
            if (mPayment != null && !TextUtils.isEmpty(mPayment.state) && !_presenter.isManager()) {
                if (mPayment.state.equalsIgnoreCase("editable") ||
                        mPayment.state.equalsIgnoreCase("processed") && mPayment.sbpData == null) {
                    t.setVisibilityFlags(t.getVisibilityFlags() | Toolbar.OPTIONS_MENU);
                    t.setupPopupMenu(R.menu.payment_menu);
                    t.setToolbarActionListener(this);
                }
            }
        }
    }

    @Override
    public void onPopupMenuSelected(int menuItemId) {
        // Only the copy item is handled. The view passed in is just to satisfy onCopyClick's
        // signature, which does not read it.
        if (menuItemId == R.id.copy) {
            onCopyClick(copyButtonText);
        }
    }

    /**
     * QR and PULL polls use the payment id, TRANSFER uses the SBP operation id. The default branch
     * throws for any value outside these three.
     */
    private String getPollParam(Payment payment, PollType pollType) {
        switch (pollType) {
            case PULL:
            case QR:
                return payment.id;
            case TRANSFER:
                return payment.sbpData.sbpOperationId;
            default:
                throw new IllegalStateException("Unexpected value: " + pollType);
        }
    }

    /**
     * For docType "payment", a missing operation id selects QR and a present one selects TRANSFER.
     * Any other docType, null included, selects PULL. For example, "inpayment" gives PULL whatever
     * sbpOperationId holds.
     */
    private PollType calcPollType(Payment payment, String docType) {
        if (TextUtils.isEmpty(payment.sbpData.sbpOperationId)
                && "payment".equals(docType)) {
            return PollType.QR;
        } else if ("payment".equals(docType))
            return PollType.TRANSFER;
        else
            return PollType.PULL;
    }

    @Override
    public void onReturnRefresh() {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast requires the host to be MainActivity.
        final MainActivity activity = (MainActivity) requireActivity();
        activity.onTemplateCreatedFromHistory();
    }

    /**
     * Inflated without attaching (attachToRoot false) so the caller adds it to listSigns. The time
     * is converted with DateUtils.serverToLocalExtended, and any exception falls back to the raw
     * server string. A present signature shows "time,\nsigner"; a null one shows a fixed text in
     * red.
     */
    private View getSignatureView(LayoutInflater inflater, String signHint, Signature signature) {
        View v = inflater.inflate(R.layout.item_signature, listSigns, false);
        TextView tvSignature = v.findViewById(R.id.signature_text);
        String text = "";
        TextView tvTitle = v.findViewById(R.id.signature_hint);
        tvTitle.setText(signHint);

        if (signature != null) {
            String signTime = "";
            String signer = signature.signer;
            try {
                signTime = DateUtils.serverToLocalExtended(signature.signTime);
            } catch (Exception e) {
                signTime = signature.signTime;
            }
            text = String.format("%s,\n%s", signTime, signer);
            tvSignature.setText(text);
        } else {
            tvSignature.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            text = String.format("%s", "Нет подписи");
            tvSignature.setText(text);
        }

        return v;
    }
    /**
     * Same layout and fallback as getSignatureView, but the time goes through
     * FormatUtils.timestampToAccurateDateTimeInvalidInput; onReceiveResult uses this variant for
     * SBP payments.
     */
    private View getSignatureViewAccurate(LayoutInflater inflater, String signHint, Signature signature) {
        View v = inflater.inflate(R.layout.item_signature, listSigns, false);
        TextView tvSignature = v.findViewById(R.id.signature_text);
        String text = "";
        TextView tvTitle = v.findViewById(R.id.signature_hint);
        tvTitle.setText(signHint);

        if (signature != null) {
            String signTime = "";
            String signer = signature.signer;
            try {
                signTime = FormatUtils.timestampToAccurateDateTimeInvalidInput(signature.signTime);
            } catch (Exception e) {
                signTime = signature.signTime;
            }
            text = String.format("%s,\n%s", signTime, signer);
            tvSignature.setText(text);
        } else {
            tvSignature.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            text = String.format("%s", "Нет подписи");
            tvSignature.setText(text);
        }

        return v;
    }

    /**
     * Built in code rather than inflated: a TFTextView with 14dp of top padding, grey text and the
     * Medium1 dimension applied in pixels.
     */
    public View getSignaturesTitleView() {
        Context context = getContext();
        TextView title = new TFTextView(context);
        title.setText("Подписи");
        title.setPadding(0, ResourceUtils.dpToPx(14, context), 0, 0);
        title.setTextColor(ContextCompat.getColor(context, R.color.grey));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Medium1));
        return title;
    }

    /**
     * Offers to open the exported file as a PDF. The intent grants read and write access to the
     * URI and starts a new task. If no app can open it, the no-software error goes through
     * onReceiveError.
     */
    public void onDocumentDownloadComplete(Uri uri) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, (d) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // No one can receive intent
                        List<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build()
                .show();
    }

    /**
     * Nothing happens when there are no callbacks. A signable payment goes to onProceedPayment
     * with "sms" and "payment", its id, its amount as a string and its currency. Any other payment
     * goes to onRepeatPayment with no extras.
     */
    private void repeatPayment() {
        if (mCallbacks != null) {
            if (mPayment.canSign != null && mPayment.canSign == true) {
                mCallbacks.onProceedPayment("sms", "payment", null, mPayment.id, String.valueOf(mPayment.amount), mPayment.currency, null, null);
            } else {
                mCallbacks.onRepeatPayment(mPayment, null);
            }

        }
    }

    private void createTemplate() {
        if (mCallbacks != null) {
            // Reuses the repeat callback and tells it apart only by the "templateAction" flag in
            // the bundle, set to false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("templateAction", false);
            mCallbacks.onRepeatPayment(mPayment, bundle);
        }
    }

    public void showStatus(String text) {
        // Not cancelable, so the message can only be dismissed with its OK button.
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .Build().show();
    }

    /**
     * Chosen by calcPollType and mapped by getPollParam to the identifier the presenter polls
     * with.
     */
    public enum PollType {
        QR,
        TRANSFER,
        PULL
    }

    public void updateSbpFinalStatus(SbpTransferStatusResponse response) {
        // A payment already rejected locally forces the response status to "RJCT" on the response
        // object, so the header shows the rejected SBP text and icon whatever the server sent. A
        // non-empty response description is then shown in a status dialog.
        if ("rejected".equals(mPayment.state))
            response.status = "RJCT";

        state.setText(ResourceUtils.getSbpStateText(response.status, state.getContext()));
        imgState.setImageResource(ResourceUtils.getPaymentSbpDrawableState(response.status, true));
        if (!TextUtils.isEmpty(response.responseCodeDescription)) {
            // show error text
            showStatus(response.responseCodeDescription);
        }
    }
}
