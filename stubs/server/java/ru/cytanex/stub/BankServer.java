// Stand-in for the bank's servers: one loopback HTTP server for the XML API, JSON API, CRM and address suggestions.
package ru.cytanex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.cytanex.stub.Http.Req;
import ru.cytanex.stub.Http.Resp;

/**
 * The bank's servers on 127.0.0.1: XML API under /api_xml/, JSON API under /json/ and /download/,
 * the petition web forms under /web/, the CRM webhook under /rest/ and address suggestions under
 * /suggestions/api/4_1/rs/. Set the
 * system property cytanex.server to {@link #url()} to point the app at it. Requests are served one
 * at a time against the bank's state.
 */
public final class BankServer {

    private final Bank bank;
    private final XmlApiStub xml;
    private final JsonApiStub json;
    private final SideServices side;
    private final WebForms web;
    private HttpServer server;
    private ExecutorService executor;

    /** A server over the bank of bank.json on the class path. */
    public BankServer() {
        this(Bank.load());
    }

    public BankServer(Bank bank) {
        this.bank = bank;
        this.xml = new XmlApiStub(bank);
        this.json = new JsonApiStub(bank);
        this.side = new SideServices(bank);
        this.web = new WebForms(bank);
    }

    /** Binds a free port. */
    public BankServer start() {
        return start(0);
    }

    public synchronized BankServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot bind 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** e.g. http://127.0.0.1:8089, the value for the cytanex.server system property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The bank's state, for assertions: customers, balances, documents, leads, sessions. */
    public Bank bank() {
        return bank;
    }

    /** The last one-time code issued, or null. */
    public String lastOtp() {
        synchronized (bank) {
            return bank.otps.isEmpty() ? null : bank.otps.get(bank.otps.size() - 1).code;
        }
    }

    /** Every one-time code issued so far, oldest first. */
    public List<String> otps() {
        synchronized (bank) {
            List<String> codes = new ArrayList<>();
            for (Bank.Otp o : bank.otps) {
                codes.add(o.code);
            }
            return codes;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        String path = ex.getRequestURI().getPath();
        try {
            synchronized (bank) {
                resp = route(ex, path);
            }
        } catch (RuntimeException e) {
            Http.Fail f = new Http.Fail(500, "INTERNAL_ERROR", String.valueOf(e), null);
            resp = path.startsWith("/api_xml/") ? xml.error(f) : JsonApiStub.error(f);
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/api_xml/")) {
            return xml.handle(new Req(ex, path.substring("/api_xml/".length())));
        }
        if (path.startsWith("/json/") || path.startsWith("/download/")) {
            return json.handle(new Req(ex, path.substring(1)));
        }
        if (path.startsWith("/web/")) {
            return web.handle(new Req(ex, path.substring("/web/".length())));
        }
        if (path.startsWith("/rest/")) {
            return side.crm(new Req(ex, path.substring("/rest/".length())));
        }
        if (path.startsWith("/suggestions/api/4_1/rs/")) {
            return side.suggestions(new Req(ex, path.substring("/suggestions/api/4_1/rs/".length())));
        }
        return JsonApiStub.error(new Http.Fail(404, "NOT_FOUND", "Unknown path " + path, null));
    }

    /** Runs the servers until killed: optional port argument; prints the address. */
    public static void main(String[] args) {
        BankServer s = new BankServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }
}
