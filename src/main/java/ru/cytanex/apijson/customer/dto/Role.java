/*
 * Gson model of a customer role that also reports which bank product sections are enabled.
 * isProductEnabled maps one of the TYPE_ string constants to the matching settings object inside
 * cardSettings and returns that object's enabled flag. cardSettings and every nested settings
 * object start out populated, each with enabled set to false. When Gson builds a Role through its
 * no-argument constructor, any product missing from the JSON therefore keeps that false default,
 * while products that are present are overwritten by Gson.
 */
package ru.cytanex.apijson.customer.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Роль
 */
public class Role {

    /** Код */
    @SerializedName("code")
    public String code;

    /** Наименование */
    @SerializedName("name")
    public String name;

    /** Возможность отправки фотографии */
    @SerializedName("invoicePhotoEnabled")
    public Boolean invoicePhotoEnabled;

    /** Настройки отображения банковских продуктов  */
    @SerializedName("cardSettings")
    public CardSettings cardSettings = new CardSettings();

    /**
     * These are the type keys accepted by isProductEnabled, and each maps to one CardSettings
     * member. loans goes to credits, and loan_cards goes to creditCards.
     */
    public static final String TYPE_CURRENCY_EXCHANGE = "currency_exchange";
    public static final String TYPE_INVESTMENTS = "investments";
    public static final String TYPE_LOANS = "loans";
    public static final String TYPE_DEPOSITS = "deposits";
    public static final String TYPE_DEBIT_CARDS = "debit_cards";
    public static final String TYPE_LOAN_CARDS = "loan_cards";

    public boolean isProductEnabled(String type){

        // Null is rejected first because switching on a null String throws NullPointerException.
        if (type == null) return false;

        switch(type){
            case Role.TYPE_CURRENCY_EXCHANGE:
                return cardSettings.currencyExchange.enabled;
            case Role.TYPE_INVESTMENTS:
                return cardSettings.investments.enabled;
            case Role.TYPE_LOANS:
                return cardSettings.credits.enabled;
            case Role.TYPE_DEPOSITS:
                return cardSettings.deposits.enabled;
            case Role.TYPE_DEBIT_CARDS:
                return cardSettings.debitCards.enabled;
            case Role.TYPE_LOAN_CARDS:
                return cardSettings.creditCards.enabled;
        }

        // Any string other than the six constants, for example "mortgage", falls through the
        // switch and returns false.
        return false;
    }

    /**
     * Holds per-product settings. Each member starts as an object with enabled set to false, so a
     * role whose JSON omits a product still reports false for it.
     */
    public static class CardSettings{

        /** Настройки для кредитов  */
        @SerializedName("credits")
        Credits credits = new Credits();

        /** Настройки для вкладов  */
        @SerializedName("deposits")
        Deposits deposits = new Deposits();

        /** Настройки для дебетовых карт  */
        @SerializedName("debitCards")
        DebitCards debitCards = new DebitCards();

        /** Настройки для кредитных карт  */
        @SerializedName("creditCards")
        CreditCards creditCards = new CreditCards();

        /** Настройки для валютных переводов  */
        @SerializedName("currencyExchange")
        CurrencyExchange currencyExchange = new CurrencyExchange();

        /** Настройки для инвестиций  */
        @SerializedName("investments")
        public Investments investments = new Investments();

        /**
         * Each of the six holder classes has a single enabled flag that defaults to false and is
         * read by isProductEnabled.
         */
        public static class DebitCards{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }

        public static class CreditCards{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }

        public static class CurrencyExchange{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }

        public static class Credits{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }

        public static class Deposits{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }

        public static class Investments{

            /** Доступность  */
            @SerializedName("enabled")
            Boolean enabled = false;
        }
    }
}
