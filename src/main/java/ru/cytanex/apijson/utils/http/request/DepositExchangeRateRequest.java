package ru.cytanex.apijson.utils.http.request;

/**
 * Exchange rate request for a deposit. No caller builds it with any field yet, so it is sent as an
 * empty object.
 */
public class DepositExchangeRateRequest {
}
