/*
 * Base for the cash-withdrawal request forms: it holds the shared field names and the Bundle keys
 * that these forms read. It validates by checking every view. Instead of producing a payment
 * object, it has each subclass fill a petition save request in buildRequest.
 */
package ru.cytanex.android.templates.models.getCash;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public abstract class GetCashAbstractModel extends BaseTemplateModel {

//  Fields
//    account_number - номер счета отправителя (заявителя)
//    soglasen - поле для флага согласия(alert)
//    recipient поле для ввода получателя денег (получатель на месте, получатель налом, другое лицо)
//    issue_date дата выдачи
//    directionsInfo информация о направлениях выдачи
//    skp - поле выбора скп

    public static final String  ITEM_CODE = "CASH_REQUEST";

    public static final String PAYER_ACCOUNT_FIELD = "account_number";

    public static final String RECIPIENT_FIELD = "recipient";
    public static final String  ISSUANCE_DIRECTIONS = "skp";
    public static final String GET_CASH_DATE_FIELD = "issue_date";
    public static final String BANK_ADDRESS_FIELD = "fo_name";

    /**
     * Keys read from extras and default-value Bundles; EXTRA_CONFIRM is the same key as the
     * consent field.
     */
    public static final String EXTRA_DEFAULT_NRBRANCH = "extraNrBranch";
    public static final String EXTRA_DEFAULT_VALUES = "extraDefValues";
    public static final String EXTRA_DEFAULT_ZONE = "zone";
    public static final String IS_REPEAT_EXTRA = "isRepeat";
    public static final String EXTRA_PETITION_ID = "petitionId";
    public static final String EXTRA_CONFIRM = "soglasen";
    public static final String EXTRA_CONFIRM_TEXT = "soglasen_text";
    public static final String PURPOSES_EXTRA =  "purposes_list";

    public GetCashAbstractModel(Context context, IsFrontApi client, List<PaymentSource> template, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        super(context, client, template, fields, blocks, defaultValues);
    }

    public GetCashAbstractModel(Context context, IsFrontApi client, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        // Variant for forms without payment sources, which passes null to the base model.
        super(context, client, null, fields, blocks, defaultValues);
    }

    @Override
    public boolean validateFields() {
        boolean valid = true;
        // Every view is validated without stopping at the first failure, so all of them run their
        // checks. The result is false if any check fails and true when there are no views.
        for(TemplateView view : mViews.values()) {
            if (!view.validate()) {
                valid = false;
            }
        }
        return valid;
    }


    @Override
    public Object getPaymentObject() {
        return null;
    }

    /**
     * Subclasses write their own fields, petition id and item code into the given request, since
     * getPaymentObject returns null.
     */
    public abstract void buildRequest(PetitionsSaveRequest request);

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }
}
