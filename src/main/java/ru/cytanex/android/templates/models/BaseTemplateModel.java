/*
 * Shared base for payment form models. It adds a payer-account combo and an amount field, plus,
 * for template actions, template-name and category fields, each in its own block with a fixed id
 * near Integer.MIN_VALUE. Every constructor ends in sharedConstruct, which caches the payer combo,
 * the amount view and the session manager. Subclasses combine the static rule helpers into field
 * validation, call checkInnStatus and setupCodeFilters, and read mComboPayer and mDocumentId when
 * building their requests, while each field change pings the session.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.DataBinder;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TemplateViewFactoryProxy;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;

public abstract class BaseTemplateModel extends TemplateModel {
    /**
     * When true in the default Bundle, BankTransferModel locks the payer combo if the preset
     * account is one of the sources.
     */
    public static final String EXTRA_BLOCK_SOURCE_CHOICE = "__block_source_account_choice";

    public static final String FIELD_NAME = "payee.name";
    public static final String FIELD_KPP = "kpp";
    public static final String FIELD_PURPOSE = "purpose";

    /**
     * Also the amount field's name and its Bundle key.
     */
    public static final String TYPE_EDIT_AMOOUNT = "amount";
    public static final String TYPE_EDIT_NDS = "nds";
    public static final String QR = "qr";
    public static final String TYPE_PURPOSE = "purpose_type";

    public static final String EXTRA_TEMPLATE_ID = "extra_template_id";
    public static final String TEMPLATE_GROUPS = "template_groups";
    public static final String CATEGORY_FIELD = "category_field";
    public static final String IS_TEMPLATE_ACTION = "templateAction";
    public static final String TEMPLATE_NAME = "name";

    /**
     * Matches numbers that begin with one of the listed prefixes and contain only digits;
     * checkInnStatus lets such accounts go without an INN. An account beginning 40817 matches, one
     * beginning 40702 does not.
     */
    protected static final Pattern PATTERN_ACCOUNT_PHYSICAL = Pattern.compile("^(?>423|426|455|457|40803|40810|40813|40817|40820|40802)\\d*$");

    protected TemplateView mAmountEdit;
    protected IAccountComboBox mComboPayer;
    /**
     * Null until setPaymentId sees the "editable" state; subclasses send it as the payment id.
     */
    protected String mDocumentId = null;

    private SessionManager mSessionManager;

    private static final int FIELD_CODE_MAX_LENGTH = 25;

    // normal case
    public BaseTemplateModel(Context context, IsFrontApi isFrontApi, List<PaymentSource> paymentSources,
                             List<TemplateField> fields, List<TemplateBlock> blocks, TemplateViewFactory templateViewFactory, Bundle defaultValues) {
        super(context, isFrontApi, paymentSources, fields, blocks, templateViewFactory, defaultValues);
        sharedConstruct();
    }

    public BaseTemplateModel(Context context, IsFrontApi api, List<PaymentSource> sources,
                             Template template, List<TemplateBlock> blocks, TemplateViewFactory viewFactory, Bundle defaultValues) {
        super(context, api, sources, template, blocks, viewFactory, defaultValues);
        sharedConstruct();
    }

    public BaseTemplateModel(Context context, IsFrontApi isFrontApi, List<PaymentSource> paymentSources,
                             List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        // Both shorter constructors pass a new TemplateViewFactoryProxy as the view factory.
        this(context, isFrontApi, paymentSources, fields, blocks, new TemplateViewFactoryProxy(), defaultValues);
    }

    // for templates
    public BaseTemplateModel(Context context, IsFrontApi isFrontApi, List<PaymentSource> paymentSources,
                             Template template, List<TemplateBlock> blocks, Bundle defaultValues) {
        this(context, isFrontApi, paymentSources, template, blocks, new TemplateViewFactoryProxy(), defaultValues);
    }

    /**
     * Called by both full constructors after super(...); subclass field initializers run only
     * after this returns, so they can use the cached views.
     */
    protected void sharedConstruct() {
        mComboPayer = (IAccountComboBox) getViewByFieldName("payer.account");
        mAmountEdit = getViewByFieldName(TYPE_EDIT_AMOOUNT);
        mSessionManager = App.getBaseComponent().getSessionManager();
    }

    @Override
    public void addTemplateFields(List<TemplateBlock> templateBlockList, List<TemplateField> templateFieldList) {
        // Adds two blocks with ids Integer.MIN_VALUE and MIN_VALUE + 1, one field each; the payer
        // and amount blocks take the next two ids, so all four stay distinct.
        TemplateBlock templatesBlock = new TemplateBlock(Integer.MIN_VALUE, null);
        templateBlockList.add(templatesBlock);
        templateFieldList.add(createTemplateNameField(templatesBlock));

        TemplateBlock cateoryBlock = new TemplateBlock(Integer.MIN_VALUE + 1, null);
        templateBlockList.add(cateoryBlock);
        templateFieldList.add(createCategoryField(cateoryBlock));
    }

    @Override
    protected boolean shouldAddTemplateField() {
        // Only the presence of the key counts, not its value; the name and category helpers read
        // defaultValues, which this check makes non-null.
        return defaultValues != null && defaultValues.containsKey(IS_TEMPLATE_ACTION);
    }

    private TemplateField createTemplateNameField(TemplateBlock block) {
        TemplateField field = new TemplateField();
        field.type = "string";
        field.label = mContext.getString(R.string.template_name);
        field.control = new TemplateControl("edit");
        field.defaultValue = defaultValues.getString(TEMPLATE_NAME);
        field.name = TEMPLATE_NAME;
        field.required = true;
        // Registered by name so lookups by field name find this field too.
        mFieldsByName.put(field.name, field);
        field.block = block.id;
        return field;
    }


    private TemplateField createCategoryField(TemplateBlock block) {
        TemplateField field = new TemplateField();
        field.label = mContext.getString(R.string.templates_group_label);
        field.control = new TemplateControl("combo_no_key");

        // Group items come from the Bundle; a missing entry gives an empty list, and the cast is
        // unchecked.
        field.control.items = defaultValues.getSerializable(TEMPLATE_GROUPS) == null
                ? new ArrayList<>()
                : (List<TemplateControl.Item>) defaultValues.getSerializable(TEMPLATE_GROUPS);

        // An explicit category wins; otherwise the default comes from the lookup below, and a null
        // result leaves the field without one.
        if (defaultValues.getString(CATEGORY_FIELD) != null) {
            field.defaultValue = defaultValues.getString(CATEGORY_FIELD);
        } else {
            TemplateControl.Item keyElement = I.of(field.control.items)
                    .first(item -> TextUtils.equals(item.description, "Мои платежи"));

            if (keyElement != null) {
                field.defaultValue = keyElement.value;
            }
        }

        field.name = CATEGORY_FIELD;
        field.required = true;
        mFieldsByName.put(field.name, field);

        field.block = block.id;
        return field;
    }

    @Override
    protected TemplateField createAmountField(Context mContext) {
        TemplateField field = new TemplateField();

        field.type = "decimal";
        field.label = mContext.getString(R.string.amount);
        field.control = new TemplateControl("edit");
        field.hint = mContext.getString(R.string.amount_hint);
        field.name = TYPE_EDIT_AMOOUNT;
        return field;

    }

    @Override
    protected TemplateField createPayerField(Context mContext) {
        TemplateField templateFieldPayer = new TemplateField();
        // The same name is used by sharedConstruct, the data binder and the "payer.account" Bundle
        // key.
        templateFieldPayer.name = "payer.account";
        templateFieldPayer.label = mContext.getString(R.string.pay_from);
        templateFieldPayer.control = new TemplateControl("combo");
        return templateFieldPayer;
    }

    @Override
    protected TemplateBlock createPayerBlock(Context mContext) {
        // Payer and amount blocks use MIN_VALUE + 2 and + 3, next to the template blocks.
        return new TemplateBlock(Integer.MIN_VALUE + 2, null);
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        return mComboPayer.getSelected();
    }

    @Override
    protected TemplateBlock createAmountBlock(Context mContext) {
        return new TemplateBlock(Integer.MIN_VALUE + 3, null);
    }

    @Override
    protected ViewGroup createRootView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    protected Map<String, DataBinder> getDataBinders() {
        HashMap<String, DataBinder> binders = new HashMap<>(0);

        // The only binder: it loads model.getPaymentTargets() into the payer combo.
        binders.put("payer.account", new DataBinder() {
            @Override
            public void bind(TemplateModel model, TemplateView view) {
                ((IAccountComboBox) view).setData(model.getPaymentTargets());
            }
        });

        return binders;
    }

    protected PaymentSource getDefaultPaymentSource() {
        // Returns the first source whose account is flagged default, or null when none is or the
        // list is empty.
        for (PaymentSource paymentSource : mPaymentSources) {
            if (paymentSource.getAccount().isDefault) {
                return paymentSource;
            }
        }
        return null;
    }

    protected String getCurrentDate() {
        return DateUtils.sServer.format(new Date());
    }

    protected boolean checkInnStatus(TemplateView mPayee, TemplateView mInn) {
        // An INN is needed only for accounts that do not match PATTERN_ACCOUNT_PHYSICAL; an empty
        // INN then shows the empty-field error on the INN view and fails, and every other case
        // clears that view's error.
        if (!PATTERN_ACCOUNT_PHYSICAL.matcher(mPayee.getValue()).matches() && TextUtils.isEmpty(mInn.getValue())) {
            mInn.onErrorFocus(mContext.getString(R.string.error_empty));
            return false;
        }

        mInn.clearError();
        return true;
    }

    public void setPaymentId(String extraDocument, String state) {
        // Any other state leaves mDocumentId unchanged.
        if ("editable".equals(state)) {
            mDocumentId = extraDocument;
        }
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        // mSessionManager is assigned in sharedConstruct, after the superclass constructor, so the
        // guard skips changes reported before then; after that, every field change pings the
        // session.
        if (mSessionManager != null) {
            mSessionManager.ping();
        }
    }

    protected void setupCodeFilters(TEditText field) {
        // Keeps the existing filters and appends a 25-character LengthFilter, e.g. 2 filters
        // become an array of 3 with the limit last; each call adds one more length filter.
        EditText view = field.getEditText();
        InputFilter[] fieldFilters = view.getFilters();

        int count = fieldFilters.length;
        InputFilter[] filters = new InputFilter[count + 1];

        if (count > 0) {
            System.arraycopy(fieldFilters, 0, filters, 0, count);
        }

        filters[count] = new InputFilter.LengthFilter(FIELD_CODE_MAX_LENGTH);

        view.setFilters(filters);
    }

    protected static TemplateField.ValidationRule ruleNotEmpty(String failMessage) {
        // DOTALL lets line breaks count, and at least one character is needed to match.
        return new TemplateField.ValidationRule("(?s).+", failMessage);
    }

    protected static TemplateField.ValidationRule ruleOnlyNumbers(String onlyNumbers) {
        // Digits only; the star also accepts an empty value.
        return new TemplateField.ValidationRule("^[0-9]*$", onlyNumbers);
    }

    protected static TemplateField.ValidationRule ruleMaxLength(int length, String failMessage) {
        return ruleLength(0, length, failMessage);
    }

    protected static TemplateField.ValidationRule ruleLength(int minLength, int maxLength, String failMessage) {
        // E.g. ruleMaxLength(210, ...) builds "(?s).{0,210}".
        return new TemplateField.ValidationRule("(?s).{" + minLength + "," + maxLength + "}", failMessage);
    }

    protected static List<TemplateField.ValidationRule> rulesMerge(TemplateField.ValidationRule... rules) {
        // Arrays.asList returns a fixed-size list backed by the arguments, so adding to it throws.
        return Arrays.asList(rules);
    }

    protected static String formatNdsStr(String purpose) {
        // Upper-cases mixed-case spellings, e.g. "Ндс" becomes "НДС"; null is returned as null.
        if (purpose != null) {
            return purpose.replaceAll("\\b[Нн][Дд][Сс]\\b", "НДС");
        }
        return null;
    }
}
