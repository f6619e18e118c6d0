package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Stand-in backend: auction houses (kind "houses", data-house.json). The list filters and pages
 * them; details, pictures, introduction, similar / nearby / same-price lists are read from the
 * record; follow and remind toggle the user's records (kinds "follows", "reminds"); questions, view logs
 * and the user's visits to the details are stored ("questions", "view_logs", "looks"). Auction state (condition 1 coming, 2 running,
 * 3 ended) and the time left come from begin_time / end_time against the clock.
 */
final class HouseRoutes {
    static final int PAGE_SIZE = 10;
    /** Fields of a house that a list row (HouseBean.ListBean) carries. */
    static final String[] ROW_FIELDS = {"id", "title", "stage", "area_type", "area_super", "begin_unit_price_super",
            "market_unit_price_super", "market_price", "begin_price", "begin_time", "end_time", "house_jushi", "house_ting",
            "house_wei", "face", "region_1_name", "region_2_name", "tags", "type_name", "cover_url", "is_mansion",
            "begin_price_wan", "market_price_wan"};

    static void register(StandInServer server) {
        server.routes().put("/house/list-super", HouseRoutes::list);
        server.routes().put("/house/info-super", HouseRoutes::info);
        server.routes().put("/house/album-list", (form, store) -> withHouse(form, store, HouseRoutes::album));
        server.routes().put("/house-check/introduce", (form, store) -> withHouse(form, store, HouseRoutes::introduce));
        server.routes().put("/house/similar", (form, store) -> related(form, store, (h, o) -> Store.num(o, "type_id", 0) == Store.num(h, "type_id", 0)
                && Math.abs(Store.num(o, "house_jushi", 0) - Store.num(h, "house_jushi", 0)) <= 1));
        server.routes().put("/house/circum-super", (form, store) -> related(form, store, (h, o) -> Store.str(o, "region_1").equals(Store.str(h, "region_1"))));
        server.routes().put("/app/house/same-price-recommend", HouseRoutes::samePrice);
        server.routes().put("/user/follow-super", (form, store) -> toggle(form, store, "follows"));
        server.routes().put("/house/remind-super", (form, store) -> toggle(form, store, "reminds"));
        server.routes().put("/phone/ask-answer", HouseRoutes::ask);
        server.routes().putIfAbsent("/app/log/put", HouseRoutes::logPut);
    }

    interface Related {
        boolean test(JsonObject house, JsonObject other);
    }

    // ---- endpoints ----

