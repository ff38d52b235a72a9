package ru.cytanex.apijson.payment.http.responses;

/**
 * One downloaded payment field. No file of the app reads its fields, so it maps none; Gson skips
 * the members the server sends.
 */
public class DownloadFieldsResponse {
}
