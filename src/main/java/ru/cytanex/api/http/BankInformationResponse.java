package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Information about the bank as a Base64 HTML text.
 */
@Root(name = "bank_information")
public class BankInformationResponse extends HttpModel {

    @Element(name = "content", required = false)
    public String content;
}
