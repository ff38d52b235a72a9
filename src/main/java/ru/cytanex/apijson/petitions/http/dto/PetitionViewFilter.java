/*
 * Lists the petition document kinds a view can be filtered by, each with a JSON id and a Russian
 * display caption. Gson reads and writes the @SerializedName value. The id field holds the same
 * string for code that builds requests or matches filters by hand, and description supplies the
 * caption shown to users.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum PetitionViewFilter {
    @SerializedName("paymentDemand")
    PAYMENT_DEMAND("paymentDemand", "Список платежных требований"),
    @SerializedName("currencyExchange")
    CURRENCY_EXCHANGE("currencyExchange", "Список покупки/продажи валюты"),
    @SerializedName("currencyTransfer")
    CURRENCY_TRANSFER("currencyTransfer", "Валютные переводы"),
    @SerializedName("currencyChargeOffOrder")
    CURRENCY_CHARGE_OFF_ORDER("currencyChargeOffOrder", "Списание валюты с транзитного счета"),
    /**
     * The JSON name and id here are chargeIncomeNotice, while the constant is
     * CURRENCY_INCOME_NOTICE, so string lookups must use the id rather than the constant name.
     */
    @SerializedName("chargeIncomeNotice")
    CURRENCY_INCOME_NOTICE("chargeIncomeNotice", "Уведомления по транзитному счету"),
    @SerializedName("contractRegistration")
    CONTRACT_REGISTRATION("contractRegistration", "Постановка на учет контракта"),
    @SerializedName("loanContractRegistration")
    LOAN_CONTRACT_REGISTRATION("loanContractRegistration", "Постановка на учет кредитного договора"),
    @SerializedName("changeOneSection")
    CHANGE_1_SECTION("changeOneSection", "Внесение изменений в раздел I ВБК"),
    @SerializedName("contractDeregistration")
    CONTRACT_DEREGISTRATION("contractDeregistration", "Снятие с учета контракта (кредитного договора)"),
    @SerializedName("currencyTransactionsInfo")
    CURRENCY_TRANSACTIONS_INFO("currencyTransactionsInfo", "Сведения об операциях"),
    @SerializedName("currencyReportConfirmDoc")
    CURRENCY_REPORT_CONFIRM_DOC("currencyReportConfirmDoc", "Справка о подтверждающих документах"),
    @SerializedName("acquiringRefund")
    ACQUIRING_REFUND("acquiringRefund", "Заявка на возврат операции эквайринга"),
    @SerializedName("acquiringChangeData")
    ACQUIRING_CHANGE_DATA("acquiringChangeData", "Заявка на изменение данных торгового эквайринга");

    public final String id;
    public final String description;

    PetitionViewFilter(String id, String description) {
        this.id = id;
        this.description = description;
    }
}
