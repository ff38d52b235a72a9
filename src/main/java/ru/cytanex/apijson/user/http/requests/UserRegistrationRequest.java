package ru.cytanex.apijson.user.http.requests;

/**
 * Registration request. No caller builds it with any field yet, so it is sent as an empty object.
 */
public class UserRegistrationRequest {
}
