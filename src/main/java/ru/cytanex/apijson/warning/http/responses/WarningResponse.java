package ru.cytanex.apijson.warning.http.responses;

/**
 * One operation warning. No file of the app reads its fields, so it maps none; Gson skips the
 * members the server sends.
 */
public class WarningResponse {
}
