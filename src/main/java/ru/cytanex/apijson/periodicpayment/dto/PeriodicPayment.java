/*
 * Gson model of a recurring payment. It carries schedule data (start date, interval type and
 * value, run counts, last run), state, amount and currency, payer and payee requisites, uin and
 * the tax101–tax110 fields, the zhkkh-prefixed fields, and a list of extra PaymentTypeField
 * entries. The static constants give a type marker, the expected intervalType values and the JSON
 * keys of three schedule fields. The class contains no logic; every field starts as null and is
 * filled by Gson from the matching key.
 */
package ru.cytanex.apijson.periodicpayment.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeriodicPayment {

    /**
     * Type marker string periodic. Nothing in this class compares it with the type or paymentType
     * fields.
     */
    public static final String TYPE = "periodic";

    /**
     * These are the expected intervalType values. The field itself is a plain String, so nothing
     * here rejects other text.
     */
    public static final String INTERVAL_TYPE_DAYS = "days";
    public static final String INTERVAL_TYPE_WEEKS = "weeks";
    public static final String INTERVAL_TYPE_MONTHS = "months";
    public static final String INTERVAL_TYPE_YEARS= "years";

    public static final String FIELD_START_DATE = "startDate";
    public static final String FIELD_RUNS_COUNT = "runsCount";
    public static final String FIELD_INTERVAL_TYPE = "intervalType";

    /**
     * Boxed types are used throughout, so a key missing from the JSON stays null instead of
     * defaulting to 0, 0.0 or false.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("number")
    public String number;

    @SerializedName("type")
    public String type;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("dateCreated")
    public String dateCreated;

    @SerializedName("state")
    public String state;

    @SerializedName("stateInfo")
    public String stateInfo;

    /**
     * The three counters are independent fields, and nothing here keeps completedRunsCount within
     * runsCount.
     */
    @SerializedName("committedPaymentsCount")
    public Integer committedPaymentsCount;

    @SerializedName("runsCount")
    public Integer runsCount;

    @SerializedName("completedRunsCount")
    public Integer completedRunsCount;

    @SerializedName("intervalType")
    public String intervalType;

    @SerializedName("intervalValue")
    public Integer intervalValue;

    @SerializedName("lastSuccess")
    public String lastSuccess;

    @SerializedName("bankSystemId")
    public String bankSystemId;

    /**
     * amount is a Double read directly from a JSON number, and its currency is held separately as
     * a String.
     */
    @SerializedName("amount")
    public Double amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("priority")
    public String priority;

    @SerializedName("payeeCardMaskedPan")
    public String payeeCardMaskedPan;

    @SerializedName("payeeName")
    public String payeeName;

    @SerializedName("actualPayeeName")
    public String actualPayeeName;

    @SerializedName("payeeInn")
    public String payeeInn;

    @SerializedName("payeeKpp")
    public String payeeKpp;

    @SerializedName("payeeAccount")
    public String payeeAccount;

    @SerializedName("payeeBankName")
    public String payeeBankName;

    @SerializedName("payeeBankBic")
    public String payeeBankBic;

    @SerializedName("payeeBankAccount")
    public String payeeBankAccount;

    @SerializedName("payerName")
    public String payerName;

    @SerializedName("payerInn")
    public String payerInn;

    @SerializedName("payerKpp")
    public String payerKpp;

    @SerializedName("payerAccount")
    public String payerAccount;

    @SerializedName("payerCard")
    public String payerCard;

    @SerializedName("purpose")
    public String purpose;

    @SerializedName("paymentType")
    public String paymentType;

    @SerializedName("lastRunDate")
    public String lastRunDate;

    @SerializedName("intervalToText")
    public String intervalToText;

    /**
     * nds and ndsType are kept as Integers, unlike most neighbouring fields, which are strings.
     */
    @SerializedName("nds")
    public Integer nds;

    @SerializedName("ndsType")
    public Integer ndsType;

    /**
     * For these flags, null means the key was absent, which is distinct from an explicit false.
     */
    @SerializedName("acceptNeeded")
    public Boolean acceptNeeded;

    @SerializedName("allowHolidayPayment")
    public Boolean allowHolidayPayment;

    @SerializedName("zhkkhDocumentId")
    public String zhkkhDocumentId;

    @SerializedName("zhkkhPersonalAccount")
    public String zhkkhPersonalAccount;

    @SerializedName("zhkkhIdentifierType")
    public String zhkkhIdentifierType;

    @SerializedName("zhkkhPayPeriod")
    public String zhkkhPayPeriod;

    @SerializedName("zhkkhType")
    public String zhkkhType;

    @SerializedName("zhkkhWhoPayee")
    public String zhkkhWhoPayee;

    /**
     * uin and tax101 through tax110 are plain strings, and no format checks apply to them here.
     */
    @SerializedName("uin")
    public String uin;

    @SerializedName("tax101")
    public String tax101;

    @SerializedName("tax104")
    public String tax104;

    @SerializedName("tax105")
    public String tax105;

    @SerializedName("tax106")
    public String tax106;

    @SerializedName("tax107")
    public String tax107;

    @SerializedName("tax108")
    public String tax108;

    @SerializedName("tax109")
    public String tax109;

    @SerializedName("tax110")
    public String tax110;

    @SerializedName("zhkkhFiasCode")
    public String zhkkhFiasCode;

    @SerializedName("zhkkhPerfDocNumber")
    public String zhkkhPerfDocNumber;

    @SerializedName("zhkkhConsumerName")
    public String zhkkhConsumerName;

    @SerializedName("zhkkhConsumerMName")
    public String zhkkhConsumerMName;

    @SerializedName("zhkkhConsumerSName")
    public String zhkkhConsumerSName;

    @SerializedName("zhkkhConsumerInn")
    public String zhkkhConsumerInn;

    @SerializedName("zhkkhConsumerApartment")
    public String zhkkhConsumerApartment;

    @SerializedName("zhkkhConsumerPlacement")
    public String zhkkhConsumerPlacement;

    @SerializedName("zhkkhSinglePersonalAcc")
    public String zhkkhSinglePersonalAcc;

    /**
     * This is the only Boolean among the zhkkh-prefixed fields; the others are strings.
     */
    @SerializedName("zhkkhCommunalPayment")
    public Boolean zhkkhCommunalPayment;

    /**
     * Holds the extra name, label, value and code entries attached to the payment, and stays null
     * when the JSON has no paymentTypeFields key.
     */
    @SerializedName("paymentTypeFields")
    public List<PaymentTypeField> paymentTypeFields;
}
