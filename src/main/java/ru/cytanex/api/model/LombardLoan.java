package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A pawnshop loan.
 */
@Root
public class LombardLoan implements Serializable {
}
