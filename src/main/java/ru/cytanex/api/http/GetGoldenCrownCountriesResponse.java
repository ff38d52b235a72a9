/*
 * Reads the get_golden_crown_countries reply. The country elements sit directly under the root
 * (inline) and are collected into countries, which stays null when none arrive.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.GcCountry;

@Root(name = "get_golden_crown_countries")
public class GetGoldenCrownCountriesResponse extends HttpModel {

    @ElementList(entry = "country", inline = true, required = false)
    public List<GcCountry> countries;
}
