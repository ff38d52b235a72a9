/*
 * Builds a card-to-card form directly from a hand-made server template, with no screen flow, and
 * checks both directions of the form engine. Values set on the fields become a payment request,
 * and defaults passed in a Bundle fill the fields and are held to each field's validation rule.
 * Each form gets a fresh bare Activity themed with the app theme, a single ruble account and one
 * block.
 */
package ru.cytanex.android.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.templates.models.BankTemplateModel;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

/** [ui-kit] The form engine builds a transfer form from a server template and binds what is typed into the request. */
@RunWith(BankTestRunner.class)
public class TemplateFormTest {

    /**
     * Builds a template field with its type and control given separately. The label is the name
     * plus " label", which the layout check looks for.
     */
    private static TemplateField field(String name, String type, String control, boolean required,
                                       List<TemplateField.ValidationRule> rules) {
        return new TemplateField(type, required, name, name + " label", null, null, null,
                new TemplateControl(control), 1, null, rules, null);
    }

    private static BankTemplateModel cardTransferForm(Bundle values) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the model builds its views, so they are inflated under the app's
        // theme.
        activity.setTheme(ru.cytanex.android.R.style.AppTheme);
        Template t = new Template();
        t.id = "301";
        t.name = "Перевод с карты на карту";
        // There are three fields: the payer's account combo, a card number held by its regex to 16
        // to 19 digits, and an amount.
        t.fields = new ArrayList<>(List.of(
                field("payer.account", "acc_combo", "acc_combo", true, null),
                field("card_number", "edit", "edit", true,
                        List.of(new TemplateField.ValidationRule("\\d{16,19}", "Номер карты: от 16 до 19 цифр"))),
                field("amount", "amount", "amount", true, null)));
        // This is the only account offered, in RUB, and it supplies the request's currency.
        Account rub = new Account("40817810000000000101");
        rub.currency = "RUB";
        rub.availableBalance = 1000.0;
        rub.balance = 1000.0;
        List<TemplateBlock> blocks = Collections.singletonList(new TemplateBlock(1, "Реквизиты платежа"));
        // values is null in the first test, so the fields start empty; in the second test it
        // carries the defaults.
        return BankTemplateModel.create(activity, null, PaymentSource.from(new ArrayList<>(List.of(rub)), null), t,
                new ArrayList<>(blocks), values);
    }

    @Test
    public void typedValuesAreBoundIntoThePaymentRequest() {
        BankTemplateModel form = cardTransferForm(null);
        assertTrue(AppTest.texts(form.getLayout()).containsAll(List.of("card_number label", "amount label")));
        // The payer account is chosen by its account number.
        form.getViewByFieldName("payer.account").setValue("40817810000000000101");
        form.getViewByFieldName("card_number").setValue("2200000000004321");
        form.getViewByFieldName("amount").setValue("700.50");
        assertTrue(form.validateFields());

        // paymentTypeId comes from the template id "301", the currency from the chosen account,
        // and the amount from "700.50".
        CreatePaymentRequest request = form.getPaymentObject();
        assertEquals("301", request.payment.paymentTypeId);
        assertEquals(700.50, request.payment.amount, 0.001);
        assertEquals("RUB", request.payment.currency);
        assertEquals("40817810000000000101", request.payment.payer.account.number);
        Map<String, String> sent = new HashMap<>();
        for (Field f : request.payment.paymentFields) {
            sent.put(f.name, f.text);
        }
        // Only card_number appears among the payment fields; the payer account and the amount go
        // into the payment's own members instead.
        assertEquals(Map.of("card_number", "2200000000004321"), sent);
    }

    @Test
    public void defaultsFillTheFormAndTheFieldRuleRejectsABadValue() {
        // "2200" has four digits, below the rule's 16, so validation must fail.
        Bundle values = new Bundle();
        values.putString("card_number", "2200");
        values.putString("amount", "100");
        BankTemplateModel form = cardTransferForm(values);
        assertEquals("2200", form.getFieldValue("card_number"));
        assertFalse(form.validateFields());
        // The form as a whole and the single field both report failure, and the field's
        // TextInputLayout then shows the rule's message as its error.
        assertFalse(form.getViewByFieldName("card_number").validate());
        TextInputLayout card = form.getViewByFieldName("card_number").getView().findViewById(ru.cytanex.android.R.id.layout_edit_text);
        assertEquals("Номер карты: от 16 до 19 цифр", String.valueOf(card.getError()));
    }
}
