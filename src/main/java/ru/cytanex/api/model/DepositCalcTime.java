/*
 * Holds one deposit term option, its amounts and two views of the term: a day count for income
 * calculation and the Russian unit word shown beside the number. Both read the value and type
 * attributes, and the day count is cached on first call.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "time")
public class DepositCalcTime implements Serializable {

    @Attribute(name = "value", required = false)
    public String value;

    @Attribute(name = "type", required = false)
    public String type;

    @ElementList(inline = true, entry = "amount", required = false)
    public List<DepositCalcAmount> amounts;

    /**
     * Null means not yet computed, so changes to value or type after the first getTimeDays call
     * are not reflected.
     */
    private Integer daysTime = null;

    /**
     * Возвращает время в днях для расчета дохода
     */
    public Integer getTimeDays() {
        if(daysTime == null)
            try {
                // Types other than days and years, months included, count 30 days per unit: "2"
                // years gives 730 and "6" months gives 180, while a null or non-numeric value
                // lands in the catch and gives 0.
                if(type == null)
                    daysTime = 0;

                else if ("days".equalsIgnoreCase(type))
                    daysTime = Integer.parseInt(value);
                else if ("years".equalsIgnoreCase(type))
                    daysTime = Integer.parseInt(value) * 365;
                else
                    daysTime = Integer.parseInt(value) * 30;
            } catch (NumberFormatException e) {
                daysTime = 0;
            }
        return daysTime;
    }

    /**
     * Возвращает представление периода вклада для пользователя
     */
    public String getTypeDescription() {
        if(type == null)
            return "";

        // Exact-case matching, unlike getTimeDays, so only lowercase "days" and "years" pick their
        // words; any other type yields an empty string.
        switch (type){
            case "days":
                return getDesc(true, false);
            case "years":
                return getDesc(false, true);
            case "months":
            default:
                return getDesc(false, false);
        }
    }

    private String getDesc(boolean days, boolean years){
        String ret = "";
        if (value != null)
            try  {
                int n = Integer.parseInt(value);
                // 11..14 always take the plural genitive form
                if (n < 11 || n > 14) {
                    // The last digit picks the form: 1 gives the singular (21 days gives "день"),
                    // 2 to 4 the paucal (3 years gives "года").
                    int i = n % 10;

                    if (i == 1) {
                        if (days)
                            ret = "день";
                        else if (years)
                            ret = "год";
                        return ret;
                    } else if (i == 2 || i == 3 || i == 4) {
                        if (days)
                            ret = "дня";
                        else if (years)
                            ret = "года";
                        return ret;
                    }
                }
            } catch(NumberFormatException e) {
                return days ? "дней" : (years ? "лет" : "");
            }
        // Reached for a null value, 11 to 14, and last digits 0 or 5 to 9: 12 days gives "дней"
        // and 5 years gives "лет".
        if(days)
            ret = "дней";
        else if (years)
            ret = "лет";
        return ret;
    }
}
