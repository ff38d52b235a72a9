package ru.cytanex.apijson.gisgmp.http.requests;

/**
 * Request for the charge list. No caller builds it with any field yet, so it is sent as an empty
 * object.
 */
public class GisgmpChargeListRequest {
}
