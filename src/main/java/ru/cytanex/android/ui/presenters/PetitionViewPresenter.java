/*
 * Drives the petition detail screen: deleting a petition, removing its signatures, downloading its
 * PDF, and packing its purposes and total amount into extras. Delete and signature removal go
 * through JsonApi with progress shown during the call. After a delete, MainActivity is flagged to
 * refresh when the back stack pops and the screen goes back. After signature removal the view's
 * onPetitionRedact runs. setPetition must be called before getExtras, which reads the stored
 * PetitionHistory fields. PDF export uses the JsonApi petition download under the CASH_REQUEST
 * code.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.DownloadPetitionPdfRequest;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetitionViewPresenter extends PaymentViewPresenter<PetitionViewFragment> implements ExtrasHelper {

    /**
     * Set by setPetition and read only by getExtras.
     */
    private PetitionHistory petition;
    private final JsonApi jsonApi;

    @Inject
    public PetitionViewPresenter(final IsFrontApi isFrontApi,
                                 final JsonApi jsonApi,
                                 final DataManager dataManager) {
        super(isFrontApi, dataManager);

        this.jsonApi = jsonApi;
    }

    /**
     * Удаение заяления
     *
     * @param petitionId
     * @param itemCode
     */
    public void deletePetition(String petitionId, String itemCode) {
        showProgress();
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.petitionId = petitionId;
        request.itemCode = itemCode;
        addSubscription(jsonApi.deletePetition(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionsSaveResponse -> {
                    hideProgress();

                    // The cast requires the hosting activity to be MainActivity. The refresh flag
                    // is set before onBackPressed, so it is already in place when the back stack
                    // pops.
                    MainActivity activity = (MainActivity) getView().getActivity();
                    activity.shouldRefreshAfterPopBackStack();
                    getView().getActivity().onBackPressed();
                },
                getErrorHandler()));
    }

    /**
     * снять подпись
     *
     * @param id
     * @param itemCode
     */
    public void removeSignature(String id, String itemCode) {
        showProgress();
        PetitionInfoRequest request = new PetitionInfoRequest();
        request.petitionId = id;
        request.itemCode = itemCode;
        addSubscription(jsonApi.removeSignatures(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionsSaveResponse -> {
                            hideProgress();
                            getView().onPetitionRedact();
                        },
                     getErrorHandler()));
    }

    public void setPetition(PetitionHistory petition) {
        this.petition = petition;
    }

    /**
     * Дополнительный метод для заявлений на чек.
     *
     * @param id
     * @param type
     */
    public void exportDocumentJson(String id, String type) {

        showProgress();

        DownloadPetitionPdfRequest request = new DownloadPetitionPdfRequest();
        request.petitionId = id;
        // The item code is fixed to CASH_REQUEST, and type only shapes the file name: type B and
        // id 9 give B_9.pdf.
        request.id = "CASH_REQUEST";
        addSubscription(jsonApi.downloadPetitionsPdf(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<ResponseBody>() {
                    @Override
                    protected void callOnNext(PetitionViewFragment view, ResponseBody data) {
                        // A null directory means external storage is unavailable. A directory that
                        // cannot be created is handled the same way, and both end in the
                        // processing-error exception.
                        File dir = view.getContext().getExternalFilesDir(null);

                        if (dir == null
                                || (!dir.exists() && !dir.mkdirs())) {
                            throw new CommonException(view.getString(R.string.msg_process_error), CommonException.ErrorType.OTHER.toString());
                        }

                        String filename = String.format("%1$s_%2$s.pdf", type, id);
                        File file = new File(dir, filename);

                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int read;
                            // On Q and later the body is saved through MediaStore and the method
                            // returns at once, so the local-file checks below apply only before Q.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                onDocumentDownloadComplete(saveForAndroidQ(data.bytes(), filename));
                                return;
                            } else {
                                // Copied in 1 KB chunks until the end of the stream.
                                while ((read = data.byteStream().read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, read);
                                }
                                outputStream.flush();
                            }
                        } catch (Exception e) {
                            // An I/O failure on either branch becomes the generic processing-error
                            // exception.
                            throw new CommonException(view.getString(R.string.msg_process_error), CommonException.ErrorType.OTHER.toString());
                        }
                        hideProgress();
                        // A missing or empty file is not reported. Otherwise a FileProvider
                        // content Uri under the fixed authority goes to the view.
                        if (file.exists() && file.length() != 0) {
                            view.onDocumentDownloadComplete(FileProvider.getUriForFile(view.requireContext(),
                                    "ru.vtkbank.android", file));
                        }
                    }

                    @Override
                    protected void callOnError(PetitionViewFragment view, Throwable e, String original) {
                        // Hides the progress this method showed, then runs the inherited error
                        // handling.
                        hideProgress();
                        super.callOnError(view, e, original);
                    }
                }));
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        // Forwards the Uri from the parent's exportDocument flow to the view, so a view must be
        // attached.
        getView().onDocumentDownloadComplete(uri);
    }

    @Override
    public Serializable getExtras() {
        List<Triplet> list = new ArrayList<>();
        // purposes_list holds entries separated by semicolons, and each entry is split on colons
        // into at least four parts. Parts 2, 3 and 1 go into the Triplet, together with a label
        // numbered from 1. Example: two entries give labels 1 and 2, followed by the total row. An
        // entry with fewer than four parts throws IndexOutOfBoundsException, and a missing field
        // throws NullPointerException.
        String[] purposes = petition.fields.get("purposes_list").value.split(";");
        int i = 1;
        for (String purpose : purposes) {
            List<String> l = Arrays.asList(purpose.split(":"));
            list.add(new Triplet(l.get(2), l.get(3), l.get(1), "Направление выдачи " + i));
            i++;
        }
        // The amount row is always last, and its fourth value is the tag amount.
        list.add(new Triplet("Сумма итого", petition.fields.get("amount").value, null, "amount"));
        // ArrayList implements Serializable, so this cast succeeds.
        return (Serializable) list;
    }
}
