package ru.cytanex.apijson.payment.http.responses;

/**
 * Counter data. No file of the app reads its fields, so it maps none; Gson skips the members the
 * server sends.
 */
public class CounterAwareDataResponse {
}
