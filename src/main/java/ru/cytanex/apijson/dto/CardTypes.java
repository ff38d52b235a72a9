/*
 * String constants that name card kinds. Their values are lowercase identifiers, such as mir or
 * master_card_gold, compared as plain strings.
 */
package ru.cytanex.apijson.dto;

public class CardTypes {

    public static final String MIR = "mir";
    public static final String VISA = "visa";
    public static final String MASTER_CARD_GOLD = "master_card_gold";
    public static final String MASTER_CARD_UNEMBOSSED = "master_card_unembossed";
    public static final String MASTER_CARD_STANDARD = "master_card_standard";
}
