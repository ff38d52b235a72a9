// Stand-in for the bank's servers: account and card statements of the XML API (ticket, then result).
package ru.cytanex.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cytanex.api.http.AccountStatementDocumentRequest;
import ru.cytanex.api.http.AccountStatementDocumentResponse;
import ru.cytanex.api.http.AccountStatementResponse;
import ru.cytanex.api.http.CardStatementResponse;
import ru.cytanex.api.http.MakeAccountStatementResponse;
import ru.cytanex.api.http.MakeCardStatementResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Statement;
import ru.cytanex.api.model.Transaction;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.Op;
import ru.cytanex.stub.Http.Fail;

/** A statement is asked for with make_*, which answers a ticket; the ticket then gives the result. */
final class Statements {

    private Statements() {
    }

    static Object answer(Bank b, Client c, String path, Map<String, String> q) {
        switch (path) {
            case "make_account_statement": {
                Account a = c.accountOf(q.get("account"));
                if (a == null) {
                    throw new Fail(404, "ACCOUNT_NOT_FOUND", "Счет " + q.get("account") + " не найден", "account");
                }
                MakeAccountStatementResponse out = new MakeAccountStatementResponse();
                out.ticket = ticket(b, "account", a.number, q.get("start"), q.get("end"), null);
                return out;
            }
            case "make_card_statement": {
                Card card = null;
                for (Card each : c.cards) {
                    if (each.pan.equals(q.get("pan")) || each.pan.equals(q.get("valid_thru")) || each.id.equals(q.get("pan"))
                            || each.maskedPan != null && each.maskedPan.equals(q.get("pan"))) {
                        card = each;
                    }
                }
                if (card == null) {
                    throw new Fail(404, "CARD_NOT_FOUND", "Карта не найдена", "pan");
                }
                MakeCardStatementResponse out = new MakeCardStatementResponse();
                out.ticket = ticket(b, "card", card.id, q.get("start"), q.get("end"), q.get("tx_count"));
                return out;
            }
            case "account_statement": {
                AccountStatementResponse out = new AccountStatementResponse();
                String[] wait = b.tickets.get(q.get("ticket"));
                if (wait != null && Integer.parseInt(wait[5]) > 0) {
                    wait[5] = String.valueOf(Integer.parseInt(wait[5]) - 1);
                    out.status = "in_progress";
                    return out;
                }
                String[] t = take(b, q.get("ticket"), "account");
                out.statement = statement(b, c, c.accountOf(t[1]), t[2], t[3]);
                return out;
            }
            default: {
                String[] t = take(b, q.get("ticket"), "card");
                CardStatementResponse out = new CardStatementResponse();
                out.transactions = cardTransactions(c, c.cardOf(t[1]), t[2], t[3], t[4]);
                return out;
            }
        }
    }

    private static String ticket(Bank b, String kind, String product, String start, String end, String count) {
        String id = UUID.randomUUID().toString();
        b.tickets.put(id, new String[]{kind, product, Bank.day(start), Bank.day(end), count, String.valueOf(b.statementPolls)});
        return id;
    }

    private static String[] take(Bank b, String ticket, String kind) {
        String[] t = ticket == null ? null : b.tickets.remove(ticket);
        if (t == null || !t[0].equals(kind)) {
            throw new Fail(404, "TICKET_NOT_FOUND", "Запрос выписки не найден, повторите запрос", "ticket");
        }
        return t;
    }

    private static boolean within(String date, String from, String till) {
        String day = Bank.day(date);
        return (from == null || day.compareTo(from) >= 0) && (till == null || day.compareTo(till) <= 0);
    }

