/*
 * Sends rename_account, pairing an Account element with a name string under the session id; any
 * null part is not written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;

@Root(name = "rename_account")
public class RenameAccountRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "account", required = false)
    public Account account;

    @Element(name = "name", required = false)
    public String name;
}
