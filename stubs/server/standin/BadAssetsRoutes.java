package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend: the bad-asset (不良资产) endpoints. Assets are the "bad_assets" records; the
 * home's recommendations, videos and intro are the "bad_assets_home" record; the filter options are
 * the "bad_assets_options" records grouped by "group". Follows are kind "rights_follows", share logs
 * "rights_share_logs". The phone leads (委托处置, 订阅, 面谈, 附件, 贷款; /phone/save-elec, kind
 * "phone_leads") are NewHouseRoutes' endpoint, which serves every area.
 */
final class BadAssetsRoutes {
    /** The fields of an asset that its list row shows. */
    private static final String[] ROW_FIELDS = {"id", "id_code", "title", "type", "type_name", "region_city",
            "state", "state_name", "pic_cover_url", "discount_price_wan", "market_price_wan"};

    static void register(StandInServer server) {
        server.routes().put("/rights/app-index", (form, store) -> home(store));
        server.routes().put("/rights/pub-list", (form, store) -> list(form, store));
        server.routes().put("/rights/pub-search-app", (form, store) -> options(store));
        server.routes().put("/rights/detail-web-app", BadAssetsRoutes::details);
        server.routes().put("/user/rights-follow", BadAssetsRoutes::follow);
        server.routes().put("/rights/share-rights-log-save", BadAssetsRoutes::shareLog);
    }

    static JsonObject home(Store store) {
        List<JsonObject> homes = store.list("bad_assets_home");
        JsonObject result = new JsonObject();
        if (homes.isEmpty()) return StandInServer.ok(result);
        JsonObject home = homes.get(0);
        JsonArray pushes = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("precision_push_ids")) {
            JsonObject asset = store.find("bad_assets", "id", id.getAsString());
            if (asset != null) pushes.add(row(asset));
        }
        result.add("precision_push", pushes);
        result.add("video", home.get("video").deepCopy());
        result.add("intro_video", home.get("intro_video").deepCopy());
        return StandInServer.ok(result);
    }

    /**
     * One page of assets: "type" is the type tab (0 or absent = all), "keyword" matches title,
     * city, district or creditor, region_list[]/type_list[] and price (1: under 300万, 2: 300-1000万,
     * 3: over 1000万) filter, sort 1/2 orders by price up/down, and no_ids[] are left out.
     */
    static JsonObject list(Map<String, String> form, Store store) {
        int page = Math.max(1, parseInt(form.get("page"), 1));
        int size = Math.max(1, parseInt(form.get("pagesize"), 10));
        int tab = parseInt(form.get("type"), 0);
        String keyword = form.getOrDefault("keyword", "").trim();
        Set<String> regions = indexed(form, "region_list");
        Set<String> types = indexed(form, "type_list");
        Set<String> excluded = indexed(form, "no_ids");
        int price = parseInt(form.get("price"), 0);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject a : store.list("bad_assets")) {
            if (tab != 0 && Store.num(a, "category", 0) != tab) continue;
            if (!keyword.isEmpty() && !matchesKeyword(a, keyword)) continue;
            if (!regions.isEmpty() && !regions.contains(Store.str(a, "region"))) continue;
            if (!types.isEmpty() && !types.contains(Store.str(a, "type"))) continue;
            if (price != 0 && !inPriceRange(Store.num(a, "price_wan", 0), price)) continue;
            if (excluded.contains(Store.str(a, "id"))) continue;
            matches.add(a);
        }
        int sort = parseInt(form.get("sort"), 0);
        if (sort == 1 || sort == 2) {
            Comparator<JsonObject> byPrice = Comparator.comparingInt(a -> Store.num(a, "price_wan", 0));
            matches.sort(sort == 1 ? byPrice : byPrice.reversed());
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) {
            rows.add(row(matches.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("list", rows);
        result.addProperty("page_nums", (matches.size() + size - 1) / size);
        return StandInServer.ok(result);
    }

    /** The filter options: type tabs, areas, types, prices and sorts. */
    static JsonObject options(Store store) {
        JsonObject result = new JsonObject();
        for (JsonObject o : store.list("bad_assets_options")) {
            String group = Store.str(o, "group");
            if (!result.has(group)) result.add(group, new JsonArray());
            JsonObject item = new JsonObject();
            item.addProperty("label", Store.str(o, "label"));
            item.addProperty("value", Store.num(o, "value", 0));
            result.getAsJsonArray(group).add(item);
        }
        return StandInServer.ok(result);
    }

    /** One asset by id_code, with is_follow for the logged-in user. */
    static JsonObject details(Map<String, String> form, Store store) {
        JsonObject asset = store.find("bad_assets", "id_code", form.get("id_code"));
        if (asset == null) return StandInServer.fail(1, "资产不存在");
        JsonObject result = asset.deepCopy();
        JsonObject user = StandInServer.userByToken(form, store);
        result.addProperty("is_follow", user != null && followOf(store, user, Store.str(asset, "id")) != null ? 1 : 0);
        return StandInServer.ok(result);
    }

    /** Follows the asset "id", or unfollows it when already followed; needs a login. */
    static JsonObject follow(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject asset = store.find("bad_assets", "id", form.get("id"));
        if (asset == null) return StandInServer.fail(1, "资产不存在");
        String id = Store.str(asset, "id");
        JsonObject existing = followOf(store, user, id);
        if (existing != null) {
            store.remove("rights_follows", existing);
        } else {
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty("rights_id", id);
            rec.addProperty("created", System.currentTimeMillis());
            store.add("rights_follows", rec);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_follow", existing == null ? 1 : 0);
        result.addProperty("type", existing == null ? 1 : 2);
        return StandInServer.ok(result);
    }

    static JsonObject shareLog(Map<String, String> form, Store store) {
        if (store.find("bad_assets", "id", form.get("id")) == null) return StandInServer.fail(1, "资产不存在");
        JsonObject rec = new JsonObject();
        rec.addProperty("rights_id", form.get("id"));
        rec.addProperty("share_url", form.getOrDefault("share_url", ""));
        rec.addProperty("uid", form.getOrDefault("uid", ""));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("rights_share_logs", rec);
        return StandInServer.ok(new JsonObject());
    }

    private static JsonObject row(JsonObject asset) {
        JsonObject row = new JsonObject();
        for (String f : ROW_FIELDS) {
            if (asset.has(f)) row.add(f, asset.get(f).deepCopy());
        }
        return row;
    }

    private static JsonObject followOf(Store store, JsonObject user, String rightsId) {
        for (JsonObject f : store.findAll("rights_follows", "uid", Store.str(user, "uid"))) {
            if (rightsId.equals(Store.str(f, "rights_id"))) return f;
        }
        return null;
    }

    private static boolean matchesKeyword(JsonObject a, String keyword) {
        for (String f : new String[]{"title", "region_city", "district", "creditor"}) {
            String v = Store.str(a, f);
            if (v != null && v.contains(keyword)) return true;
        }
        return false;
    }

    private static boolean inPriceRange(int priceWan, int range) {
        switch (range) {
            case 1: return priceWan < 300;
            case 2: return priceWan >= 300 && priceWan <= 1000;
            case 3: return priceWan > 1000;
            default: return true;
        }
    }

    /** The values of the form's key[0], key[1], ... fields. */
    private static Set<String> indexed(Map<String, String> form, String key) {
        Set<String> out = new HashSet<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().startsWith(key + "[")) out.add(e.getValue().trim());
        }
        return out;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
