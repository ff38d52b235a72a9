/*
 * Gson-mapped pre-sign request that sends a list of SignDocument entries under the key bulkList.
 */
package ru.cytanex.apijson.sign.http.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.cytanex.apijson.sign.dto.SignDocument;

public class PreSignRequest {
    @SerializedName("bulkList")
    ArrayList<SignDocument> bulkList;

    /**
     * Leaves bulkList null.
     */
    public PreSignRequest() {
    }

    public PreSignRequest(ArrayList<SignDocument> bulkList) {
        this.bulkList = bulkList;
    }

    /**
     * Создает экземпляр запроса для подписи одного документа
     */
    public PreSignRequest(String area, String hashes) {
        // Wraps a single SignDocument built from area and hashes in a one-element list.
        ArrayList<SignDocument> list = new ArrayList<>();
        list.add(new SignDocument(area, hashes));
        this.bulkList = list;
    }
}
