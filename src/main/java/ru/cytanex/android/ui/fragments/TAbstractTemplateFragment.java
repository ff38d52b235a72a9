/*
 * Shows a form built from a server template for a document, lets the user fill it in, then
 * switches to a confirmation mode where the proceed button signs through the host activity.
 * onCreateView binds the views and calls startRequest. That either loads the template directly or,
 * for a template action, loads template groups first and then the template in
 * onLoadTemplatesGroups. onReceiveTemplateLayout adds the form, sets up the buttons, registers the
 * model listener and applies strict mode. proceedPayment creates the document while mEditMode is
 * true and signs it otherwise; onReceivePaymentResult stores mPaymentData and leaves edit mode,
 * and a back press returns to it.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.TemplateField;

public abstract class TAbstractTemplateFragment<T> extends BaseFragment implements ProceedPaymentCallbacks.Result {
    /**
     * Names of the only fields left editable in strict mode; onReceiveTemplateLayout locks every
     * other view, and enterEditMode re-enables just these.
     */
    protected static final Set<String> STRICT_MODE_EXCLUDED_FIELDS = new HashSet<>(3);
    static {
        STRICT_MODE_EXCLUDED_FIELDS.add("payer.account");
        STRICT_MODE_EXCLUDED_FIELDS.add("amount");
        STRICT_MODE_EXCLUDED_FIELDS.add("purpose");
    }
    /**
     * Argument key for the default-values Bundle; its "templateAction" key selects the template
     * flow, and onSaveTemplate reads "extra_template_id" from it.
     */
    protected static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";

    @BindView(R.id.error)
    protected TextView error;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.step_counter)
    TextView stepCounter;
    @BindView(R.id.template_controls_root)
    LinearLayout root;
    @BindView(R.id.template_btn_proceed)
    protected Button proceed;
    @BindView(R.id.template_controls_scrollview)
    ScrollView scrollView;

    @BindView(R.id.confirm_buttons)
    ViewGroup confirmButtonsLayout;
    @BindView(R.id.post_signable_content)
    LinearLayout postSignableContent;
    @BindView(R.id.save_tempalte)
    Button saveTemplateButton;
    @BindView(R.id.create_new_template)
    Button createNewTemplateButton;

    /**
     * Message from a failed proceed; while it is set, proceedPayment shows it on the amount field
     * instead of going on; an amount change or resetFatalError clears it.
     */
    private String fatalError;
    /**
     * Last amount value seen by the field listener, so that only a real change clears fatalError.
     */
    private String amountValue;
    /**
     * The host context cast in onAttach; it is null after onDetach.
     */
    public ProceedPaymentCallbacks mPaymentCallbacks;
    protected boolean mStrictMode = false;
    /**
     * True while the form is editable; false in confirmation mode, where proceed signs instead of
     * creating.
     */
    protected boolean mEditMode = true;
    /**
     * Set only by onReceivePaymentResult; signDocument, getDocumentAmount and getDocumentCurrency
     * read it, so a payment result must come first.
     */
    protected TAbstractTemplateFragment<T>.Tuple3 mPaymentData;
    protected T mPayment;
    private InputMethodManager mInputManager;
    public static final String TRUE = "true";
    public static final String YES = "Да";
    public static final String NO = "Нет";
    /**
     * Set when the default values contain a "templateAction" key, whatever its value; the boolean
     * value later picks edit or create mode.
     */
    protected boolean isTemplateAction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ProceedPaymentCallbacks, or this cast throws
        // ClassCastException on attach.
        mPaymentCallbacks = (ProceedPaymentCallbacks) context;
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPaymentCallbacks = null;
        // Drops the listener registered in onReceiveTemplateLayout so the model stops calling into
        // a detached fragment.
        TemplateModel model = getPresenter().getModel();
        if (model != null) {
            model.unregisterEventListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, so the hook receives the bound container.
        populatePostSignContent(postSignableContent);
        // Hides the keyboard when focus moves onto the confirm buttons.
        confirmButtonsLayout.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                UiUtils.hideKeyboard(view1);
            }
        });

        // A new request starts every time the view is created.
        startRequest();

        return view;
    }

    @Override
    public void startRequest() {
        Bundle defaultValues = new Bundle();
        Bundle args = getArguments();

        if (args != null) {
            // The Bundle becomes null if the key is absent, which is why the next check tests for
            // null.
            defaultValues = args.getBundle(TAbstractTemplateFragment.EXTRA_DEFAULT_VALUES);
        }

        if (defaultValues != null && defaultValues.containsKey("templateAction")) {
            isTemplateAction = true;
        }

        T doc = getDocument();

        // Template actions load groups first; onLoadTemplatesGroups then requests the template
        // with the same document and values.
        if (isTemplateAction) {
            getPresenter().loadTemplatesGroups(doc, defaultValues);
        } else {
            getPresenter().getTemplate(doc, defaultValues);
        }
    }

    public void onLoadTemplatesGroups(Object doc, Bundle bundle) {
        getPresenter().getTemplate(doc, bundle);
    }

    /**
     * Create mode: proceed is hidden and the create button is shown styled with a blue background
     * and white text.
     */
    private void setCreateTemplateMode() {
        proceed.setVisibility(View.GONE);

        if(createNewTemplateButton != null) {
            createNewTemplateButton.setBackgroundResource(R.drawable.blue_bg);
            createNewTemplateButton.setTextColor(Color.WHITE);
            createNewTemplateButton.setVisibility(View.VISIBLE);
            createNewTemplateButton.setText(R.string.made_new_template);
        }
    }

    private void setEditTemplateMode() {
        proceed.setVisibility(View.GONE);

        // Both buttons are shown only when both are bound.
        if(createNewTemplateButton != null && saveTemplateButton != null) {
            createNewTemplateButton.setVisibility(View.VISIBLE);
            saveTemplateButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        StringBuilder sb = markErrorFieldsGetNonFieldErrors(errors);

        List<IsFrontApiError> list = new ArrayList<>();

        if (sb.length() > 0) {
            list.add(new IsFrontApiError(sb.toString()));
        } else {
            list.add(new IsFrontApiError(getContext().getString(R.string.payments_error_validation)));
        }

        super.onReceiveError(list);
    }

    @NonNull
    protected StringBuilder markErrorFieldsGetNonFieldErrors(List<IsFrontApiError> errors) {
        TemplateModel model = getPresenter().getModel();
        StringBuilder sb = new StringBuilder(0);

        for (IsFrontApiError e : errors) {
            if (e.field != null && !e.field.isEmpty()) {
                TemplateView v = model.getViewByFieldName(e.field);
                if (v != null) {
                    v.onErrorFocus(e.text != null ? e.text : "Ошибка");
                    continue;
                }
            }

            if (e.text != null && !e.text.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(e.text);
            }
        }
        return sb;
    }

    public void onReceiveTemplateLayout(ViewGroup templateView) {

        // An already signed, signable payment goes straight to confirmation mode before the form
        // is added.
        if (mPayment != null && "signed".equalsIgnoreCase(getDocumentState()) && isCanSign()) {
            onReceivePaymentResult(getDocument(), getDocumentAmount(), getDocumentCurrency());
        }

        root.addView(templateView);
        root.setVisibility(View.VISIBLE);

        if (overrideProceedTitle()) {
            proceed.setText(proceedButtonTitle());
        } else {
            proceed.setText(R.string.button_continue);
        }

        Bundle defaultValues = new Bundle();
        Bundle args = getArguments();

        if (args != null) {
            defaultValues = args.getBundle(TAbstractTemplateFragment.EXTRA_DEFAULT_VALUES);
        }

        // A "templateAction" value of true means editing an existing template (save and create
        // buttons); false means creating a new one; outside template actions the normal proceed
        // button is shown.
        if (isTemplateAction) {
            if (defaultValues.getBoolean("templateAction")) {
                setEditTemplateMode();
            } else {
                setCreateTemplateMode();
            }
        } else {
            proceed.setVisibility(View.VISIBLE);
        }

        BaseTemplateModel model = (BaseTemplateModel) getPresenter().getModel();
        model.registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onEditFieldDoneEditing() {
                mInputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                proceedPayment();
            }
            @Override
            public void onFieldValueChanged(TemplateField f, String value) {
                // Сброс ошибок возникающих из-за суммы проводки.
                // Сброс только при изменении введённого значения. Требуется для того, чтобы
                // можно было повторять отправку документа после ошибки, обрабатываемой сервером.
                if ("amount".equals(f.name)) {
                    // Example: an amount going from "100" to "150" clears the fatal error, while
                    // entering "150" again keeps it; a null value keeps the error but is still
                    // recorded.
                    if (value != null && !value.equals(amountValue)) {
                        fatalError = null;
                        // fatal error устанавливается в поле суммы. Скрываем его только если не null
                        model.getViewByField(f).clearError();
                    }
                    amountValue = value;
                }
            }
        });

        // Example: "amount" stays interactive, while a field such as "payer.name" is locked.
        if (mStrictMode) {
            for (Map.Entry<TemplateField, TemplateView> e : model.getViews().entrySet()) {
                TemplateView v = e.getValue();
                TemplateField f = v.getField();
                v.setUserInteractionEnabled(STRICT_MODE_EXCLUDED_FIELDS.contains(f.name));
            }
        }
    }

    public void onSuccessTemplateSave() {
        ((MainActivity) requireActivity()).shouldRefreshAfterPopBackStack();
        requireActivity().onBackPressed();
    }

    @Optional
    @OnClick(R.id.save_tempalte)
    public void onSaveTemplate(View view) {
        // Needs arguments with the default-values Bundle; its "extra_template_id" is passed as the
        // path of the template to overwrite, whereas create passes null.
        Bundle defaultValues = requireArguments().getBundle(EXTRA_DEFAULT_VALUES);
        String path = defaultValues.getString("extra_template_id");
        getPresenter().saveTemplate(path);
    }

    @Optional
    @OnClick(R.id.create_new_template)
    public void onCreateNewTemplate(View view) {
        getPresenter().saveTemplate(null);
    }

    @Optional
    @OnClick(R.id.template_btn_proceed)
    public void onProceedClick(View view){
        proceedPayment();
    }

    protected void proceedPayment() {
        // Order matters: validation runs first, then a pending fatal error blocks, then edit mode
        // creates the document while confirmation mode signs it.
        TAbstractTemplatePresenter p = getPresenter();
        if (!p.validate()) {
            return;
        }

        if (fatalError != null) {
            showFatalError(fatalError);
            return;
        }

        if (mEditMode) {
            // The low-amount confirmation dialog appears only when the presenter asks for it; the
            // negative button does nothing.
            if (p.proceedConfirmationRequired()) {
                new ExtendedDialogView.MessageDialogBuilder(getContext())
                        .setTitle(R.string.title_approve)
                        .setMessage(R.string.msg_payment_low_amount)
                        .setPositiveButton(R.string.ok, dialog -> p.createDocument())
                        .setNegativeButton(R.string.no, null)
                        .Build()
                        .show();
            } else {
                p.createDocument();
            }
        } else {
            signDocument();
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode this returns true and changes nothing; in confirmation mode it returns to
        // edit mode and returns false.
        if (mEditMode) {
            return true;
        }

        enterEditMode();
        return false;
    }

    public void onReceivePaymentResult(T payment, String paymentAmount, String currency) {
        mPaymentData = new Tuple3(payment, paymentAmount, currency);
        enterConfirmationMode();
    }

    public boolean getEditMode() {
        return mEditMode;
    }

    public void setStrictMode(boolean mode) {
        mStrictMode = mode;
    }

    /**
     * Scrolls to the top, locks every field through the presenter and relabels proceed, so the
     * next proceed signs.
     */
    public final void enterConfirmationMode() {
        TAbstractTemplatePresenter p = getPresenter();
        scrollView.scrollTo(0, 0);
        mEditMode = false;
        p.setUserInteractionEnabled(false);
        proceed.setText(getConfirmationProceedTitle());
    }

    protected void enterEditMode() {
        // Does nothing if already editing. In strict mode it reopens only the excluded fields, so
        // the others stay locked.
        if (mEditMode) {
            return;
        }

        mEditMode = true;
        TAbstractTemplatePresenter p = getPresenter();
        if (mStrictMode) {
            TemplateModel model = p.getModel();
            for (String field : STRICT_MODE_EXCLUDED_FIELDS) {
                TemplateView view = model.getViewByFieldName(field);
                if (view != null) {
                    view.setUserInteractionEnabled(true);
                }
            }
        } else {
            p.setUserInteractionEnabled(true);
        }
        proceed.setText(confirmButtonText());
    }

    protected void signDocument() {
        // Signs through the host with "sms", the document type, no third value, and the amount and
        // currency from mPaymentData; this fragment receives the fatal-error callback.
        mPaymentCallbacks.onProceedPayment(
                "sms", getType(), null,
                getDocumentId(), mPaymentData.amount, mPaymentData.currency,
                getDocumentFee(), this
        );
    }

    @Override
    public void onProceedPaymentFatalError(String errorMessage) {
        // Keeps the message so that proceedPayment stays blocked; showFatalError also returns to
        // edit mode.
        fatalError = errorMessage;
        showFatalError(fatalError);
    }

//region Layout support methods
    protected int getLayout() {
        return R.layout.fragment_template;
    }

    protected boolean overrideProceedTitle() {
        return false;
    }

    protected int proceedButtonTitle() {
        return R.string.button_continue;
    }

    /**
     * Every flow method reaches the model and the server calls through this presenter.
     */
    protected abstract TAbstractTemplatePresenter getPresenter();

    protected void populatePostSignContent(ViewGroup content) {
    }
//endregion

//region Abstract presenters methods
    protected abstract Fee getDocumentFee();
    protected abstract String getDocumentId();
    protected abstract String getDocumentState();
    protected abstract Boolean isCanSign();
    /**
     * By default this returns mPayment, which subclasses are expected to fill in.
     */
    protected T getDocument() {
        return mPayment;
    }
    protected String getDocumentCurrency() {
        return mPaymentData.currency;
    }
    protected String getDocumentAmount() {
        return mPaymentData.amount;
    }

    public void resetFatalError() {
        fatalError = null;
    }
//endregion

//region Template supports
    protected String getType() {
        return "payment";
    }
//endregion

    //region strings resources
    protected int confirmButtonText() {
        return R.string.button_continue;
    }

    protected int getConfirmationProceedTitle() {
        return R.string.button_payment;
    }
    //endregion

    //region helpers
    public class Tuple3 {
        public T document;
        public String amount;
        public String currency;

        public Tuple3(T document, String amount, String currency) {
            this.document = document;
            this.amount = amount;
            this.currency = currency;
        }
    }

    private void showFatalError(String fatalError) {
        // Shows the message on the amount field and returns to edit mode; when there is no model,
        // nothing happens.
        TemplateModel model = getPresenter().getModel();
        if (model != null) {
            TemplateView view = model.getViewByFieldName("amount");
            if (view != null) {
                view.onErrorFocus(fatalError);
            }
            enterEditMode();
        }
    }
    //endregion
}
