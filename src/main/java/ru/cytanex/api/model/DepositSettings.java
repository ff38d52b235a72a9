package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A deposit product the user may open.
 */
@Root
public class DepositSettings implements Serializable {
}
