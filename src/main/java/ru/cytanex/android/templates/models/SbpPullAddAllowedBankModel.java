/*
 * Builds the form that confirms adding an allowed source bank and saves it as a
 * "sbp_me2me_add_allowed_bank" petition. Builder.build picks one of two layouts from the enabled
 * flag: a short confirmation with a pull account, or a settings form with an allowed switch,
 * incoming and pull accounts, a coded phone and a tariff link. The private constructor fills the
 * account combos from the matching source lists, and in the settings layout the switch gates the
 * accounts and phone through setSwitchSlaves. The bank name is kept read-only in both layouts, and
 * getPaymentObject sends only the fields the chosen layout holds.
 */
package ru.cytanex.android.templates.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class SbpPullAddAllowedBankModel extends AbstractSbpModel {
	public static final String PETITION_CODE = "sbp_me2me_add_allowed_bank";
	public static final String FORM_TITLE = "form_title";
	public static final String FORM_BANK_NAME = "bankName";
	public static final String FORM_SETTINGS_TEXT = "settings_text";
	public static final String FIELD_BANK_ID = "bankId";

	private TAccountComboBox fieldDefaultAccount;
	private TSwitch fieldAllowedSwitch;
	/**
	 * This initializer runs after the super constructor returns and before the constructor body,
	 * so the view already exists; both layouts add "defaultPullAccountNumber".
	 */
	private TAccountComboBox fieldDefaultPullAccount = getViewByFieldName("defaultPullAccountNumber");

	/**
	 * Collects inputs for build(); the layout is fixed by the enabled flag at the moment build()
	 * is called.
	 */
	public static class Builder {
		private final Context context;
		private IsFrontApi client;
		private Bundle defaultValues;
		private ArrayList<ru.cytanex.android.templates.PaymentSource> pullSources;
		private ArrayList<ru.cytanex.android.templates.PaymentSource> inSources;
		private ArrayList<ru.cytanex.android.templates.PaymentSource> outSources;
		private boolean enabled;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setClient(IsFrontApi client) {
			this.client = client;
			return this;
		}

		/**
		 * A null argument is replaced by an empty Bundle, so the defaultValues lookups in build()
		 * find no keys rather than a null bundle.
		 */
		public Builder setDefaultValues(Bundle defaultValues) {
			if (defaultValues == null) {
				this.defaultValues = new Bundle();
			} else {
				this.defaultValues = defaultValues;
			}
			return this;
		}

		/**
		 * The list is copied, so later changes to the caller's list do not reach the model; a null
		 * list throws from the ArrayList constructor.
		 */
		public Builder setPullSources(List<ru.cytanex.android.templates.PaymentSource> pullSources) {
			this.pullSources = new ArrayList<>(pullSources);
			return this;
		}

		public Builder setInSources(List<ru.cytanex.android.templates.PaymentSource> inSources) {
			this.inSources = new ArrayList<>(inSources);
			return this;
		}

		public Builder setOutSources(List<ru.cytanex.android.templates.PaymentSource> outSources) {
			this.outSources = new ArrayList<>(outSources);
			return this;
		}

		public Builder setSbpEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		@SuppressLint("CheckResult")
		public SbpPullAddAllowedBankModel build() {
			TemplateBuilder builder = new TemplateBuilder();
			if (enabled) {
				builder.addBlock(0)
						.addDiv(FORM_TITLE, "", context.getString(R.string.me2me_confirm_add_allowed), " ")
						.addEditText(FORM_BANK_NAME, context.getString(R.string.me2me_source_bank), "string", defaultValues.getString(FORM_BANK_NAME))
						.addAccountComboBox(
								"defaultPullAccountNumber",
								context.getString(R.string.me2me_confirm_next_pull_account_number)
						).buildBlock();
				// The agreement block is added only when the "fieldAgreement" key exists; its
				// stored value is not read, while "formPrivacyLink" is formatted into the privacy
				// text.
				if (defaultValues.containsKey("fieldAgreement")) {
					if (defaultValues.containsKey("formPrivacyLink")) {
						builder.addBlock(1)
								.addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
								.addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultValues.getString("formPrivacyLink", "")))
								.addImage("icon", R.drawable.ic_sbp_big).buildBlock();
					} else {
						builder.addBlock(1).addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress)).addImage("icon", R.drawable.ic_sbp_big).buildBlock();
					}
				}
			} else {
				rulesMerge(
						ruleNotEmpty(context.getString(R.string.error_empty)),
						ruleLength(10, 11, context.getString(R.string.sbp_phone_incorrect)),
						ruleOnlyNumbers(context.getString(R.string.sbp_phone_incorrect))
				);
				// Settings layout: the switch, both account combos and the coded phone all sit in
				// block 0 so the switch can gate them.
				builder.addBlock(0)
						.addDiv(FORM_TITLE, "", context.getString(R.string.me2me_confirm_add_allowed), " ")
						.addEditText(FORM_BANK_NAME, context.getString(R.string.me2me_source_bank), "string", defaultValues.getString(FORM_BANK_NAME))
						.addDiv(FORM_SETTINGS_TEXT, "", context.getString(R.string.me2me_confirm_settings_block), context.getString(R.string.me2me_confirm_settings_turn_on))
						.addSwitch("allowed", context.getString(R.string.me2me_confirm_settings_inpayments_allowed_title), null)
						.addAccountComboBox("defaultAccountNumber", context.getString(R.string.sbp_settings_account_title))
						.addAccountComboBox("defaultPullAccountNumber", context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
						.addCodablePhone("settingsPhone", context.getString(R.string.sbp_settings_phone), null, null).buildBlock();
				if (defaultValues.containsKey("fieldAgreement")) {
					if (defaultValues.containsKey("formPrivacyLink")) {
						builder.addBlock(1)
								.addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy))
								.addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultValues.getString("formPrivacyLink", "")))
								.buildBlock();
					} else {
						builder.addBlock(1).addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy)).buildBlock();
					}
				}
				// Block 2 with the tariff link and icon exists only in the settings layout; in the
				// confirmation layout the icon goes inside the agreement block.
				builder
						.addBlock(2)
						.addDiv("tariff_link", "", context.getString(R.string.me2me_tarrifs_info, defaultValues.getString("tariff_link", "")))
						.addImage("icon", R.drawable.ic_sbp_big)
						.buildBlock();
			}

			builder.build();

			return new SbpPullAddAllowedBankModel(
					context,
					client,
					pullSources,
					inSources,
					outSources,
					builder.getBlocks(),
					builder.getFields(),
					enabled,
					defaultValues
			);
		}
	}

	/**
	 * Takes the lists built by Builder; the base class receives pullSources whichever layout is
	 * used.
	 */
	private SbpPullAddAllowedBankModel(
			Context context,
			IsFrontApi client,
			List<ru.cytanex.android.templates.PaymentSource> pullSources,
			List<ru.cytanex.android.templates.PaymentSource> inSources,
			List<ru.cytanex.android.templates.PaymentSource> outSources,
			List<TemplateBlock> blocks,
			List<TemplateField> fields,
			boolean enabled,
			Bundle defaultValues) {
		super(context, client, pullSources, fields, blocks, true, defaultValues);

		if (enabled) {
			// In the confirmation layout only the pull account exists, so fieldDefaultAccount and
			// fieldAllowedSwitch stay null, and later methods test for that.
			fieldDefaultPullAccount.setData(pullSources);
			fieldDefaultPullAccount.setupInitialValues();
		} else {
			TCountryPhoneField codablePhone = getViewByFieldName("settingsPhone");
			// The RU rule allows exactly 10 digits, matching the ten X slots of the mask; the
			// added rules require a non-empty value of 1 to 15 characters.
			codablePhone.setMask("(XXX) XXX-XX-XX", "RU");
			codablePhone.setMaxLength(10, "RU");
			codablePhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");
			codablePhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
			codablePhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));

			// In the settings layout the pull account lists outSources, not pullSources.
			fieldDefaultPullAccount.setData(outSources);
			fieldDefaultPullAccount.setupInitialValues();

			fieldDefaultAccount = getViewByFieldName("defaultAccountNumber");
			fieldDefaultAccount.setData(inSources);
			fieldDefaultAccount.setupInitialValues();

			fieldAllowedSwitch = getViewByFieldName("allowed");
			// The switch starts on; the two calls below enable its dependent fields and pass its
			// initial value through the same handler a user change would.
			fieldAllowedSwitch.setValue(true);

			TDiv tariffLink = getViewByFieldName("tariff_link");
			// Guarded because the tariff link view is looked up by name.
			if (tariffLink != null) {
				tariffLink.setGravity(Gravity.END);
			}

			setSwitchSlaves(fieldAllowedSwitch.getValue());
			onFieldValueChanged(fieldAllowedSwitch.getField(), fieldAllowedSwitch.getValue());
		}
		// The bank name comes from defaultValues and is shown for reading only.
		getViewByFieldName(FORM_BANK_NAME).setUserInteractionEnabled(false);
	}

	@Override
	protected boolean shouldAddMissingFields() {
		// Answers false to the base class for this model.
		return false;
	}

	@Override
	public PetitionsSaveRequest getPaymentObject() {
		PetitionsSaveRequest object = new PetitionsSaveRequest();
		object.fields = new LinkedHashMap<>();
		// bankId always comes from defaultValues. The confirmation form adds its pull account;
		// settings fields are added only while the switch exists and is checked. The phone is sent
		// as "phone", though its view is "settingsPhone".
		object.fields.put(FIELD_BANK_ID, defaultValues.get(FIELD_BANK_ID));
		// The switch is null only in the confirmation layout, so that form always sends its pull
		// account.
		if (fieldAllowedSwitch == null) {
			object.fields.put("defaultPullAccountNumber", fieldDefaultPullAccount.getValue());
		}
		// With the switch off, the settings layout sends only bankId.
		if (fieldAllowedSwitch != null && fieldAllowedSwitch.isChecked()) {
			object.fields.put("allowed", fieldAllowedSwitch.getValue());
			object.fields.put("defaultPullAccountNumber", fieldDefaultPullAccount.getValue());
			object.fields.put("defaultAccountNumber", fieldDefaultAccount.getValue());
			object.fields.put("phone", getViewByFieldName("settingsPhone").getValue());
		}

		object.petitionId = mDocumentId;
		object.itemCode = PETITION_CODE;
		object.autoSave = true;

		return object;
	}

	/**
	 * Falls back to the pull account in the confirmation layout, where fieldDefaultAccount is
	 * never assigned.
	 */
	@Override
	public ru.cytanex.android.templates.PaymentSource getSelectedPaymentSource() {
		if (fieldDefaultAccount == null) {
			return fieldDefaultPullAccount.getSelected();
		}
		return fieldDefaultAccount.getSelected();
	}

	@Override
	protected void onFieldValueChanged(TemplateField field, String value) {
		// Only the settings layout has an "allowed" field, so setSwitchSlaves never sees a null
		// fieldDefaultAccount from here.
		if ("allowed".equals(field.name)) {
			setSwitchSlaves(value);
		}
		super.onFieldValueChanged(field, value);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
	 * disables the accounts and phone.
	 */
	private void setSwitchSlaves(String value) {
		boolean enabled = Boolean.parseBoolean(value);
		fieldDefaultAccount.setUserInteractionEnabled(enabled);
		fieldDefaultPullAccount.setUserInteractionEnabled(enabled);
		getViewByFieldName("settingsPhone").setUserInteractionEnabled(enabled);
	}

	/**
	 * The base call may re-enable every field, so the bank name is locked again after it.
	 */
	@Override
	public void setUserInteractionEnabled(boolean enabled) {
		super.setUserInteractionEnabled(enabled);
		getViewByFieldName(FORM_BANK_NAME).setUserInteractionEnabled(false);
	}
}
