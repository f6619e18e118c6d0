package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in backend: auction house details. A house is its row in kind "houses" (data-home.json,
 * also read by the house lists of HomeRoutes) with its details in kind "house_details" (by house_id,
 * data-house.json) and agents in "house_agents". Details, pictures, introduction and the similar /
 * nearby / same-price lists are read from them; follow toggles the user's "follows" (remind:
 * HomeRoutes, kind "house_remind"); questions, view logs and the user's visits are stored
 * ("questions", "view_logs", "looks"). Prices of a row are in units of 100 yuan (万 = /100).
 */
final class HouseRoutes {
    static final int PAGE_SIZE = 10;

    static void register(StandInServer server) {
        server.routes().put("/house/info-super", HouseRoutes::info);
        server.routes().put("/house/album-list", (form, store) -> withHouse(form, store, (h, user) -> album(h, user, store)));
        server.routes().put("/house-check/introduce", (form, store) -> withHouse(form, store, (h, user) -> introduce(h, user, store)));
        server.routes().put("/house/similar", (form, store) -> related(form, store, (h, o) -> Store.num(o, "type", 0) == Store.num(h, "type", 0)
                && Math.abs(Store.num(o, "house_jushi", 0) - Store.num(h, "house_jushi", 0)) <= 1));
        server.routes().put("/house/circum-super", (form, store) -> related(form, store, (h, o) -> Store.str(o, "region_1").equals(Store.str(h, "region_1"))));
        server.routes().put("/app/house/same-price-recommend", HouseRoutes::samePrice);
        server.routes().put("/user/follow-super", (form, store) -> toggle(form, store, "follows"));
        server.routes().put("/phone/ask-answer", HouseRoutes::ask);
        server.routes().putIfAbsent("/app/log/put", HouseRoutes::logPut);
    }

    interface Related {
        boolean test(JsonObject house, JsonObject other);
    }

    // ---- endpoints ----

    /** The details of form "id", with the user's follow and remind state; a visit of a logged-in user is kept. */
    static JsonObject info(Map<String, String> form, Store store) {
        return withHouse(form, store, (h, user) -> {
            JsonObject more = details(store, h);
            JsonObject d = h.deepCopy();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
            for (String f : new String[]{"house_id", "album", "design", "vr_link", "video_url", "introduces", "scores", "agent_ids"}) d.remove(f);
            JsonArray agents = new JsonArray();
            for (JsonElement id : more.getAsJsonArray("agent_ids")) {
                JsonObject agent = store.find("house_agents", "id", id.getAsString());
                if (agent != null) agents.add(agent.deepCopy());
            }
            d.add("agent_list", agents);
            d.addProperty("type_id", num(h, "type"));
            d.addProperty("begin_price_wan", wan(h, "begin_price"));
            d.addProperty("market_price_wan", wan(h, "market_price"));
            d.addProperty("begin_price_discount", String.format(Locale.ROOT, "%.1f", num(h, "begin_price_discount") / 10.0).replace(".0", ""));
            state(d, h, user, store);
            d.addProperty("begin_time", date(h.get("begin_time").getAsLong()));
            d.addProperty("end_time", date(h.get("end_time").getAsLong()));
            JsonObject share = new JsonObject();
            share.addProperty("title", Store.str(h, "title"));
            share.addProperty("cover_url", Store.str(h, "cover_url"));
            share.addProperty("content", "起拍价" + wan(h, "begin_price") + "万，" + Store.str(more, "huxing"));
            share.addProperty("link_url", "https://m.example/house/" + Store.str(h, "id"));
            d.add("share", share);
            if (user != null) look(store, user, h);
            return d;
        });
    }

    static JsonObject album(JsonObject house, JsonObject user, Store store) {
        JsonObject h = details(store, house);
        JsonObject r = new JsonObject();
        r.add("album", h.get("album").deepCopy());
        r.add("design", h.get("design").deepCopy());
        if (!Store.str(h, "vr_link").isEmpty()) {
            JsonObject vr = new JsonObject();
            vr.addProperty("vr_link", Store.str(h, "vr_link"));
            vr.addProperty("vr_pic_url", Store.str(house, "cover_url"));
            r.add("vr", vr);
        }
        if (!Store.str(h, "video_url").isEmpty()) {
            JsonObject video = new JsonObject();
            video.addProperty("video_url", Store.str(h, "video_url"));
            video.addProperty("cover_url", Store.str(house, "cover_url"));
            r.add("video", video);
        }
        return r;
    }

    static JsonObject introduce(JsonObject house, JsonObject user, Store store) {
        JsonObject h = details(store, house);
        JsonObject r = new JsonObject();
        r.add("introduces", h.get("introduces").deepCopy());
        r.add("scores", h.get("scores").deepCopy());
        return r;
    }

