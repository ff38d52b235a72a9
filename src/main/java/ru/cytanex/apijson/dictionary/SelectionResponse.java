package ru.cytanex.apijson.dictionary;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of dictionary rows, each a map of column name to value. Null when the server sends no
 * data.
 */
public class SelectionResponse {

    @SerializedName("data")
    public ArrayList<HashMap<String, String>> data;
}
