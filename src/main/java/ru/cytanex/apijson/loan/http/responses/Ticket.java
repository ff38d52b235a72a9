package ru.cytanex.apijson.loan.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Ticket of a prepared loan statement. It is posted back unchanged to fetch the statement, so it
 * keeps its id.
 */
public class Ticket {

    @SerializedName("id")
    public String id;
}
