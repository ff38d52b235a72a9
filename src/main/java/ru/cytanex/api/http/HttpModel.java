package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.IsFrontApiError;

/**
 * Base of every request and response of the XML API. A failed call answers with a single error
 * element or with an errors list of error entries under the call's root element.
 */
@Root(strict = false)
public class HttpModel implements Serializable {

    @Element(name = "error", required = false)
    public IsFrontApiError error;

    @ElementList(name = "errors", entry = "error", required = false)
    public List<IsFrontApiError> errors;

    public boolean isSuccessful() {
        return error == null && (errors == null || errors.isEmpty());
    }
}
