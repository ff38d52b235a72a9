// Stand-in for the bank's servers: the web forms of custom petitions ("Заявления") that the app shows in a WebView.
package ru.cytanex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.cytanex.api.model.CustomDocument;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.Session;
import ru.cytanex.stub.Http.Req;
import ru.cytanex.stub.Http.Resp;

/**
 * Pages under /web/custom_petition/: edit?type=T (new), edit/ID, copy/ID, view/ID, and the form's
 * POST to save, which redirects to success/ID. Petitions made here are documents of kind
 * "custom_document_T"; the session comes from the JSESSIONID cookie.
 */
final class WebForms {

    private static final String PREFIX = "custom_document_";

    private final Bank bank;

    WebForms(Bank bank) {
        this.bank = bank;
    }

    static String base(Req r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    private static JsonObject type(Bank b, String id) {
        if (b.xml.has("customDocumentTypes")) {
            for (JsonElement e : b.xml.getAsJsonArray("customDocumentTypes")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The customer's petitions made on the web forms, newest first, with their links. */
    static List<CustomDocument> documents(Bank b, Client c, String base, String max) {
        List<CustomDocument> out = new ArrayList<>();
        for (Doc d : b.docs(c.id())) {
            if (d.kind == null || !d.kind.startsWith(PREFIX)) {
                continue;
            }
            CustomDocument doc = new CustomDocument();
            doc.id = d.id;
            doc.number = d.number;
            doc.date = d.date;
            doc.state = d.state;
            doc.canSign = Teller.signable(d);
            doc.name = d.name;
            doc.description = d.field("text");
            String root = base + "/web/custom_petition/";
            doc.link = root + "edit?type=" + d.kind.substring(PREFIX.length());
            doc.viewLink = root + "view/" + d.id;
            doc.copyLink = root + "copy/" + d.id + "?a=1";
            doc.editLink = root + "edit/" + d.id + "?a=1";
            out.add(doc);
        }
        out.sort((x, y) -> y.date.compareTo(x.date));
        return XmlApiStub.page(out, null, max);
    }

    Resp handle(Req r) {
        Session s = bank.session(r.cookie("JSESSIONID"));
        if (s == null || !"ok".equals(s.stage)) {
            return page(401, "Сессия завершена", "<p>Войдите в приложение заново.</p>");
        }
        Client c = bank.customer(s.customerId);
        String path = r.path;
        if ("POST".equals(r.method) && path.startsWith("custom_petition/save")) {
            return save(c, Http.parseQuery(new String(r.body, StandardCharsets.UTF_8)));
        }
        String[] parts = path.split("[/?]");
        String action = parts.length > 1 ? parts[1] : "";
        Doc d = parts.length > 2 ? bank.doc(parts[2]) : null;
        if (d != null && (d.customerId != c.id() || d.kind == null || !d.kind.startsWith(PREFIX))) {
            return page(404, "Заявление не найдено", "");
        }
        String typeId = d != null ? d.kind.substring(PREFIX.length()) : r.q("type");
        JsonObject type = typeId == null ? null : type(bank, typeId);
        if (type == null) {
            return page(404, "Вид заявления не найден", "");
        }
        String title = type.get("name").getAsString();
        if ("success".equals(action) || "view".equals(action)) {
            StringBuilder sb = new StringBuilder("<dl>");
            for (Map.Entry<String, Object> e : d == null ? new java.util.HashMap<String, Object>().entrySet() : d.fields.entrySet()) {
                sb.append("<dt>").append(esc(label(type, e.getKey()))).append("</dt><dd>").append(esc(Teller.str(e.getValue()))).append("</dd>");
            }
            return page(200, title + (d == null ? "" : " № " + d.number), sb.append("</dl><p>Состояние: ").append(d == null ? "" : d.state).append("</p>").toString());
        }
        boolean copy = "copy".equals(action);
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/web/custom_petition/save\">");
        form.append("<input type=\"hidden\" name=\"type\" value=\"").append(esc(typeId)).append("\">");
        if (d != null && !copy) {
            form.append("<input type=\"hidden\" name=\"id\" value=\"").append(d.id).append("\">");
        }
        for (JsonElement e : type.getAsJsonArray("fields")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            String value = d == null ? "" : esc(d.field(name) == null ? "" : d.field(name));
            form.append("<p><label>").append(esc(label(type, name))).append("<br><textarea name=\"").append(name)
                    .append("\" rows=\"3\" cols=\"40\">").append(value).append("</textarea></label></p>");
        }
        return page(200, title, form.append("<p><button type=\"submit\">Сохранить</button></p></form>").toString());
    }

    private Resp save(Client c, Map<String, String> form) {
        JsonObject type = form.get("type") == null ? null : type(bank, form.get("type"));
        if (type == null) {
            return page(400, "Вид заявления не найден", "");
        }
        Doc d = form.get("id") == null ? null : bank.doc(form.get("id"));
        if (d != null && (d.customerId != c.id() || !Teller.signable(d))) {
            return page(400, "Заявление изменить нельзя", "<p>Оно уже подписано.</p>");
        }
        for (JsonElement e : type.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String value = form.get(f.get("name").getAsString());
            if (f.has("required") && f.get("required").getAsBoolean() && (value == null || value.trim().isEmpty())) {
                return page(400, "Заполните поле «" + f.get("label").getAsString() + "»", "<p><a href=\"javascript:history.back()\">Назад</a></p>");
            }
        }
        if (d == null) {
            d = new Doc();
            d.id = bank.nextId();
            d.number = d.id;
            d.customerId = c.id();
            d.type = "custom_petition";
            d.kind = PREFIX + form.get("type");
            bank.documents.add(d);
        }
        d.name = type.get("name").getAsString();
        d.state = "editable";
        d.date = Bank.now();
        d.signatures.clear();
        for (JsonElement e : type.getAsJsonArray("fields")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            d.fields.put(name, form.get(name));
        }
        return new Resp(302, "text/html; charset=UTF-8", new byte[0]).header("Location", "/web/custom_petition/success/" + d.id);
    }

    private static String label(JsonObject type, String name) {
        for (JsonElement e : type.getAsJsonArray("fields")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject().get("label").getAsString();
            }
        }
        return name;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Resp page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Resp(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
