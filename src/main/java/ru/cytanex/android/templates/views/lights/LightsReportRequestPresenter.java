/*
 * Supplies the lights report dialog with data and save calls. The report must be set through
 * setLightsReportResponse before getPaymentSources is subscribed. That is because the account list
 * is first cut down to the numbers the report names, then turned into payment sources. The two
 * save methods each wrap one API call: one posts a petition built by getPetitionsSaveObject, and
 * the other saves a company report.
 */
package ru.cytanex.android.templates.views.lights;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.ui.presenters.PresenterForPresenterView;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payee;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;

import rx.Observable;
import rx.Single;

import spike.i.I;

public class LightsReportRequestPresenter extends PresenterForPresenterView<LightsReportRequestDialog> {
    private final IsFrontApi api;
    private GetLightsReportResponse lightsReportResponse;
    private JsonApi jsonApi;

    @Inject
    public LightsReportRequestPresenter(IsFrontApi api, JsonApi jsonApi) {
        this.api = api;
        this.jsonApi = jsonApi;
    }

    Observable<List<PaymentSource>> getPaymentSources() {
        return App.getBaseComponent().getDataManager().getOrLoadAccounts()
                .map(this::accountCheck)
                .map(accounts -> PaymentSource.from(accounts, null));
    }

    Single<PetitionsSaveResponse> savePetition(String numberFrom, Payee payee) {
        return jsonApi.savePetition(getPetitionsSaveObject(numberFrom, payee));
    }

    Observable<SuccessResponse> saveReport(String numberFrom, String inn) {
        return api.saveCompanyReport(numberFrom, inn);
    }

    /**
     * Keeps the input order and drops accounts whose number the report doesn't list. With accounts
     * A, B and C and a report listing only B, the result is [B]. The report's number list is
     * mapped again for every account, so the cost grows as accounts times listed numbers.
     */
    private List<Account> accountCheck(List<Account> accounts) {
        List<Account> result = new ArrayList<>();
        for (Account account : accounts) {
            if (I.of(lightsReportResponse.accountNumbers)
                    .map(account1 -> account1.number)
                    .contains(account.number)) {
                result.add(account);
            }
        }
        return result;
    }

    public void setLightsReportResponse(GetLightsReportResponse lightsReportResponse) {
        this.lightsReportResponse = lightsReportResponse;
    }

    /**
     * The request is saved automatically under a fixed item code, with the payee's INN and the
     * charging account as its two fields.
     */
    public PetitionsSaveRequest getPetitionsSaveObject(String accountNumberFrom, Payee payee){
        PetitionsSaveRequest petitionsSaveRequest =new PetitionsSaveRequest();
        petitionsSaveRequest.autoSave = true;
        petitionsSaveRequest.itemCode = "svetofor_counterparty_info";
        // The double-brace map is an anonymous HashMap subclass that captures payee and
        // accountNumberFrom.
        petitionsSaveRequest.fields = new HashMap<String, Object>(){{
            put("inn", payee.inn);
            put("account", accountNumberFrom);
        }};
        return petitionsSaveRequest;
    }
}
