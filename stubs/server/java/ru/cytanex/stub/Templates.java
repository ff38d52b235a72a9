// Stand-in for the bank's servers: the customer's payment templates, the bank's service templates and counterparty reports.
package ru.cytanex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.cytanex.api.http.BankPaymentTemplateResponse;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.http.PaymentServiceRequest;
import ru.cytanex.api.http.PaymentServiceResponse;
import ru.cytanex.api.http.PaymentTemplatesResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateCategory;
import ru.cytanex.api.model.TemplateGlobalGroup;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.User;
import ru.cytanex.stub.Http.Fail;

/** Templates are documents of type "template"; the bank's templates come from bank.json. */
final class Templates {

    private Templates() {
    }

    // ---- the customer's templates -------------------------------------------------------------

    static void edit(Bank b, Client c, EditPaymentTemplateRequest q) {
        EditPaymentTemplateRequest.Template t = q.template;
        if (t == null || t.name == null || t.name.trim().isEmpty()) {
            throw new Fail(400, "TEMPLATE_NAME_REQUIRED", "Укажите название шаблона", "name");
        }
        Doc d = t.id == null ? null : b.doc(t.id);
        if (d != null && (d.customerId != c.id() || !"template".equals(d.type))) {
            throw new Fail(404, "TEMPLATE_NOT_FOUND", "Шаблон не найден", "id");
        }
        for (Doc each : b.docs(c.id())) {
            if ("template".equals(each.type) && each != d && each.name.equalsIgnoreCase(t.name.trim())) {
                throw new Fail(400, "TEMPLATE_EXISTS", "Шаблон с таким названием уже есть", "name");
            }
        }
        if (d == null) {
            d = new Doc();
            d.id = t.id != null ? t.id : b.nextId();
            d.number = d.id;
            d.customerId = c.id();
            d.type = "template";
            d.state = "draft";
            b.documents.add(d);
        }
        d.kind = t.paymentKind;
        d.name = t.name.trim();
        d.date = Bank.now();
        d.amount = t.amount;
        d.purpose = t.purpose;
        d.payerAccount = t.payer == null || t.payer.account == null ? null : t.payer.account.number;
        d.fields.put("groupId", t.groupId);
        d.extra = Bank.GSON.toJsonTree(t).getAsJsonObject();
    }

    static PaymentTemplatesResponse userTemplates(Bank b, Payments payments, Client c, String groupId) {
        List<TemplateGlobalGroup> groups = new ArrayList<>();
        for (Map<String, Object> g : b.templateGroups) {
            TemplateGlobalGroup group = new TemplateGlobalGroup();
            group.id = Teller.str(g.get("id"));
            group.name = Teller.str(g.get("name"));
            groups.add(group);
        }
        PaymentTemplatesResponse out = new PaymentTemplatesResponse();
        out.group = groups;
        out.templates = new ArrayList<>();
        int order = 0;
        for (Doc d : b.docs(c.id())) {
            String group = d.field("groupId");
            if (!"template".equals(d.type) || groupId != null && !groupId.isEmpty() && !groupId.equals(group)) {
                continue;
            }
            EditPaymentTemplateRequest.Template t = Bank.GSON.fromJson(d.extra, EditPaymentTemplateRequest.Template.class);
            Template out1 = new Template();
            out1.id = d.id;
            out1.name = d.name;
            out1.order = order++;
            out1.availableForApi = true;
            for (TemplateGlobalGroup g : groups) {
                if (g.id.equals(group)) {
                    out1.group = g;
                    out1.category_name = g.name;
                }
            }
            Payment p = new Payment(t.paymentTypeId, null, Bank.day(d.date), t.amount);
            p.paymentKind = t.paymentKind;
            p.purpose = t.purpose;
            p.uip = t.uin;
            p.priority = t.priority;
            p.incomeKind = t.incomeKind;
            p.paymentFields = t.fields;
            p.currency = "RUB";
            if (t.payer != null) {
                p.payer = new Payer();
                p.payer.kpp = t.payer.kpp;
                p.payer.account = t.payer.account;
                p.payer.card = t.payer.card;
                Account a = t.payer.account == null ? null : c.accountOf(t.payer.account.number);
                p.currency = a == null ? p.currency : a.currency;
            }
            if (t.payee != null && (t.payee.name != null || t.payee.account != null)) {
                p.payee = new Payee();
                p.payee.name = t.payee.name;
                p.payee.inn = t.payee.inn;
                p.payee.kpp = t.payee.kpp;
                p.payee.type = t.payee.type;
                p.payee.account = t.payee.account;
                if (p.payee.account != null && t.payee.bank != null) {
                    p.payee.account.bank = new ru.cytanex.api.model.Bank(t.payee.bank.bic);
                    p.payee.account.bank.name = t.payee.bank.name;
                    p.payee.account.bank.corrAccount = t.payee.bank.corrAcc;
                }
            }
            if (t.tax != null && t.tax.kbk != null) {
                p.taxInfo = new TaxInfo();
                p.taxInfo.kbk = t.tax.kbk;
                p.taxInfo.okato = t.tax.oktmo;
                p.taxInfo.status = t.tax.status;
                p.taxInfo.period = t.tax.period;
                p.taxInfo.documentDate = t.tax.docDate;
                p.taxInfo.documentNumber = t.tax.docNumber;
                p.taxInfo.reasonCode = t.tax.reasonCode;
                p.taxInfo.paymentType = t.tax.paymentType;
            }
            out1.payment = p;
            out.templates.add(out1);
        }
        return out;
    }

