/*
 * Group entry read by Gson; id is a boxed Long, so a missing id stays null.
 */
package ru.cytanex.apijson.template.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Group of payment templates.
 */
public class TemplateGroup {

    @SerializedName("id")
    public Long id;

    @SerializedName("name")
    public String name;
}
