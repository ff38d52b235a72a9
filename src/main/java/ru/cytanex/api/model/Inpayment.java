package ru.cytanex.api.model;

import org.simpleframework.xml.Root;

/**
 * An incoming payment: a payment credited to one of the user's accounts.
 */
@Root
public class Inpayment extends Payment {
}
