package ru.cytanex.apijson.loan.http.responses;

/**
 * Exported loan statement. No file of the app reads its fields, so it maps none; Gson skips the
 * members the server sends.
 */
public class ExportStatementResponse {
}
