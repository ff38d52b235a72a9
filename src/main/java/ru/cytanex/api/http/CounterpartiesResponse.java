/*
 * Reads a counterparties reply into a list of Counterparty objects, one per counterparty element
 * directly under the root.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Counterparty;

@Root(name = "counterparties")
public class CounterpartiesResponse extends HttpModel {

    @ElementList(entry = "counterparty", inline = true, required = false)
    public List<Counterparty> counterparties;
}
