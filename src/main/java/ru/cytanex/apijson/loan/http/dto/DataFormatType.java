package ru.cytanex.apijson.loan.http.dto;

/**
 * Format of an exported loan statement. No caller of the export names a format yet, so no value
 * is listed.
 */
public enum DataFormatType {
}
