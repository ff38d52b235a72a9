package ru.cytanex.apijson.card.responses;

/**
 * Credit card loan info. No file of the app reads its fields, so it maps none; Gson skips the
 * members the server sends.
 */
public class CreditCardInfo {
}
