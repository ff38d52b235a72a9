package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Banknote information as a Base64 HTML text.
 */
@Root(name = "banknotes_of_russia")
public class BanknotesResponse extends HttpModel {

    @Element(name = "content", required = false)
    public String content;
}
