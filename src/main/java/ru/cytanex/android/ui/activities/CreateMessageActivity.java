/*
 * Screen where the user writes a message to the bank: a new one, a reply to a bank message, or an
 * edit of an existing customer message, with the mode and the prefilled values carried in the
 * start intent's extras. onCreate wires the spinners and fields and then asks the presenter to
 * load data. onDataLoaded fills the category spinner and only then runs readIntent, so the
 * category and account lists exist before the extras are matched against them. The category
 * decides the flow: a signable one goes Continue, save, Send, SignActivity, while any other
 * category saves at once, and both paths end with RESULT_OK. Picked attachments are checked for
 * duplicate name, MIME type, extension and total size, and each is kept both in the attachments
 * list and as a row in layoutAttachments.
 */
package ru.cytanex.android.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.CreateMessageActivityPresenter;
import ru.cytanex.android.ui.widgets.LceLayout;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.AttachmentContainer;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.MessageAttachment;

import spike.i.I;

import timber.log.Timber;

/**
 * Activity для создания обращения в банк
 */

public class CreateMessageActivity extends BaseActivity {

    /**
     * Injected before presenter.attach in onCreate; loading, saving, attachment handling and MIME
     * checks all go through it.
     */
    @Inject
    CreateMessageActivityPresenter presenter;

    /**
     * Shown and enabled only for account-aware categories; its items come from
     * updateAccountsChoiseList.
     */
    @BindView(R.id.spinner_account)
    PmSpinner<Account> spinnerAccount;
    @BindView(R.id.spinner_category)
    PmSpinner<CustomerMessageCategory> spinnerCategory;

    @BindView(R.id.pm_ed_title)
    PmEditField fieldSubject;
    @BindView(R.id.pm_ed_message)
    PmEditField fieldContent;
    /**
     * Rows are inserted at index childCount - 1, ahead of the current last child, and the clearing
     * loop in updateStatusMessage leaves that last child in place.
     */
    @BindView(R.id.layout_attachments)
    ViewGroup layoutAttachments;
    @BindView(R.id.text_attachments_title)
    TextView attachmentsTitle;
    @BindView(R.id.image_attachment)
    ImageView imageAttachment;
    @BindView(R.id.btn_attachments)
    View btnAttachments;
    /**
     * For signable categories Continue saves first and Send then signs; for other categories only
     * Send is shown, and it saves directly.
     */
    @BindView(R.id.btn_continue)
    TFButton btnContinue;
    @BindView(R.id.btn_send)
    TFButton btnSend;
    @BindView(R.id.lce)
    LceLayout lce;

    /**
     * Kept in step with the rows in layoutAttachments: onAttachmentAdded and each row's remove
     * button update both.
     */
    private List<MessageAttachment> attachments = new ArrayList<>();

    /**
     * Told apart from REQUEST_CODE_SIGN in the onActivityResult switch.
     */
    private static final int REQUEST_CODE_PICK = 251;
    private LayoutInflater inflater;

    /**
     * Intent extra keys written by the getStartIntent overloads and read back in readIntent.
     */
    private final static String EXTRA_MESSAGE_ACCOUNT = "message_account";
    private final static String EXTRA_MESSAGE_CATEGORY_ID = "message_category_id";

    private final static String EXTRA_MESSAGE_CATEGORY_NAME = "message_category_name";
    /**
     * Set only by the CustomerMessage overload; when present and true, readIntent keeps the
     * subject as it is instead of adding the reply prefix.
     */
    private final static String EXTRA_MESSAGE_EDIT = "message_edit";

    private final static String EXTRA_MESSAGE_SUBJECT = "message_subject";
    private final static String EXTRA_MESSAGE_CONTENT = "message_content";
    private final static String EXTRA_MESSAGE_ATTACHMENTS = "message_attachment";

