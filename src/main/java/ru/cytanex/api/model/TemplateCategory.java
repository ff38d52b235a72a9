package ru.cytanex.api.model;

import org.simpleframework.xml.Root;

/**
 * A category of bank templates, listed before the templates themselves.
 */
@Root
public class TemplateCategory extends AbstractTemplate {
}
