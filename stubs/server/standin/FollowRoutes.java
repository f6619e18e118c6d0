package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the logged-in user's follows (houses, new houses, discount houses, bad assets,
 * communities, agents), browsing history, auction reminders and wishes, with their delete and clear
 * endpoints (unfollowing a new house goes through NewHouseRoutes' toggle, a bad asset through
 * BadAssetsRoutes' /user/rights-follow). A record holds uid and the id of what it marks; its row is that house / project /
 * asset / community / agent as stored by the other areas, else the record's own fields
 * (data-follow.json keeps the fields the rows show). Wishes are the help-find "demands".
 */
final class FollowRoutes {

    /** One kind of mark: its records, the field naming the marked thing, and where that lives. */
    private static final class Mark {
        final String kind;
        final String ref;
        final String source;
        final String sourceField;

        Mark(String kind, String ref, String source, String sourceField) {
            this.kind = kind;
            this.ref = ref;
            this.source = source;
            this.sourceField = sourceField;
        }
    }

    static final Mark FOLLOWS = new Mark("follows", "house_id", "houses", "id");
    static final Mark LOOKS = new Mark("looks", "house_id", "houses", "id");
    static final Mark REMINDS = new Mark("house_remind", "house_id", "houses", "id");
    static final Mark NEW_HOUSES = new Mark("newhouse_follows", "building_new_id", "newhouses", "id");
    static final Mark DISCOUNTS = new Mark("discount_follows", "id_code", "discount_houses", "id_code");
    static final Mark BAD_ASSETS = new Mark("rights_follows", "rights_id", "bad_assets", "id");
    static final Mark COMMUNITIES = new Mark("xiaoqu_follows", "xiaoqu_id", "communities", "id");
    static final Mark AGENTS = new Mark("agent_follows", "agent_id", "agents", "id");

    static void register(StandInServer server) {
        Map<String, StandInServer.Endpoint> r = server.routes();
        r.put("/user/follow-list", (form, store) -> list(form, store, FOLLOWS));
        r.put("/user/unfollow", (form, store) -> remove(form, store, FOLLOWS, "id"));
        r.put("/user/clear-hlist", (form, store) -> clear(form, store, FOLLOWS));
        r.putIfAbsent("/user/looklist", (form, store) -> list(form, store, LOOKS));
        r.put("/user/look-del", (form, store) -> remove(form, store, LOOKS, "id"));
        r.put("/user/clear-looklist", (form, store) -> clear(form, store, LOOKS));
        r.put("/user/remind-list", (form, store) -> list(form, store, REMINDS));
        r.put("/user/unremind", (form, store) -> remove(form, store, REMINDS, "id"));
        r.put("/user/clear-remind", (form, store) -> clear(form, store, REMINDS));
        r.put("/user/building-new-follow-list", (form, store) -> list(form, store, NEW_HOUSES));
        r.put("/user/clear-building-new-follow-list", (form, store) -> clear(form, store, NEW_HOUSES));
        r.put("/user/host-houses-follow-list", (form, store) -> list(form, store, DISCOUNTS));
        r.putIfAbsent("/user/host-houses-follow", (form, store) -> toggle(form, store, DISCOUNTS, "id_code"));
        r.put("/user/clear-host-houses-follow-list", (form, store) -> clear(form, store, DISCOUNTS));
        r.put("/user/rights-follow-list", (form, store) -> list(form, store, BAD_ASSETS));
        r.putIfAbsent("/user/rights-follow", (form, store) -> toggle(form, store, BAD_ASSETS, "id"));
        r.put("/user/clear-rights-follow-list", (form, store) -> clear(form, store, BAD_ASSETS));
        r.put("/user/xiaoqu-follow-list", (form, store) -> list(form, store, COMMUNITIES));
        r.putIfAbsent("/user/xiaoqu-follow", (form, store) -> toggle(form, store, COMMUNITIES, "xiaoqu_id"));
        r.put("/user/clear-xiaoqu-follow-list", (form, store) -> clear(form, store, COMMUNITIES));
        r.put("/user/agent-list", (form, store) -> list(form, store, AGENTS));
        r.put("/user/agent-unfollow", (form, store) -> remove(form, store, AGENTS, "agent_id"));
        r.put("/user/clear-alist", (form, store) -> clear(form, store, AGENTS));
        r.put("/user/wish-list", FollowRoutes::wishList);
        r.put("/user/wish-del", FollowRoutes::wishDelete);
    }

    /** A page ("page" from 1, 10 rows) of the user's marks of the kind, latest first; 1001 without a login. */
    static JsonObject list(Map<String, String> form, Store store, Mark mark) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> marks = store.findAll(mark.kind, "uid", Store.str(user, "uid"));
        JsonArray rows = new JsonArray();
        for (int i = marks.size() - 1; i >= 0; i--) rows.add(row(store, mark, marks.get(i), user));
        return StandInServer.ok(page(form, rows));
    }

    /** Removes the user's mark of the thing form[key]; 1 when there is none. */
    static JsonObject remove(Map<String, String> form, Store store, Mark mark, String key) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject found = markOf(store, mark, user, form.getOrDefault(key, ""));
        if (found == null) return StandInServer.fail(1, "记录不存在");
        store.remove(mark.kind, found);
        return StandInServer.ok(new JsonObject());
    }

    /** Marks the thing form[key], or removes the mark when there is one; type 1 marked, 2 removed. */
    static JsonObject toggle(Map<String, String> form, Store store, Mark mark, String key) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault(key, "");
        JsonObject found = markOf(store, mark, user, id);
        JsonObject result = new JsonObject();
        if (found != null) {
            store.remove(mark.kind, found);
            result.addProperty("type", 2);
        } else {
            if (store.find(mark.source, mark.sourceField, id) == null) return StandInServer.fail(1, "记录不存在");
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty(mark.ref, id);
            store.add(mark.kind, rec);
            result.addProperty("type", 1);
        }
        return StandInServer.ok(result);
    }

    /** Removes all the user's marks of the kind. */
    static JsonObject clear(Map<String, String> form, Store store, Mark mark) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        for (JsonObject m : store.findAll(mark.kind, "uid", Store.str(user, "uid"))) store.remove(mark.kind, m);
        return StandInServer.ok(new JsonObject());
    }

    /** The user's wishes (help-find demands), latest first, as rows with the names of what was asked. */
    static JsonObject wishList(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> wishes = store.findAll("demands", "uid", Store.str(user, "uid"));
        JsonArray rows = new JsonArray();
        for (int i = wishes.size() - 1; i >= 0; i--) {
            JsonObject w = wishes.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.num(w, "id", 0));
            row.addProperty("regions_name", names(store, "region_1", "id", Store.str(w, "region_1"), "不限区域"));
            row.addProperty("house_type_name", names(store, "special_type", "val", Store.str(w, "special_type"), "不限类型"));
            row.addProperty("jushi_name", names(store, "special_huxing", "val", Store.str(w, "huxing"), "不限居室"));
            int min = Store.num(w, "min_price", 0);
            int max = Store.num(w, "max_price", 0);
            String price = min > 0 && max > 0 ? min + "-" + max + "万" : max > 0 ? max + "万以下" : min > 0 ? min + "万以上" : "不限价格";
            row.addProperty("price_name", price);
            long created = w.has("created") ? w.get("created").getAsLong() : 0;
            row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created)));
            rows.add(row);
        }
        return StandInServer.ok(page(form, rows));
    }

    /** Deletes the user's wish form "id"; id 0 deletes them all. */
    static JsonObject wishDelete(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault("id", "0");
        int removed = 0;
        for (JsonObject w : store.findAll("demands", "uid", Store.str(user, "uid"))) {
            if ("0".equals(id) || id.equals(Store.str(w, "id"))) {
                store.remove("demands", w);
                removed++;
            }
        }
        return removed > 0 ? StandInServer.ok(new JsonObject()) : StandInServer.fail(1, "记录不存在");
    }

    // ---- helpers ----

    private static JsonObject markOf(Store store, Mark mark, JsonObject user, String id) {
        for (JsonObject m : store.findAll(mark.kind, "uid", Store.str(user, "uid"))) {
            if (id.equals(Store.str(m, mark.ref))) return m;
        }
        return null;
    }

    /** The marked thing as a list row; houses carry the user's is_remind. */
    private static JsonObject row(Store store, Mark mark, JsonObject rec, JsonObject user) {
        String id = Store.str(rec, mark.ref);
        JsonObject source = store.find(mark.source, mark.sourceField, id);
        JsonObject row = source != null ? source.deepCopy() : rec.deepCopy();
        if (source == null) {
            row.remove("uid");
            row.remove(mark.ref);
            row.addProperty(mark.sourceField, id);
        }
        if ("houses".equals(mark.source)) {
            row.addProperty("is_remind", markOf(store, REMINDS, user, id) != null ? 1 : 0);
        }
        return row;
    }

    /** The names of the comma-joined values among the conditions of the group; the fallback when none. */
    private static String names(Store store, String group, String field, String values, String none) {
        List<String> names = new ArrayList<>();
        if (values != null) {
            for (String v : values.split(",")) {
                for (JsonObject c : store.findAll("conditions", "group", group)) {
                    if (v.trim().equals(Store.str(c, field))) names.add(Store.str(c, "name"));
                }
            }
        }
        return names.isEmpty() ? none : String.join("、", names);
    }

    private static JsonObject page(Map<String, String> form, JsonArray rows) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException ignored) {
        }
        int size = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.addProperty("page_nums", Math.max(1, (rows.size() + size - 1) / size));
        result.add("list", list);
        return result;
    }
}
