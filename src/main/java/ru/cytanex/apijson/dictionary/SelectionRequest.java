package ru.cytanex.apijson.dictionary;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Page request to a server dictionary: list name, search text, page size and offset, filter values
 * and the fields searched. Null members are left out.
 */
public class SelectionRequest {

    @SerializedName("list")
    public String list;

    @SerializedName("query")
    public String query;

    @SerializedName("limit")
    public Integer limit;

    @SerializedName("offset")
    public Integer offset;

    @SerializedName("params")
    public Map<String, Object> params;

    @SerializedName("params_ids")
    public List<String> paramsIds;

    public SelectionRequest(String list, String query, Integer limit, Integer offset, Map<String, Object> params, List<String> paramsIds) {
        this.list = list;
        this.query = query;
        this.limit = limit;
        this.offset = offset;
        this.params = params;
        this.paramsIds = paramsIds;
    }
}
