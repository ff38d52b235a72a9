/*
 * Reads gisgmp_charges, collecting the charge elements directly under the root into charges; the
 * list is null when none are present.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.GisgmpCharge;

@Root(name = "gisgmp_charges")
public class GisgmpChargesResponse extends HttpModel {

    @ElementList(entry = "charge", inline = true, required = false)
    public List<GisgmpCharge> charges;
}
