package ru.cytanex.android.api.bitrix.request;

import com.google.gson.annotations.SerializedName;

import ru.cytanex.android.api.bitrix.dto.CreditCreate;

/**
 * Body of both CRM calls: the lead id (left out on add, where it is null) and the lead fields.
 */
public class CreditRequest {

  public CreditRequest(Long id, CreditCreate fields) {
    this.id = id;
    this.fields = fields;
  }

  @SerializedName("id") public Long id;
  @SerializedName("fields") public CreditCreate fields;

}
