/*
 * Final confirmation step of a cash request. create lays out the withdrawal directions, the amount
 * and a consent control from the extras and defaults. Validation passes unless the consent value
 * is "false". buildRequest writes the consent value, its text and the item code into the save
 * request, plus the stored petition id when the defaults do not mark a repeat.
 */
package ru.cytanex.android.templates.models.getCash;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TWConfirm;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class GetCashConfirmingModel extends GetCashAbstractModel {

    public static final String AMOUNT_EXTRA = "amountEx";
    public static final String DIRECTIONS_EXTRA = "dirExtras";
    public static final String SIMPLE_INFO_AMOUNT_FIELD = "amountSimpleInfo";
    public  static final String PETITION_CODE = "CASH_REQUEST";
    public static final String DIRECTION_INFO_FIELD = "directionsInfo";

    /**
     * Java runs this initializer after the base constructor and before the constructor body, the
     * same point at which the other models look up their views.
     */
    private final TWConfirm confirmField = (TWConfirm) getViewByFieldName(EXTRA_CONFIRM);

    public GetCashConfirmingModel(Context context, IsFrontApi client, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        super(context, client, fields, blocks, defaultValues);
    }

    public static GetCashConfirmingModel create(Context c, IsFrontApi client, Bundle extras, Bundle defaultValues) {

        // extras must hold a Triplet under AMOUNT_EXTRA and a list under DIRECTIONS_EXTRA; a
        // missing triplet throws when its parts are read. The triplet's second and then first
        // parts go to the amount info, with the currency fixed to "RUB".
        Triplet triplet = (Triplet) extras.getSerializable(AMOUNT_EXTRA);

        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addDirectionsInfo(DIRECTION_INFO_FIELD, (List) extras.getSerializable(DIRECTIONS_EXTRA))
                .addSimpleInfo(SIMPLE_INFO_AMOUNT_FIELD, (String) triplet.second, (String) triplet.first, "RUB")
                .addTwConfirm(EXTRA_CONFIRM, defaultValues.getString(EXTRA_CONFIRM_TEXT))
                .buildBlock();
        builder.build();
        return new GetCashConfirmingModel(c, client, builder.getFields(), builder.getBlocks(), defaultValues);
    }

    @Override
    public boolean validateFields() {
        // Only "false" in any letter case fails; a null value or any other string counts as
        // confirmed.
        return !"false".equalsIgnoreCase(confirmField.getValue());
    }

    @Override
    public void buildRequest(PetitionsSaveRequest request) {

        // The stored petition id is copied only when IS_REPEAT_EXTRA is absent or false; for a
        // repeat, petitionId is left as the request already had it.
        if (defaultValues.containsKey(EXTRA_PETITION_ID) && (!defaultValues.containsKey(IS_REPEAT_EXTRA) || !defaultValues.getBoolean(IS_REPEAT_EXTRA))) {
            request.petitionId = defaultValues.getString(EXTRA_PETITION_ID);
        }

        request.fields.put(EXTRA_CONFIRM, confirmField.getValue());
        request.fields.put(EXTRA_CONFIRM_TEXT, defaultValues.getString(EXTRA_CONFIRM_TEXT));

        request.itemCode =  GetCashConfirmingModel.PETITION_CODE;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

}
