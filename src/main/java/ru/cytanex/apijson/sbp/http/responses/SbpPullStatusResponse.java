package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Me2me pull status; both flags read false when absent, so polling goes on.
 */
public class SbpPullStatusResponse {

    @SerializedName("end")
    public boolean end;

    @SerializedName("success")
    public boolean success;
}
