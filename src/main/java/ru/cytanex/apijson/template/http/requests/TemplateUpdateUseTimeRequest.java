package ru.cytanex.apijson.template.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Marks a templates group as used now.
 */
public class TemplateUpdateUseTimeRequest {

    @SerializedName("id")
    public String id;
}
