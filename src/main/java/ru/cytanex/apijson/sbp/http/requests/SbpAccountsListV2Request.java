/*
 * Request body for the v2 SBP accounts list, which Gson builds from the public fields under their
 * @SerializedName keys.
 */
package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

/**
 * Scenarios and role the accounts must allow. Null members are not sent.
 */
public class SbpAccountsListV2Request {

    @SerializedName("receivorScenarios")
    public List<SbpScenario> receivorScenarios;

    @SerializedName("sendScenario")
    public SbpScenario sendScenario;

    @SerializedName("role")
    public SbpRole role;

    /**
     * Stores the arguments unchecked. The list is kept by reference, so changes made to it before
     * sending reach the body.
     */
    public SbpAccountsListV2Request(List<SbpScenario> receivorScenarios, SbpScenario sendScenario, SbpRole role) {
        this.receivorScenarios = receivorScenarios;
        this.sendScenario = sendScenario;
        this.role = role;
    }
}
