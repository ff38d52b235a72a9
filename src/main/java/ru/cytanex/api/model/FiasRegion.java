package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A region of the FIAS address register.
 */
@Root
public class FiasRegion implements Serializable {
}
