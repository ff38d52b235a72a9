package ru.cytanex.apijson.gisgmp.http.responses;

/**
 * One charges search. No file of the app reads its fields, so it maps none; Gson skips the members
 * the server sends.
 */
public class GisgmpRequest {
}
