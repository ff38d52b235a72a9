/*
 * Reads get_rates, gathering the inline rate elements into rates, which is null if no rate element
 * is present.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Rate;

@Root(name = "get_rates")
public class GetRatesResponse extends HttpModel {

    @ElementList(entry = "rate", inline = true, required = false)
    public List<Rate> rates;
}
