/*
 * Maps one terminal element of an XML answer with Simple XML. Ids and distance are attributes,
 * texts and the position are child elements, and each list is read from a wrapper element whose
 * entries are plain strings. Every mapping is optional, so a missing part leaves its member null.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A branch, ATM or terminal with its address, position and services. distance (metres) is given
 * by nearest_terminals or computed by the app from the user's position.
 */
@Root
public class Terminal implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "type_id", required = false)
    public String typeId;

    @Element(name = "type", required = false)
    public String type;

    @Element(name = "address", required = false)
    public String address;

    @Element(name = "city", required = false)
    public String city;

    @Element(name = "region", required = false)
    public String region;

    @Element(name = "description", required = false)
    public String description;

    @Element(name = "operation_time", required = false)
    public String operationTime;

    @Element(name = "phones", required = false)
    public String phones;

    @Element(name = "dimension", required = false)
    public Dimension dimension;

    /**
     * Boxed, so null marks a terminal that has no distance yet.
     */
    @Attribute(name = "distance", required = false)
    public Double distance;

    /**
     * Both currency lists use the same entry name; which list an entry lands in depends only on
     * its wrapper element.
     */
    @ElementList(name = "out_currencies", entry = "currency", required = false)
    public List<String> outCurrencies;

    @ElementList(name = "in_currencies", entry = "currency", required = false)
    public List<String> inCurrencies;

    @ElementList(name = "metro_stations", entry = "station", required = false)
    public List<String> metroStations;

    @ElementList(name = "card_types", entry = "card_type", required = false)
    public List<String> cardTypes;

    @ElementList(name = "services", entry = "service", required = false)
    public List<String> services;

    /** Geographic position in degrees. */
    @Root
    public static class Dimension implements Serializable {

        /**
         * Primitive, so a missing coordinate reads as 0.0, the same as a real zero.
         */
        @Attribute(name = "latitude", required = false)
        public double latitude;

        @Attribute(name = "longitude", required = false)
        public double longitude;
    }
}
