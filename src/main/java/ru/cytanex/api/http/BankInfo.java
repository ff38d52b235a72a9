/*
 * Reads bank_info with bank children placed directly in the root; the list stays null when none
 * are sent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Bank;

@Root(name = "bank_info")
public class BankInfo extends HttpModel {

    @ElementList(entry = "bank", inline = true, required = false)
    public List<Bank> banks;
}
