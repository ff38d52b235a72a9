package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Interest payment period of a deposit.
 */
@Root
public class PercentPeriod implements Serializable {
}
