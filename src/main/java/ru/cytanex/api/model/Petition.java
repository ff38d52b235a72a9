package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A petition (custom request) to the bank.
 */
@Root
public class Petition implements Serializable {
}
