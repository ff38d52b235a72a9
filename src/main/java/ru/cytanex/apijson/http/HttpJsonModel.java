package ru.cytanex.apijson.http;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a JSON error answer: a code such as "NEED_REPEAT", the text to show and, when the
 * error concerns one input, the name of that field.
 */
public class HttpJsonModel {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("field")
    public String field;

    public HttpJsonModel(String code, String message, String field) {
        this.code = code;
        this.message = message;
        this.field = field;
    }
}
