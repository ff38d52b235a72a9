package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A questionnaire the bank asks the user to fill in.
 */
@Root
public class Questionary implements Serializable {
}
