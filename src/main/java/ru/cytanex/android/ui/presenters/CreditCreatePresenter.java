/*
 * Presenter that fills one CreditCreate request for CreditCreateFragment and sends it through
 * mBitrixApi in two stages. The constructor seeds id and name parts from the current customer and
 * starts three requests that fill inn, e-mail and phones later. setAddress adds address, area and
 * a city code. addBitrixRequest posts the request and keeps the returned id, and
 * updateBitrixRequest sends changes under that id, so it needs the add to have completed. Both
 * send methods move the fragment to its next step on success.
 */
package ru.cytanex.android.ui.presenters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.bitrix.dto.CreditCreate;
import ru.cytanex.android.api.bitrix.dto.Email;
import ru.cytanex.android.api.bitrix.dto.Phone;
import ru.cytanex.android.api.dadata.dto.Address;
import ru.cytanex.android.ui.fragments.CreditCreateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditCreatePresenter extends Presenter<CreditCreateFragment> {

    /**
     * Can be replaced later through CreditCreatePresenter_MembersInjector; init reads the instance
     * given to the constructor.
     */
    @Inject
    public DataManager mDataManager;

    private final IsFrontApi mClient;

    private final JsonApi mJsonApi;

    private final BitrixApi mBitrixApi;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CreditCreate credit;

    /**
     * Server id of the created request; 0 until the add response arrives, and updateBitrixRequest
     * sends whatever it holds.
     */
    private Long bitrixId = 0L;

    public CreditCreatePresenter(IsFrontApi pClient, DataManager pDataManager, JsonApi pJsonApi, BitrixApi pBitrixApi) {
        mClient = pClient;
        mDataManager = pDataManager;
        mJsonApi = pJsonApi;
        mBitrixApi = pBitrixApi;
        // Runs in the constructor, so the data manager must already hold a current customer.
        init();
    }

    private void init() {
        credit = new CreditCreate();
        credit.id = mDataManager.getCurrentCustomer().id.toString();
        credit.title = mDataManager.getCurrentCustomer().name;

        if(credit.title != null){
            // Splits on runs of spaces: three words give lastName, name and secondName in order,
            // further words are ignored, and a leading space makes lastName empty.
            String[] split = credit.title.split(" +");
            if(split.length>0){
                credit.lastName = split[0];
                if(split.length>1){
                    credit.name = split[1];
                    if(split.length>2)
                        credit.secondName = split[2];
                }
            }
        }

        // The three requests finish in any order; fields they fill stay null until then and go out
        // as null if a send happens first.
        addSubscription(mClient.customerInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                    credit.inn = customer.inn;
                }, getErrorHandler())
        );

        addSubscription(mClient.getUserDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetails -> {
                    // The same emails value is kept both as emailInfo and as the only Email entry.
                    credit.emailInfo = userDetails.emails;
                    credit.email = new ArrayList<>();
                    Email email = new Email();
                    email.value = userDetails.emails;
                    credit.email.add(email);
                }, getErrorHandler())
        );


        addSubscription(mJsonApi.getCryptoPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The first phone becomes acceptPhone; an empty list makes get throw, the
                    // error handler takes it and phone stays unset.
                    credit.acceptPhone = list.get(0);
                    credit.phone = new ArrayList<>();
                    for(String p: list){
                        Phone phone = new Phone();
                        phone.value = p;
                        credit.phone.add(phone);
                    }
                }, getErrorHandler())
        );

    }

    /**
     * A non-numeric flatArea throws NumberFormatException; null data leaves area and city as they
     * were.
     */
    public void setAddress(Address address) {
        credit.address = address;
        credit.address.data = address.data;
        if(address.data!=null){
            if(address.data.flatArea!=null){
                credit.area = Double.parseDouble(address.data.flatArea);
            }
            if(address.data.regionKladrId!=null){
                // City code from the first two characters of regionKladrId, with 1499 for any
                // other prefix; an id shorter than two characters throws.
                switch (address.data.regionKladrId.substring(0,2)){
                    case "78":
                        credit.city = 1108;
                        break;
                    case "77":
                        credit.city = 1107;
                        break;
                    case "59":
                        credit.city = 1109;
                        break;
                    case "12":
                        credit.city = 1110;
                        break;
                    case "43":
                        credit.city = 1106;
                        break;
                    case "52":
                        credit.city = 1111;
                        break;
                    default:
                        credit.city = 1499;
                        break;
                }
            }
        }
    }

    /**
     * Stores amount, term and income, stamps acceptDate in local time as dd.MM.yyyy HH:mm:ss, and
     * posts; the response result becomes bitrixId.
     */
    public void addBitrixRequest(Double pSum, Integer pMonthsCount, Double pMonthlyPaymentConfirmation){
        credit.amount = pSum;
        credit.term = pMonthsCount;
        credit.income = pMonthlyPaymentConfirmation;

        credit.acceptDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

        credit.statusId = "CLIENT_MODIFIED";

        addSubscription(mBitrixApi.add(credit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(creditAddResponse -> {
                    bitrixId = creditAddResponse.result;
                    final CreditCreateFragment view = getView();
                    if(view!=null){
                        view.showStep();
                    } else {
                        // Without a view only the progress is hidden.
                        hideProgress();
                    }
                }, getErrorHandler())
        );
    }

    /**
     * pledge gets the settlement duration and area is overwritten, replacing any value from
     * setAddress; fullQuality is set to 1519.
     */
    public void updateBitrixRequest(Integer pSettlementDurationMonth, Double pTotalSquareMeters) {
        credit.pledge = pSettlementDurationMonth;
        credit.area = pTotalSquareMeters;
        credit.fullQuality = 1519;

        addSubscription(mBitrixApi.update(bitrixId, credit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(creditUpdateResponse -> {
                    final CreditCreateFragment view = getView();
                    if(view!=null){
                        view.showStep();
                    } else {
                        hideProgress();
                    }
                }, getErrorHandler())
        );
    }


}
