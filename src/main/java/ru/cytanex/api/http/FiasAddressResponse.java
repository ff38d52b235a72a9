/*
 * Reads fias_address, parsing each address element placed directly under the root into a
 * FiasAddress object.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.FiasAddress;

@Root(name = "fias_address")
public class FiasAddressResponse extends HttpModel {

    @ElementList(entry = "address", inline = true, required = false)
    public List<FiasAddress> addresses;
}
