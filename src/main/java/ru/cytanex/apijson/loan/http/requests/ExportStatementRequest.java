/*
 * Gson body with the loan statement id and the export format. Gson writes the enum by its constant
 * name, and a null member is left out under its defaults.
 */
package ru.cytanex.apijson.loan.http.requests;

import com.google.gson.annotations.SerializedName;

import ru.cytanex.apijson.loan.http.dto.DataFormatType;

/**
 * Export of a loan statement in the given format.
 */
public class ExportStatementRequest {

    @SerializedName("id")
    public String id;

    @SerializedName("dataFormatType")
    public DataFormatType dataFormatType;

    public ExportStatementRequest(String id, DataFormatType dataFormatType) {
        this.id = id;
        this.dataFormatType = dataFormatType;
    }
}
