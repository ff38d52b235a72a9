package ru.cytanex.apijson.msign.http.responses;

/**
 * Pending transaction. No file of the app reads its fields, so it maps none; Gson skips the
 * members the server sends.
 */
public class MsignGetTransactionResponse {
}