    /**
     * The CustomerMessage overload sets the customer message id and the BankMessage overload sets
     * the bank message id; readIntent copies whichever is present into the draft.
     */
    private final static String EXTRA_CUSTOMER_MESSAGE_ID = "customer_message_id";
    private final static String EXTRA_BANK_MESSAGE_ID = "bank_message_id";

    /**
     * Draft built from the intent extras. It stays null for a plain new message, so saveMessage
     * sends a null id and the spinner listeners skip copying into it.
     */
    private CustomerMessage message;

    /**
     * Opens an empty form: readIntent finds no extras and the draft stays null.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, CreateMessageActivity.class);
    }

    /**
     * A reply to a bank message takes the message's id, the reply category and the original
     * subject. The subject is later prefixed with "Re: ".
     */
    public static Intent getStartIntent(Context context, BankMessage message) {
        Intent intent = getStartIntent(context);
        intent.putExtra(EXTRA_BANK_MESSAGE_ID, message.id);
        intent.putExtra(EXTRA_MESSAGE_CATEGORY_ID, message.replyCategory);
        intent.putExtra(EXTRA_MESSAGE_SUBJECT, message.subject);
        return intent;
    }

    /**
     * Opens the form in edit mode, carrying the message's id, category id and name, account,
     * subject and content. Attachments are added only when the list is non-null and non-empty,
     * wrapped in an AttachmentContainer; an empty list adds no extra.
     */
    public static Intent getStartIntent(Context context, CustomerMessage message) {
        Intent intent = getStartIntent(context);
        intent.putExtra(EXTRA_CUSTOMER_MESSAGE_ID, message.id);
        intent.putExtra(EXTRA_MESSAGE_CATEGORY_ID, message.categoryId);
        intent.putExtra(EXTRA_MESSAGE_SUBJECT, message.subject);
        intent.putExtra(EXTRA_MESSAGE_CONTENT, message.content);
        intent.putExtra(EXTRA_MESSAGE_CATEGORY_NAME, message.category);
        intent.putExtra(EXTRA_MESSAGE_ACCOUNT, message.account);

        intent.putExtra(EXTRA_MESSAGE_EDIT, true);

        if (message.attachments != null) {
            if (message.attachments.size() > 0) {
                intent.putExtra(EXTRA_MESSAGE_ATTACHMENTS, new AttachmentContainer(message.attachments));
            }
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, because attach is called on the injected presenter field.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        inflater = LayoutInflater.from(this);

        setContentView(R.layout.activity_create_message);

        ButterKnife.bind(this);

        // Default result, so leaving by back or the toolbar reports RESULT_CANCELED; only
        // onCreateMessageFinish replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        onUpdateToolbar(getToolbar());

        prepareField(fieldSubject.getEditText());
        prepareField(fieldContent.getEditText());

        // Hides the attachments title while the list is still empty.
        updateAttachmentsTitle();

        //noinspection ConstantConditions
        spinnerCategory.addValueChangedListener(category -> {
            // A category change resets the buttons and attachment rules, rebuilds the account list
            // with no preselected account, and passes the category on to the presenter.
            updateStatusMessage(category);
            updateAccountsChoiseList(category, null);
            presenter.setCategory(category);
        });
        spinnerCategory.setAdapter(new PmSpinner.Adapter<CustomerMessageCategory>(this) {
            @Override
            public CharSequence getItemTitle(CustomerMessageCategory category) {
                return category.name;
            }
        });

        // Null selections are ignored. A real choice is copied into the draft when one exists and
        // is always passed to the presenter.
        spinnerAccount.addValueChangedListener(account -> {
            if (account != null) {
                //noinspection ConstantConditions
                if (message != null) {
                    message.account = account.number;
                }
                presenter.setAccount(account.number);
            }
        });
        spinnerAccount.setAdapter(new PmSpinner.Adapter<Account>(this) {
            @Override
            public CharSequence getItemTitle(Account account) {
                // Two-line title: the account name on the first line, the number on the second.
                return account.name + "\n" + account.number;
            }
        });

        // Started last, after the listeners and adapters are in place, because onDataLoaded fills
        // and selects the spinners.
        startRequest();
    }

    @Override
    public void onBackPressed() {
        // After Continue the form is locked and isSigning is true; back then unlocks it and
        // returns to the Continue step instead of closing the screen.
        if (isSigning) {
            enableFields(true);
            btnSend.setVisibility(View.GONE);
            btnContinue.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes a field a multi-line editor: sentence capitalisation, up to 100 lines with scrolling,
     * no IME enter action so Enter inserts a line break, and text anchored top-start.
     */
    private void prepareField(EditText editText){
        editText.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMaxLines(100);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_NONE);
        editText.setGravity(Gravity.TOP | Gravity.START);
    }

    //чтобы можно было скрыть аттачи, если в категории они не поддерживаются
    //и показать, если включены или в категории не указано
    private void updateStatusMessage(CustomerMessageCategory category) {
        // With no selection, the buttons and attachments are left as they are.
        if (category == null) return;
        if (message != null) {
            message.category = category.name;
            message.categoryId = category.id;
        }
        // canSign is a nullable Boolean, and null counts as not signable. A signType of "none"
        // keeps the plain send label; any other value gives the sign label.
        if (category.canSign != null && category.canSign) {
            statusMessage = TYPE_SIGN;
            btnContinue.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
            btnSend.setText("none".equals(category.signType) ?
                    getResources().getString(R.string.message_send) :
                    getResources().getString(R.string.btn_sign_title));
        } else {
            statusMessage = TYPE_SAVE;
            btnContinue.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setText(R.string.btn_save_title);
        }

        // Only an explicit false turns attachments off; null leaves them allowed.
        if (category.attachments != null && !category.attachments) {
            imageAttachment.setVisibility(View.INVISIBLE);
            if (layoutAttachments.getChildCount() > 0) {
                // Removes every child except the last, counting down so the indices stay valid:
                // with three children, indices 1 and 0 are removed and the original last child
                // remains.
                for (int i = layoutAttachments.getChildCount() - 2; i >= 0; i--) {
                    layoutAttachments.removeViewAt(i);
                }
            }
            // Cleared so the list matches the rows that were removed.
            if (!attachments.isEmpty()) attachments.clear();
        } else {
            imageAttachment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accounts offered for the current category, empty when the category is not account-aware;
     * readIntent searches it to select the account from the intent.
     */
    List<Account> mAccounts;


    /**
     * preSelectedAccount is applied only for account-aware categories. The category listener
     * passes null, so a change of category leaves the account unselected here.
     */
    private void updateAccountsChoiseList(CustomerMessageCategory category, Account preSelectedAccount) {
        spinnerAccount.setEnabled(category != null && category.accountAware);
        if (category != null && category.accountAware) {
            mAccounts = getFilteredAccounts(category);
            spinnerAccount.setItems(mAccounts);
            spinnerAccount.setVisibility(View.VISIBLE);
            if (preSelectedAccount != null) {
                spinnerAccount.setCurrentValue(preSelectedAccount);
                if (message != null) {
                    message.account = preSelectedAccount.number;
                }
            }
        } else {
            mAccounts = Collections.emptyList();
            spinnerAccount.setItems(mAccounts);
            spinnerAccount.setVisibility(View.GONE);
        }
    }

    @NonNull
    private List<Account> getFilteredAccounts(CustomerMessageCategory category) {
        return I.of(App.getBaseComponent().getDataManager().getAccounts())
                .filter(account -> {
                    for (CustomerMessageCategory.AccountType accountType : category.accountTypes) {
                        if (account.type.equals(accountType.value)) {
                            return true;
                        }
                    }
                    return false;
                })
                .toList();
    }

    private void onUpdateToolbar(@Nullable Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.message_to_bank);
            toolbar.setVisibilityFlags(34);
            // The back arrow goes through onBackPressed, so the signing-state handling applies to
            // it as well.
            toolbar.setOnBackClickListener(v -> onBackPressed());
        }
    }

    private void readIntent() {
        Intent intent = getIntent();

        // Edit mode only when the flag is both present and true; a reply has no flag and gets the
        // "Re: " prefix.
        final boolean isEditMessage = intent.hasExtra(EXTRA_MESSAGE_EDIT)
                && intent.getBooleanExtra(EXTRA_MESSAGE_EDIT, false);

        // Each extra creates the draft if it is still missing, so message becomes non-null as soon
        // as any of these extras is present.
        if (intent.hasExtra(EXTRA_BANK_MESSAGE_ID)) {
            if (message == null) message = new CustomerMessage();
            message.bankMessageId = intent.getStringExtra(EXTRA_BANK_MESSAGE_ID);
        }
        if (intent.hasExtra(EXTRA_CUSTOMER_MESSAGE_ID)) {
            if (message == null) message = new CustomerMessage();
            message.id = intent.getStringExtra(EXTRA_CUSTOMER_MESSAGE_ID);
        }

        if (intent.hasExtra(EXTRA_MESSAGE_CATEGORY_ID)) {
            if (message == null) message = new CustomerMessage();
            message.categoryId = intent.getStringExtra(EXTRA_MESSAGE_CATEGORY_ID);
            // Selects the category whose id matches. mCategories must already be set, and
            // onDataLoaded sets it before calling here.
            for (CustomerMessageCategory category : mCategories) {
                if (category.id.equals(message.categoryId)) {
                    spinnerCategory.setCurrentValue(category);
                }
            }
        }
        if (intent.hasExtra(EXTRA_MESSAGE_CATEGORY_NAME)) {
            if (message == null) message = new CustomerMessage();
            message.category = intent.getStringExtra(EXTRA_MESSAGE_CATEGORY_NAME);
            // The name is matched after the id, so if the id and the name point to different
            // categories, the name wins.
            for (CustomerMessageCategory category : mCategories) {
                if (category.name.equals(message.category)) {
                    spinnerCategory.setCurrentValue(category);
                }
            }
        }
        if (intent.hasExtra(EXTRA_MESSAGE_ACCOUNT)) {
            if (message == null) message = new CustomerMessage();
            message.account = intent.getStringExtra(EXTRA_MESSAGE_ACCOUNT);
            // Picks the account by number from mAccounts, the list built for the category selected
            // so far.
            for (Account account : mAccounts) {
                if (account.number.equals(message.account)) {
                    spinnerAccount.setCurrentValue(account);
                }
            }
        }
        if (intent.hasExtra(EXTRA_MESSAGE_SUBJECT)) {
            if (message == null) message = new CustomerMessage();
            message.subject = intent.getStringExtra(EXTRA_MESSAGE_SUBJECT);
            if (isEditMessage) {
                fieldSubject.setCurrentValue(message.subject);
            } else {
                fieldSubject.setCurrentValue("Re: " + message.subject);
            }
        }

        if (intent.hasExtra(EXTRA_MESSAGE_CONTENT)) {
            if (message == null) message = new CustomerMessage();
            message.content = intent.getStringExtra(EXTRA_MESSAGE_CONTENT);
            fieldContent.setCurrentValue(message.content);
        }

        if (intent.hasExtra(EXTRA_MESSAGE_ATTACHMENTS)) {
            if (message == null) message = new CustomerMessage();
            AttachmentContainer container =
                    intent.getParcelableExtra(EXTRA_MESSAGE_ATTACHMENTS);

            //чтобы аттачи не задваивались
            if (attachments.size() == 0) updateAttachments(container);
        }

        // Send is hidden first; updateStatusMessage then shows Send or Continue according to the
        // selected category.
        btnSend.setVisibility(View.GONE);
        updateStatusMessage(spinnerCategory.getCurrentValue());
    }

    @Override
    public void startRequest() {
        // Progress stays up until onDataLoaded or an error callback hides it. On the call from
        // onCreate the draft is still null, because readIntent runs only after the data arrives.
        showProgress();
        presenter.loadData(message);
    }

    @OnClick(R.id.btn_attachments)
    public void onButtonAttachmentsClick() {
        // Toggles the attachment list and marks the button selected while the list is shown.
        boolean shown = layoutAttachments.getVisibility() == View.VISIBLE;
        btnAttachments.setSelected(!shown);
        if (shown) {
            layoutAttachments.setVisibility(View.GONE);
        } else {
            layoutAttachments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks category, then account (only for account-aware categories), then subject, then
     * content, and stops at the first failure, so one error shows at a time. String.isEmpty lets a
     * value of only spaces pass.
     */
    private boolean verifyFields() {
        CustomerMessageCategory currentValue = spinnerCategory.getCurrentValue();
        if (currentValue == null) {
            spinnerCategory.setError(R.string.create_message_error_category);
            return false;
        }

        Account account = spinnerAccount.getCurrentValue();
        if (currentValue.accountAware && account == null) {
            spinnerAccount.setError(R.string.create_message_error_account);
            return false;
        }
        if (fieldSubject.getCurrentValue().isEmpty()) {
            fieldSubject.setError(R.string.create_message_error_subject);
            return false;
        }
        if (fieldContent.getCurrentValue().isEmpty()) {
            fieldContent.setError(R.string.create_message_error_content);
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_continue)
    void onButtonContinueClick() {
        if (!verifyFields()) return;
        if (!verifyAttachments()) return;

        enableFields(false);
        saveMessage();
    }

    private static final String PERMISSION_READ_EXT = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * TYPE_SIGN or TYPE_SAVE, set by updateStatusMessage from the category; it decides what Send
     * does.
     */
    private String statusMessage;
    private final static String TYPE_SAVE = "type_save";
    private final static String TYPE_SIGN = "type_sign";

    @OnClick(R.id.btn_send)
    void onButtonSendClick() {
        if (!verifyFields()) return;
        if (!verifyAttachments()) return;

        // For signable categories Continue has already saved the message, so Send only starts
        // signing with the stored id.
        if (TYPE_SIGN.equals(statusMessage)) {
            showProgress();
            signMessage();
        } else {
            // The screen closes with RESULT_OK in onSaveDocument once the save completes.
            showProgress();
            saveMessage();
        }
    }

    /**
     * verifyFields must have passed, since category is dereferenced, and so is account for
     * account-aware categories. A null id means a new message, and an empty attachment list is
     * sent as null.
     */
    private void saveMessage() {
        showProgress();
        String id = message != null ? message.id : null;
        String subject = fieldSubject.getCurrentValue();
        String content = fieldContent.getCurrentValue();
        CustomerMessageCategory category = spinnerCategory.getCurrentValue();
        Account account = spinnerAccount.getCurrentValue();
        List<MessageAttachment> attachments = this.attachments.size() > 0 ? this.attachments : null;
        presenter.saveMessage(id, subject, content, category.accountAware ? account.number : null, attachments);
    }

    /**
     * True while enableFields(false) has locked the form; onBackPressed reads it.
     */
    private boolean isSigning = false;

    private static final int REQUEST_CODE_SIGN = 6;
    /**
     * Replaced, together with mSignId, by the values passed to onSaveDocument.
     */
    private String mSignType = "customer_message";
    private String mSignId;

    /**
     * Starts SignActivity with the "sms" method and the stored sign type and id; the result comes
     * back in onActivityResult under REQUEST_CODE_SIGN.
     */
    private void signMessage() {
        startActivityForResult(SignActivity.getStartIntent(this,
                "sms", mSignType,
                null, mSignId, null, null, null), REQUEST_CODE_SIGN);
    }

    /**
     * Locks or unlocks every input and keeps isSigning as the inverse of enable. On unlock, the
     * add-attachment icon shows unless the category explicitly disallows attachments; on lock it
     * is hidden. The remove buttons follow the same state.
     */
    private void enableFields(boolean enable) {
        isSigning = !enable;
        spinnerCategory.setEnabled(enable);
        spinnerAccount.setEnabled(enable);
        fieldSubject.setEnabled(enable);
        fieldContent.setEnabled(enable);
        imageAttachment.setEnabled(enable);
        if (enable) {
            CustomerMessageCategory category = spinnerCategory.getCurrentValue();
            if (category != null && category.attachments != null && !category.attachments){
                imageAttachment.setVisibility(View.GONE);
            } else {
                imageAttachment.setVisibility(View.VISIBLE);
            }
        } else {
            imageAttachment.setVisibility(View.GONE);
        }

        setAttachmentsEnable(enable);
    }

    /**
     * Shows or hides the remove button on each child of layoutAttachments; children without one
     * are skipped.
     */
    private void setAttachmentsEnable(boolean enabled) {
        int childCount = layoutAttachments.getChildCount();
        if (childCount <= 0) return;
        View child;
        TextView imageDelete;
        for (int i = 0; i < childCount; i++) {
            child = layoutAttachments.getChildAt(i);
            imageDelete = child.findViewById(R.id.btn_remove);
            if (imageDelete == null) continue;
            imageDelete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.image_attachment)
    void onButtonAddAttachment() {
        // Without the storage permission a request is made, and the picker is opened from
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, PERMISSION_READ_EXT) == PackageManager.PERMISSION_GRANTED) {
            invokeActionGetContent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION_READ_EXT}, REQUEST_PERMISSION_READ_EXT);
        }
    }

    private static final int REQUEST_PERMISSION_READ_EXT = 49;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code is handled here; other codes go to the base class.
        if (requestCode == REQUEST_PERMISSION_READ_EXT) {
            invokeActionGetContent();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void invokeActionGetContent() {
        // Progress is shown before the chooser opens; the REQUEST_CODE_PICK branch hides it
        // whatever the result.
        showProgress();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The presenter decides which MIME types the picker offers.
        intent.setType(presenter.getAllowedMimeType());
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_CODE_PICK);
    }

    /**
     * Sums the known sizes, counting a null size as 0, and fails when the total exceeds
     * presenter.getMaxFileSize(). The error shows the limit in whole megabytes: a limit of
     * 10485760 bytes appears as "10".
     */
    private boolean verifyAttachments() {
        int size = 0;
        for (MessageAttachment attachment : attachments) {
            size += attachment.size == null ? 0 : attachment.size.intValue();
        }

        if (size > presenter.getMaxFileSize()) {
            onError(getString(R.string.create_message_error_sum_attachment_size, String.valueOf(presenter.getMaxFileSize() / 1024 / 1024)));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PICK:
                hideProgress();
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    Timber.d("onActivityResult: uri=%s", uri);
                    if (uri == null) {
                        onError(getString(R.string.create_message_error_attachment));
                        return;
                    }

                    //Проверка на дубли
                    String newFileName = UriUtils.getResourceName(getContext(), uri);
                    for (MessageAttachment attachment : this.attachments) {
                        if (attachment.filename.equals(newFileName)) {
                            onError(getString(R.string.alert_file_already_exist));
                            return;
                        }
                    }

                    // The content resolver's type is tried first, and UriUtils only when the
                    // presenter rejects that one; the file is refused only if both fail.
                    String mimeType = getContentResolver().getType(uri);
                    if (!presenter.checkMimeType(mimeType)) {
                        mimeType = UriUtils.getMimeType(this, uri);
                        if (!presenter.checkMimeType(mimeType)) {
                            onError(getString(R.string.create_message_error_attachment));
                            return;
                        }
                    }
                    // A failed extension check returns without any toast from this method.
                    if (!presenter.verifyFileExtensions(uri)) return;

                    Timber.d("onActivityResult: mimeType=%s", mimeType);
                    // Progress shows again while the presenter adds the file; onAttachmentAdded
                    // and onError both hide it.
                    showProgress();
                    presenter.addAttachmentFromUri(this, uri, mimeType);
                }
                break;

            case REQUEST_CODE_SIGN:
                // A signed message closes the screen with RESULT_OK. A cancelled signing keeps the
                // locked form, so the user can press Send again or go back.
                if (resultCode == RESULT_OK) {
                    onCreateMessageFinish();
                    finish();
                } else {
                    hideProgress();
                }
                break;
        }
    }

    /**
     * Builds a row for the attachment and adds it to both layoutAttachments and the list. The
     * row's remove button undoes all three: the presenter's entry, the view and the list item.
     */
    public void onAttachmentAdded(MessageAttachment attachment) {
        hideProgress();
        final View view = inflater.inflate(R.layout.item_attachment, layoutAttachments, false);

        //noinspection ConstantConditions
        ((TextView) view.findViewById(R.id.text_title)).setText(attachment.filename);
        view.findViewById(R.id.btn_remove).setOnClickListener(v -> {
            presenter.removeAttachment(attachment);
            layoutAttachments.removeView(view);
            attachments.remove(attachment);
            updateAttachmentsTitle();
        });
        view.findViewById(R.id.size_and_ext).setVisibility(View.GONE);
        view.findViewById(R.id.ic_download).setVisibility(View.GONE);
        // Inserted ahead of the current last child, so that child stays last.
        layoutAttachments.addView(view, layoutAttachments.getChildCount() - 1);
        attachments.add(attachment);
        updateAttachmentsTitle();
    }

    /**
     * Restores attachments from the intent through onAttachmentAdded, which only adds rows and
     * list entries; presenter.addAttachmentFromUri is not called.
     */
    private void updateAttachments(AttachmentContainer container) {
        for (MessageAttachment a : container.getAttachments()) {
            onAttachmentAdded(a);
        }
    }

    private void updateAttachmentsTitle() {
        if (attachments.size() > 0) {
            attachmentsTitle.setVisibility(View.VISIBLE);
        } else {
            attachmentsTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Set by onDataLoaded before readIntent uses it to match the category extras.
     */
    List<CustomerMessageCategory> mCategories;

    /**
     * Fills the category spinner and, when messageCategory is given, selects it and builds its
     * account list with the preselected account. The intent extras are applied afterwards and can
     * override that selection.
     */
    public void onDataLoaded(List<CustomerMessageCategory> categories, CustomerMessageCategory messageCategory, Account preSelectedAccount) {
        this.mCategories = categories;
        spinnerCategory.setItems(mCategories);
        if (messageCategory != null) {
            spinnerCategory.setCurrentValue(messageCategory);
            updateAccountsChoiseList(messageCategory, preSelectedAccount);
        }
        readIntent();
        hideProgress();
    }

    /**
     * For a signable category the save is only the first step: the sign type and id are kept for
     * signMessage, and Send replaces Continue. Otherwise the save ends the screen with RESULT_OK.
     */
    public void onSaveDocument(String signType, String signId) {
        hideProgress();
        CustomerMessageCategory category = spinnerCategory.getCurrentValue();
        if (category != null && category.canSign != null && category.canSign) {
            mSignType = signType;
            mSignId = signId;
            btnSend.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.GONE);
        } else {
            onCreateMessageFinish();
            finish();
        }
    }

    /**
     * The only place that sets RESULT_OK.
     */
    private void onCreateMessageFinish() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * msg is not shown; the spinner gets the fixed category error instead.
     */
    public void onCategoryError(String msg) {
        hideProgress();
        spinnerCategory.setError(getString(R.string.create_message_error_category));
    }

    /**
     * Hides progress so the pending operation ends visibly, then shows msg as a long toast.
     */
    public void onError(String msg) {
        hideProgress();
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
