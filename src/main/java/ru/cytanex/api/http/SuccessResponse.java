package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Success;

/**
 * Answer of an action; success is present when it succeeded.
 */
@Root
public class SuccessResponse extends HttpModel {

    @Element(name = "success", required = false)
    public Success success;
}
