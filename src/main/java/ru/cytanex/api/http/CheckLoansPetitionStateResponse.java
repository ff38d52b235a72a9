/*
 * Reads petition elements listed directly under the check_loans_petition_state root; the nested
 * Petition type maps no fields of its own.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "check_loans_petition_state")
public class CheckLoansPetitionStateResponse extends HttpModel {

    @ElementList(entry = "petition", inline = true, required = false)
    public List<Petition> petitions;

    @Root
    public static class Petition implements Serializable {
    }
}
