package ru.cytanex.apijson.card.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Credit card loan info request for one card.
 */
public class CreditCardInfoRequest {

    @SerializedName("cardId")
    public String cardId;

    public CreditCardInfoRequest(String cardId) {
        this.cardId = cardId;
    }
}
