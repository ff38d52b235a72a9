/*
 * Sends save_counterparty_group with one group element and no session id; a null group is not
 * written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CounterpartyGroup;

@Root(name = "save_counterparty_group")
public class SaveCounterpartyGroupRequest extends HttpModel {

    @Element(name = "group", required = false)
    public CounterpartyGroup group;
}
