/*
 * Shows the outcome of a B2C SBP transfer: given an operation id it asks the presenter to load
 * result fields, then shows an error screen, a needs-signing screen or a success screen with one
 * row per field. Each outcome ends by making root visible and hiding progress. The share button
 * exports the payment set through setPayment, after checking the storage permission and that
 * external storage is mounted; onDocumentDownloadComplete then offers to open the file. isSuccess,
 * set when loading starts, picks the toolbar flags.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.presenters.SbpB2CPostSignedOperationViewPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.PostSignedFieldView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;

public class SbpB2CPostSignedOperationViewFragment extends BaseFragment {

    public static final String EXTRA_OPERATION_ID = "extraOperationId";
    /**
     * Optional title key; getTitle falls back to the B2C transfer string when it is absent, and
     * newInstance never sets it.
     */
    public static final String EXTRA_TITLE = "extraTitle";
    /**
     * Triplet name that marks a result field to be shown as a RUB amount instead of as plain info.
     */
    public static final String AMOUNT_FIELD = "amountField";

    @BindView(R.id.operation_result_icon)
    public ImageView operationResultIc;

    @BindView(R.id.spacer)
    public Space spacer;

    @BindView(R.id.fields_container)
    public ViewGroup fieldsContainer;

    @BindView(R.id.operation_result)
    public TextView operationResult;

    @BindView(R.id.operation_result_description)
    public TextView operationResultDesc;

    @BindView(R.id.share_doc_button)
    public ViewGroup shareDocButton;

    @BindView(R.id.sbp_icon)
    public ImageView sbpIcon;

    @BindView(R.id.root)
    public ViewGroup root;

    @BindColor(R.color.yellow_orange)
    public int signedColor;

    @BindColor(R.color.text_field_error)
    public int errorColor;

    @BindDrawable(R.drawable.ic_signed_document)
    public Drawable signedIcon;

    @BindDrawable(R.drawable.operation_rejected_icon)
    public Drawable errorIcon;

    /**
     * Set through setPayment; exportDocument reads its id and its type, so it must be set before
     * the share button is used.
     */
    protected Payment mPayment;

    /**
     * Becomes true in onCreateView when a non-empty operation id was passed and loading starts;
     * onUpdateToolbar picks its visibility flags from it.
     */
    protected boolean isSuccess = false;

    @Inject
    public SbpB2CPostSignedOperationViewPresenter presenter;

    public static SbpB2CPostSignedOperationViewFragment newInstance(String operationId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_OPERATION_ID, operationId);

        final SbpB2CPostSignedOperationViewFragment fragment = new SbpB2CPostSignedOperationViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must precede attach, since presenter is null until the component fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_b2c_operation_post_signed, container, false);
        ButterKnife.bind(this, view);

        // A missing, null or empty id goes straight to the error screen and sends no request.
        // getArguments must be non-null here, which holds for a fragment created through
        // newInstance.
        if (getArguments().containsKey(EXTRA_OPERATION_ID) &&
                !TextUtils.isEmpty(getArguments().getString(EXTRA_OPERATION_ID))) {
            presenter.loadSources(getArguments().getString(EXTRA_OPERATION_ID));
            isSuccess = true;
        } else {
            setErrorState();
        }

        return view;
    }


    /**
     * SRC_IN paints the error color only where the icon background is opaque, so the background
     * keeps its shape and takes the color. Sharing and the SBP logo are hidden, and the spacer is
     * shown.
     */
    protected void setErrorState() {

        operationResultIc.getBackground().setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
        operationResultIc.setImageDrawable(errorIcon);

        spacer.setVisibility(View.VISIBLE);

        operationResultDesc.setText(getResources().getString(R.string.b2c_sbp_transfer_error));

        shareDocButton.setVisibility(View.GONE);
        sbpIcon.setVisibility(View.GONE);

        root.setVisibility(View.VISIBLE);
        hideProgress();
    }

    public void setPayment(Payment payment) {
        this.mPayment = payment;
    }

    /**
     * A null list means failure, and otherwise isSigned takes priority over the field contents. In
     * the remaining case entry 0 is the header: its first value becomes the description and its
     * second the RUB amount, so a non-null list needs at least one entry or get(0) throws
     * IndexOutOfBoundsException. With three triplets, index 0 fills the header and indices 1 and 2
     * add two PostSignedFieldView rows.
     */
    public void onReceiveResult(List<Triplet<String, String, String>> resultFieldsList, boolean isSigned) {

        if (resultFieldsList == null) {
            setErrorState();
        } else if (isSigned) {
            setSignedState();
        } else {
            Triplet<String, String, String> validationResult = resultFieldsList.get(0);
            operationResultDesc.setText(validationResult.first);
            CharSequence amount = FormatUtils.formatAmountWithCurrValue(validationResult.second, "RUB");
            operationResult.setText(amount);

            for (int i = 1; i < resultFieldsList.size(); i++) {
             final Triplet<String, String, String> postSignedField = resultFieldsList.get(i);

                final PostSignedFieldView view =  new PostSignedFieldView(requireContext());
                // The amount row gets its label from first and its value, formatted as RUB, from
                // second; any other field is handed whole to setInfo.
                if(TextUtils.equals(postSignedField.name, AMOUNT_FIELD)) {
                    view.setLabel(postSignedField.first);
                    view.setAmountText(postSignedField.second, "RUB");
                } else {
                    view.setInfo(postSignedField);
                }


                // Rows are only ever added, so each successful call appends its rows after any
                // rows already in the container.
                fieldsContainer.addView(view);
            }

            root.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }

    @OnClick(R.id.btn_home)
    public void onHomeClick() {
        // SHOW_MAIN is set as the result code before finishing, so the caller receives it when the
        // activity closes.
        getActivity().setResult(AbstractSignActivity.SHOW_MAIN);
        this.getActivity().finish();
    }

    @OnClick(R.id.share_doc_button)
    public void onDocClick(View v) {
        // Asks for confirmation first, and only the positive button continues. With the storage
        // permission already granted it exports at once; otherwise it requests the permission, and
        // onRequestPermissionsResult resumes the export.
        final ExtendedDialogView modalMessage = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), view -> {
                    if (PermissionUtils.checkExternalStorage(this.getActivity())) {
                        exportDocument();
                    } else {
                        PermissionUtils.checkAndRequestExternalStorage(this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build();
        modalMessage.show();
    }

    /**
     * Same layout steps as setErrorState but with the signed color and icon; it adds no field rows
     * and leaves the amount text unset.
     */
    protected void setSignedState() {

        operationResultIc.getBackground().setColorFilter(signedColor, PorterDuff.Mode.SRC_IN);
        operationResultIc.setImageDrawable(signedIcon);

        operationResultDesc.setText(getString(R.string.sbp_need_signed));

        shareDocButton.setVisibility(View.GONE);
        sbpIcon.setVisibility(View.GONE);

        root.setVisibility(View.VISIBLE);
        hideProgress();
    }

    protected void exportDocument() {
        // Export needs mounted external storage. When it is not mounted, the same storage error as
        // for a denied permission goes to onReceiveError and the presenter is not called.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            final List<IsFrontApiError> resultErrors = new ArrayList<>();
            resultErrors.add(new IsFrontApiError(this.getString(R.string.error_permission_external_storage)));
            onReceiveError(resultErrors);
        } else {
            // An Inpayment is exported with type inpayment, and any other Payment with type
            // payment.
            final String paymentType = mPayment instanceof Inpayment ? "inpayment" : "payment";
            presenter.exportDocument(mPayment.id, paymentType);
        }
    }

    @Override
    public String getTitle() {
        // A title passed in the arguments overrides the default string.
        if (getArguments().containsKey(EXTRA_TITLE)) {
            return getArguments().getString(EXTRA_TITLE);
        }
        return getResources().getString(R.string.sbp_title_b2c_transfer);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null && canUpdateToolbar()) {
            toolbar.setTitle(getTitle());

            FragmentManager fragmentManager = getFragmentManager();
            // The close button appears when overrideFragmentsCountCheck allows it or when the
            // fragment manager holds more fragments than getBorder; otherwise only the title is
            // shown.
            if (overrideFragmentsCountCheck() || fragmentManager.getFragments().size() > getBorder()) {
                if (!isSuccess) {
                    toolbar.setVisibilityFlags(Toolbar.CLOSE);
                } else {
                    toolbar.setVisibilityFlags(6);
                }
                toolbar.setOnCloseClickListener(view -> {
                    // Close finishes with RESULT_OK only when onBackPressed returns true, so the
                    // fragment can refuse to close.
                    if (getActivity() != null && onBackPressed()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            } else {
                toolbar.setVisibilityFlags(Toolbar.TITLE);
            }
        }
    }

    /**
     * Offers to open the exported file as application/pdf in another app. If no app can handle the
     * intent, ActivityNotFoundException is caught and a no-software error goes to onReceiveError
     * instead of crashing.
     */
    public void onDocumentDownloadComplete(Uri path) {
        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, (view) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    // The URI grant flags let the receiving app read and write the given Uri, and
                    // NEW_TASK starts it in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        final List<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Export resumes when permissionsGrantedCount reports more than zero grants; otherwise the
        // same storage error as a failed mount check is shown.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            exportDocument();
        } else {
            final List<IsFrontApiError> resultErrors = new ArrayList<>();
            resultErrors.add(new IsFrontApiError(this.getString(R.string.error_permission_external_storage)));
            onReceiveError(resultErrors);
        }
    }
}
