/*
 * Holds petition details read from JSON, and its nested Deserializer fills the transient fields
 * map that plain Gson skips. The Deserializer first lets a fresh Gson map the annotated members,
 * then reads the raw "fields" element itself. An array becomes a name-keyed map of
 * CustomDocumentField objects with collected options; an object becomes a map of plain values.
 * getIdField reads the "id" entry of that map, so it depends on the Deserializer having filled it.
 */
package ru.cytanex.apijson.petitions.http.responses;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ru.cytanex.apijson.petitions.http.dto.AvailableActions;
import ru.cytanex.apijson.petitions.http.dto.CustomDocumentField;
import ru.cytanex.apijson.petitions.http.dto.PetitionTypeInfo;

/**
 * Детали заявки
 */
public class PetitionInfoResponse<T> {
    /**
     * JSON member names used while walking field entries. VALUE serves both a field's own value
     * and each option's value.
     */
    private static final String NAME = "name";
    private static final String FROM = "from";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    /*
     * Статус
     */
    @SerializedName("state")
    public String state;
    /*
     * Набор описательных параметров заявки
     */
    @SerializedName("typeInfo")
    public PetitionTypeInfo typeInfo;
    /*
     * Поля заявки
     */
    public transient LinkedHashMap<String, T> fields;
    /*
     * Подписи
     */
    @SerializedName("signatures")
    public ArrayList<HashMap<String, String>> signature;
    /*
     * Доступные действия
     */
    @SerializedName("availableActions")
    public AvailableActions availableActions;
    /*
     * Тип заявки
     */
    @SerializedName("typeName")
    public String typeName;


    /**
     * Returns null when fields is null or empty or has no "id" entry. A string is returned as is;
     * a Double is cut to its whole part, e.g. {"fields":{"id":12345}} gives 12345.0 and then
     * "12345".
     */
    public String getIdField() {
        String id = null;
        if (fields != null && !fields.isEmpty()) {
            T value = fields.get("id");
            if (value == null) {
                return null;
            }
            if (value instanceof String) {
                id = (String) value;
            } else if (value instanceof Double) {
                id = String.valueOf(((Double) value).longValue());
            } else {
                // Any other value type is rejected with an exception, including a
                // CustomDocumentField from the array form or a nested map or boolean from the
                // object form.
                throw new IllegalArgumentException("paymentId type unsupported!");
            }
        }
        return id;
    }

    /**
     * Raw-typed, so every deserialized instance gets the field map shapes described at getIdField,
     * whatever T the caller names.
     */
    public static class Deserializer implements JsonDeserializer<PetitionInfoResponse> {
        @Override
        public PetitionInfoResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A separate default Gson is used instead of the context, so mapping the base object
            // cannot call back into this deserializer when it is registered for this type.
            Gson gson = new Gson();
            PetitionInfoResponse deal = gson.fromJson(json, new TypeToken<PetitionInfoResponse>() {
            }.getType());
            // getAsJsonObject throws if the top-level element is not a JSON object.
            JsonObject jObject = json.getAsJsonObject();
            // If "fields" is missing or is neither an array nor an object, fields stays null.
            if (jObject.has("fields")) {
                JsonElement fields = jObject.get("fields");
                if (fields.isJsonArray()) {
                    deal.fields = new LinkedHashMap<>();
                    JsonArray arr = fields.getAsJsonArray();
                    for (JsonElement field : arr) {
                        // Each array element must be an object, or getAsJsonObject throws.
                        JsonObject df = field.getAsJsonObject();
                        // An entry is kept only if it has "name" and its "value" is absent, a
                        // primitive or JSON null. Entries whose value is an object or array are
                        // dropped without error.
                        if (df.has(NAME) && (
                                !df.has(VALUE) ||
                                        df.get(VALUE).isJsonPrimitive() ||
                                        df.get(VALUE).isJsonNull()
                        )
                        ) {
                            // Options are collected in their JSON order. An option is taken only
                            // when it is an object with both "key" and a primitive "value". For
                            // example, [{"key":"1","value":"Yes"},{"key":"2","value":{}}] yields
                            // {1=Yes}.
                            LinkedHashMap<String, String> from = new LinkedHashMap<>();
                            if (df.has(FROM) && df.get(FROM).isJsonArray()) {
                                JsonArray a = df.getAsJsonArray(FROM);

                                for (JsonElement item : a) {
                                    if (item.isJsonObject()) {
                                        if (item.getAsJsonObject().has(KEY) && item.getAsJsonObject().has(VALUE)) {
                                            String key = item.getAsJsonObject().get(KEY).getAsString();
                                            if (item.getAsJsonObject().get(VALUE).isJsonPrimitive()) {
                                                from.put(key, item.getAsJsonObject().get(VALUE).getAsString());
                                            }
                                        }
                                    }
                                }
                                // df is the same object as field, so removing "from" here keeps
                                // the raw array out of the Gson mapping below.
                                df.remove(FROM);
                            }
                            CustomDocumentField cdf = gson.fromJson(field, CustomDocumentField.class);
                            // Only a non-empty option map replaces cdf.from. A missing control
                            // type then defaults to COMBO_NO_KEY, and one given in the JSON is
                            // kept.
                            if (!from.isEmpty()) {
                                cdf.from = from;
                                cdf.controlType = (cdf.controlType == null) ? CustomDocumentField.ControlType.COMBO_NO_KEY : cdf.controlType;
                            }
                            // Keyed by name. A repeated name replaces the earlier value but keeps
                            // the earlier position in the map's order.
                            deal.fields.put(df.getAsJsonPrimitive(NAME).getAsString(), cdf);
                        }
                    }
                } else if (fields.isJsonObject()) {
                    // Values come back as Gson's generic types: String for strings, Double for
                    // numbers, maps for nested objects and lists for arrays.
                    deal.fields = gson.fromJson(fields, new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType());
                }
            }
            return deal;
        }
    }
}
