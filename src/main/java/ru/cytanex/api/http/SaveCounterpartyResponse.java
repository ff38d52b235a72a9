/*
 * Reads the save_counterparty reply's counterparty element, which is null when it is absent.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Counterparty;

@Root(name = "save_counterparty")
public class SaveCounterpartyResponse extends HttpModel {

    @Element(name = "counterparty", required = false)
    public Counterparty counterparty;
}
