package ru.cytanex.apijson.payment.http.request;

/**
 * Request for counter data. No caller builds it with any field yet, so it is sent as an empty
 * object.
 */
public class CounterAwareDataRequest {
}
