package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A state charge (fine, duty) found in GIS GMP.
 */
@Root
public class GisgmpCharge implements Serializable {
}
