/*
 * Maps the make_p2p_transfer reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "make_p2p_transfer")
public class MakeP2pTransferResponse extends HttpModel {
}