    // ---- the bank's service templates ---------------------------------------------------------

    private static List<JsonObject> list(Bank b, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (b.xml.has(key)) {
            for (JsonElement e : b.xml.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject bankTemplateJson(Bank b, String id) {
        for (JsonObject t : list(b, "bankTemplates")) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        throw new Fail(404, "TEMPLATE_NOT_FOUND", "Шаблон платежа " + id + " не найден", "id");
    }

    /** The categories and templates inside a category (the top level when none is given). */
    static BankPaymentTemplatesResponse bankTemplates(Bank b, String categoryId) {
        String parent = categoryId == null || categoryId.isEmpty() ? null : categoryId;
        BankPaymentTemplatesResponse out = new BankPaymentTemplatesResponse();
        out.categories = new ArrayList<>();
        out.templates = new BankPaymentTemplatesResponse.Templates();
        out.templates.templates = new ArrayList<>();
        for (JsonObject c : list(b, "bankTemplateCategories")) {
            TemplateCategory category = Bank.GSON.fromJson(c, TemplateCategory.class);
            if (parent == null ? category.category_name == null : parent.equals(category.category_name)) {
                out.categories.add(category);
            }
        }
        for (JsonObject t : list(b, "bankTemplates")) {
            Template template = Bank.GSON.fromJson(t, Template.class);
            if (parent != null && parent.equals(template.category_name)) {
                template.fields = null;
                out.templates.templates.add(template);
            }
        }
        return out;
    }

    static BankPaymentTemplateResponse bankTemplate(Bank b, String id) {
        JsonObject json = bankTemplateJson(b, id);
        BankPaymentTemplateResponse out = new BankPaymentTemplateResponse();
        out.template = Bank.GSON.fromJson(json, Template.class);
        out.blocks = Bank.GSON.fromJson(json.get("blocks"), new TypeToken<List<TemplateBlock>>() { }.getType());
        return out;
    }

    /** Fields the service fills in from what was entered (e.g. debt and address by account). */
    static PaymentServiceResponse serviceRequest(Bank b, PaymentServiceRequest q) {
        if (q.request == null) {
            throw new Fail(400, "INVALID_REQUEST", "Нет данных запроса", null);
        }
        JsonObject service = bankTemplateJson(b, q.request.paymentTypeId).getAsJsonObject("service");
        PaymentServiceResponse out = new PaymentServiceResponse();
        out.filledFields = new ArrayList<>();
        out.feeMessage = "Комиссия не взимается";
        if (service == null) {
            return out;
        }
        String key = service.get("lookupField").getAsString();
        String value = null;
        for (Field f : q.request.fields == null ? new ArrayList<Field>() : q.request.fields) {
            if (key.equals(f.name)) {
                value = f.text;
            }
        }
        JsonObject record = value == null ? null : service.getAsJsonObject("records").getAsJsonObject(value.trim());
        if (record == null) {
            throw new Fail(400, "SERVICE_ACCOUNT_NOT_FOUND", "Лицевой счет " + (value == null ? "" : value) + " не найден", key);
        }
        for (String name : record.keySet()) {
            out.filledFields.add(new Field(name, record.get(name).getAsString()));
        }
        return out;
    }

    /**
     * Fills the payee of a service payment: the provider of the template, or for the transfers to
     * a card or to a phone, the customer of this bank that the card or phone belongs to.
     */
    static void servicePayee(Bank b, Doc d, String templateId, List<Field> fields) {
        JsonObject json = bankTemplateJson(b, templateId);
        Template t = Bank.GSON.fromJson(json, Template.class);
        Map<String, String> values = new java.util.LinkedHashMap<>();
        if (fields != null) {
            for (Field f : fields) {
                values.put(f.name, f.text);
            }
        }
        d.fields.putAll(values);
        d.fields.put("paymentTypeId", templateId);
        String purpose = json.has("purpose") ? json.get("purpose").getAsString() : t.name;
        for (Map.Entry<String, String> e : values.entrySet()) {
            purpose = purpose.replace("{" + e.getKey() + "}", e.getValue() == null ? "" : e.getValue());
        }
        d.purpose = purpose;
        String by = json.has("payeeBy") ? json.get("payeeBy").getAsString() : "";
        if ("card".equals(by)) {
            String pan = values.getOrDefault("card_number", "").replaceAll("\\D", "");
            for (Client c : b.customers) {
                for (Card card : c.cards) {
                    if (card.pan.equals(pan) && card.getMainAccount() != null) {
                        internal(b, d, c, card.getMainAccount().number);
                        return;
                    }
                }
            }
            if (pan.length() < 16) {
                throw new Fail(400, "INVALID_CARD", "Номер карты должен состоять из 16-19 цифр", "card_number");
            }
            d.payee.put("name", "Перевод на карту " + pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4));
        } else if ("phone".equals(by)) {
            User u = b.userByPhone(values.get("phone"));
            if (u == null || u.customers.isEmpty()) {
                throw new Fail(400, "PAYEE_NOT_FOUND", "Клиент банка с номером " + values.get("phone") + " не найден", "phone");
            }
            Client c = b.customer(u.customers.get(0));
            String account = c.sbp.account != null ? c.sbp.account : JsonApiStub.rubAccounts(c, false).get(0);
            internal(b, d, c, account);
        } else if (t.payment != null && t.payment.payee != null) {
            Payee p = t.payment.payee;
            d.payee.put("name", p.name);
            d.payee.put("inn", p.inn);
            d.payee.put("kpp", p.kpp);
            if (p.account != null) {
                d.payee.put("account", p.account.number);
                if (p.account.bank != null) {
                    d.payee.put("bic", p.account.bank.bic);
                    d.payee.put("bank", p.account.bank.name);
                }
            }
        }
    }

    private static void internal(Bank b, Doc d, Client payee, String account) {
        d.payee.put("name", payee.info.name);
        d.payee.put("account", account);
        d.payee.put("bic", b.info.bic);
        d.payee.put("bank", b.info.name);
    }

    // ---- counterparty reports -----------------------------------------------------------------

    static GetLightsReportResponse lights(Bank b, Client c, String inn) {
        JsonObject all = b.xml.has("lights") ? b.xml.getAsJsonObject("lights") : new JsonObject();
        if (inn == null || !all.has(inn)) {
            throw new Fail(404, "COUNTERPARTY_NOT_FOUND", "Сведения о контрагенте с ИНН " + inn + " не найдены", "inn");
        }
        GetLightsReportResponse out = Bank.GSON.fromJson(all.get(inn), GetLightsReportResponse.class);
        out.accountNumbers = new ArrayList<>();
        for (String number : JsonApiStub.rubAccounts(c, true)) {
            out.accountNumbers.add(c.accountOf(number));
        }
        return out;
    }
}
