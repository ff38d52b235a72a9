package ru.cytanex.apijson.petitions.http.responses;

/**
 * Card limits petition. No file of the app reads its fields, so it maps none; Gson skips the
 * members the server sends.
 */
public class CardLimitsResponse {
}
