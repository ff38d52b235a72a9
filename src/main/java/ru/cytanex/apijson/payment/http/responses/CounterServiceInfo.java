/*
 * Gson response model for a service account. It holds header fields, such as name, address,
 * account number, period, phone and balance, plus a list of per-service lines. Every value,
 * including amounts and counter readings, is stored as a String, so any arithmetic needs explicit
 * parsing first.
 */
package ru.cytanex.apijson.payment.http.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CounterServiceInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("code")
    public String code;

    @SerializedName("fio")
    public String fio;

    @SerializedName("address")
    public String address;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("period")
    public String period;

    @SerializedName("phone")
    public String phone;

    @SerializedName("balance")
    public String balance;

    /**
     * Holds one element per item in the JSON services array and stays null when that key is
     * absent.
     */
    @SerializedName("services")
    public List<Service> services;

    /**
     * A per-service line: charge, paid sum, penalties, tariff, balance, debit and counter number,
     * capacity and value, plus text fields, all stored as strings.
     */
    public static class Service {
        @SerializedName("name")
        public String name;

        @SerializedName("code")
        public String code;

        @SerializedName("sumCharge")
        public String sumCharge;

        @SerializedName("sumPay")
        public String sumPay;

        @SerializedName("penalties")
        public String penalties;

        @SerializedName("tariff")
        public String tariff;

        @SerializedName("balance")
        public String balance;

        @SerializedName("debit")
        public String debit;

        @SerializedName("counterNumber")
        public String counterNumber;

        @SerializedName("counterCapacity")
        public String counterCapacity;

        @SerializedName("counterValue")
        public String counterValue;

        @SerializedName("desc")
        public String desc;

        @SerializedName("info")
        public String info;

        @SerializedName("recomAmount")
        public String recomAmount;
    }
}
