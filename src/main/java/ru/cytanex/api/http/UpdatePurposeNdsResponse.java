/*
 * Reads the update_purpose_nds reply, whose only field is the returned purpose text.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "update_purpose_nds")
public class UpdatePurposeNdsResponse extends HttpModel {

	@Element(name = "purpose", required = false)
	public String purpose;

}
