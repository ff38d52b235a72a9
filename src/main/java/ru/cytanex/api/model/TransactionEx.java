package ru.cytanex.api.model;

import org.simpleframework.xml.Root;

/**
 * A transaction of the extended card statement.
 */
@Root
public class TransactionEx extends Transaction {
}
