package ru.cytanex.apijson.payment.http.request;

/**
 * Request for payment fields. No caller builds it with any field yet, so it is sent as an empty
 * object.
 */
public class DownloadFieldsRequest {
}
