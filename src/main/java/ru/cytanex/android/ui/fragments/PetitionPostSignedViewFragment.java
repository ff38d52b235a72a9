/*
 * Shows the result screen for a signed petition operation, reusing the views and state methods of
 * SbpB2CPostSignedOperationViewFragment but driven by its own PetitionPostSignedPresenter.
 * onCreateView asks the presenter to load data for the operation id in the arguments, or shows the
 * error state when no id is present. onReceiveResult then picks the error, signed or pending
 * display. Exporting a document first checks that external storage is mounted and then asks the
 * presenter to download it; when the download finishes, a dialog offers to open the PDF in another
 * app. Each display state ends by making root visible and hiding progress.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.PetitionPostSignedPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.IsFrontApiError;

public class PetitionPostSignedViewFragment extends SbpB2CPostSignedOperationViewFragment {

    @Inject
    PetitionPostSignedPresenter _presenter;

    /**
     * The operation id is stored under "extraOperationId", the key onCreateView checks.
     */
    public static PetitionPostSignedViewFragment newInstance(String operationId) {

        Bundle args = new Bundle();
        args.putString("extraOperationId", operationId);

        PetitionPostSignedViewFragment fragment = new PetitionPostSignedViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike OperationsFragment, injection runs on every attach, so a new presenter value
        // replaces the old one each time.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b2c_operation_post_signed, container, false);
        ButterKnife.bind(this, view);
        //Presenter call
        if (getArguments().containsKey("extraOperationId") && !TextUtils.isEmpty(getArguments().getString("extraOperationId"))) {
            _presenter.loadSources(getArguments().getString("extraOperationId"));
            // isSuccess is set as soon as the load is requested, before any result has arrived.
            isSuccess = true;
        } else
            setErrorState();

        return view;
    }

    @Override
    public void onReceiveResult(List<Triplet<String, String, String>> data, boolean isSigned) {
        // A null result means the error state; otherwise isSigned picks the signed state. An
        // unsigned result must hold at least one triplet, because the first element of its first
        // entry becomes the result text.
        if (data == null)
            setErrorState();
        else if (isSigned)
            setSignedState();
        else {
            operationResult.setText(data.get(0).first);
            sbpIcon.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }

    @Override
    protected void setSignedState() {
        // SRC_IN tints the icon's background with signedColor while keeping the background's
        // shape.
        operationResultIc.getBackground().setColorFilter(signedColor, PorterDuff.Mode.SRC_IN);
        operationResultIc.setImageDrawable(signedIcon);
        operationResult.setText(getString(R.string.get_cash_offer_signed_text));
        shareDocButton.setVisibility(View.GONE);
        sbpIcon.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);
        hideProgress();
    }

    @Override
    protected void setErrorState() {
        operationResultIc.getBackground().setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
        operationResultIc.setImageDrawable(errorIcon);
        // The spacer is made visible only in the error state; the signed state leaves it as it is.
        spacer.setVisibility(View.VISIBLE);
        operationResult.setText(getString(R.string.get_cash_offer_error_text));
        shareDocButton.setVisibility(View.GONE);
        sbpIcon.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);
        hideProgress();
    }

    @Override
    public void onDocumentDownloadComplete(Uri file) {
        // The dialog's positive button opens the downloaded file; the negative OK button has no
        // action and just closes it.
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(file, "application/pdf");
                    // The grant flags let the receiving viewer app read and write the file at this
                    // URI; NEW_TASK starts it in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        List<IsFrontApiError> list = new ArrayList<>();
                        list.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(list);
                    }
                }).setNegativeButton(R.string.ok, null).Build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The export goes ahead when PermissionUtils counts at least one granted entry in
        // grantResults; otherwise the storage-permission error is shown.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            //Download doc
            exportDocument();
        } else {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        }
    }

    @Override
    protected void exportDocument() {
        // Storage in any state other than MEDIA_MOUNTED, for example unmounted or read-only, is
        // reported with the same storage-permission error as a refused permission.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        } else
            //Call presenter to download doc
            _presenter.exportDocument(mPayment.id, "payment");
    }
}
