/*
 * Gson-mapped body of a bank list request that names an SBP scenario and a role.
 */
package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

public class SbpBankListRequest {
    @SerializedName("scenario")
    SbpScenario scenario;
    @SerializedName("role")
    SbpRole role = SbpRole.Receiver;

    public SbpBankListRequest(SbpScenario scenario, SbpRole role) {
        this.scenario = scenario;
        // A null role keeps the Receiver default, so new SbpBankListRequest(s, null) still sends
        // "role" as Receiver.
        if (role != null) {
            this.role = role;
        }
    }
}
