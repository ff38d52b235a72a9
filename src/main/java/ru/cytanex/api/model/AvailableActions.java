/*
 * Three flags for editing, revoking and signing, read from child elements. Each is a primitive, so
 * an absent element leaves it false.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class AvailableActions implements Serializable {

    public @Element(name = "canEdit", required = false) boolean  canEdit;
    public @Element(name = "canRevoke", required = false) boolean canRevoke;
    public @Element(name = "canSign", required = false) boolean   canSign;

}
