/*
 * Maps the is_existing_template reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "is_existing_template")
public class IsExistingTemplateResponse extends HttpModel {
}
