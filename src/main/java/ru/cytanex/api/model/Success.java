package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Success element of an answer. code_number names the one-time code sent to the user when the
 * action must be confirmed; challenge is what a mobile-key login signs.
 */
@Root
public class Success implements Serializable {

    @Attribute(name = "code_number", required = false)
    public String codeNumber;

    @Attribute(name = "challenge", required = false)
    public String challenge;

    @Text(required = false)
    public String text;
}
