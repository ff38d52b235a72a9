/*
 * Reads a branches reply into a list of Branch objects, taking each branch element directly under
 * the root.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Branch;

@Root(name = "branches")
public class BranchesResponse extends HttpModel {

    @ElementList(entry = "branch", inline = true, required = false)
    public List<Branch> branches;
}
