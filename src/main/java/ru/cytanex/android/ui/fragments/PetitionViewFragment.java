/*
 * Shows one petition read from the fragment arguments: onCreateView binds the views, injects and
 * attaches the presenter, hands it the petition and fills the screen through onReceiveResult. When
 * fields are present, CASH_REQUEST petitions get account, bank, recipient and purpose rows plus a
 * set of action buttons, and every type gets its signature list. getTitle and onUpdateToolbar
 * build the toolbar title, the state line and the popup menu, and the menu choice depends on
 * isCopyInMainButtons, which only onReceiveResult sets. User actions go either to the presenter
 * (delete, remove signature, export) or to the host activity, which must implement
 * SignPetitionCallback and OpenPetitionCallback.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.PetitionViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.CustomDialogView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.petitions.http.dto.AvailableActions;
import ru.cytanex.apijson.petitions.http.dto.CustomDocumentField;
import ru.cytanex.apijson.petitions.http.dto.DocumentState;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.dto.Signature;

/**
 * Фрагмент просмотра заявки
 */

public class PetitionViewFragment extends AbstractDocumentViewFragment implements Toolbar.OnToolbarActionListener {

    /**
     * Key under which newInstance stores the petition and onCreateView reads it back.
     */
    public static final String EXTRA_PETITION = "extraPetition";

    /**
     * Filled by the members injector inside onCreateView, before attach is called on it; null
     * until then.
     */
    @Inject
    public PetitionViewPresenter presenter;

    @BindView(R.id.operation_fields)
    public ViewGroup operationFields;

    @BindView(R.id.payee_fields)
    public ViewGroup payeeFields;

    @BindView(R.id.operation_tax_fields)
    public ViewGroup taxFields;

    @BindView(R.id.operation_value)
    public CurrencyTextView mAmount;

    /**
     * Holds the redact button image, and clicks on that button run onRedactClick.
     */
    @BindView(R.id.petition_button_redact)
    public ImageView btnRepeat;

    /**
     * Slot shown for signing, and also reused for the repeat action when cloning finds a free
     * slot.
     */
    @BindView(R.id.petition_button_sign_container)
    public View btnSignContainer;

    @BindView(R.id.petition_button_doc_container)
    public View btnDocContainer;

    @BindView(R.id.petition_button_redact_container)
    public View btnRedactContainer;

    @BindView(R.id.petition_button_redact_text)
    public TextView btnRedactText;

    @BindView(R.id.operation_timeout_header)
    public TFTextView operationTimeoutHeader;

    @BindView(R.id.operation_timeout)
    public TFTextView operationTimeout;

    @BindView(R.id.operation_redirect)
    public TFTextView operationRedirect;

    @BindView(R.id.operation_scroll_container)
    public NestedScrollView scrollView;

    @BindView(R.id.state_sub_container)
    public LinearLayout stateSubContainer;

    @BindView(R.id.operation_image_state_sub)
    public ImageView operationImageStateSub;

    @BindView(R.id.operation_text_state_sub)
    public TFTextView operationTextStateSub;

    @BindView(R.id.sign_petition_text)
    public TFTextView signPetitionText;

    /**
     * Its icon, label and click listener are switched to the repeat action when cloning takes the
     * sign slot, replacing any sign listener set just before.
     */
    @BindView(R.id.sign_petition_button)
    public ImageView signPetitionBtn;

    @BindView(R.id.operation_image_state)
    public ImageView imgState;

    /**
     * Filled by getTitle with the state description and, for edited petitions, the edit date.
     */
    @BindView(R.id.operation_text_state_white)
    public TextView state;

    @BindView(R.id.operation_list_signs)
    public LinearLayout listSigns;

    /**
     * Free slots in the action row: each sign, print or edit button shown takes one, and repeat
     * goes into the sign slot only while this is not zero, e.g. canSign, hasPrint and canEdit all
     * true give 3-3=0, so repeat stays in the menu.
     */
    private int emptyButtonHoldersCount = 3;

    /**
     * Formats already parsed server dates as day.month.year for the title and the edit date; the
     * parsing itself uses DateUtils.sServer.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    /**
     * Read once from the arguments; the click handlers and the toolbar code use it without a null
     * check.
     */
    private PetitionHistory petition;

