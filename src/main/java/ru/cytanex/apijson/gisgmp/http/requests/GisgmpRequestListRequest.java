package ru.cytanex.apijson.gisgmp.http.requests;

/**
 * Request for the list of charges searches. No caller builds it with any field yet, so it is sent
 * as an empty object.
 */
public class GisgmpRequestListRequest {
}
