package ru.cytanex.apijson.customer.dto;

/**
 * Personal manager of the customer. No file of the app reads its fields, so it maps none; Gson
 * skips the members the server sends.
 */
public class PersonalManager {
}
