/*
 * Serializable, Gson-mapped QR payment data: purpose texts, mcc, member, QR id and type, redirect
 * URL, payer and payee details, crc, currency and amount. Every field is text except amount.
 */
package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SbpGetQrDataResponse implements Serializable {
    @SerializedName("subscriptionPurpose")
    public String subscriptionPurpose;
    @SerializedName("mcc")
    public String mcc;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("qrcId")
    public String qrcId;
    @SerializedName("redirectUrl")
    public String redirectUrl;
    @SerializedName("payerIdValue")
    public String payerIdValue;
    @SerializedName("payeeName")
    public String payeeName;
    @SerializedName("legalName")
    public String legalName;
    @SerializedName("crc")
    public String crc;
    @SerializedName("paymentPurpose")
    public String paymentPurpose;
    @SerializedName("qrcType")
    public String qrcType;
    @SerializedName("currency")
    public String currency;
    /**
     * A boxed Double, so an absent or null amount stays null instead of becoming zero.
     */
    @SerializedName("amount")
    public Double amount;
}
