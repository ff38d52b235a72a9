/*
 * Serializable, Gson-mapped description of a QR subscription. It holds subscription and QR ids,
 * the redirect URL, the account and bank, the merchant names, currency, maximum amount, purpose
 * and state.
 */
package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SbpQrSubscription implements Serializable {
    @SerializedName("id")
    public String id; //subscriptionId
    @SerializedName("qrcId")
    public String qrcId;
    @SerializedName("aggregate")
    public String aggregate;
    @SerializedName("redirectUrl")
    public String redirectUrl;
    @SerializedName("accountNumber")
    public String accountNumber;
    @SerializedName("bankId")
    public String bankId;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("originalMerchantName")
    public String originalMerchantName;
    @SerializedName("currency")
    public String currency;
    /**
     * Held as a String, so Gson keeps a JSON number or string as text with no floating-point
     * conversion.
     */
    @SerializedName("maxAmount")
    public String maxAmount;
    @SerializedName("subscriptionPurpose")
    public String subscriptionPurpose;
    /**
     * Gson reads a state name that matches no enum constant as null.
     */
    @SerializedName("state")
    public SbpQrSubscriptionState state;
}
