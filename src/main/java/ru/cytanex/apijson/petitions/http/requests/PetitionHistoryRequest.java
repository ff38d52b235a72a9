/*
 * Gson-mapped body of a petition history query. It combines a view filter, state and category
 * lists, a free-form search map, offset/max paging and a type string, each written under its
 * @SerializedName key.
 */
package ru.cytanex.apijson.petitions.http.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import ru.cytanex.apijson.petitions.http.dto.PetitionCategory;
import ru.cytanex.apijson.petitions.http.dto.PetitionViewFilter;

public class PetitionHistoryRequest {
    @SerializedName("filterType")
    public PetitionViewFilter filterType;
    @SerializedName("states")
    public List<String> states;
    @SerializedName("category")
    public List<PetitionCategory> category;
    @SerializedName("search")
    public Map<String, Object> searchFilter;
    /**
     * Paging values are boxed Integers, so they stay null until set, and a default Gson omits them
     * from the JSON.
     */
    @SerializedName("offset")
    public Integer offset;
    @SerializedName("max")
    public Integer max;
    @SerializedName("type")
    public String type;
}
