package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An invoice issued by the customer to a payer.
 */
@Root
public class InvoicePresented implements Serializable {
}
