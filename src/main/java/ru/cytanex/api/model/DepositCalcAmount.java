package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An amount range of a deposit calculator term.
 */
@Root
public class DepositCalcAmount implements Serializable {
}
