/*
 * Builds the list of payment types the fragment shows and reports whether SBP transfers are
 * available. generateMenuList waits for three requests (SBP status and two config parameters) to
 * emit, then calls generateList on the main thread. getTemplateIdParameter also writes each parsed
 * template id into the shared Config. loadB2CAccountList checks separately whether the user can
 * send B2C SBP payments. isSelfPaymentsAllowed reads the payer account from the caller's Bundle.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.Payment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StandardPaymentTemplatePresenter extends Presenter<StandardPaymentTemplateFragment> {

    private final Config config = App.getConfig();
    private final JsonApi jsonApi;
    private final DataManager mDataManager;
    private final IsFrontApi api;

    @Inject
    public StandardPaymentTemplatePresenter(JsonApi jsonApi, DataManager dataManager, IsFrontApi api) {
        this.jsonApi = jsonApi;
        this.mDataManager = dataManager;
        this.api = api;
    }

    /**
     * Config parameter names to request. getTemplateIdParameter also compares against them to pick
     * which Config field to write.
     */
    private static String PARAM_CARD_TEMPLATE_ID = "ibank.vtk.card_template_id";
    private static String PARAM_INTERNAL_PHONE_TEMPLATE_ID = "ibank.payment.phone_payment_template_id";

    public void generateMenuList(final Bundle bundle) {
        showProgress();

        Customer customer = mDataManager.getCurrentCustomer();
        // A missing customer counts as physical, so that case gets the physical menu.
        boolean isPhysical = customer == null || "physical".equals(customer.type);
        boolean finalIsPhysical = isPhysical;

        // combineLatest emits only after all three sources have emitted. An error in any of them
        // goes to getErrorHandler and no menu is built.
        addSubscription(

        Observable.combineLatest(
          jsonApi.sbpStatus(false).toObservable(),
          getTemplateIdParameter(PARAM_INTERNAL_PHONE_TEMPLATE_ID),
          getTemplateIdParameter(PARAM_CARD_TEMPLATE_ID),
          (ros,operIntTemplId,cardTemplId) -> {
                // The card template id is not used in the pair. Requesting it still runs the map
                // that stores config.CARD_TEMPLATE_ID. The second flag is true only when the
                // internal phone template id is non-empty.
                return new Pair<>(ros.allowed,!TextUtils.isEmpty(operIntTemplId));
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pair->{
                generateList(bundle, finalIsPhysical, pair.first, pair.second);
            }, getErrorHandler()));


    }

    public void loadB2CAccountList() {
        showProgress();
        ArrayList<SbpScenario> scenarios = new ArrayList<>();
        scenarios.add(SbpScenario.B2COther);
        // Asks for the accounts that can send payments in the B2COther scenario.
        addSubscription(jsonApi.sbpAccountsListV2(scenarios, null, SbpRole.Sender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<List<String>>() {
                    @Override
                    protected void callOnNext(StandardPaymentTemplateFragment v, List<String> idArr) {
                        // Any successful response counts as available, even an empty list.
                        v.onB2cSbpAvailable(true);
                        hideProgress();
                    }

                    @Override
                    protected void callOnError(StandardPaymentTemplateFragment v, Throwable e, String message) {
                        hideProgress();
                        List<IsFrontApiError> errors = getErrors(e);
                        // A first error code of "not_registered" (any case) means B2C SBP is
                        // unavailable rather than an error. Other errors go to onReceiveError.
                        if (errors.get(0).code.equalsIgnoreCase("not_registered")) {
                            v.onB2cSbpAvailable(false);
                        } else {
                            v.onReceiveError(errors);
                        }
                    }
                }));
    }

    /**
     * The parameter value is JSON whose "result" string is the template id. If parsing fails or
     * the key is missing, the exception is swallowed and the id is "". A null parameter throws,
     * which turns the whole combined request into an error.
     */
    private Observable<String> getTemplateIdParameter(String parameter) {

        return api.getConfigParameter(parameter)
                .map(param->{
                    String res="";
                    if (param == null) throw new RuntimeException();
                    try{
                        String value = param.value;
                        JSONObject jsonObject = new JSONObject(value);
                        res=jsonObject.getString("result");
                    }catch(JSONException e){};
                    if (PARAM_CARD_TEMPLATE_ID.equals(parameter)){
                        config.CARD_TEMPLATE_ID=res;
                    }else if (PARAM_INTERNAL_PHONE_TEMPLATE_ID.equals(parameter)){
                        // A result of the text "null" becomes "". For example {"result":null}
                        // yields "null", then "", so INTERNAL_PHONE_ID is empty and the
                        // phone-to-bank-client item is hidden.
                        if ("null".equals(res)) res="";
                        config.INTERNAL_PHONE_ID=res;
                    }
                    return res;
                });
    }

    /**
     * Inserts by index, so order depends on the order of the steps. Physical customer with self
     * payments allowed: [Templates, QR, Bank client, Other bank, Budget], then Own account at 2,
     * then Services at 1, Card at 3, and SBP at size-2=6. That gives Templates, Services, QR,
     * Card, Own account, Bank client, SBP, Other bank, Budget. The optional phone item goes at
     * size-2=7, right after SBP.
     */
    private void generateList(Bundle bundle, boolean isPhysical, Boolean b2cSbpAvailable, boolean inetrnalPhoneAvailable) {

        final ArrayList<Payment> list = new ArrayList<>();
        // Manager role gets only the SBP item. Its third Payment argument is 8 for physical
        // customers and 10 otherwise, matching the values used in the full menu.
        if ("manager".equalsIgnoreCase(mDataManager.getMenuRole())) {
            if (isPhysical) {
                list.add(new Payment("По номеру телефона (СБП)", R.drawable.ic_sbp_small, 8));
            } else {
                list.add(list.size(), new Payment("По номеру телефона (СБП)", R.drawable.ic_sbp_small, 10));
            }
        } else {
            list.add(new Payment("Шаблоны", R.drawable.payment_user, 0));
            list.add(new Payment("Оплата по QR-коду", R.drawable.payment_qr, 6));
            list.add(new Payment("Клиенту банка", R.drawable.payment_internal, 2));
            list.add(new Payment("Клиенту другого банка", R.drawable.payment_external, 3));
            list.add(new Payment("В бюджет РФ", R.drawable.payment_budget, 4));

            if (isSelfPaymentsAllowed(bundle)) {
                list.add(2, new Payment("На свой счёт", R.drawable.payment_myself, 1));
            }

            if (isPhysical) {
                list.add(1, new Payment("Оплата услуг", R.drawable.payment_service, 5));
                list.add(3, new Payment("Перевод на карту", R.drawable.payment_card, 7));
                list.add(list.size()-2, new Payment("По номеру телефона (СБП)", R.drawable.ic_sbp_small, 8));
                if (inetrnalPhoneAvailable){
                    list.add(list.size()-2, new Payment("По номеру телефона клиенту банка", R.drawable.payment_internal_phone, 9));
                }
            } else {
                // On the empty-list path list.size() is just an append. Non-physical customers get
                // SBP and then the cash withdrawal request after Budget.
                list.add(list.size(), new Payment("По номеру телефона (СБП)", R.drawable.ic_sbp_small, 10));
                list.add(new Payment("Заявка на выдачу наличных", R.drawable.ic_corporate, 11));
            }
        }
        final StandardPaymentTemplateFragment view = getView();
        view.onMenuListGenerated(list);
        // Passes the SBP status flag from sbpStatus, not a value computed here.
        view.setSbpAvailable(b2cSbpAvailable);
        hideProgress();
    }

    public boolean isCorporate() {
        return mDataManager.getCurrentCustomer().isCorporate;
    }

    /**
     * No Bundle or no "payer.account" key allows self payments. So does an account that is not in
     * the list. A null account list forbids them.
     */
    private boolean isSelfPaymentsAllowed(Bundle args) {
        String key = "payer.account";
        if ((args == null) || !args.containsKey(key)) {
            return true;
        }

        String account = args.getString(key);
        List<Account> accountList = mDataManager.getAccounts();
        if (accountList == null) {
            return false;
        }

        for (Account value : accountList) {
            if (value.number.equals(account)) {
                // allowedOperations takes priority when present. Otherwise the account's
                // allowOutPayments flag decides.
                return value.allowedOperations != null ? value.allowedOperations.selfPayment : value.allowOutPayments;
            }
        }
        return true;
    }
}