    /**
     * Serializes the petition into the arguments so it is restored together with the fragment.
     */
    public static PetitionViewFragment newInstance(PetitionHistory operationHistory) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PETITION, operationHistory);

        PetitionViewFragment fragment = new PetitionViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_petition_view, container, false);

        // Binding has to come before onReceiveResult, which writes into the bound view fields.
        ButterKnife.bind(this, view);

        // Injection must precede attach, because attach is called on the injected presenter.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        scrollView.scrollTo(0, 0);

        // Without the argument nothing is filled and petition stays null.
        if (getArguments() != null && getArguments().containsKey(EXTRA_PETITION)) {
            petition = (PetitionHistory) getArguments().getSerializable(EXTRA_PETITION);
            // The presenter gets the petition before the screen is filled.
            presenter.setPetition(petition);
            onReceiveResult();
        }
        return view;
    }

    /**
     * Requires the host to be MainActivity: it flags the previous screen for a refresh, then
     * leaves this one through the activity's back handling.
     */
    public void refreshPrevious() {
        ((MainActivity) getActivity()).shouldRefreshAfterPopBackStack();
        getActivity().onBackPressed();
    }

    /**
     * Fills the screen from petition.fields and sets the action buttons; it returns without doing
     * anything when there is no petition or no field map.
     */
    public void onReceiveResult() {
        if (this.petition == null) return;
        if (petition.fields == null) return;
        Map<String, CustomDocumentField> fields = petition.fields;
        String amount;

        operationTextStateSub.setText(petition.state.description);

        // The amount row is filled only when an amount field exists; a missing currency field
        // shows RUB.
        if (petition.fields.containsKey("amount")) {
            amount = fields.get("amount").value;
            mAmount.setValueText(amount);
            if (petition.fields.containsKey("currency")) {
                String currencyCode = fields.get("currency").value;
                mAmount.setCurrencyText(currencyCode);
            } else {
                mAmount.setCurrencyText("RUB");
            }
        }

        // The state icon is looked up from the lower-cased state id.
        if(petition.state != null && petition.state.id != null) {
            imgState.setImageResource(ResourceUtils.getPaymentDrawableWhiteState(petition.state.id.toLowerCase()));
        }

        AvailableActions availableActions = petition.availableActions;

        // Only CASH_REQUEST petitions get action buttons and detail rows; other types go straight
        // to the signature list.
        if (petition.type.equalsIgnoreCase("CASH_REQUEST")) {
            if (availableActions.canSign) {
                btnSignContainer.setVisibility(View.VISIBLE);
                emptyButtonHoldersCount--;
                // On click, the signatures go into a Bundle under "signs" and are passed to the
                // host together with the presenter's extras.
                signPetitionBtn.setOnClickListener(v -> {
                    Bundle extras = new Bundle();
                    extras.putSerializable("signs", (Serializable) petition.signatures);
                    ((SignPetitionCallback) requireActivity()).signPetition(petition, extras, presenter.getExtras());
                });
            }
            if (availableActions.hasPrint) {
                btnDocContainer.setVisibility(View.VISIBLE);
                emptyButtonHoldersCount--;
            }
            if (availableActions.canEdit) {
                btnRedactContainer.setVisibility(View.VISIBLE);
                emptyButtonHoldersCount--;
            }
            if (availableActions.canClone) {
                // Example: with only hasPrint true the count is 2, so repeat takes the sign slot
                // and the toolbar later shows the delete-only menu.
                if (emptyButtonHoldersCount != 0) {
                    isCopyInMainButtons = true;
                    btnSignContainer.setVisibility(View.VISIBLE);

                    signPetitionBtn.setImageResource(R.drawable.ic_repeat);
                    signPetitionText.setText(getString(R.string.retry));
                    signPetitionBtn.setOnClickListener(repeatListener);
                }
            }

            // Номер счета
            OperationViewBuilder builder = new OperationViewBuilder(operationFields, R.color.blue_95)
                    .addGroup(R.string.petition_account, fields.get("account_number").value);

            // наименование ФО
            if (fields.get("fo_address") != null) {
                // fo_name is read in both branches; with an address the bank row reads "address,
                // name".
                String value = fields.get("fo_address").value + ", " + fields.get("fo_name").value;
                builder.addGroup(R.string.petition_bank_name, value);
            } else {
                builder.addGroup(R.string.petition_bank_name, fields.get("fo_name").value);
            }
            builder.addGroup(R.string.get_cash_date, fields.get("issue_date").value);

            // получатель
            OperationViewBuilder payeeBuilder = new OperationViewBuilder(payeeFields, R.color.blue_95);
            // The recipient value is split at its first comma: "Name, 1234 567890" gives "Name"
            // for the name row and, starting two characters past the comma, "1234 567890" for the
            // passport row, so the value must contain a comma.
            String payee = fields.get("recipient").value;
            payeeBuilder.addGroup(R.string.petition_payee_pam, payee.substring(0, payee.indexOf(','))).addGroup(R.string.petition_payee_passport, payee.substring(payee.indexOf(',') + 2));

            // Entries are separated by ';' and each entry's parts by ':'; each entry needs at
            // least four parts, of which positions 1 to 3 are read and position 0 is not.
            String[] purposes = fields.get("purposes_list").value.split(";");

            // The 1-based i numbers the direction headings while i-1 indexes the array, e.g. two
            // entries give headings numbered 1 and 2.
            for (int i = 1; i <= purposes.length; i++) {
                String purposeData = purposes[i - 1];
                List<String> data = Arrays.asList(purposeData.split(":"));

                // название направления
                payeeBuilder.addGroup(getString(R.string.issuance_direction_format, i) + ":", getString(R.string.skp_format, data.get(2)), TypefacesImpl.REGULAR);

                // описание целевого назначения
                payeeBuilder.addGroup(R.string.petition_issuance_dir_description, data.get(1));

                // The per-direction total is always formatted as RUB in the blue_95 colour; the
                // currency field is not read here.
                payeeBuilder.addSpannableGroup(R.string.petition_total_amount, FormatUtils.formatAmountWithCurrValue(data.get(3), "RUB", ResourcesCompat.getColor(getResources(), R.color.blue_95, null)));
            }
        }

        // Runs for every petition type that has fields, so signatures must be non-null.
        OperationViewBuilder builder = new OperationViewBuilder(listSigns, R.color.blue_95);
        if (petition.signatures.isEmpty()) {
            // An empty list still gives one row, showing "-".
            builder.addGroup(R.string.petition_signatures, "-");
        } else {
            for (Signature signature : petition.signatures) {
                // Each row reads "signer time (type)", with the sign timestamp formatted by
                // FormatUtils.
                builder.addGroup(R.string.petition_signatures, signature.signerName + " " + FormatUtils.timestampToAccurateDateTime(signature.signTime) + " (" + signature.type + ")");
            }
        }
    }

    /**
     * Returns the toolbar title "№ number" plus the creation date and, as a side effect, fills the
     * state line; the parse steps are wrapped so that any parse failure falls back to the raw
     * server strings.
     */
    @Override
    public String getTitle() {
        String date;
        Date dateOrigin, dateEdited;

        try {
            // The server date string is parsed with DateUtils.sServer and then reformatted through
            // DATE_FORMAT.
            dateOrigin = DateUtils.sServer.parse(petition.date);
            if (petition.dateUpdated == null) { // операция не редактировалась
                // For a petition that was never edited, the state line gets an empty second
                // argument.
                state.setText(getString(R.string.petition_history_state_format, ResourceUtils.getCashRequestStateDesc(petition.state), ""));
                date = "№ " + petition.number + " " + getString(R.string.from_date, DATE_FORMAT.format(dateOrigin));

                return date;
            } else //операция редактировалась
                dateEdited = DateUtils.sServer.parse(petition.dateUpdated);
            // A null parse result is turned into a ParseException so that the catch branch handles
            // it the same way as an unreadable string.
            if (dateEdited == null) {
                throw new ParseException("", 0);
            }
            if (dateOrigin == null) {
                throw new ParseException("", 0);
            }
            date = "№ " + petition.number + " " + getString(R.string.from_date, DATE_FORMAT.format(dateOrigin));
            // For an edited petition the title keeps the creation date, and the edit date goes
            // into the state line.
            state.setText(getString(R.string.petition_history_state_format, ResourceUtils.getCashRequestStateDesc(petition.state), DATE_FORMAT.format(dateEdited)));

            return date;
        } catch (ParseException e) {
            // Fallback: the state line uses the plain state description instead of the
            // cash-request description, and both texts show petition.date unformatted.
            state.setText(getString(R.string.petition_history_state_format, petition.state.description, petition.date));
            return "№ " + petition.number + " " + getString(R.string.from_date, petition.date);
        }
    }

    /**
     * Sets up the toolbar only when it exists and canUpdateToolbar() allows it: a plain title from
     * getTitle, a popup menu, and visibility flags chosen by fragment count and petition state.
     */
    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null && canUpdateToolbar()) {
            toolbar.setTitleBold(false);
            toolbar.setTitle(getTitle());
            FragmentManager manager = getFragmentManager();

            toolbar.setPopupStyleRes(R.style.Petition_PopupMenu);
            // Picks the delete-only menu resource when onReceiveResult placed repeat among the
            // main buttons.
            if (isCopyInMainButtons)
                toolbar.setupPopupMenu(R.menu.petition_menu_delete_only);
            else
                toolbar.setupPopupMenu(R.menu.petition_menu);

            if (manager != null) {
                // When the fragment count is within getBorder() and no override applies, only TITLE
                // is set, and neither the back nor the action listener is registered.
                if (!overrideFragmentsCountCheck() && manager.getFragments().size() <= getBorder()) {
                    toolbar.setVisibilityFlags(Toolbar.TITLE);
                } else {
                    // Only SIGNED or EDITABLE petitions get flag value 290 and register this
                    // fragment for popup actions; every other state gets 34 and no action
                    // listener.
                    if (petition.state == DocumentState.SIGNED || petition.state == DocumentState.EDITABLE) {
                        toolbar.setVisibilityFlags(290);
                        toolbar.setToolbarActionListener(this);
                    } else {
                        toolbar.setVisibilityFlags(34);
                    }
                    // The activity's back handling runs only if this fragment's onBackPressed
                    // returns true.
                    toolbar.setOnBackClickListener(v -> {
                        if (getActivity() != null && onBackPressed()) getActivity().onBackPressed();
                    });
                }
            }
        }
    }

    /**
     * Asks for confirmation before downloading the petition document.
     */
    @OnClick(R.id.petition_button_doc)
    public void onDocClick(View view) {
        new ExtendedDialogView.MessageDialogBuilder(requireContext())
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), v -> {
                    // If the storage permission is already held, the export starts at once;
                    // otherwise this handler only requests the permission and does not start the
                    // export.
                    if (PermissionUtils.checkExternalStorage(getActivity()))
                        exportDocument();
                    else
                        PermissionUtils.checkAndRequestExternalStorage(this);
                })
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    /**
     * Editing a petition that is being signed or is already signed first needs confirmation and a
     * call to remove its signature; any other state opens the editor directly.
     */
    @OnClick(R.id.petition_button_redact)
    public void onRedactClick(View view) {
        if (petition.state == DocumentState.ON_SIGNING || petition.state == DocumentState.SIGNED) {
            CustomDialogView dialogView = new CustomDialogView(requireContext());
            dialogView.setMessage(R.string.petition_redact_warning);
            dialogView.setPositiveButton(R.string.ok, v -> {
                // Sends the petition id and type to the presenter; this handler does not open the
                // editor itself.
                presenter.removeSignature(petition.id.toString(), petition.type);
            });
            dialogView.setNegativeButton(R.string.cancel, dialogView::dismiss);
            dialogView.show();
        } else
            onPetitionRedact();
    }

    /**
     * The context must implement OpenPetitionCallback; repeat=false opens the existing petition
     * rather than a copy.
     */
    public void onPetitionRedact() {
        ((OpenPetitionCallback) requireContext()).openPetition(petition, null, false);
    }

    /**
     * When external storage is not mounted, the problem is reported through the usual error path
     * as a one-element error list and the presenter is not called.
     */
    protected void exportDocument() {
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));

            onReceiveError(errors);
        } else {
            // The id is sent to the presenter with the document kind "payment".
            presenter.exportDocumentJson(petition.id.toString(), "payment");
        }
    }

    /**
     * Stops the progress indicator and offers to open the saved file with a PDF viewer.
     */
    public void onDocumentDownloadComplete(Uri fileUri) {
        hideProgress();
        new ExtendedDialogView.MessageDialogBuilder(requireContext())
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/pdf");
                    // The read and write grant flags let the viewer open the Uri, and NEW_TASK
                    // lets it start as its own task.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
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
     * Set only by onReceiveResult and read by onUpdateToolbar to choose the popup menu.
     */
    private boolean isCopyInMainButtons = false;
    /**
     * The host activity is looked up at click time, and repeat=true asks it to open the petition
     * as a repeat.
     */
    private final View.OnClickListener repeatListener = v -> ((OpenPetitionCallback) requireActivity()).openPetition(petition, null, true);

    /**
     * Handles the toolbar popup; delete needs confirmation, while repeat opens the petition as a
     * repeat at once.
     */
    @Override
    public void onPopupMenuSelected(int itemId) {
        if (itemId == R.id.delete) {
            CustomDialogView dialog = new CustomDialogView(requireContext());
            dialog.setMessage(R.string.petition_delete_warning);
            // The presenter deletes the petition by id and type only after "ДА" is pressed.
            dialog.setPositiveButton("ДА", v -> presenter.deletePetition(petition.id.toString(), petition.type));
            dialog.setNegativeButton("НЕТ", null);
            dialog.show();
        }
        if (itemId == R.id.repeat) {
            ((OpenPetitionCallback) requireActivity()).openPetition(petition, null, true);
        }
    }

    /**
     * Implemented by the host activity; it receives the petition, a Bundle holding the signatures
     * under "signs", and the presenter's extras.
     */
    public interface SignPetitionCallback {
        void signPetition(PetitionHistory petition, Bundle extrasState, Serializable extras);
    }

    /**
     * Implemented by the host; repeat selects between editing the petition (false) and opening it
     * as a repeat (true).
     */
    public interface OpenPetitionCallback {
        void openPetition(PetitionHistory petition, Bundle extrasState, boolean repeat);
    }
}
