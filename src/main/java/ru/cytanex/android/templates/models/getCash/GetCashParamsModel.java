/*
 * Sets up the parameters form for a cash petition: a debit account, a searchable issuing bank and
 * an issue date, with the option lists read from extras. The bank list is filtered to the selected
 * account's branch and regrouped under zone headers by formatBanksList. That filter runs after
 * each search filter and whenever the account changes on a multi-account form. Each field change
 * also locks and flags the bank or date combo if its list is empty. buildRequest copies
 * defaultValues and then writes the selected account, date and bank, so all three combos need a
 * selection.
 */
package ru.cytanex.android.templates.models.getCash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TWAccountComboBox;
import ru.cytanex.android.templates.views.TWComboBox;
import ru.cytanex.android.templates.views.TWComboBoxNoKey;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class GetCashParamsModel extends GetCashAbstractModel {
	public static final String VALUES_ZONES = "valuesZones";

	TWAccountComboBox accountCombo;
	TWComboBoxNoKey banksCombo;
	TWComboBox dateCombo;
	private boolean isDefaultValueSet = false;
    /**
     * With only one account, account changes never rebuild the bank list.
     */
    private final boolean isSinglePaymentSource;
    ArrayList<TemplateControl.Item> banks;
    ArrayList<TemplateControl.Item> zones;
    ArrayList<TemplateControl.Item> dates;

	public GetCashParamsModel(Context context, IsFrontApi api,
							  List<PaymentSource> accounts, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle extras, Bundle intentArguments) {
		super(context, api, accounts, fields, blocks, intentArguments);
		TWAccountComboBox accountsComboBox = (TWAccountComboBox)getViewByFieldName("account_number");
		accountsComboBox.setData(accounts);
        isSinglePaymentSource = accounts.size() == 1;

        banks = (ArrayList<TemplateControl.Item>) extras.getSerializable("fo_name");
		zones = (ArrayList<TemplateControl.Item>) extras.getSerializable(VALUES_ZONES);
		dates = (ArrayList<TemplateControl.Item>) extras.getSerializable("issue_date");


		accountCombo = (TWAccountComboBox)getViewByFieldName("account_number");

		banksCombo = (TWComboBoxNoKey)getViewByFieldName("fo_name");
		banksCombo.setSearchMode();
		banksCombo.showItemId(false);
		banksCombo.setSearchDialogLayout(R.layout.tw_bank_search_dialog);
		banksCombo.allowItemsDescComparing();
		banksCombo.setSingleLineDropdownView(false);

		banksCombo.setAfterFilterCallback(items -> {
			return formatBanksList(items);
		});

		dateCombo = (TWComboBox)getViewByFieldName("issue_date");
		dateCombo.showItemId(false);
		dateCombo.setDefaultStateIcon(R.drawable.tw_spinner_date_bg, R.drawable.tw_spinner_date_bg_error);
		dateCombo.allowItemsDescComparing();
		// The flag is set when the intent carries a preselected bank, and cleared in
		// onFieldValueChanged when the account changes back to the default one.
		if (intentArguments.containsKey("fo_name"))
			isDefaultValueSet = true;

		accountCombo.setupInitialValues();
		dateCombo.setupInitialValues();
		banksCombo.setupInitialValues();
	}

	public static GetCashParamsModel create(Context context, IsFrontApi api, List<PaymentSource> accounts,
							  Bundle extras, Bundle intentArguments) {
		TemplateBuilder templateBuilder = new TemplateBuilder()
				.addBlock(0)
					.addTWAccountComboBox("account_number", context.getString(R.string.account_debit), context.getString(R.string.account_debit))
					.addTWComboBoxNoKey("fo_name", context.getString(R.string.fo_bank_hint), (List<TemplateControl.Item>) extras.getSerializable("fo_name"))
					.addTWComboBox("issue_date", context.getString(R.string.get_cash_dates_hint), (List<TemplateControl.Item>) extras.getSerializable("issue_date"), true)
					.buildBlock();
		templateBuilder.build();
		return new GetCashParamsModel(context, api, accounts, templateBuilder.getFields(), templateBuilder.getBlocks(), extras, intentArguments);
	}

	// Оставляет банки филиала выбранного счёта, сгруппированные по зонам
	private List<TemplateControl.Item> formatBanksList(List<TemplateControl.Item> items) {
		// With no account selected, no banks are offered.
		if (accountCombo.getSelected() == null)
			return new ArrayList<>();
		Account selectedAccount = accountCombo.getSelected().getAccount();

			ArrayList<TemplateControl.Item> cities = new ArrayList<>();
			ArrayList<TemplateControl.Item> result = new ArrayList<>();
			// Keeps items whose "extraNrBranch" entry equals the account's branch number
			// (case-insensitive). Items without an entry map are skipped.
			for (TemplateControl.Item item : items)
				if (item.entry != null && selectedAccount.branchNumber.equalsIgnoreCase(item.entry.get("extraNrBranch")))
					cities.add(item);

			// Output follows the order of the zones list. For example, zones Z1 and Z2 with cities
			// c1 and c2 in Z1 give [Z1, c1, c2]; Z2 is added and then removed because it has no
			// cities. Cities whose zone matches none of the zones are dropped.
			for (TemplateControl.Item zone : zones) {
				int cityInList = 0;
				result.add(zone);
				for (TemplateControl.Item city : cities)
					if (TextUtils.equals(city.entry.get("zone"), zone.value)) {
						result.add(city);
						cityInList++;
					}
				if (cityInList==0)
					result.remove(zone);
			}
			return result;
	}

	@Override
	protected void onFieldValueChanged(TemplateField field, String value) {
		// These checks run on every field change, not only when the account changes.
		if (banks.isEmpty()) {
			banksCombo.setUserInteractionEnabled(false);
			banksCombo.onErrorFocus("Ошибка при получении данных\nиз банка. Попробуйте позднее.");
		}

		if (dates.isEmpty()) {
			dateCombo.setUserInteractionEnabled(false);
			dateCombo.onErrorFocus("Нет доступных дат.");
		}


		// Only an account change on a multi-account form, after the combos exist, refreshes the
		// banks.
		if (!TextUtils.equals(field.name, "account_number") || isSinglePaymentSource || accountCombo == null) {
			return;
		}

		if (TextUtils.equals(defaultValues.getString("account_number"), value))
			isDefaultValueSet = false;

		// Refilters the full bank list from extras, not the bank combo's current filtered items.
		banksCombo.setData(formatBanksList(banks));
	}



	@Override
	public void buildRequest(PetitionsSaveRequest request) {
		// Default values go in first, so the explicit puts below override any shared keys.
		if (defaultValues != null) {
			for (String key : defaultValues.keySet()) {
				request.fields.put(key, defaultValues.getString(key));
			}
		}

		request.fields.put("account_number", accountCombo.getSelected().getAccount().number);
		// The date is sent as the item's description, while the bank id "fo" is sent as its value.
		request.fields.put("issue_date", dateCombo.getSelected().description);
		request.fields.put("fo", banksCombo.getSelected().value);
		// Keeps the description up to its first comma, so "Bank, Street 1" becomes "Bank". A
		// description without a comma makes indexOf return -1, and substring then throws.
		request.fields.put("fo_name", banksCombo.getSelected().description.substring(0,banksCombo.getSelected().description.indexOf(',')));
		request.fields.put("fo_address", banksCombo.getSelected().entry.get("extendedDesc"));
	}
}
