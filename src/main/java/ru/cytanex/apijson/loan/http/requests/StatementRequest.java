package ru.cytanex.apijson.loan.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Loan statement request for one loan in one bank system.
 */
public class StatementRequest {

    /** ИД кредита */
    @SerializedName("loanId")
    public String loanId;

    /** ИД системы АБС */
    @SerializedName("bankSystemId")
    public String bankSystemId;

    /** Дата начала периода в формате yyyy-MM-dd */
    @SerializedName("startDate")
    public String startDate;

    /** Дата окончания периода в формате yyyy-MM-dd */
    @SerializedName("endDate")
    public String endDate;

    /**
     * Arguments are stored unchecked, so the dates must already be text in yyyy-MM-dd form.
     */
    public StatementRequest(String loanId, String bankSystemId, String startDate, String endDate) {
        this.loanId = loanId;
        this.bankSystemId = bankSystemId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
