/*
 * Reads a payment-service reply under the payment_service_request root. Its fields come in two
 * lists, select_fields and filled_fields, which use the same field entry tag but map to different
 * types.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.SelectField;

@Root(name = "payment_service_request")
public class PaymentServiceResponse extends HttpModel {

	@ElementList(name = "select_fields", entry = "field", required = false)
	public List<SelectField> selectFields;

	@ElementList(name = "filled_fields", entry = "field", required = false)
	public List<Field> filledFields;

	@Element(name = "feeMessage", required = false)
	public String feeMessage;

	/**
	 * Kept as one raw string; nothing here splits it into field names.
	 */
	@Element(name = "hide_fields", required = false)
	public String hideFields;

}
