package ru.cytanex.apijson.gisgmp.http.responses;

/**
 * History of charges searches. No file of the app reads its fields, so it maps none; Gson skips
 * the members the server sends.
 */
public class GisgmpHistoryResponse {
}
