package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An address object of the FIAS register.
 */
@Root
public class FiasAddress implements Serializable {
}
