package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A group of merchant category codes.
 */
@Root
public class MccGroup implements Serializable {
}
