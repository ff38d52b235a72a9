/*
 * Template-driven bank payment form. Field mapping splits the template fields into those that need
 * a first request and those that need a follow-up request. Callers check isNeedFirstRequest and
 * isNeedRequest, validate the follow-up fields with validateNeedRequestFields, and then pass the
 * server's reply to updateFieldsValuesAndVisiblity. That method fills values, reloads combo
 * options, hides fields and records the fee message. getPaymentObject then gathers the views into
 * a CreatePaymentRequest and lists the hidden field names in a hide_fields entry.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.SelectField;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class BankTemplateModel extends BaseTemplateModel {

    public static final String PAYER_ACCOUNT = "payer-account";
    private static final String READONLY_FIELD_ATRIBUTE = "readonly";

    /**
     * Names from the most recent non-null server hide list, reported back in hide_fields by
     * getPaymentObject.
     */
    private HashSet<String> hideFields = new HashSet<>();
    /**
     * Fee text from the most recent update call; it may be null.
     */
    public String feeMessage;

    /**
     * Both lists are rebuilt from the field list each time mapFields runs.
     */
    private List<TemplateField> mFirstRequestFields;
    private List<TemplateField> mNeedRequestFields;

    /* Конструкторы */
    private BankTemplateModel(Context context,
                              IsFrontApi api,
                              List<PaymentSource> paymentSources,
                              Template template,
                              List<TemplateBlock> blocks,
                              Bundle fieldsValues){
        super(context,api, paymentSources, template, blocks, fieldsValues);
        // The account picker is locked only when three things hold: the bundle carries
        // payer.account, the __block_source_account_choice flag is true, and that number matches
        // one of the payment sources. An unmatched number leaves the picker usable.
        if (fieldsValues != null && fieldsValues.containsKey("payer.account") && fieldsValues.getBoolean("__block_source_account_choice", false)) {
            String payerAccount = fieldsValues.getString("payer.account");
            for (PaymentSource source : paymentSources) {
                if (source.getAccountNumber().equals(payerAccount)) {
                    mComboPayer.setUserInteractionEnabled(false);
                    break;
                }
            }
        }
    }

    public static BankTemplateModel create(Context context, IsFrontApi api, List<PaymentSource> paymentSources, Template template, List<TemplateBlock> blocks, Bundle fieldsValues){
        return new BankTemplateModel(context, api, paymentSources, template, blocks, fieldsValues);
    }

    /**
     * Rebuilds a form for an existing payment. Its field values overwrite same-named bundle
     * entries, and the payer account is added only if the bundle lacks one. The passed bundle is
     * modified in place, and a null bundle is replaced by a new one. resumingPayment, its payer
     * account and its amount must be non-null.
     */
    public static BankTemplateModel create(Context context, IsFrontApi isFrontApi, List<PaymentSource> paymentSources, Template template, List<TemplateBlock> templateBlocks, Bundle bundle, Payment resumingPayment) {
        Bundle params = bundle == null ? new Bundle() : bundle;
        for (Field field : resumingPayment.paymentFields)
            params.putString(field.name, field.text);
        if (!params.containsKey("payer.account"))
            params.putString("payer.account", resumingPayment.payer.account.number);

        // The amount is always taken from the payment and overwrites any bundle value.
        params.putString("amount", ResourceUtils.amountFormat(resumingPayment.amount.doubleValue()));

        BankTemplateModel model = BankTemplateModel.create(context, isFrontApi, paymentSources, template, templateBlocks, params);
        // The payment id and state are attached after construction.
        model.setPaymentId(resumingPayment.id, resumingPayment.state);
        return model;
    }

    @Override
    protected void mapFields(List<TemplateBlock> blocks, List<TemplateField> fields) {
        // The base mapping runs first, then both request-field lists are recomputed from the same
        // field list.
        super.mapFields(blocks, fields);
        setAdditionalRequestFieldsList(fields);
    }

    /* Создание объекта для оплаты */
    @Override
    public CreatePaymentRequest getPaymentObject(){
        List<Field> fields = new ArrayList<>();
        List<Field> hideFields = new ArrayList<>();

        for (TemplateView templateView : mViews.values()) {
            TemplateField field = templateView.getField();
            // amount and payer.account travel in the Payment object itself, so they are left out
            // of the generic field list.
            if (!"amount".equals(field.name) && !"payer.account".equals(field.name)) {
                // For dynamic combos, the chosen item's description is added as a separate
                // name-hSelectText entry ahead of the value entry.
                addSelectTextFieldIfNeeded(templateView, field, fields);
                // The local list hideFields shadows the member set. It collects the names of the
                // fields to report back as hidden.
                if (this.hideFields.contains(field.name))
                    hideFields.add(new Field(field.name));
                fields.add(new Field(field.name, templateView.getValue()));
            }
        }

        // Names are joined with commas, so [a, b, c] becomes "a,b,c". Nothing is added when no
        // field is hidden.
        if (!hideFields.isEmpty()) {
            StringBuilder hideFieldsText = new StringBuilder();
            hideFieldsText.append(hideFields.get(0).name);
            for (int i = 1, size = hideFields.size(); i < size; i++) {
                Field hideField = hideFields.get(i);
                hideFieldsText.append(",");
                hideFieldsText.append(hideField.name);
            }
            fields.add(new Field("hide_fields", hideFieldsText.toString()));
        }

        CreatePaymentRequest request = new CreatePaymentRequest();

        // A comma decimal separator is accepted, so "12,50" parses as 12.5. Unparsable text leaves
        // the amount at 0 and only prints the stack trace.
        double amount = 0;
        try {
            amount = Double.parseDouble(mAmountEdit.getValue().replace(",", "."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The payment type is fixed to "auto" and the date is taken at call time. Currency and
        // payer come from the selected payment source, which must not be null.
        Payment payment = new Payment(mTemplate.id, "auto", getCurrentDate(), amount);
        payment.id = mDocumentId;

        PaymentSource paymentSource = getSelectedPaymentSource();
        payment.currency = paymentSource.getCurrency();
        payment.payer = paymentSource.getPayer();
        payment.paymentFields = fields;

        request.payment = payment;

        return request;
    }

    /**
     * Acts only for dynamic TComboBox views that have items and a selected item with a non-null
     * value. Each item whose value matches adds one entry, so repeated values add repeated
     * entries.
     */
    private void addSelectTextFieldIfNeeded(TemplateView templateView, TemplateField field, List<Field> fields) {
        if (!(templateView instanceof TComboBox)) {
            return;
        }
        TComboBox comboBox = (TComboBox) templateView;

        if (!comboBox.isDynamicField()) {
            return;
        }

        List<TemplateControl.Item> items = comboBox.getField().control.items;
        if (items == null) {
            return;
        }

        TemplateControl.Item selected = comboBox.getSelected();
        if (selected == null) {
            return;
        }

        String selectedValue = selected.value;
        if (selectedValue == null) {
            return;
        }


        for (TemplateControl.Item item : items) {
            if (item == null) {
                continue;
            }
            if (selectedValue.equals(item.value)) {
                fields.add(new Field(field.name + "-hSelectText", item.description));
            }
        }
    }

    @Override
    public ViewGroup getLayout(){
        return super.getLayout();
    }

    public boolean isNeedRequest() {
        // True when at least one field is flagged needRequest. The list must already have been
        // built by mapFields.
        return !mNeedRequestFields.isEmpty();
    }

    public boolean isNeedFirstRequest() {
        return !mFirstRequestFields.isEmpty();
    }

    public List<TemplateField> getFirstRequestTemplateFields() {
        return mFirstRequestFields;
    }

    public List<TemplateField> getNeedRequestTemplateFields() {
        return mNeedRequestFields;
    }

    /**
     * Validates the view of every needRequest field. The error focus goes only to the first
     * invalid one, but the rest are still validated so each shows its own error. Views are looked
     * up in mViews by the TemplateField itself.
     */
    public boolean validateNeedRequestFields() {
        Collection<TemplateField> needRequestFields = getNeedRequestTemplateFields();
        List<TemplateView> needRequestView = new ArrayList<>();
        for (TemplateField field : needRequestFields) {
            needRequestView.add(mViews.get(field));
        }
        boolean firstScrolled = false;
        boolean isOk = true;
        for (TemplateView view : needRequestView) {
            boolean isValid = view.validate();
            if (!isValid && !firstScrolled) {
                view.onErrorFocus(null);
                firstScrolled = true;
            }
            // Uses &= rather than short-circuit logic, so every view still runs validate.
            isOk &= isValid;
        }

        return isOk;
    }

    /**
     * Applies a server reply in this order: combo options, field values with visibility, hidden
     * fields, fee message. needRequest is read once, before any change.
     */
    public void updateFieldsValuesAndVisiblity(boolean needClear, List<Field> fields, List<SelectField> selectFields, List<String> hideFields, String feeMessage) {

        boolean needRequest = isNeedRequest();

        if (selectFields != null) {
            // Each select field's options replace the combo's items as code/text pairs. The last
            // option flagged selected wins; if none is flagged, the combo's value is left unset by
            // this call.
            for (SelectField selectField : selectFields) {
                SelectField.Option selectedOption = null;
                List<TemplateControl.Item> selectItems = new ArrayList<>();
                TComboBox comboBox = (TComboBox) getViewByFieldName(selectField.name);
                TemplateField templateField = getFieldByName(selectField.name);
                for (SelectField.Option option : selectField.options) {
                    selectItems.add(new TemplateControl.Item(option.code, option.text));
                    if (option.selected) {
                        selectedOption = option;
                    }
                }
                TemplateControl control = new TemplateControl(templateField.type, selectItems);
                comboBox.setData(control.items);

                if (selectedOption != null) {
                    comboBox.setValue(selectedOption.code);
                }
            }

        }

        if (fields != null) {
            for (Field field : fields) {
                TemplateView textBox = getViewByFieldName(field.name);

                // Empty text never overwrites a value, but visibility is still updated. When the
                // view is missing, updateFieldVisibility returns at once.
                if (textBox != null && !TextUtils.isEmpty(field.text)) {
                    textBox.setValue(field.text);
                }

                updateFieldVisibility(needClear, needRequest, field.name, textBox);
            }
        }


        // A null list keeps the previous hide set, while a non-null list, even an empty one,
        // replaces it. Blank names are skipped, and names without a view are still recorded for
        // hide_fields.
        if (hideFields != null) {
            this.hideFields.clear();
            for (String field : hideFields) {
                if (TextUtils.isEmpty(field))
                    continue;
                this.hideFields.add(field);
                TemplateView textBox = getViewByFieldName(field);
                if (textBox != null) {
                    textBox.getView().setVisibility(View.GONE);
                }
            }
        }

        // Overwritten on every call, including with null.
        this.feeMessage = feeMessage;
    }

    /**
     * Re-applies visibility with clearing enabled to every field except payer.account,
     * category_field and name, whose visibility this pass leaves unchanged.
     */
    public void updateFieldsVisiblity() {
        final boolean needRequest = isNeedRequest();

        for (TemplateField field : getFields()) {
            //пропускаем счет отправителя
            if ("payer.account".equals(field.name)) {
                continue;
            }
            if ("category_field".equals(field.name)) {
                continue;
            }
            if ("name".equals(field.name)) {
                continue;
            }
            TemplateView textBox = getViewByFieldName(field.name);
            updateFieldVisibility(true, needRequest, field.name, textBox);
        }
    }

    /**
     * A field is hidden only when clearing is requested, the form has needRequest fields, and this
     * field is not one of them. For example, needClear=true, needRequest=true and
     * field.needRequest=null gives GONE, while needClear=false always gives VISIBLE. Read-only
     * fields are also locked here.
     */
    private void updateFieldVisibility(boolean needClear, boolean needRequest, String name, TemplateView textBox) {
        if (textBox == null) {
            return;
        }
        //обновляем видимость
        TemplateField templateField = getFieldByName(name);

        boolean isNeedRequest = false;
        if (templateField != null) {
            isNeedRequest = templateField.needRequest != null && templateField.needRequest;

            if (isReadOnly(templateField)) {
                textBox.setUserInteractionEnabled(false);
            }
        }

        if (needClear && !isNeedRequest && needRequest) {
            textBox.getView().setVisibility(View.GONE);
        } else {
            textBox.getView().setVisibility(View.VISIBLE);
        }
    }

    private boolean isReadOnly(TemplateField templateField) {
        // A field counts as read-only when its htmlAttributes contain the readonly marker. Null
        // attributes mean it is editable.
        return templateField.htmlAttributes != null &&
                templateField.htmlAttributes.contains(READONLY_FIELD_ATRIBUTE);
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // Returns early if the state is unchanged. Read-only views are neither enabled nor
        // disabled by this call, so they keep the lock set elsewhere.
        if (this.mInteractionEnabled == enabled)
            return;
        this.mInteractionEnabled = enabled;
        Collection<TemplateView> values = mViews.values();
        for (TemplateView tView : values) {
            if (!isReadOnly(tView.getField())){
                tView.setUserInteractionEnabled(enabled);
            }
        }
    }

    /**
     * A null needRequest flag counts as false. Order follows the template field list.
     */
    private void setNeedRequestFields(List<TemplateField> fields) {
        mNeedRequestFields = new ArrayList<>();
        for (TemplateField field : fields) {
            if (field.needRequest != null && field.needRequest) {
                mNeedRequestFields.add(field);
            }
        }
    }

    /**
     * Same rule as the needRequest list, applied to the needFirstRequest flag.
     */
    private void setFirstRequestFields(List<TemplateField> fields) {
        mFirstRequestFields = new ArrayList<>();
        for (TemplateField field : fields) {
            if (field.needFirstRequest != null && field.needFirstRequest) {
                mFirstRequestFields.add(field);
            }
        }
    }

    private void setAdditionalRequestFieldsList(List<TemplateField> fields) {
        setNeedRequestFields(fields);
        setFirstRequestFields(fields);
    }
}
