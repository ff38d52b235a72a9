// Stand-in for the bank's servers: messages from the bank and the customer's letters, with attachments.
package ru.cytanex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.cytanex.api.model.AvailableActions;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.MessageAttachment;
import ru.cytanex.api.model.Signature;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Http.Fail;

/**
 * Bank messages come from bank.json (for one customer or, without customerId, for all) and keep
 * their read marks; the customer's letters are documents of type "customer_message".
 */
final class Messages {

    private Messages() {
    }

    private static List<JsonObject> bankJson(Bank b, Client c) {
        List<JsonObject> out = new ArrayList<>();
        if (b.xml.has("bankMessages")) {
            for (JsonElement e : b.xml.getAsJsonArray("bankMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("customerId") || m.get("customerId").getAsLong() == c.id()) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    static List<BankMessage> bankMessages(Bank b, Client c) {
        List<BankMessage> out = new ArrayList<>();
        for (JsonObject m : bankJson(b, c)) {
            BankMessage message = Bank.GSON.fromJson(m, BankMessage.class);
            if (message.attachments != null) {
                for (MessageAttachment a : message.attachments) {
                    a.content = null;
                }
            }
            out.add(message);
        }
        out.sort((x, y) -> y.createDate.compareTo(x.createDate));
        return out;
    }

    static void mark(Bank b, Client c, String id, boolean unread) {
        for (JsonObject m : bankJson(b, c)) {
            if (m.get("id").getAsString().equals(id)) {
                m.addProperty("unread", unread);
                return;
            }
        }
        throw new Fail(404, "MESSAGE_NOT_FOUND", "Сообщение не найдено", "id");
    }

    @SuppressWarnings("unchecked")
    static MessageAttachment attachment(Bank b, Client c, String id) {
        for (JsonObject m : bankJson(b, c)) {
            if (m.has("attachments")) {
                for (JsonElement a : m.getAsJsonArray("attachments")) {
                    if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return Bank.GSON.fromJson(a, MessageAttachment.class);
                    }
                }
            }
        }
        for (Doc d : b.docs(c.id())) {
            if ("customer_message".equals(d.type)) {
                for (Object a : Teller.list(d.fields.get("attachments"))) {
                    Map<String, Object> att = (Map<String, Object>) a;
                    if (id.equals(att.get("id"))) {
                        return Bank.GSON.fromJson(Bank.GSON.toJsonTree(att), MessageAttachment.class);
                    }
                }
            }
        }
        throw new Fail(404, "ATTACHMENT_NOT_FOUND", "Вложение не найдено", "id");
    }

    private static CustomerMessageCategory category(Bank b, String id, String name) {
        List<CustomerMessageCategory> all = XmlApiStub.items(b.xml.get("customerMessageCategories"),
                new TypeToken<List<CustomerMessageCategory>>() { });
        for (CustomerMessageCategory c : all) {
            if (c.id.equals(id) || id == null && c.name.equals(name)) {
                return c;
            }
        }
        throw new Fail(400, "CATEGORY_NOT_FOUND", "Выберите тему письма", "category");
    }

    @SuppressWarnings("unchecked")
    static List<CustomerMessage> customerMessages(Bank b, Client c) {
        List<CustomerMessage> out = new ArrayList<>();
        for (Doc d : b.docs(c.id())) {
            if (!"customer_message".equals(d.type)) {
                continue;
            }
            CustomerMessage m = new CustomerMessage();
            m.id = d.id;
            m.createDate = d.date;
            m.bankMessageId = d.field("bankMessageId");
            m.category = d.field("category");
            m.categoryId = d.field("categoryId");
            m.account = d.field("account");
            m.state = d.state.toUpperCase(Locale.ROOT);
            m.subject = d.field("subject");
            m.content = d.field("content");
            m.canSign = Teller.signable(d) && Boolean.TRUE.equals(d.fields.get("canSign"));
            m.availableActions = new AvailableActions();
            m.availableActions.canEdit = Teller.signable(d);
            m.availableActions.canSign = m.canSign;
            m.attachments = new ArrayList<>();
            for (Object a : Teller.list(d.fields.get("attachments"))) {
                MessageAttachment att = Bank.GSON.fromJson(Bank.GSON.toJsonTree(a), MessageAttachment.class);
                att.content = null;
                m.attachments.add(att);
            }
            m.signatures = new ArrayList<>();
            for (Map<String, String> s : d.signatures) {
                Signature sig = new Signature(s.get("type"), "customer_message");
                sig.signer = s.get("signerName");
                sig.signTime = s.get("signTime");
                m.signatures.add(sig);
            }
            out.add(m);
        }
        out.sort((x, y) -> y.createDate.compareTo(x.createDate));
        return out;
    }

    /** Records a letter: a category that needs signing leaves it to be signed, else it is sent. */
    static Document create(Bank b, Client c, CustomerMessage m) {
        if (m == null || m.subject == null || m.subject.trim().isEmpty()) {
            throw new Fail(400, "SUBJECT_REQUIRED", "Укажите тему письма", "subject");
        }
        if (m.content == null || m.content.trim().isEmpty()) {
            throw new Fail(400, "CONTENT_REQUIRED", "Напишите текст письма", "content");
        }
        CustomerMessageCategory category = category(b, m.categoryId, m.category);
        List<MessageAttachment> attachments = m.attachments == null ? new ArrayList<>() : m.attachments;
        if (!attachments.isEmpty() && !Boolean.TRUE.equals(category.attachments)) {
            throw new Fail(400, "ATTACHMENTS_NOT_ALLOWED", "К письму этой темы нельзя приложить файлы", "attachments");
        }
        long max = Long.parseLong(Teller.str(b.params.getOrDefault("web.max.multipart.form.size", "5242880")));
        Doc d = m.id != null && b.doc(m.id) != null ? b.doc(m.id) : new Doc();
        if (d.id != null && (d.customerId != c.id() || !"customer_message".equals(d.type) || !Teller.signable(d))) {
            throw new Fail(400, "MESSAGE_NOT_EDITABLE", "Отправленное письмо изменить нельзя", null);
        }
        JsonArray stored = new JsonArray();
        for (MessageAttachment a : attachments) {
            byte[] data = a.content == null ? new byte[0] : Base64.getMimeDecoder().decode(a.content);
            if (data.length > max) {
                throw new Fail(400, "ATTACHMENT_TOO_BIG", "Файл " + a.filename + " больше допустимого размера", "attachments");
            }
            JsonObject att = Bank.GSON.toJsonTree(a).getAsJsonObject();
            att.addProperty("id", a.id != null ? a.id : b.nextId());
            att.addProperty("size", data.length);
            stored.add(att);
        }
        d.customerId = c.id();
        d.type = "customer_message";
        d.kind = "customer_message";
        d.date = Bank.now();
        d.name = m.subject;
        d.fields = new LinkedHashMap<>();
        d.fields.put("subject", m.subject);
        d.fields.put("content", m.content);
        d.fields.put("category", category.name);
        d.fields.put("categoryId", category.id);
        d.fields.put("account", m.account);
        d.fields.put("bankMessageId", m.bankMessageId);
        d.fields.put("canSign", Boolean.TRUE.equals(category.canSign));
        d.fields.put("attachments", Bank.GSON.fromJson(stored, new TypeToken<List<Map<String, Object>>>() { }.getType()));
        d.state = Boolean.TRUE.equals(category.canSign) ? "editable" : "processed";
        if (d.id == null) {
            d.id = b.nextId();
            d.number = d.id;
            b.documents.add(d);
        }
        return XmlApiStub.document(d);
    }
}
