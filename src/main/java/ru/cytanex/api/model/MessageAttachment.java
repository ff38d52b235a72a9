package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A file attached to a message. content holds the file in Base64 and is only sent when the file
 * itself is uploaded or downloaded; lists carry id, name, type and size.
 */
@Root
public class MessageAttachment implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "filename", required = false)
    public String filename;

    @Attribute(name = "mime_type", required = false)
    public String mimeType;

    @Attribute(name = "size", required = false)
    public Integer size;

    @Element(name = "content", required = false)
    public String content;
}
