package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An advertising banner.
 */
@Root
public class Banner implements Serializable {
}