    /** Other houses that stand in the relation to house "id": all of them, no paging. */
    static JsonObject related(Map<String, String> form, Store store, Related relation) {
        return withHouse(form, store, (h, user) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : store.list("houses")) {
                if (num(o, "id") != num(h, "id") && relation.test(h, o)) found.add(o);
            }
            return page(found, 1, user, store);
        });
    }

    /** Houses whose starting price is within a third of house "id"'s. */
    static JsonObject samePrice(Map<String, String> form, Store store) {
        return withHouse(form, store, (h, user) -> {
            long price = h.get("begin_price").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonObject o : store.list("houses")) {
                long p = o.get("begin_price").getAsLong();
                if (num(o, "id") == num(h, "id") || Math.abs(p - price) * 3 > price) continue;
                JsonObject row = row(o, user, store);
                row.addProperty("house_wei", Store.str(o, "house_wei"));
                row.addProperty("begin_price_wan", wan(o, "begin_price"));
                row.addProperty("market_price_wan", wan(o, "market_price"));
                row.addProperty("begin_time", date(o.get("begin_time").getAsLong()));
                row.addProperty("end_time", date(o.get("end_time").getAsLong()));
                row.addProperty("state", num(o, "condition"));
                list.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            return r;
        });
    }

    /** Follow (kind "follows") on, or off when it was on: type 1 on, 2 off. */
    static JsonObject toggle(Map<String, String> form, Store store, String kind) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject house = store.find("houses", "id", form.getOrDefault("id", ""));
        if (house == null) return StandInServer.fail(1, "房源不存在");
        JsonObject mark = mark(store, kind, user, house);
        JsonObject r = new JsonObject();
        if (mark != null) {
            store.remove(kind, mark);
            r.addProperty("type", 2);
        } else {
            mark = new JsonObject();
            mark.addProperty("uid", Store.str(user, "uid"));
            mark.addProperty("house_id", num(house, "id"));
            mark.addProperty("created", System.currentTimeMillis());
            store.add(kind, mark);
            r.addProperty("type", 1);
        }
        return StandInServer.ok(r);
    }

    /** A question on house "id" (form "content"), kept for its agents. */
    static JsonObject ask(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail(1, "请输入问题");
        if (store.find("houses", "id", form.getOrDefault("id", "")) == null) return StandInServer.fail(1, "房源不存在");
        JsonObject q = new JsonObject();
        q.addProperty("id", store.nextId("questions", "id"));
        q.addProperty("house_id", parseInt(form.get("id"), 0));
        q.addProperty("uid", Store.str(user, "uid"));
        q.addProperty("content", content);
        q.addProperty("created", System.currentTimeMillis());
        store.add("questions", q);
        return StandInServer.ok(new JsonObject());
    }

    /** The app's view / call / consult log. */
    static JsonObject logPut(Map<String, String> form, Store store) {
        JsonObject log = new JsonObject();
        for (String f : new String[]{"op_type", "obj_type", "obj_id", "context"}) log.addProperty(f, form.getOrDefault(f, ""));
        JsonObject user = StandInServer.userByToken(form, store);
        log.addProperty("uid", user == null ? "" : Store.str(user, "uid"));
        log.addProperty("created", System.currentTimeMillis());
        store.add("view_logs", log);
        return StandInServer.ok(new JsonObject());
    }

    // ---- helpers ----

    /** The user's browsing record of the house (kind "looks"), the latest visit only. */
    private static void look(Store store, JsonObject user, JsonObject house) {
        JsonObject earlier = mark(store, "looks", user, house);
        if (earlier != null) store.remove("looks", earlier);
        JsonObject look = new JsonObject();
        look.addProperty("uid", Store.str(user, "uid"));
        look.addProperty("house_id", num(house, "id"));
        look.addProperty("created", System.currentTimeMillis());
        store.add("looks", look);
    }

    interface HouseReply {
        JsonElement reply(JsonObject house, JsonObject user);
    }

    private static JsonObject withHouse(Map<String, String> form, Store store, HouseReply reply) {
        JsonObject house = store.find("houses", "id", form.getOrDefault("id", ""));
        if (house == null) return StandInServer.fail(1, "房源不存在");
        return StandInServer.ok(reply.reply(house, StandInServer.userByToken(form, store)));
    }

    private static JsonObject page(List<JsonObject> found, int page, JsonObject user, Store store) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(row(found.get(i), user, store));
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", found.size());
        r.addProperty("page_nums", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        r.add("list", list);
        return r;
    }

    private static JsonObject row(JsonObject h, JsonObject user, Store store) {
        JsonObject row = h.deepCopy();
        row.addProperty("begin_time_date_hour", date(h.get("begin_time").getAsLong()));
        state(row, h, user, store);
        return row;
    }

    /** The house's details record; an empty one when it has none. */
    private static JsonObject details(Store store, JsonObject house) {
        JsonObject d = store.find("house_details", "house_id", Store.str(house, "id"));
        if (d != null) return d;
        d = new JsonObject();
        d.add("agent_ids", new JsonArray());
        d.add("album", new JsonArray());
        d.add("design", new JsonArray());
        d.add("introduces", new JsonArray());
        return d;
    }

    /** A row price (100 yuan) in 万. */
    static String wan(JsonObject h, String field) {
        return String.format(Locale.ROOT, "%.2f", num(h, field) / 100.0).replaceAll("\\.?0+$", "");
    }

    /** condition / surplus / surplus_name from the clock, is_follow / is_remind for the user. */
    private static void state(JsonObject into, JsonObject h, JsonObject user, Store store) {
        long now = System.currentTimeMillis() / 1000;
        long begin = h.get("begin_time").getAsLong();
        long end = h.get("end_time").getAsLong();
        int condition = (int) num(h, "condition");
        long surplus = Math.max(0, condition == 1 ? end - now : condition == 2 ? begin - now : 0);
        into.addProperty("condition", condition);
        into.addProperty("surplus", surplus);
        into.addProperty("surplus_name", condition == 1 ? "距结束还有" + surplus / 86400 + "天" : condition == 2 ? "距开拍还有" + surplus / 86400 + "天" : "拍卖结束");
        into.addProperty("is_follow", user != null && mark(store, "follows", user, h) != null ? 1 : 0);
        into.addProperty("is_remind", user != null && mark(store, "house_remind", user, h) != null ? 1 : 0);
    }


    private static JsonObject mark(Store store, String kind, JsonObject user, JsonObject house) {
        for (JsonObject m : store.findAll(kind, "uid", Store.str(user, "uid"))) {
            if (num(m, "house_id") == num(house, "id")) return m;
        }
        return null;
    }





    private static long num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsLong() : 0;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String date(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }
}
