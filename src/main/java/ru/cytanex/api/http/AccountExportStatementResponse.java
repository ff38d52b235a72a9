package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Exported account statement; status is present while it is being prepared.
 */
@Root(name = "export_account_statement")
public class AccountExportStatementResponse extends HttpModel {

    @Element(name = "status", required = false)
    public String status;

    @Element(name = "link", required = false)
    public String link;
}
