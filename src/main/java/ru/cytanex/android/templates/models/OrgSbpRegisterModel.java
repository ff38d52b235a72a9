/*
 * Backs the form for registering an organisation in SBP. create lays out one block of organisation
 * name, INN and OGRN, a confirm control, a tariff note carrying a link, and the SBP image, then
 * passes the built fields to the constructor. The constructor looks up the confirm view and
 * colours the tariff link, so both field names must exist in the built template. getPaymentObject
 * later turns the confirm control's value into a petition save request.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TWConfirm;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

/**
 * Регистрация организации в СБП
 */
public class OrgSbpRegisterModel extends BaseTemplateModel {

	public static final String PETITION_CODE = "sbp_register_organization";
	public static final String CONFIRM_REGISTER = "confirming";

	public static final String FORM_TARIFF_LINK = "formTariffLink";
	public static final String ORG_INN = "inn";
	public static final String ORG_OGRN = "ogrn";
	public static final String ORG_NAME = "customerName";
	/**
	 * Looked up once in the constructor; its value is the only field sent in the save request.
	 */
	private final TWConfirm confirmingField;

	protected OrgSbpRegisterModel(Context context,
								  IsFrontApi api,
								  List<TemplateField> fields,
								  List<TemplateBlock> blocks,
								  Bundle defaultValues) {

		// An empty payment source list is passed, so the form offers no account choice.
		super(context, api, new ArrayList<>(), fields, blocks, defaultValues);
		// The cast relies on the "confirming" field having been built as a TWConfirm, as create
		// does.
		confirmingField = (TWConfirm) getViewByFieldName(CONFIRM_REGISTER);
		((TDiv) getViewByFieldName(FORM_TARIFF_LINK)).setLinkTextColor(
				ResourcesCompat.getColor(getContext().getResources(), R.color.text_field_stroke, null));
	}

	/**
	 * defaultValues must not be null, because the confirm default and the tariff link are read
	 * from it; a missing link becomes an empty string inside the tariff text.
	 */
	public static OrgSbpRegisterModel create(@NonNull Context context, @NonNull IsFrontApi api, Bundle defaultValues) {
		TemplateBuilder builder = new TemplateBuilder();

		builder.addBlock(0)
				.addTWDiv(OrgSbpRegisterModel.ORG_NAME, context.getString(R.string.loan_name))
				.addTWDiv(OrgSbpRegisterModel.ORG_INN, context.getString(R.string.inn))
				.addTWDiv(OrgSbpRegisterModel.ORG_OGRN, context.getString(R.string.org_ogrn))
				.addTwConfirm(OrgSbpRegisterModel.CONFIRM_REGISTER, defaultValues.getString(OrgSbpRegisterModel.CONFIRM_REGISTER))
				.addDiv(OrgSbpRegisterModel.FORM_TARIFF_LINK, "", context.getString(R.string.me2me_tarrifs_info, defaultValues.getString(OrgSbpRegisterModel.FORM_TARIFF_LINK, "")))
				.addImage("icon", R.drawable.ic_sbp_big)
				.buildBlock();
		// build must run before getFields and getBlocks are read below.
		builder.build();

		return new OrgSbpRegisterModel(context, api, builder.getFields(), builder.getBlocks(), defaultValues);
	}

	@Override
	protected boolean shouldAddMissingFields() {
		return false;
	}

	/**
	 * Routes a not-confirmed error message to the confirm control.
	 */
	public void showNoConfirmedError(String message) {
		confirmingField.onErrorFocus(message);
	}

	@Override
	public PetitionsSaveRequest getPaymentObject() {
		PetitionsSaveRequest saveRequest = new PetitionsSaveRequest();
		saveRequest.fields = new HashMap<>();
		saveRequest.fields.put(CONFIRM_REGISTER, confirmingField.getValue());
		saveRequest.itemCode = PETITION_CODE;
		return saveRequest;
	}
}
