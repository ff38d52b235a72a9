package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Contract of a loan.
 */
@Root
public class Contract implements Serializable {
}
