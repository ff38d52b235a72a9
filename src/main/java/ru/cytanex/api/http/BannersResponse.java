/*
 * Reads a banners reply into a list of Banner objects, one per banner element sitting directly
 * under the root.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Banner;

@Root(name = "banners")
public class BannersResponse extends HttpModel {

    @ElementList(entry = "banner", inline = true, required = false)
    public List<Banner> banners;
}
