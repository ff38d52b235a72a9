package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A precious metals contract.
 */
@Root
public class MetalContract implements Serializable {
}
