/*
 * Turns a petition form's field values into a create-petition request. Subclasses supply a
 * document code through getPetitionCode and an ordered name-to-value map through
 * getPetitionFields. getPaymentObject is final, so subclasses cannot override it; it wraps each
 * map entry as a request field and builds the request with that code.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCustomPetitionRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public abstract class AbstractCustomPetitionModel extends BaseTemplateModel {
    protected AbstractCustomPetitionModel(Context context, IsFrontApi isfrontApi, List<PaymentSource> paymentSources, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle bundle) {
        super(context, isfrontApi, paymentSources, fields, blocks, bundle);
    }

    @Override
    public final CreateCustomPetitionRequest getPaymentObject() {
            // Because the map is a LinkedHashMap, the fields reach the request in the order the
            // subclass inserted them. An empty map yields a request with an empty field list.
            LinkedHashMap<String, String> customFields = getPetitionFields();
            List<CreateCustomPetitionRequest.Field> fields = new ArrayList<>();
            for (String name : customFields.keySet()) {
                fields.add(new CreateCustomPetitionRequest.Field(name, customFields.get(name)));
            }
        return new CreateCustomPetitionRequest.Builder()
                .setDocumentType(getPetitionCode())
                .setFields(fields)
                .build();
    }

    /**
     * Always returns null, and subclasses cannot override it, so petition models never produce an
     * edit-template object.
     */
    public final EditPaymentTemplateRequest.Template getEditPaymentTemplate() {
        return null;
    }

    protected abstract String getPetitionCode();

    /**
     * Each key becomes a request field name and its value the field text. Iteration order is kept,
     * so put entries in the order the request should list them.
     */
    public abstract LinkedHashMap<String, String> getPetitionFields();
}
