/*
 * Models one entry of the petition history list and supplies a custom Gson deserializer for it.
 * PetitionDeserializer first maps the annotated fields with a fresh Gson, then builds the fields
 * map by hand from the fieldValues key. That key may hold an array of named field objects or an
 * object keyed by field name. For the array form, each field's from list of key/value pairs
 * becomes an ordered option map before the field itself is mapped. fields has no annotation, so
 * plain mapping fills it only from a key literally named fields; fieldValues data reaches it
 * through this deserializer.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PetitionHistory implements Serializable {
    private static final String FROM = "from";
    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String KEY = "key";

    @SerializedName("id")
    public Long id;
    @SerializedName("categoryCode")
    public String categoryCode;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public String number;
    @SerializedName("date")
    public String date;
    @SerializedName("dateUpdated")
    public String dateUpdated;
    @SerializedName("viewed")
    public boolean viewed;
    @SerializedName("state")
    public DocumentState state;
    @SerializedName("stateInfo")
    public String stateInfo;
    @SerializedName("signatures")
    public ArrayList<Signature> signatures;
    @SerializedName("availableActions")
    public AvailableActions availableActions;
    /**
     * Keyed by field name, and insertion order follows the JSON because both branches of the
     * deserializer store a LinkedHashMap. It stays null when fieldValues is absent or is neither
     * an array nor an object.
     */
    public HashMap<String, CustomDocumentField> fields;

    public static class PetitionDeserializer implements JsonDeserializer<PetitionHistory>, Serializable {
        @Override
        public PetitionHistory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A new Gson is used instead of context, since delegating to a context that has this
            // deserializer registered would call it again and recurse.
            PetitionHistory data = new Gson().fromJson(json, new TypeToken<PetitionHistory>() {
            }.getType());

            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject.has("fieldValues")) {
                final var fv = jsonObject.get("fieldValues");
                if (fv.isJsonArray()) {
                    data.fields = new LinkedHashMap<>();
                    JsonArray fieldValues = fv.getAsJsonArray();
                    for (JsonElement jsonElement : fieldValues) {
                        JsonObject object = jsonElement.getAsJsonObject();
                        if (object.has(NAME)) {
                            // Проверяем, является ли значение примитивом или null
                            if (!object.has(VALUE) || object.get(VALUE).isJsonPrimitive() || object.get(VALUE).isJsonNull()) {
                                CustomDocumentField field;
                                LinkedHashMap<String, String> from = new LinkedHashMap<>();

                                // Обрабатываем массив from из объектов key/value
                                if (object.has(FROM) && object.get(FROM).isJsonArray()) {
                                    for (JsonElement fromItem : object.getAsJsonArray(FROM)) {
                                        if (fromItem.isJsonObject()) {
                                            JsonObject fromObj = fromItem.getAsJsonObject();
                                            if (fromObj.has(KEY) && fromObj.has(VALUE)) {
                                                String key = fromObj.get(KEY).getAsString();
                                                if (fromObj.get(VALUE).isJsonPrimitive()) {
                                                    String fieldValue = fromObj.get(VALUE).getAsString();
                                                    from.put(key, fieldValue);
                                                }
                                            }
                                        }
                                    }
                                    // Removing from changes the source JSON so the next Gson call
                                    // does not try to read an array of objects into the
                                    // LinkedHashMap<String, String> field, which it cannot parse.
                                    // Pairs whose value is not a primitive are skipped.
                                    object.remove(FROM);
                                }

                                field = new Gson().fromJson(jsonElement, CustomDocumentField.class);

                                if (!from.isEmpty()) {
                                    field.from = from;
                                    // For example, from [{"key":"1","value":"A"}] becomes
                                    // {"1":"A"}, and controlType becomes COMBO_NO_KEY if it was
                                    // unset. typeControl is left as it was, so getControlType
                                    // still prefers it.
                                    field.controlType = field.controlType == null ? CustomDocumentField.ControlType.COMBO_NO_KEY : field.controlType;
                                }

                                // A later entry with the same name replaces the earlier one but
                                // keeps the earlier one's position in the map.
                                data.fields.put(object.getAsJsonPrimitive(NAME).getAsString(), field);
                            }
                        }
                    }
                } else if (fv.isJsonObject()) {
                    data.fields = new Gson().fromJson(jsonObject.get("fieldValues"), new TypeToken<LinkedHashMap<String, CustomDocumentField>>() {
                    }.getType());
                }
            }

            return data;
        }
    }
}
