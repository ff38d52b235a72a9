/*
 * Pairs a display text and an icon id with a template kind id; the ID_TEMPLATE constants number
 * the kinds 0 through 11 in sequence.
 */
package ru.cytanex.android.data;

public class Payment {
    public static final int ID_TEMPLATE_USER = 0;
    public static final int ID_TEMPLATE_MYSELF = 1;
    public static final int ID_TEMPLATE_INTERNAL = 2;
    public static final int ID_TEMPLATE_EXTERNAL = 3;
    public static final int ID_TEMPLATE_BUDGET = 4;//бюджет
    public static final int ID_TEMPLATE_BANK = 5;
    public static final int ID_TEMPLATE_QR = 6;
    public static final int ID_TEMPLATE_CARD = 7;
    public static final int ID_TEMPLATE_SBP = 8;
    public static final int ID_TEMPLATE_INTERNAL_PHONE = 9;
    public static final int ID_TEMPLATE_SBP_B2C = 10;
    public static final int ID_TEMPLATE_GET_CASH = 11;

    /**
     * Fixed display labels for the card transfer and phone-number transfer templates.
     */
    public static final String ID_TEMPLATE_CARD_NAME = "Перевод на карту";
    public static final String ID_TEMPLATE_INTERNAL_PHONE_NAME="По номеру телефона клиенту банка";

    public String text;
    public int iconId;
    public int id;

    /**
     * Nothing checks id against the ID_TEMPLATE constants, so any int is stored as given.
     */
    public Payment(String text, int iconId, int id) {
        this.text = text;
        this.iconId = iconId;
        this.id = id;
    }
}
