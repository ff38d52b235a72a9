/*
 * Gson target for the detailed data of one suggestion. Keys map one to one onto fields. A key that
 * is absent or null leaves its field null. Almost every field is a String, numeric-looking ones
 * included, so nothing is parsed or rounded. The two coordinates are the exception: they are
 * Doubles. The history field is a list.
 */
package ru.cytanex.android.api.dadata.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressData {

  /**
   * Address levels below repeat one key pattern: identifiers, a name joined with its type, short
   * and full type, then the bare name.
   */
  @SerializedName("postal_code") public String postalCode;
  @SerializedName("country") public String country;
  @SerializedName("country_iso_code") public String countryIsoCode;
  @SerializedName("federal_district") public String federalDistrict;
  /**
   * Region level, with an extra ISO code besides the two identifiers.
   */
  @SerializedName("region_fias_id") public String regionFiasId;
  @SerializedName("region_kladr_id") public String regionKladrId;
  @SerializedName("region_iso_code") public String regionIsoCode;
  @SerializedName("region_with_type") public String regionWithType;
  @SerializedName("region_type") public String regionType;
  @SerializedName("region_type_full") public String regionTypeFull;
  @SerializedName("region") public String region;
  /**
   * Area level, same pattern as region without an ISO code.
   */
  @SerializedName("area_fias_id") public String areaFiasId;
  @SerializedName("area_kladr_id") public String areaKladrId;
  @SerializedName("area_with_type") public String areaWithType;
  @SerializedName("area_type") public String areaType;
  @SerializedName("area_type_full") public String areaTypeFull;
  @SerializedName("area") public String area;
  /**
   * City level, same pattern.
   */
  @SerializedName("city_fias_id") public String cityFiasId;
  @SerializedName("city_kladr_id") public String cityKladrId;
  @SerializedName("city_with_type") public String cityWithType;
  @SerializedName("city_type") public String cityType;
  @SerializedName("city_type_full") public String cityTypeFull;
  @SerializedName("city") public String city;
  /**
   * City area is a single string with no identifiers or type fields.
   */
  @SerializedName("city_area") public String cityArea;
  /**
   * City district level, same full pattern.
   */
  @SerializedName("city_district_fias_id") public String cityDistrictFiasId;
  @SerializedName("city_district_kladr_id") public String cityDistrictKladrId;
  @SerializedName("city_district_with_type") public String cityDistrictWithType;
  @SerializedName("city_district_type") public String cityDistrictType;
  @SerializedName("city_district_type_full") public String cityDistrictTypeFull;
  @SerializedName("city_district") public String cityDistrict;
  /**
   * Settlement level, same full pattern.
   */
  @SerializedName("settlement_fias_id") public String settlementFiasId;
  @SerializedName("settlement_kladr_id") public String settlementKladrId;
  @SerializedName("settlement_with_type") public String settlementWithType;
  @SerializedName("settlement_type") public String settlementType;
  @SerializedName("settlement_type_full") public String settlementTypeFull;
  @SerializedName("settlement") public String settlement;
  /**
   * Street level, same full pattern.
   */
  @SerializedName("street_fias_id") public String streetFiasId;
  @SerializedName("street_kladr_id") public String streetKladrId;
  @SerializedName("street_with_type") public String streetWithType;
  @SerializedName("street_type") public String streetType;
  @SerializedName("street_type_full") public String streetTypeFull;
  @SerializedName("street") public String street;
  /**
   * House has identifiers and types but no joined with-type name.
   */
  @SerializedName("house_fias_id") public String houseFiasId;
  @SerializedName("house_kladr_id") public String houseKladrId;
  @SerializedName("house_type") public String houseType;
  @SerializedName("house_type_full") public String houseTypeFull;
  @SerializedName("house") public String house;
  /**
   * Block carries only its type pair and value, no identifiers.
   */
  @SerializedName("block_type") public String blockType;
  @SerializedName("block_type_full") public String blockTypeFull;
  @SerializedName("block") public String block;
  /**
   * Flat has one identifier, no second id, and its type pair.
   */
  @SerializedName("flat_fias_id") public String flatFiasId;
  @SerializedName("flat_type") public String flatType;
  @SerializedName("flat_type_full") public String flatTypeFull;
  @SerializedName("flat") public String flat;
  /**
   * Area and prices are kept as text; callers must parse them themselves if they need numbers.
   */
  @SerializedName("flat_area") public String flatArea;
  @SerializedName("square_meter_price") public String squareMeterPrice;
  @SerializedName("flat_price") public String flatPrice;
  @SerializedName("postal_box") public String postalBox;
  /**
   * Identifiers and level of the address as a whole, apart from the per-level ones above.
   */
  @SerializedName("fias_id") public String fiasId;
  @SerializedName("fias_code") public String fiasCode;
  @SerializedName("fias_level") public String fiasLevel;
  @SerializedName("fias_actuality_state") public String fiasActualityState;
  @SerializedName("kladr_id") public String kladrId;
  @SerializedName("capital_marker") public String capitalMarker;
  @SerializedName("okato") public String okato;
  @SerializedName("oktmo") public String oktmo;
  @SerializedName("tax_office") public String taxOffice;
  @SerializedName("tax_office_legal") public String taxOfficeLegal;
  @SerializedName("timezone") public String timezone;
  /**
   * These are the only numeric fields; a non-numeric value here makes Gson fail the whole reply.
   */
  @SerializedName("geo_lat") public Double geoLat;
  @SerializedName("geo_lon") public Double geoLon;
  @SerializedName("beltway_hit") public String beltwayHit;
  @SerializedName("beltway_distance") public String beltwayDistance;
  /**
   * Quality codes stay strings, so any comparison with them is textual.
   */
  @SerializedName("qc_geo") public String qcGeo;
  @SerializedName("qc_complete") public String qcComplete;
  @SerializedName("qc_house") public String qcHouse;
  @SerializedName("unparsed_parts") public String unparsed;
  @SerializedName("qc") public String qc;
  @SerializedName("source") public String source;
  @SerializedName("geoname_id") public String geonameId;
  /**
   * Only list-typed field; it stays null when the key is absent, not an empty list.
   */
  @SerializedName("history_publicues") public ArrayList<String> history;

}
