/*
 * Reads the counterparty_groups reply; its entries are named group, not counterparty_group, and
 * sit directly under the root.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CounterpartyGroup;

@Root(name = "counterparty_groups")
public class CounterpartyGroupsResponse extends HttpModel {

    @ElementList(entry = "group", inline = true, required = false)
    public List<CounterpartyGroup> groups;
}
