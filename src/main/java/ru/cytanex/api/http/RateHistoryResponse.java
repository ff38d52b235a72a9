/*
 * Reads rate_history into the same Rate type as get_rates; the list is null when no rate elements
 * arrive.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Rate;

@Root(name = "rate_history")
public class RateHistoryResponse extends HttpModel {

    @ElementList(entry = "rate", inline = true, required = false)
    public List<Rate> rates;
}
