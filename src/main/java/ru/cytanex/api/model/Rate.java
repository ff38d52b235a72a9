package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One exchange rate: type (buy, sell, cb), currency pair, value, the amount range it applies to
 * and its trend (negative down, positive up).
 */
@Root
public class Rate implements Serializable {

    @Attribute(name = "type", required = false)
    public String type;

    @Attribute(name = "from", required = false)
    public String from;

    @Attribute(name = "to", required = false)
    public String to;

    @Attribute(name = "value", required = false)
    public double value;

    @Attribute(name = "rangemin", required = false)
    public double rangemin;

    @Attribute(name = "rangemax", required = false)
    public double rangemax;

    @Attribute(name = "trand", required = false)
    public Integer trand;
}
