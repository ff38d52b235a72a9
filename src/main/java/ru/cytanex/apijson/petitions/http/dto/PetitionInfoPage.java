package ru.cytanex.apijson.petitions.http.dto;

/**
 * One page of a petition form. No file of the app reads its fields, so it maps none; Gson skips
 * the members the server sends.
 */
public class PetitionInfoPage {
}
