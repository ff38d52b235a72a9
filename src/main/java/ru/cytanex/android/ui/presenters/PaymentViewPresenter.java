/*
 * Base presenter for screens that fetch a document as Base64 text from IsFrontApi and store it as
 * a PDF in the public Downloads folder. exportDocument shows a dismissable progress dialog and
 * runs loadAndSave. On the main thread it then hides progress and passes the saved file's Uri to
 * the subclass hook onDocumentDownloadComplete. loadAndSave decodes the payload and names the file
 * type_id.pdf. save writes it through MediaStore on Android 10 (Q) and later, or straight into the
 * Downloads directory before that. Subclasses also call saveForAndroidQ directly.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Базовый класс для описаний геренирования и сохранения документа
 *
 */
public abstract class PaymentViewPresenter<T extends BaseFragment> extends Presenter<T> {

    protected final DataManager mDataManager;
    protected final IsFrontApi mClient;

    public PaymentViewPresenter(final IsFrontApi isFrontApi,
                                final DataManager dataManager) {
        mClient = isFrontApi;
        mDataManager = dataManager;
    }

    /**
     * Признак категории сотрудника
     *
     * @return
     */
    public boolean isManager() {
        // The comparison ignores case, and a null role yields false.
        return "manager".equalsIgnoreCase(mDataManager.getMenuRole());
    }

    /**
     * метод вызова загрузки документа
     *
     * @param id
     * @param operationCode
     */
    public void exportDocument(String id, String operationCode) {
        // Dismissing the progress dialog runs clearSubscriptions. getView() is used without a null
        // check, so a view must be attached when this is called.
        getView().showOperationProgress(dialog -> {
            clearSubscriptions();
        });
        addSubscription(loadAndSave(id, operationCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // Progress is hidden and the completion hook runs only while a view is
                    // attached.
                    T view = getView();
                    if (view != null) {
                        view.hideProgress();
                        onDocumentDownloadComplete(uri);
                    }
                }, getErrorHandler()));
    }

    /**
     * Загрузка и сохранения документа из запроса
     *
     * @param id
     * @param type
     * @return
     */
    protected Observable<Uri> loadAndSave(String id, String type) {

        // Example: id 42 and type X give the file name X_42.pdf. Any decode or save failure is
        // logged and rethrown as a CommonException with the generic processing-error message,
        // which reaches the subscriber's error handler.
        return mClient.exportDocument(id, type, "pdf").map((data) -> {
            try {
                String filename = type + "_" + id + ".pdf";

                byte[] allData = Base64.decode(data, Base64.DEFAULT);
                log("Размер файла: " + allData.length);

                return save(allData, filename);

            } catch (Exception e) {
                log(e.toString());
                T view = getView();
                if (view != null) {
                    throw new CommonException(view.getString(R.string.msg_process_error),
                            CommonException.ErrorType.OTHER.toString());
                }
            }
            // Reached only when a failure occurred and no view was attached, so the map emits
            // null.
            return null;
        });
    }

    /**
     * Сохранение файла в папку Загрузки Downloads
     *
     * @param data
     * @param filename
     * @return
     */
    protected Uri save(byte[] data, String filename) throws Exception {
        // Android 10 (Q) and later go through MediaStore, because direct paths into shared storage
        // are restricted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveForAndroidQ(data, filename);
        } else {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // A missing Downloads directory is created. If that fails, an IOException aborts the
            // save, and loadAndSave turns it into the processing-error message.
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    throw new IOException();
                }
            }
            File temporary = new File(directory, filename);
            // An existing file with the same name is deleted first, so the new content is written
            // to a fresh file.
            if (temporary.exists()) {
                temporary.delete();
            }

            log("Файл назначения: " + temporary.toString());
            FileOutputStream fos = new FileOutputStream(temporary.getPath());

            // close runs in finally, so the stream is released even when write fails, and the
            // failure still propagates.
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }

            // The file is turned into a Uri through UriUtils with the application context rather
            // than the fragment's.
            return UriUtils.getPublicUri(getAppContext(), temporary);
        }
    }

    /**
     * Сохранение файла в папку Загрузки Downloads
     * для Android 10 и выше
     *
     * @param data
     * @param filename
     * @return
     */
    protected Uri saveForAndroidQ(byte[] data, String filename) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        ContentResolver contentResolver = getAppContext().getContentResolver();
        // Inserting the row asks MediaStore to create a Downloads entry with this name and PDF
        // type. The bytes are written to it next.
        Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

        OutputStream outputStream = contentResolver.openOutputStream(uri);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }

        // This Uri is the MediaStore item, not a file path.
        return uri;
    }

    /**
     * Дополнительная обработка
     *
     * @param uri
     */
    protected abstract void onDocumentDownloadComplete(Uri uri);
}
