/*
 * Reads fee_info, parsing each fee_ex element directly under the root into a TemplateControl
 * object.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.TemplateControl;

@Root(name = "fee_info")
public class FeeInfoResponse extends HttpModel {

    @ElementList(entry = "fee_ex", inline = true, required = false)
    public List<TemplateControl> feeExList;
}
