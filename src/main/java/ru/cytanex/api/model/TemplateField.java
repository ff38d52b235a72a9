/*
 * Maps one field element of an XML form description with Simple XML. Flags and sizes come from
 * attributes, while texts, the control and the rule list come from child elements. Every mapping
 * is optional, so a missing attribute or element leaves its member null, except required, which
 * then reads as false. The second constructor builds a field in code; needRequest,
 * needFirstRequest and example are not among its arguments and stay null.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One field of a server-described form: its value type, its control, the block it belongs to,
 * texts shown with it and the rules its value must match.
 */
@Root
public class TemplateField implements Serializable {

    @Attribute(name = "name", required = false)
    public String name;

    @Attribute(name = "type", required = false)
    public String type;

    /**
     * Primitive, so an absent attribute and required="false" both give false.
     */
    @Attribute(name = "required", required = false)
    public boolean required;

    /**
     * Boxed, like the flags and maxLength below, so null tells an absent attribute apart from a
     * given value.
     */
    @Attribute(name = "block", required = false)
    public Integer block;

    @Attribute(name = "readonly", required = false)
    public Boolean readOnly;

    @Attribute(name = "max_length", required = false)
    public Integer maxLength;

    @Attribute(name = "need_request", required = false)
    public Boolean needRequest;

    @Attribute(name = "need_first_request", required = false)
    public Boolean needFirstRequest;

    @Attribute(name = "html_attributes", required = false)
    public String htmlAttributes;

    @Element(name = "label", required = false)
    public String label;

    @Element(name = "hint", required = false)
    public String hint;

    @Element(name = "default_value", required = false)
    public String defaultValue;

    @Element(name = "example", required = false)
    public String example;

    @Element(name = "control", required = false)
    public TemplateControl control;

    /**
     * Each child rule element becomes one ValidationRule; without a validation_rules element the
     * list stays null rather than empty.
     */
    @ElementList(name = "validation_rules", entry = "rule", required = false)
    public List<ValidationRule> validationRules;

    public TemplateField() {
    }

    /**
     * The argument order differs from the field order: type and required come before name.
     */
    public TemplateField(String type, boolean required, String name, String label, String hint, String defaultValue,
                         String htmlAttributes, TemplateControl control, Integer block, Boolean readOnly,
                         List<ValidationRule> validationRules, Integer maxLength) {
        this.type = type;
        this.required = required;
        this.name = name;
        this.label = label;
        this.hint = hint;
        this.defaultValue = defaultValue;
        this.htmlAttributes = htmlAttributes;
        this.control = control;
        this.block = block;
        this.readOnly = readOnly;
        this.validationRules = validationRules;
        this.maxLength = maxLength;
    }

    /** A value is valid when the whole of it matches regexp; message explains a mismatch. */
    @Root
    public static class ValidationRule implements Serializable {

        @Attribute(name = "regexp", required = false)
        public String regexp;

        @Attribute(name = "message", required = false)
        public String message;

        public ValidationRule() {
        }

        public ValidationRule(String regexp, String message) {
            this.regexp = regexp;
            this.message = message;
        }
    }
}
