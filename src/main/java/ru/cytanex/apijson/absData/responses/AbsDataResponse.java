package ru.cytanex.apijson.absData.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.cytanex.apijson.absData.responses.dto.CashRecipient;
import ru.cytanex.apijson.absData.responses.dto.Fo;
import ru.cytanex.apijson.absData.responses.dto.GetCashDate;
import ru.cytanex.apijson.absData.responses.dto.Purp;
import ru.cytanex.apijson.absData.responses.dto.Zone;

/**
 * Reference lists for cash orders. A missing list stays null, while maxOrdersCount is a primitive,
 * so a missing purp_max_count reads as 0.
 */
public class AbsDataResponse {
    /** Доступные назначения */
    @SerializedName("purp_list")
    public List<Purp> purps;

    /** Доступные регионы */
    @SerializedName("zone_list")
    public List<Zone> zones;

    /** Доступные ПВО */
    @SerializedName("fo_list")
    public List<Fo> foList;

    /** Доступные получатели получаемые наличных */
    @SerializedName("cash_recipients")
    public List<CashRecipient> recipients;

    /** Максимальное количество заказов наличных в статусе "Проведено" */
    @SerializedName("purp_max_count")
    public int maxOrdersCount;

    /** Доступные даты получения наличных */
    @SerializedName("date_list")
    public List<GetCashDate> dates;
}
