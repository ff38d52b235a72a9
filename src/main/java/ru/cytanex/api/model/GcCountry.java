package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A country of the money-transfer system, with its cities when asked for them.
 */
@Root
public class GcCountry implements Serializable {
}
