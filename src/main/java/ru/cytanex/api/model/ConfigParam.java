package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A server configuration parameter. The value is a JSON object text such as {"result": 30}.
 */
@Root
public class ConfigParam implements Serializable {

    @Attribute(name = "name", required = false)
    public String name;

    @Text(required = false)
    public String value;
}
