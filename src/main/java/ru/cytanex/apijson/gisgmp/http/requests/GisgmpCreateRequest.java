package ru.cytanex.apijson.gisgmp.http.requests;

/**
 * Request creating a charges search. No caller builds it with any field yet, so it is sent as an
 * empty object.
 */
public class GisgmpCreateRequest {
}
