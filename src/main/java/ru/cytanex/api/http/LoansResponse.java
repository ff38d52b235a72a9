/*
 * Reads loans, collecting the inline loan elements into loans, which is null when none arrive.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Loan;

@Root(name = "loans")
public class LoansResponse extends HttpModel {

    @ElementList(entry = "loan", inline = true, required = false)
    public List<Loan> loans;
}
