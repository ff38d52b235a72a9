package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A credit card: the card number and the credit line (loan) behind it.
 */
@Root
public class LoanCard implements Serializable {

    @Attribute(name = "pan", required = false)
    public String pan;

    @Element(name = "loan", required = false)
    public Loan loan;
}
