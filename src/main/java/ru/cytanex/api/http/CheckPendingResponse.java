package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * pending stays true while the login is not yet confirmed.
 */
@Root(name = "check_pending")
public class CheckPendingResponse extends HttpModel {

    @Element(name = "pending", required = false)
    public boolean pending;
}
