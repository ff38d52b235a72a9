package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Rate of a currency exchange: the rate, its scale and whether it was agreed individually.
 */
@Root
public class RateInfo implements Serializable {

    @Attribute(name = "rate", required = false)
    public String rate;

    @Attribute(name = "scale", required = false)
    public String scale;

    @Attribute(name = "custom", required = false)
    public Boolean custom;
}
