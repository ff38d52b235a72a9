package ru.cytanex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.App;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.bitrix.dto.CreditCreate;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.api.dadata.dto.Address;
import ru.cytanex.apijson.JsonApiTest;
import ru.cytanex.apijson.JsonError;
import ru.cytanex.stub.Bank;

/** The address suggestions and CRM clients as NetworkModule builds them, against the stand-ins. */
@RunWith(BankTestRunner.class)
public class SideApisTest {

    @Test
    public void addressQueriesAnswerMatchingSuggestionsOrNone() {
        DaDataApi api = App.getBaseComponent().getDaDataApi();

        List<String> values = new ArrayList<>();
        for (Address a : api.add("Москва Тверская").toBlocking().value().suggestions) {
            values.add(a.toString());
            assertEquals("125009", a.data.postalCode);
        }
        assertEquals(List.of("г Москва, ул Тверская, д 7, кв 15", "г Москва, ул Тверская, д 12"), values);
        assertEquals(0, api.add("Владивосток").toBlocking().value().suggestions.size());

        // the token is read from the configuration on each call
        App.getConfig().DADATA_TOKEN = "wrong";
        JsonError refused = JsonApiTest.error(api.add("Москва"));
        assertEquals(403, refused.code);
    }

    @Test
    public void aCreditLeadIsAddedThenUpdated() throws Exception {
        BitrixApi api = App.getBaseComponent().getBitrixApi();
        CreditCreate credit = new CreditCreate();
        credit.title = "Иванов Иван Иванович";
        credit.amount = 3000000.0;
        credit.term = 120;
        credit.statusId = "CLIENT_MODIFIED";

        Long id = api.add(credit).toBlocking().value().result;
        assertNotNull(id);
        credit.pledge = 12;
        credit.fullQuality = 1519;
        assertTrue(api.update(id, credit).toBlocking().value().result);

        String fields;
        synchronized (BankTestRunner.server.bank()) {
            List<Bank.Lead> leads = BankTestRunner.server.bank().leads;
            assertEquals(1, leads.size());
            assertEquals((long) id, leads.get(0).id);
            // the lead's fields are read by name: the stand-in's JSON classes are not the test's
            fields = String.valueOf(Bank.Lead.class.getField("fields").get(leads.get(0)));
        }
        assertTrue(fields, fields.contains("\"OPPORTUNITY\":3000000") && fields.contains("\"UF_CRM_PLEDGE\":12")
                && fields.contains("\"UF_CRM_FULL_QUALITY\":1519") && fields.contains("\"TITLE\":\"Иванов Иван Иванович\""));

        // an update of a lead the CRM doesn't hold fails with the HTTP status of its answer
        assertEquals(400, JsonApiTest.error(api.update(id + 1, credit)).code);
    }
}