    /** The account's lines in the period with the balances at its edges and the turnovers. */
    static Statement statement(Bank b, Client c, Account a, String from, String till) {
        Statement s = new Statement();
        s.currency = a.currency;
        s.startDate = from;
        s.endDate = till;
        s.account = new Account(a.number);
        s.account.name = a.name;
        s.account.currency = a.currency;
        s.transactions = new ArrayList<>();
        double after = 0, debit = 0, credit = 0;
        for (Op op : c.operations) {
            if (!op.account.equals(a.number)) {
                continue;
            }
            if (till != null && Bank.day(op.date).compareTo(till) > 0) {
                after += op.amount;
            } else if (within(op.date, from, till)) {
                s.transactions.add(transaction(c, op));
                if (op.amount < 0) {
                    debit -= op.amount;
                } else {
                    credit += op.amount;
                }
            }
        }
        s.transactions.sort((x, y) -> x.date.compareTo(y.date));
        s.balance = new Statement.Balance();
        s.balance.closing = Bank.round(Bank.nz(a.balance) - after);
        s.balance.opening = Bank.round(s.balance.closing - credit + debit);
        s.balance.closingBase = b.toRub(s.balance.closing, a.currency);
        s.balance.openingBase = b.toRub(s.balance.opening, a.currency);
        s.total = new Statement.Total();
        s.total.debit = Bank.round(debit);
        s.total.credit = Bank.round(credit);
        s.total.debitBase = b.toRub(s.total.debit, a.currency);
        s.total.creditBase = b.toRub(s.total.credit, a.currency);
        return s;
    }

    static Statement.Transaction transaction(Client c, Op op) {
        Statement.Transaction t = new Statement.Transaction();
        t.number = op.number;
        t.date = op.date;
        t.receiptDate = op.date;
        t.chargeDate = Bank.day(op.date);
        t.amount = op.amount;
        t.baseAmount = op.amount;
        t.operationType = op.amount < 0 ? "debit" : "credit";
        t.bankSystemId = op.id;
        t.purpose = op.purpose;
        t.counterparty = new Statement.Transaction.Counterparty();
        t.counterparty.name = op.cpName;
        t.counterparty.inn = op.cpInn;
        t.counterparty.kpp = op.cpKpp;
        if (op.cpAccount != null) {
            t.counterparty.account = new Account(op.cpAccount);
            t.counterparty.account.bank = new ru.cytanex.api.model.Bank(op.cpBic);
            t.counterparty.account.bank.name = op.cpBank;
        }
        return t;
    }

    private static CardStatementResponse.Transactions cardTransactions(Client c, Card card, String from, String till, String count) {
        Account main = card.getMainAccount();
        List<Transaction> list = new ArrayList<>();
        for (Op op : c.operations) {
            boolean ofCard = op.card != null ? op.card.equals(card.id) : main != null && op.account.equals(main.number);
            if (ofCard && within(op.date, from, till)) {
                Transaction t = new Transaction();
                t.amount = op.amount;
                t.currency = op.currency;
                t.txTime = op.date + "+0300";
                t.information = op.description != null ? op.cpName + ", " + op.description : op.purpose;
                list.add(t);
            }
        }
        list.sort((x, y) -> y.txTime.compareTo(x.txTime));
        int max = count == null || count.isEmpty() ? list.size() : Integer.parseInt(count);
        CardStatementResponse.Transactions out = new CardStatementResponse.Transactions();
        out.transactionList = new ArrayList<>(list.subList(0, Math.min(max, list.size())));
        return out;
    }

    /** The payment or inpayment behind a statement line. */
    static AccountStatementDocumentResponse document(Bank b, Payments payments, Client c, AccountStatementDocumentRequest q) {
        Op found = null;
        for (Op op : c.operations) {
            Statement.Transaction t = q.transaction;
            if (t != null && (op.id.equals(t.bankSystemId) || op.number.equals(t.number) && Bank.day(op.date).equals(Bank.day(t.date)))) {
                found = op;
            }
        }
        if (found == null) {
            throw new Fail(404, "DOCUMENT_NOT_FOUND", "Документ по операции не найден", "transaction");
        }
        Doc d = found.docId == null ? null : b.doc(found.docId);
        Payment p = d != null && d.customerId == c.id() ? payments.model(d) : payments.model(c, found);
        AccountStatementDocumentResponse out = new AccountStatementDocumentResponse();
        if (p instanceof Inpayment) {
            out.inpayment = (Inpayment) p;
        } else {
            out.payment = p;
        }
        return out;
    }
}
