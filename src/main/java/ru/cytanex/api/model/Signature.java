package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A signature. In a sign request: the sign method, the document type and the confirmation code as
 * text. On a signed document: the signature level, who signed and when.
 */
@Root
public class Signature implements Serializable {

    @Attribute(name = "type", required = false)
    public String type;

    @Attribute(name = "format", required = false)
    public String format;

    @Attribute(name = "signer", required = false)
    public String signer;

    @Attribute(name = "sign_time", required = false)
    public String signTime;

    @Text(required = false)
    public String text;

    public Signature() {
    }

    public Signature(String type, String format) {
        this.type = type;
        this.format = format;
    }
}
