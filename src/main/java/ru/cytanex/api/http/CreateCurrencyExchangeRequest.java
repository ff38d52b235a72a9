/*
 * Builds the create_currency_exchange request: a currency_exchange element with number and date
 * attributes and Debit and Credit child elements, placed next to a session id. The Builder fills
 * one CurrencyExchange through chained setters, and build() wraps it in a new request. build()
 * leaves sessionId unset, so the caller must assign it on the returned request before it is sent.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Credit;
import ru.cytanex.api.model.Debit;

@Root(name = "create_currency_exchange")
public class CreateCurrencyExchangeRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "currency_exchange", required = false)
    public CurrencyExchange currencyExchange;

    @Root
    public static class CurrencyExchange implements Serializable {

        /**
         * number and date are written as attributes of currency_exchange, while debit and credit
         * become nested child elements.
         */
        @Attribute(name = "number", required = false)
        public String number;

        @Attribute(name = "date", required = false)
        public String date;

        @Element(name = "debit", required = false)
        public Debit debit;

        @Element(name = "credit", required = false)
        public Credit credit;
    }

    public static class Builder {

        /**
         * One instance per Builder; every build() call hands out this same object, so two requests
         * built from one Builder share it and both see any later setter changes.
         */
        private final CurrencyExchange exchange = new CurrencyExchange();

        public Builder setNumber(String number) {
            exchange.number = number;
            return this;
        }

        public Builder setDate(String date) {
            exchange.date = date;
            return this;
        }

        public Builder setDebit(Debit debit) {
            exchange.debit = debit;
            return this;
        }

        public Builder setCredit(Credit credit) {
            exchange.credit = credit;
            return this;
        }

        /**
         * Creates a fresh outer request on each call but does not copy the exchange it wraps.
         */
        public CreateCurrencyExchangeRequest build() {
            CreateCurrencyExchangeRequest request = new CreateCurrencyExchangeRequest();
            request.currencyExchange = exchange;
            return request;
        }
    }
}
