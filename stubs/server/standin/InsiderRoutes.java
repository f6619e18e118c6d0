package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: insider (内部单) house details and due-diligence surveys, for users whose
 * is_inside_detail is 1. The details are the public ones (HouseRoutes) with the insider fields of
 * kind "insider_houses" (by house_id); survey entries are kind "surveys" (by house_id and type),
 * their sections kind "survey_types" (data-insider.json). Album, follow and remind: HouseRoutes,
 * HomeRoutes.
 */
final class InsiderRoutes {

    static void register(StandInServer server) {
        server.routes().put("/house/info-internal", InsiderRoutes::info);
        server.routes().put("/house-survey/title", (form, store) -> insider(form, store, user -> title(form, store)));
        server.routes().put("/house-survey/list", (form, store) -> insider(form, store, user -> list(form, store)));
        server.routes().put("/house-survey/delete", (form, store) -> insider(form, store, user -> delete(form, store)));
    }

    interface Reply {
        JsonObject reply(JsonObject user);
    }

    private static JsonObject insider(Map<String, String> form, Store store, Reply reply) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        if (Store.num(user, "is_inside_detail", 0) != 1) return StandInServer.fail(1, "无权查看内部单");
        return reply.reply(user);
    }

    /** The public details of form "id" with its insider fields. */
    static JsonObject info(Map<String, String> form, Store store) {
        return insider(form, store, user -> {
            JsonObject r = HouseRoutes.info(form, store);
            if (!r.has("result") || !r.get("result").isJsonObject()) return r;
            JsonObject more = store.find("insider_houses", "house_id", form.getOrDefault("id", ""));
            if (more != null) {
                for (Map.Entry<String, JsonElement> e : more.entrySet()) r.getAsJsonObject("result").add(e.getKey(), e.getValue().deepCopy());
            }
            return r;
        });
    }

    /** One row per section with the number of its entries (score), and the score summary. */
    static JsonObject title(Map<String, String> form, Store store) {
        String houseId = form.getOrDefault("house_id", "");
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject type : store.list("survey_types")) {
            int count = entries(store, houseId, Store.num(type, "type", 0)).size();
            total += count;
            JsonObject row = new JsonObject();
            row.addProperty("name", Store.str(type, "type_name"));
            row.addProperty("type", Store.num(type, "type", 0));
            row.addProperty("score", count);
            row.addProperty("status", count > 0 ? 2 : 1);
            list.add(row);
        }
        JsonObject score = new JsonObject();
        score.addProperty("score", total);
        score.addProperty("title", "尽调条数");
        score.addProperty("content", String.valueOf(total));
        JsonObject r = new JsonObject();
        r.add("score_info", score);
        r.add("list", list);
        return StandInServer.ok(r);
    }

    /** The sections (all for type 0, else the one of form "type") with their entries. */
    static JsonObject list(Map<String, String> form, Store store) {
        String houseId = form.getOrDefault("house_id", "");
        int only = parse(form.get("type"));
        JsonArray sections = new JsonArray();
        for (JsonObject type : store.list("survey_types")) {
            int t = Store.num(type, "type", 0);
            if (only != 0 && only != t) continue;
            JsonObject section = type.deepCopy();
            JsonArray entries = new JsonArray();
            for (JsonObject e : entries(store, houseId, t)) entries.add(e.deepCopy());
            section.add("list", entries);
            sections.add(section);
        }
        return StandInServer.ok(sections);
    }

    /** Deletes survey entry form "id". */
    static JsonObject delete(Map<String, String> form, Store store) {
        if (store.remove("surveys", "id", form.getOrDefault("id", "")) == 0) return StandInServer.fail(1, "记录不存在");
        return StandInServer.ok(new JsonObject());
    }

    private static List<JsonObject> entries(Store store, String houseId, int type) {
        List<JsonObject> found = store.findAll("surveys", "house_id", houseId);
        found.removeIf(e -> Store.num(e, "type", 0) != type);
        return found;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
