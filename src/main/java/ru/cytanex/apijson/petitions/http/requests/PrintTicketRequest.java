package ru.cytanex.apijson.petitions.http.requests;

/**
 * Request for a printable ticket. No caller builds it with any field yet, so it is sent as an
 * empty object.
 */
public class PrintTicketRequest {
}
