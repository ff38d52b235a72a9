/*
 * Presenter that builds one outgoing customer message for CreateMessageActivity and sends it.
 * attach creates an empty message with an empty attachment list, loadData may copy a previous
 * message into it and then fetches two config values and the category list, and saveMessage posts
 * it. Attachments come from addAttachmentFromUri, which reads and Base64-encodes a content Uri off
 * the main thread, or directly from addAttachment. The size limit and extension filters parsed in
 * loadData are shared state, read by the read loop, the error texts and verifyFileExtensions.
 * attach must run before the message-editing methods, and detach sets the message back to null.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.CreateMessageActivity;
import ru.cytanex.android.utils.MemoryUtils;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.MessageAttachment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class CreateMessageActivityPresenter extends Presenter<CreateMessageActivity> {
    /**
     * Keys for getConfigParameter; each value is parsed as a JSON object whose "result" member
     * holds the setting.
     */
    private static final String PARAM_FILTERS = "ibank.correspondence.attachment.filters";
    private static final String PARAM_SIZE = "web.max.multipart.form.size";
    private static final String JSON_RESULT = "result";

    /**
     * Read chunk of the copy loop in addAttachmentFromUri; it also bounds how far past maxFileSize
     * the buffer can grow before the size check fires.
     */
    private static final int BUFFER_SIZE = 16 * 1024;
    /**
     * Wildcard returned by getAllowedMimeType, so no MIME type is excluded by it.
     */
    private static final String MIME_TYPE = "*/*";

    private final IsFrontApi api;

    /**
     * Message under edit: created in attach, filled by the setters and loadData, sent by
     * saveMessage, nulled in detach.
     */
    private CustomerMessage customerMessage;

    /**
     * Byte limit per attachment, 3 MiB until loadData stores the server value; the size error
     * shows it in whole MiB.
     */
    private int maxFileSize = 3 * 1024 * 1024;

    /**
     * Allowed extensions without dots; null until loadData's combiner runs, and an empty list
     * disables extension filtering in verifyFileExtensions.
     */
    private List<String> attachmentFilters;

    @Inject
    public CreateMessageActivityPresenter(final IsFrontApi iSpiritApi) {
        api = iSpiritApi;
    }

    @Override
    public void attach(final CreateMessageActivity view) {
        super.attach(view);

        customerMessage = new CustomerMessage();
        customerMessage.attachments = new ArrayList<>();
    }

    @Override
    public void detach() {
        super.detach();

        customerMessage.attachments.clear();
        customerMessage = null;
    }

    /**
     * True for any non-null, non-empty string; the type is not checked against the filters.
     */
    public boolean checkMimeType(final String mimeType) {
        return !TextUtils.isEmpty(mimeType);
    }

    /**
     * Copies id, category, account, bank message id and attachments from a non-null previous
     * message, then subscribes to all three requests; combineLatest runs the combiner once each
     * has emitted, which parses the config into fields, and the subscriber picks the preselected
     * category and account for onDataLoaded. A null previousMessage keeps the blank message from
     * attach.
     */
    public Subscription loadData(final CustomerMessage previousMessage) {
        if (previousMessage != null) {
            // Assigned directly so a null account is copied too; setAccount below skips null.
            customerMessage.account = previousMessage.account;

            setMessageId(previousMessage.id);
            setCategoryId(previousMessage.categoryId);
            setCategoryName(previousMessage.category);
            setAccount(previousMessage.account);
            setBankMessageId(previousMessage.bankMessageId);

            if (previousMessage.attachments != null) {
                for (MessageAttachment attachment : previousMessage.attachments) {
                    // addAttachment also tells the view, so restored attachments appear one by
                    // one.
                    addAttachment(attachment);
                }
            }
        }

        return Observable
            .combineLatest(
                api.getConfigParameter(PARAM_FILTERS),
                api.getConfigParameter(PARAM_SIZE),
                api.customerMessageCategories(),
                (filtersParam, maxSizeParam, categories) -> {
                    try {
                        // Example: a value of {"result":"5242880"} sets 5242880 bytes. A
                        // non-numeric result throws NumberFormatException, which this catch does
                        // not take, so it reaches getErrorHandler.
                        maxFileSize = Integer.parseInt(new JSONObject(maxSizeParam.value).getString(JSON_RESULT));

                        final String filters = new JSONObject(filtersParam.value).getString(JSON_RESULT);
                        if (filters.isEmpty() || "null".equals(filters)) {
                            attachmentFilters = Collections.emptyList();
                        } else {
                            // Strips brackets and double quotes, then splits on commas:
                            // ["pdf","jpg"] becomes pdf and jpg. A space after a comma is kept in
                            // the next item. Arrays.asList gives a fixed-size list.
                            attachmentFilters = Arrays.asList(filters.replaceAll("\\[|\\]|\"", "").split(","));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Filters from an earlier emission survive a parse failure, otherwise
                        // filtering is turned off; maxFileSize likewise keeps its last value if
                        // its own parse failed.
                        if (attachmentFilters == null) {
                            attachmentFilters = Collections.emptyList();
                        }
                    }

                    // Only categories go downstream; the config results live in the fields.
                    return categories;
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                categories -> {
                    CustomerMessageCategory category = null;
                    // Id is tried before name when choosing the preselected category; with neither
                    // set, null goes to the view.
                    if (customerMessage.categoryId != null) {
                        category = I.wrap(categories).first(it -> customerMessage.categoryId.equals(it.id));
                    } else if (customerMessage.category != null) {
                        category = I.wrap(categories).first(it -> customerMessage.category.equals(it.name));
                    }

                    Account account = null;
                    if (customerMessage.account != null) {
                        // The account is compared by number against the accounts held by the data
                        // manager.
                        account = I.wrap(App.getBaseComponent().getDataManager().getAccounts())
                            .first(it -> customerMessage.account.equals(it.number));
                    }

                    // The view may be gone by the time all requests finish; the result is then
                    // dropped.
                    final CreateMessageActivity view = getView();
                    if (view != null) {
                        view.onDataLoaded(categories, category, account);
                    }
                },
                getErrorHandler());
    }

    private void setMessageId(final String messageId) {
        customerMessage.id = messageId;
    }

    private void setBankMessageId(final String messageId) {
        customerMessage.bankMessageId = messageId;
    }

    private void setCategoryId(final String categoryId) {
        customerMessage.categoryId = categoryId;
    }

    private void setCategoryName(final String categoryName) {
        customerMessage.category = categoryName;
    }

    /**
     * Null is ignored so an already set account is not cleared.
     */
    public void setAccount(final String accountNumber) {
        if (accountNumber != null) {
            customerMessage.account = accountNumber;
        }
    }

    /**
     * Null is ignored; otherwise id and name are both taken from the category.
     */
    public void setCategory(final CustomerMessageCategory category) {
        if (category != null) {
            setCategoryId(category.id);
            setCategoryName(category.name);
        }
    }

    /**
     * Reads the whole Uri on the io scheduler into memory, rejecting it once the running total
     * passes maxFileSize or when MemoryUtils reports too little memory for 1.5 times its size,
     * then builds an attachment named after the resource or a generated name. Success is added on
     * the main thread; FileTooBigException shows the size message, any other error the generic
     * one.
     */
    public Subscription addAttachmentFromUri(final Context context, final Uri uri, final String mimeType) {
        return Observable
            .fromCallable(
                () -> {
                    final InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    // openInputStream may return null; this exception ends in the generic
                    // attachment error.
                    if (inputStream == null) {
                        throw new IllegalArgumentException();
                    }

                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    try {
                        final byte[] buf = new byte[BUFFER_SIZE];
                        int readCount;
                        int totalLength = 0;
                        while ((readCount = inputStream.read(buf)) != -1) {
                            byteArrayOutputStream.write(buf, 0, readCount);

                            totalLength += readCount;
                            // Checked after each chunk, so at most maxFileSize plus one chunk is
                            // buffered before rejection; a file of exactly maxFileSize passes.
                            if (totalLength > maxFileSize) {
                                throw new FileTooBigException();
                            }
                        }

                        // Example: 2,000,000 read bytes require MemoryUtils to approve 3,000,000.
                        if (!MemoryUtils.hasEnoughMemory((long) (totalLength * 1.5))) {
                            throw new FileTooBigException();
                        }

                        final MessageAttachment attachment = new MessageAttachment();
                        // Base64.DEFAULT wraps the encoded text in lines.
                        attachment.content = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        // Raw byte count, not the length of the encoded text.
                        attachment.size = totalLength;
                        attachment.mimeType = mimeType;
                        final String fileName = UriUtils.getResourceName(App.getBaseComponent().getContext(), uri);
                        // A null or empty resource name falls back to a time-based name with an
                        // extension from the MIME type.
                        attachment.filename = (fileName == null || fileName.isEmpty()) ? getRandomName(mimeType) : fileName;

                        return attachment;
                    } finally {
                        // Closed on every path, including both size rejections.
                        inputStream.close();
                    }
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                attachment -> {
                    addAttachment(attachment);
                },
                throwable -> {
                    final CreateMessageActivity view = getView();
                    if (view == null) {
                        return;
                    }

                    if (throwable instanceof FileTooBigException) {
                        // Whole MiB by integer division: 3145728 shows "3", 5000000 shows "4".
                        view.onError(
                            App.getBaseComponent().getContext()
                                .getString(R.string.create_message_error_attachment_size, String.valueOf(maxFileSize / 1024 / 1024)));
                    } else {
                        view.onError(App.getBaseComponent().getContext().getString(R.string.create_message_error_attachment));
                    }
                });
    }

    /**
     * Appends without a duplicate check, then notifies the view if one is attached.
     */
    public void addAttachment(final MessageAttachment attachment) {
        customerMessage.attachments.add(attachment);

        final CreateMessageActivity view = getView();
        if (view != null) {
            view.onAttachmentAdded(attachment);
        }
    }

    /**
     * Removes the first equal element; the view is not notified.
     */
    public void removeAttachment(final MessageAttachment attachment) {
        if (customerMessage.attachments != null) {
            customerMessage.attachments.remove(attachment);
        }
    }

    /**
     * Non-null messageId and attachments overwrite the current ones, while subject, content and
     * account are always replaced, even by null. The passed list replaces the presenter's list by
     * reference. On success the returned document id becomes the message id, so a later save
     * carries it.
     */
    public Subscription saveMessage(
        final String messageId,
        final String theme,
        final String content,
        final String accountNumber,
        final List<MessageAttachment> attachments
    ) {
        if (messageId != null) {
            customerMessage.id = messageId;
        }

        if (attachments != null) {
            customerMessage.attachments = attachments;
        }

        customerMessage.subject = theme;
        customerMessage.content = content;
        customerMessage.account = accountNumber;

        return api
            .createCustomerMessage(customerMessage)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                document -> {
                    setMessageId(document.id);

                    final CreateMessageActivity view = getView();
                    if (view != null) {
                        view.onSaveDocument("customer_message", document.id);
                    }
                },
                getErrorHandler());
    }

    /**
     * Current time in hex plus an extension for the MIME type, or "data" when none is known:
     * 1700000000000 ms with application/pdf gives "18bcfe56800.pdf".
     */
    private static String getRandomName(final String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(extension)) {
            extension = "data";
        }

        final String timeMark = Long.toHexString(System.currentTimeMillis());

        return timeMark + "." + extension;
    }

    /**
     * Bytes: the 3 MiB default or the last parsed server value.
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Null until loadData's combiner has run.
     */
    public List<String> getAttachmentFilters() {
        return attachmentFilters;
    }

    /**
     * Shows an error and returns false when the resource has no name, or when its extension is
     * missing from a non-empty filter list; an empty list accepts any named resource. For the
     * message, the brackets from List.toString are stripped, giving e.g. "pdf, jpg".
     */
    public boolean verifyFileExtensions(final Uri uri) {
        final String filters = attachmentFilters.toString().replaceAll("\\[|\\]", "");

        final String resourceName = UriUtils.getResourceName(App.getBaseComponent().getContext(), uri);
        if (resourceName == null || resourceName.isEmpty()) {
            showAttachmentError(
                App.getBaseComponent().getContext()
                    .getString(R.string.create_message_error_attachment_mimetype, "unknown", filters));

            return false;
        }

        // The greedy match drops everything up to the last dot: "a.b.PDF" gives "PDF". Comparison
        // ignores case. A name without a dot is compared whole.
        final String extension = resourceName.replaceAll(".*\\.", "");
        if (!attachmentFilters.isEmpty() && !I.of(attachmentFilters).contains(filter -> filter.equalsIgnoreCase(extension))) {
            final CreateMessageActivity view = getView();
            if (view != null) {
                showAttachmentError(
                    App.getBaseComponent().getContext()
                        .getString(R.string.create_message_error_attachment_mimetype, extension, filters));

                return false;
            }
        }

        return true;
    }

    /**
     * The message is dropped when no view is attached.
     */
    private void showAttachmentError(String message) {
        final CreateMessageActivity view = getView();
        if (view != null) {
            view.onError(message);
        }
    }

    public String getAllowedMimeType() {
        return MIME_TYPE;
    }

    /**
     * Told apart from other failures in addAttachmentFromUri's error callback to choose the size
     * message.
     */
    private static class FileTooBigException extends RuntimeException {
    }
}
