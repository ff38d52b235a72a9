/*
 * Root type for the create_payment_on_corporate_account reply, declaring no fields.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "create_payment_on_corporate_account")
public class CreatePaymentOnCorporateAccountResponse extends HttpModel {
}
