/*
 * Extends SuccessResponse rather than HttpModel and adds document content and fee details (a
 * message, external info and a Fee object) to the pre_sign_document reply.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Fee;

@Root(name = "pre_sign_document")
public class PreSignDocumentResponse extends SuccessResponse {

	@Element(name = "content", required = false)
	public String content;

	@Element(name = "feeMessage", required = false)
	public String feeMessage;

	@Element(name = "external_fee_info", required = false)
	public String externalFeeInfo;

	@Element(name = "fee", required = false)
	public Fee fee;
}
