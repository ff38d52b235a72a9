/*
 * Reads fias_regions, parsing each region element placed directly under the root into a FiasRegion
 * object.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.FiasRegion;

@Root(name = "fias_regions")
public class FiasRegionsResponse extends HttpModel {

    @ElementList(entry = "region", inline = true, required = false)
    public List<FiasRegion> regions;
}
