/*
 * Sends save_gis_gmp_requisites with the session id as its only element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "save_gis_gmp_requisites")
public class SaveGisGmpRequisitesRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
