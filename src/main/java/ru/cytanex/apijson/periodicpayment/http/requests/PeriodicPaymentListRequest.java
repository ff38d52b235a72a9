/*
 * Gson body asking for one page of periodic payments.
 */
package ru.cytanex.apijson.periodicpayment.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * One page of periodic payments, optionally limited to a date range.
 */
public class PeriodicPaymentListRequest {

    /**
     * Page number and size are primitives, so both are always written; the date strings are left
     * out when null under Gson's defaults.
     */
    @SerializedName("pageNum")
    public int pageNum;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("fromDate")
    public String fromDate;

    @SerializedName("toDate")
    public String toDate;

    public PeriodicPaymentListRequest(int pageNum, int pageSize, String fromDate, String toDate) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
