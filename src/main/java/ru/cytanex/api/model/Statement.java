/*
 * Maps a bank account statement XML document onto public fields through Simple XML annotations.
 * The root statement element carries currency and period attributes, plus account, balance and
 * total child elements and a wrapped list of transaction elements. Each nested static class
 * mirrors one nested element. Every attribute and element is declared optional, so any part
 * missing from the XML leaves its field null.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "statement")
public class Statement implements Serializable {

    @Root(name = "transaction")
    public static class Transaction implements Serializable {

        @Root(name = "account_owner")
        public static class AccountOwner implements Serializable {
            /**
             * The account_owner element maps only this one attribute.
             */
            @Attribute(name = "kpp", required = false)
            public String kpp;
        }

        /**
         * A counterparty mixes attributes (inn, kpp) with child elements (name and a nested
         * account).
         */
        @Root(name = "counterparty")
        public static class Counterparty implements Serializable {
            @Attribute(name = "inn", required = false)
            public String inn;
            @Attribute(name = "kpp", required = false)
            public String kpp;
            @Element(name = "name", required = false)
            public String name;
            @Element(name = "account", required = false)
            public Account account;
        }

        @Attribute(name = "number", required = false)
        public String number;

        /**
         * The date values stay as raw strings with no parsing here, so their format is whatever
         * the XML supplies.
         */
        @Attribute(name = "date", required = false)
        public String date;

        @Attribute(name = "priority", required = false)
        public String priority;

        @Attribute(name = "uip", required = false)
        public String uip;

        @Attribute(name = "operation_type", required = false)
        public String operationType;

        /**
         * The boxed Double lets an absent amount stay null, so it can be told apart from a real
         * 0.0.
         */
        @Attribute(name = "amount", required = false)
        public Double amount;

        @Attribute(name = "receipt_date", required = false)
        public String receiptDate;

        @Attribute(name = "charge_date", required = false)
        public String chargeDate;

        /**
         * This is a second amount attribute, held apart from amount and likewise null when absent.
         */
        @Attribute(name = "base_amount", required = false)
        public Double baseAmount;

        @Attribute(name = "bank_system_id", required = false)
        public String bankSystemId;

        @Element(name = "tax_info", required = false)
        public TaxInfo taxInfo;

        @Element(name = "purpose", required = false)
        public String purpose;

        @Element(name = "account_owner", required = false)
        public AccountOwner accountOwner;

        @Element(name = "counterparty", required = false)
        public Counterparty counterparty;
    }

    /**
     * All four balance figures are boxed Doubles, so each can be missing on its own.
     */
    @Root(name = "balance")
    public static class Balance implements Serializable {
        @Attribute(name = "opening", required = false)
        public Double opening;

        @Attribute(name = "opening_base", required = false)
        public Double openingBase;

        @Attribute(name = "closing", required = false)
        public Double closing;

        @Attribute(name = "closing_base", required = false)
        public Double closingBase;
    }

    /**
     * The debit and credit totals follow the same pattern as Balance: each figure has a matching
     * _base attribute.
     */
    @Root(name = "total")
    public static class Total implements Serializable {
        @Attribute(name = "debit", required = false)
        public Double debit;

        @Attribute(name = "debit_base", required = false)
        public Double debitBase;

        @Attribute(name = "credit", required = false)
        public Double credit;

        @Attribute(name = "credit_base", required = false)
        public Double creditBase;
    }

    @Attribute(name = "currency", required = false)
    public String currency;

    @Attribute(name = "start_date", required = false)
    public String startDate;

    @Attribute(name = "end_date", required = false)
    public String endDate;

    /**
     * The statement's own account uses the same Account type as Counterparty.account.
     */
    @Element(name = "account", required = false)
    public Account account;

    @Element(name = "balance", required = false)
    public Balance balance;

    @Element(name = "total", required = false)
    public Total total;

    /**
     * The entries sit inside a transactions wrapper element, one transaction element each. If the
     * wrapper is absent, the list stays null rather than empty, so callers must check it before
     * iterating.
     */
    @ElementList(name = "transactions", entry = "transaction", required = false)
    public List<Transaction> transactions;

}
