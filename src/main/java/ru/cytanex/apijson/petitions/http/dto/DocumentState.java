package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

/**
 * State of a petition. id equals the serialized name, the state code that the server sends;
 * description is the text shown for it. An unlisted code deserializes as null.
 */
public enum DocumentState {
    @SerializedName("draft")
    DRAFT("draft", "Черновик"),
    @SerializedName("editable")
    EDITABLE("editable", "Создан"),
    @SerializedName("on_signing")
    ON_SIGNING("on_signing", "На подписи"),
    @SerializedName("signed")
    SIGNED("signed", "Подписан"),
    @SerializedName("scheduled")
    SCHEDULED("scheduled", "Запланирован"),
    @SerializedName("accepted")
    ACCEPTED("accepted", "Принят"),
    @SerializedName("processed")
    PROCESSED("processed", "Исполнен"),
    @SerializedName("stmt_processed")
    STMT_PROCESSED("stmt_processed", "Обработан"),
    @SerializedName("cancelled")
    CANCELLED("cancelled", "Отменен"),
    @SerializedName("rejected")
    REJECTED("rejected", "Отклонен");

    public final String id;
    public final String description;

    DocumentState(String id, String description) {
        this.id = id;
        this.description = description;
    }
}
