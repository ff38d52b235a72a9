package ru.cytanex.api;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Body of a 503 answer while the bank's services are down: the notice is the element text. The
 * text is trimmed, so the indentation before the children of any other error body reads as empty.
 */
@Root(name = "service_unavailable")
public class ServiceUnavailableNoTimeoutError {

    public String text;

    @Text(required = false)
    public String getText() {
        return text;
    }

    @Text(required = false)
    public void setText(String text) {
        this.text = text == null ? null : text.trim();
    }
}
