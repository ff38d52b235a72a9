/*
 * Presents a signed cash-request petition on the post-signed operation screen, getting its status
 * and PDF from JsonApi instead of the parent's IsFrontApi calls. loadSources asks for petition
 * info under the fixed CASH_REQUEST item code and builds a Payment holding only the id and state.
 * It then sends the view one status line, and both the line and a boolean flag depend on that
 * state. exportDocument is redirected to exportDocumentJson, which downloads the PDF body and
 * saves it through MediaStore on Android 10 and later, or into the app's external files directory
 * before that. Either way a Uri is handed on.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.DownloadPetitionPdfRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetitionPostSignedPresenter extends SbpB2CPostSignedOperationViewPresenter {

    /**
     * Source of the petition info and PDF download calls.
     */
    private final JsonApi jsonApi;

    @Inject
    public PetitionPostSignedPresenter(final IsFrontApi isFrontApi,
                                       final JsonApi jsonApi,
                                       final DataManager dataManager) {
        super(isFrontApi, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void exportDocument(String id, String type) {
        // Every export from this presenter goes through the JSON petition download, whatever the
        // caller passes as type.
        exportDocumentJson(id, type);
    }

    public void exportDocumentJson(String id, String type) {
        // Dismissing the progress dialog runs clearSubscriptions.
        getView().showOperationProgress(dialog -> {
            clearSubscriptions();
        });

        DownloadPetitionPdfRequest request = new DownloadPetitionPdfRequest();
        request.petitionId = id;
        // The request's id field carries the fixed item code CASH_REQUEST and petitionId carries
        // the caller's id. type is used only in the file name.
        request.id = "CASH_REQUEST";
        addSubscription(jsonApi.downloadPetitionsPdf(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<ResponseBody>() {
                    @Override
                    protected void callOnNext(SbpB2CPostSignedOperationViewFragment view, ResponseBody data) {
                        // The app-specific external directory needs no storage permission. A null
                        // result means that storage is unavailable, and a directory that cannot be
                        // created is treated the same way. Both end in the generic
                        // processing-error exception.
                        File dir = view.getContext().getExternalFilesDir(null);

                        if (dir == null
                                || (!dir.exists() && !dir.mkdirs())) {
                            throw new CommonException(view.getString(R.string.msg_process_error), CommonException.ErrorType.OTHER.toString());
                        }

                        // Example: type A and id 7 give A_7.pdf, the same naming the parent's
                        // loadAndSave uses.
                        String filename = String.format("%1$s_%2$s.pdf", type, id);
                        File file = new File(dir, filename);

                        // The output file is opened, and so created, on every Android version, but
                        // only the pre-Q branch writes the body into it.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int read;
                            // On Q and later the whole body is read into memory and stored in
                            // Downloads through the parent's saveForAndroidQ. The MediaStore Uri
                            // then goes to onDocumentDownloadComplete.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                onDocumentDownloadComplete(saveForAndroidQ(data.bytes(), filename));
                            } else {
                                // Before Q the body is copied in 1 KB chunks until read returns -1
                                // at the end of the stream.
                                while ((read = data.byteStream().read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, read);
                                }
                                outputStream.flush();
                            }
                        } catch (Exception e) {
                            // An I/O failure on either branch becomes the generic processing-error
                            // CommonException.
                            throw new CommonException(view.getString(R.string.msg_process_error), CommonException.ErrorType.OTHER.toString());
                        }

                        // A missing or empty file is not reported. On Q and later the local file
                        // stays empty, so only the MediaStore Uri from the branch above reaches
                        // the caller. Before Q the view gets a FileProvider content Uri under the
                        // fixed authority.
                        if (file.exists() && file.length() != 0) {
                            view.onDocumentDownloadComplete(FileProvider.getUriForFile(view.requireContext(),
                                    "ru.vtkbank.android", file));
                        }
                    }

                    @Override
                    protected void callOnError(SbpB2CPostSignedOperationViewFragment view, Throwable e, String original) {
                        // Passes the error unchanged to PmSub's handling.
                        super.callOnError(view, e, original);
                    }
                }));
    }

    @Override
    public void loadSources(String id) {
        // Both the request and the Payment built below use the caller's id. The item code is the
        // same fixed CASH_REQUEST as in the download.
        PetitionInfoRequest request = new PetitionInfoRequest();
        request.petitionId = id;
        request.itemCode = "CASH_REQUEST";
        addSubscription(jsonApi.getPetitionInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionInfoResponse -> {
                    // Nothing is sent if the view has detached.
                    if (getView() == null) return;

                    // Only id and state are filled in, and that is all the view learns about the
                    // payment here.
                    Payment payment = new Payment();
                    payment.id = id;
                    payment.state = petitionInfoResponse.state;

                    getView().setPayment(payment);

                    List<Triplet<String, String, String>> resultList = new ArrayList<>();

                    // State checks ignore case. rejected sends a null list with flag false. signed
                    // or editable send the waiting-for-signature line with flag true. Any other
                    // state sends the completed line with flag false.
                    if (petitionInfoResponse.state.equalsIgnoreCase("rejected")) {
                        resultList.add(new Triplet("Не удалось подтвердить заявление на электронный чек", null));
                        getView().onReceiveResult(null,
                                false);
                    } else if (petitionInfoResponse.state.equalsIgnoreCase("signed")||petitionInfoResponse.state.equalsIgnoreCase("editable")){
                        resultList.add(new Triplet("Заявление на электронный чек ожидает подписания", null));
                        getView().onReceiveResult(resultList,
                                true);
                    }else {
                        resultList.add(new Triplet("Заявление на электронный чек оформлено", null));
                        getView().onReceiveResult(resultList,
                                false);
                    }
                }, getErrorHandler()));
    }
}
