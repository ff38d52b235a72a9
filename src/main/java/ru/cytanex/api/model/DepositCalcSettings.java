/*
 * Maps one deposit scheme from XML for the income calculator: identifying attributes, currency and
 * a maximum term, plus the term options it offers. Each option is a DepositCalcTime that turns its
 * term into days and a label.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class DepositCalcSettings implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "type-id", required = false)
    public String typeId;

    @Attribute(name = "name", required = false)
    public String name;

    @Attribute(name = "link", required = false)
    public String link;

    /**
     * maximum scheme duration in days
     */
    @Attribute(name = "maxAvailableTime", required = false)
    public String maxAvailableTime;

    /**
     * Inline, so each "time" element sits directly under this element with no wrapper element
     * around the list.
     */
    @ElementList(inline = true, entry = "time", required = false)
    public List<DepositCalcTime> times;

    @Attribute(name = "currency", required = false)
    public String currency;
}
