/*
 * Reads the make_ecommerce_request reply; redirectUrl is null when no redirect_url element is
 * sent.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "make_ecommerce_request")
public class MakeEcommerceResponse extends HttpModel {

    @Element(name = "redirect_url", required = false)
    public String redirectUrl;
}