    /**
     * Houses matching the filters, a page of PAGE_SIZE: keyword (title or community), region
     * (JSON [[district, street], ...]), price (JSON [[min, max]] in 万, 0 = open), huxing (JSON
     * room counts, 5 = five or more), type / stage / condition (JSON lists), area (JSON [[min,
     * max]] ㎡), xiaoqu_id, ids (only these) and no_ids (not these), orderby / ordertype.
     */
    static JsonObject list(Map<String, String> form, Store store) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        String keyword = form.getOrDefault("keyword", "").trim();
        if (!keyword.isEmpty()) {
            filters.add(h -> Store.str(h, "title").contains(keyword) || Store.str(h.getAsJsonObject("xiaoqu"), "title").contains(keyword));
        }
        JsonArray region = array(form, "region");
        if (region != null && region.size() > 0) filters.add(h -> inRegion(h, region));
        JsonArray price = array(form, "price");
        if (price != null && price.size() > 0) filters.add(h -> inRanges(price, Store.num(h, "begin_price", 0) / 10000.0));
        JsonArray area = array(form, "area");
        if (area != null && area.size() > 0) filters.add(h -> inRanges(area, h.get("area").getAsDouble()));
        JsonArray huxing = array(form, "huxing");
        if (huxing != null && huxing.size() > 0) {
            filters.add(h -> contains(huxing, Math.min(5, Store.num(h, "house_jushi", 0))));
        }
        for (String f : new String[]{"type", "stage", "condition"}) {
            JsonArray values = array(form, f);
            String field = "type".equals(f) ? "type_id" : f;
            if (values != null && values.size() > 0) filters.add(h -> contains(values, num(h, field)));
        }
        String xiaoqu = form.getOrDefault("xiaoqu_id", "");
        if (!xiaoqu.isEmpty()) filters.add(h -> xiaoqu.equals(Store.str(h, "xiaoqu_id")));
        JsonArray ids = array(form, "ids");
        if (ids != null && ids.size() > 0) filters.add(h -> contains(ids, Store.num(h, "id", 0)));
        JsonArray noIds = array(form, "no_ids");
        if (noIds != null) filters.add(h -> !contains(noIds, Store.num(h, "id", 0)));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : store.list("houses")) {
            if (filters.stream().allMatch(p -> p.test(h))) found.add(h);
        }
        String orderby = form.getOrDefault("orderby", "");
        if ("begin_price".equals(orderby) || "begin_time".equals(orderby)) {
            Comparator<JsonObject> c = Comparator.comparingLong(h -> h.get(orderby).getAsLong());
            found.sort("desc".equals(form.get("ordertype")) ? c.reversed() : c);
        }
        int page = Math.max(1, parseInt(form.get("page"), 1));
        return StandInServer.ok(page(found, page, StandInServer.userByToken(form, store), store));
    }

    /** The details of form "id", with the user's follow and remind state. */
    static JsonObject info(Map<String, String> form, Store store) {
        return withHouse(form, store, (h, user) -> {
            JsonObject d = h.deepCopy();
            for (String f : new String[]{"album", "design", "vr_link", "video_url", "introduces", "scores", "agent_ids", "area"}) d.remove(f);
            JsonArray agents = new JsonArray();
            for (JsonElement id : h.getAsJsonArray("agent_ids")) {
                JsonObject agent = store.find("house_agents", "id", id.getAsString());
                if (agent != null) agents.add(agent.deepCopy());
            }
            d.add("agent_list", agents);
            state(d, h, user, store);
            d.addProperty("begin_time", date(h.get("begin_time").getAsLong()));
            d.addProperty("end_time", date(h.get("end_time").getAsLong()));
            JsonObject share = new JsonObject();
            share.addProperty("title", Store.str(h, "title"));
            share.addProperty("cover_url", Store.str(h, "cover_url"));
            share.addProperty("content", "起拍价" + Store.str(h, "begin_price_wan") + "万，" + Store.str(h, "huxing"));
            share.addProperty("link_url", "https://m.example/house/" + Store.str(h, "id"));
            d.add("share", share);
            if (user != null) look(store, user, h);
            return d;
        });
    }

    static JsonObject album(JsonObject h, JsonObject user) {
        JsonObject r = new JsonObject();
        r.add("album", h.get("album").deepCopy());
        r.add("design", h.get("design").deepCopy());
        if (!Store.str(h, "vr_link").isEmpty()) {
            JsonObject vr = new JsonObject();
            vr.addProperty("vr_link", Store.str(h, "vr_link"));
            vr.addProperty("vr_pic_url", Store.str(h, "cover_url"));
            r.add("vr", vr);
        }
        if (!Store.str(h, "video_url").isEmpty()) {
            JsonObject video = new JsonObject();
            video.addProperty("video_url", Store.str(h, "video_url"));
            video.addProperty("cover_url", Store.str(h, "cover_url"));
            r.add("video", video);
        }
        return r;
    }

    static JsonObject introduce(JsonObject h, JsonObject user) {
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
                row.addProperty("begin_time", date(o.get("begin_time").getAsLong()));
                row.addProperty("end_time", date(o.get("end_time").getAsLong()));
                row.addProperty("state", num(row, "condition"));
                list.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            return r;
        });
    }

    /** Follow (kind "follows") or remind (kind "reminds") on, or off when it was on: type 1 on, 2 off. */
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
        JsonObject row = new JsonObject();
        for (String f : ROW_FIELDS) {
            if (h.has(f)) row.add(f, h.get(f).deepCopy());
        }
        row.addProperty("begin_price_discount", Math.round(Double.parseDouble(Store.str(h, "begin_price_discount")) * 10));
        row.addProperty("begin_time_date_hour", date(h.get("begin_time").getAsLong()));
        state(row, h, user, store);
        return row;
    }

    /** condition / surplus / surplus_name from the clock, is_follow / is_remind for the user. */
    private static void state(JsonObject into, JsonObject h, JsonObject user, Store store) {
        long now = System.currentTimeMillis() / 1000;
        long begin = h.get("begin_time").getAsLong();
        long end = h.get("end_time").getAsLong();
        int condition = now < begin ? 1 : now < end ? 2 : 3;
        long surplus = condition == 1 ? begin - now : condition == 2 ? end - now : 0;
        into.addProperty("condition", condition);
        into.addProperty("surplus", surplus);
        into.addProperty("surplus_name", condition == 1 ? "距开拍还有" + surplus / 86400 + "天" : condition == 2 ? "距结束还有" + surplus / 86400 + "天" : "拍卖结束");
        into.addProperty("is_follow", user != null && mark(store, "follows", user, h) != null ? 1 : 0);
        into.addProperty("is_remind", user != null && mark(store, "reminds", user, h) != null ? 1 : 0);
    }

    private static JsonObject mark(Store store, String kind, JsonObject user, JsonObject house) {
        for (JsonObject m : store.findAll(kind, "uid", Store.str(user, "uid"))) {
            if (num(m, "house_id") == num(house, "id")) return m;
        }
        return null;
    }

    private static boolean inRegion(JsonObject h, JsonArray region) {
        for (JsonElement e : region) {
            JsonArray pair = e.getAsJsonArray();
            if (pair.size() == 0 || !pair.get(0).getAsString().equals(Store.str(h, "region_1"))) continue;
            if (pair.size() < 2 || pair.get(1).getAsString().isEmpty() || pair.get(1).getAsString().equals(Store.str(h, "region_2"))) return true;
        }
        return false;
    }

    private static boolean inRanges(JsonArray ranges, double value) {
        for (JsonElement e : ranges) {
            JsonArray r = e.getAsJsonArray();
            double min = r.get(0).getAsDouble();
            double max = r.size() > 1 ? r.get(1).getAsDouble() : 0;
            if (value >= min && (max <= 0 || value <= max)) return true;
        }
        return false;
    }

    private static boolean contains(JsonArray values, long value) {
        for (JsonElement e : values) {
            if (e.getAsLong() == value) return true;
        }
        return false;
    }

    /** Form field as a JSON array; null when absent or not an array. */
    private static JsonArray array(Map<String, String> form, String field) {
        String s = form.get(field);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException ex) {
            return null;
        }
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
