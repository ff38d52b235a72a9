package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Amount terms of a deposit.
 */
@Root
public class Amount implements Serializable {
}
