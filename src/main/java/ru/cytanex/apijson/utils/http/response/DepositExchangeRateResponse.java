package ru.cytanex.apijson.utils.http.response;

/**
 * Exchange rate for a deposit. No file of the app reads its fields, so it maps none; Gson skips
 * the members the server sends.
 */
public class DepositExchangeRateResponse {
}
