// Stand-in for the bank's servers: the CRM webhook (credit request leads) and the address suggestions.
package ru.cytanex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import ru.cytanex.stub.Http.Req;
import ru.cytanex.stub.Http.Resp;

/** Leads stored and updated by id; suggestions matched from the bank's small address list. */
final class SideServices {

    private final Bank bank;

    SideServices(Bank bank) {
        this.bank = bank;
    }

    /** path below "rest/", e.g. "5240/TOKEN/crm.lead.add.json". */
    Resp crm(Req r) {
        int slash = r.path.lastIndexOf('/');
        String hook = slash < 0 ? "" : r.path.substring(0, slash);
        String method = r.path.substring(slash + 1);
        if (!hook.equals(bank.info.crmHook)) {
            return crmError(401, "INVALID_CREDENTIALS", "Invalid request credentials");
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(r.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return crmError(400, "INVALID_REQUEST", "Body must be a JSON object");
        }
        long start = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        switch (method) {
            case "crm.lead.add.json": {
                Bank.Lead lead = new Bank.Lead();
                lead.id = bank.leads.size() + 1;
                lead.fields = in.has("fields") && in.get("fields").isJsonObject() ? in.getAsJsonObject("fields") : new JsonObject();
                lead.created = Bank.now();
                lead.updated = lead.created;
                bank.leads.add(lead);
                out.addProperty("result", lead.id);
                break;
            }
            case "crm.lead.update.json": {
                Bank.Lead lead = null;
                long id = in.has("id") && !in.get("id").isJsonNull() ? in.get("id").getAsLong() : -1;
                for (Bank.Lead each : bank.leads) {
                    if (each.id == id) {
                        lead = each;
                    }
                }
                if (lead == null) {
                    return crmError(400, "NOT_FOUND", "Not found");
                }
                if (in.has("fields") && in.get("fields").isJsonObject()) {
                    for (String key : in.getAsJsonObject("fields").keySet()) {
                        lead.fields.add(key, in.getAsJsonObject("fields").get(key));
                    }
                }
                lead.updated = Bank.now();
                out.addProperty("result", true);
                break;
            }
            default:
                return crmError(404, "ERROR_METHOD_NOT_FOUND", "Method not found!");
        }
        JsonObject time = new JsonObject();
        double s = start / 1000.0;
        double f = System.currentTimeMillis() / 1000.0;
        time.addProperty("start", s);
        time.addProperty("finish", f);
        time.addProperty("duration", f - s);
        time.addProperty("processing", f - s);
        time.addProperty("date_start", Bank.now() + "+03:00");
        time.addProperty("date_finish", Bank.now() + "+03:00");
        out.add("time", time);
        return Resp.json(200, out.toString());
    }

    private static Resp crmError(int status, String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", text);
        return Resp.json(status, o.toString());
    }

    /** path below "suggestions/api/4_1/rs/", e.g. "suggest/address". */
    Resp suggestions(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.equals("Token " + bank.info.addressToken)) {
            return Resp.json(403, "{\"family\":\"CLIENT_ERROR\",\"reason\":\"Forbidden\",\"message\":\"Incorrect API key\"}");
        }
        if (!"suggest/address".equals(r.path)) {
            return Resp.json(404, "{\"family\":\"CLIENT_ERROR\",\"reason\":\"Not Found\",\"message\":\"Unknown method\"}");
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(r.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return Resp.json(400, "{\"family\":\"CLIENT_ERROR\",\"reason\":\"Bad Request\",\"message\":\"Invalid JSON\"}");
        }
        String query = JsonApiStub.str(in, "query");
        int count = in.has("count") ? in.get("count").getAsInt() : 10;
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).replaceAll("[,.]", " ").trim().split("\\s+");
        JsonArray found = new JsonArray();
        for (JsonObject a : bank.addresses) {
            String text = JsonApiStub.str(a, "unrestricted_value").toLowerCase(Locale.ROOT);
            boolean all = query != null && !query.trim().isEmpty();
            // Matching here is plain substring containment of every query word in the lowercased
            // unrestricted_value, kept in the order of the bank's address list, so a typo or a
            // differently spelled word finds nothing, whereas the public suggestions service
            // tolerates typos and ranks its results.
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all && found.size() < count) {
                found.add(a);
            }
        }
        JsonObject out = new JsonObject();
        out.add("suggestions", found);
        return Resp.json(200, out.toString());
    }
}
