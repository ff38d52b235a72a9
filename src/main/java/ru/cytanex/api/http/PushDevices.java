/*
 * Maps the push_devices root; it holds nothing beyond the inherited error fields.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "push_devices")
public class PushDevices extends HttpModel {
}
