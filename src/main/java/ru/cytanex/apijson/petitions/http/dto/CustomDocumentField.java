/*
 * Describes one form field of a petition as Gson reads it from JSON: its value, label, links to
 * layout blocks, visibility and the input control that renders it. The control kind can arrive
 * under either of two keys, which getControlType reconciles. The from map holds selectable
 * options; PetitionHistory's deserializer fills it for combo-style fields.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

@SuppressWarnings("unused")
public class CustomDocumentField implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    @SerializedName("typeControl")
    public ControlType typeControl;
    @SerializedName("controlType")
    public ControlType controlType;
    @SerializedName("isShow")
    public Boolean isShow;
    @SerializedName("hint")
    public String hint;
    @SerializedName("blockId")
    public String blockId;
    @SerializedName("nextBlockId")
    public String nextBlockId;
    @SerializedName("label")
    public String label;
    @SerializedName("order")
    public Integer order;
    @SerializedName("required")
    public Boolean required;
    @SerializedName("paramName")
    public String paramName;
    @SerializedName("paramValue")
    public String paramValue;

    /**
     * Primitive with a default of false, so a missing readOnly key leaves the field editable.
     */
    @SerializedName("readOnly")
    public boolean readOnly = false;

    @SerializedName("from")
    public LinkedHashMap<String, String> from;

    public enum ControlType implements Serializable {
        @SerializedName("combo_no_key")
        COMBO_NO_KEY,
        @SerializedName("edit")
        EDIT,
        @SerializedName("hidden")
        HIDDEN,
        @SerializedName("date")
        DATE,
        @SerializedName("text")
        TEXT,
        @SerializedName("checkbox")
        CHECKBOX,
        @SerializedName("acc_combo")
        ACC_COMBO,
        @SerializedName("button")
        BUTTON;
    }

    public ControlType getControlType() {
        // typeControl wins when both keys are present; if neither is set the result is null.
        return typeControl == null ? controlType : typeControl;
    }
}
