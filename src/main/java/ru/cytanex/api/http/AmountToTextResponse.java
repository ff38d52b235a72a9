/*
 * Binds only the amount_to_text root; the lenient read skips its content.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "amount_to_text")
public class AmountToTextResponse extends HttpModel {
}
