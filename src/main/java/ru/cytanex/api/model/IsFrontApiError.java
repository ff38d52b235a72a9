/*
 * One error reported in a response, with code, argument, field name and message text. The
 * constructors chain so that an error built without a code gets LIB_ERROR.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class IsFrontApiError implements Serializable{

	@Attribute(name = "arg", required = false)
	public String arg;

	@Attribute(name = "code", required = false)
	public String code;

	/** Имя поля, если ошибка в платеже */
	@Attribute(name = "field", required = false)
	public String field;

	@Text(required = false)
	public String text;

	public static final String LIB_ERROR = "LIB_ERROR";
	
	/**
	 * Yields code LIB_ERROR with null text.
	 */
	public IsFrontApiError() {
		this(null);
	}
	
	public IsFrontApiError(String text) {
		this(LIB_ERROR, text);
	}
	
	public IsFrontApiError(String code, String text){
		this.code = code;
		this.text = text;
	}
}
