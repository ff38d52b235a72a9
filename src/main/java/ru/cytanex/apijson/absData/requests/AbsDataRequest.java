/*
 * Gson request body that holds a free-form parameter map sent under the JSON key absParams.
 */
package ru.cytanex.apijson.absData.requests;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AbsDataRequest {

    @SerializedName("absParams")
    public HashMap<String, Object> absParams;
}
