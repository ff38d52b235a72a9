package ru.cytanex.android.api.bitrix.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.cytanex.android.api.dadata.dto.Address;

/**
 * Fields of a credit request lead. Standard lead fields keep their CRM names; the others are the
 * lead's own UF_CRM_ fields. city and fullQuality hold ids of CRM list values. Null members are
 * not sent.
 */
public class CreditCreate {

  /** Id of the customer in the bank */
  @SerializedName("UF_CRM_CUSTOMER_ID") public String id;
  @SerializedName("TITLE") public String title;
  @SerializedName("LAST_NAME") public String lastName;
  @SerializedName("NAME") public String name;
  @SerializedName("SECOND_NAME") public String secondName;
  @SerializedName("UF_CRM_INN") public String inn;
  /** E-mail addresses as the bank's user details give them */
  @SerializedName("UF_CRM_EMAIL_INFO") public String emailInfo;
  @SerializedName("EMAIL") public ArrayList<Email> email;
  /** Phone the customer confirmed the request with */
  @SerializedName("UF_CRM_ACCEPT_PHONE") public String acceptPhone;
  @SerializedName("PHONE") public ArrayList<Phone> phone;
  @SerializedName("UF_CRM_ADDRESS") public Address address;
  @SerializedName("UF_CRM_AREA") public Double area;
  @SerializedName("UF_CRM_CITY") public Integer city;
  @SerializedName("OPPORTUNITY") public Double amount;
  /** Term in months */
  @SerializedName("UF_CRM_TERM") public Integer term;
  @SerializedName("UF_CRM_INCOME") public Double income;
  /** dd.MM.yyyy HH:mm:ss */
  @SerializedName("UF_CRM_ACCEPT_DATE") public String acceptDate;
  @SerializedName("STATUS_ID") public String statusId;
  @SerializedName("UF_CRM_PLEDGE") public Integer pledge;
  @SerializedName("UF_CRM_FULL_QUALITY") public Integer fullQuality;

}
