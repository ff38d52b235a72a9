/*
 * Maps the get_custom_combo_field reply; only the inherited error and errors fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "get_custom_combo_field")
public class GetCustomComboFieldResponse extends HttpModel {
}
