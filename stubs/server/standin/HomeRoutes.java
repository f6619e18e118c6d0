package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend: the home tab (slides, hot topics, house-type tabs and the recommend strip),
 * the filtered house list with paging and reminders, the browsing history, search suggestions, and
 * the agent and community searches. Records: data-home.json (houses, communities, agents, slides,
 * hot_topics, hot_topic_pages, home_house_types, home_tabs, house_recommend, looks, house_remind).
 */
final class HomeRoutes {
    private static final Pattern INDEX = Pattern.compile("\\[([^\\]]*)\\]");

    static void register(StandInServer server) {
        server.routes().put("/house/list-super", HomeRoutes::houseList);
        server.routes().put("/house/remind-super", HomeRoutes::remind);
        server.routes().put("/house/recommend", (form, store) -> recommend(store));
        server.routes().put("/user/looklist", HomeRoutes::lookList);
        server.routes().put("/home/slides", (form, store) -> StandInServer.ok(sorted(store.list("slides"))));
        server.routes().put("/home/hot-topics", (form, store) -> StandInServer.ok(withList(store.list("hot_topics"))));
        server.routes().put("/home/house-types", (form, store) -> StandInServer.ok(sorted(store.list("home_house_types"))));
        server.routes().put("/home/search-params", HomeRoutes::homeTabs);
        server.routes().put("/home/hot-topic", HomeRoutes::hotTopic);
        server.routes().put("/search/by-key", HomeRoutes::searchByKey);
        server.routes().put("/agent/search", HomeRoutes::agents);
        server.routes().put("/xiaoqu/search", HomeRoutes::communities);
    }

    // ---- houses ----

    /**
     * A page of houses for the filter: keyword, community_id, region[district][i] = street ("0" =
     * the whole district), price[i] = [min, max] (万, 0 = open), huxing[i] (5 = five and more),
     * type[i], area[i] = [min, max] (㎡), stage[i], condition[i], cate[i], feature[i]; the
     * recommendations after a short result: recommend_type[i] and no_id[i] (houses not to repeat).
     * orderby 1 price up, 2 price down, 3 area down, 4 auction start.
     */
    static JsonObject houseList(Map<String, String> form, Store store) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        String keyword = form.get("keyword");
        if (!StandInServer.isEmpty(keyword)) {
            tests.add(h -> Store.str(h, "title").contains(keyword) || Store.str(h, "region_1_name").contains(keyword));
        }
        int communityId = intOf(form.get("community_id"));
        if (communityId > 0) tests.add(h -> Store.num(h, "community_id", 0) == communityId);
        Map<String, List<String>> region = lists(form, "region");
        if (!region.isEmpty()) {
            tests.add(h -> {
                List<String> streets = region.get(Store.str(h, "region_1"));
                return streets != null && (streets.contains("0") || streets.contains(Store.str(h, "street_id")));
            });
        }
        List<List<Integer>> prices = ranges(form, "price");
        if (!prices.isEmpty()) tests.add(h -> inRanges(Store.num(h, "begin_price", 0) / 100.0, prices));
        List<List<Integer>> areas = ranges(form, "area");
        if (!areas.isEmpty()) tests.add(h -> inRanges(h.get("area").getAsDouble(), areas));
        List<Integer> huxing = ints(form, "huxing");
        if (!huxing.isEmpty()) tests.add(h -> huxing.contains(Math.min(5, Store.num(h, "house_jushi", 0))));
        for (String field : new String[]{"type", "stage", "condition", "cate"}) {
            List<Integer> values = ints(form, field);
            if (!values.isEmpty()) tests.add(h -> values.contains(Store.num(h, field, 0)));
        }
        List<Integer> features = ints(form, "feature");
        if (!features.isEmpty()) tests.add(h -> features.stream().anyMatch(f -> hasFeature(h, f)));
        List<Integer> recommendTypes = ints(form, "recommend_type");
        if (!recommendTypes.isEmpty()) tests.add(h -> recommendTypes.contains(Store.num(h, "type", 0)));
        List<Integer> noIds = ints(form, "no_id");
        if (!noIds.isEmpty()) tests.add(h -> !noIds.contains(Store.num(h, "id", 0)));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : store.list("houses")) {
            if (tests.stream().allMatch(t -> t.test(h))) found.add(h);
        }
        int orderby = intOf(form.get("orderby"));
        if (orderby == 1) found.sort(Comparator.comparingInt(h -> Store.num(h, "begin_price", 0)));
        if (orderby == 2) found.sort(Comparator.comparingInt((JsonObject h) -> Store.num(h, "begin_price", 0)).reversed());
        if (orderby == 3) found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("area").getAsDouble()).reversed());
        if (orderby == 4) found.sort(Comparator.comparingInt(h -> Store.num(h, "begin_time", 0)));
        return StandInServer.ok(page(form, found, rows(found, StandInServer.userByToken(form, store), store)));
    }

    /** Sets the house's reminder for the user (type 1), or cancels a set one (type 2); 1001 without a login. */
    static JsonObject remind(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault("id", "");
        if (store.find("houses", "id", id) == null) return StandInServer.fail(1, "房源不存在");
        JsonObject result = new JsonObject();
        JsonObject set = remindOf(store, Store.str(user, "uid"), id);
        if (set == null) {
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty("house_id", Integer.parseInt(id));
            store.add("house_remind", rec);
            result.addProperty("type", 1);
        } else {
            store.remove("house_remind", set);
            result.addProperty("type", 2);
        }
        return StandInServer.ok(result);
    }

    /** The article and houses recommended inside a house list. */
    static JsonObject recommend(Store store) {
        JsonObject result = new JsonObject();
        for (JsonObject rec : store.list("house_recommend")) {
            result.add("article", rec.get("article"));
            JsonArray houses = new JsonArray();
            for (JsonElement id : rec.getAsJsonArray("house_ids")) {
                JsonObject h = store.find("houses", "id", id.getAsString());
                if (h == null) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "cover_url", "title", "region_1_name", "area_super", "face", "is_mansion", "stage", "begin_price_discount"}) {
                    row.add(f, h.get(f));
                }
                row.addProperty("begin_price_wan", String.valueOf(Store.num(h, "begin_price", 0) / 100));
                row.addProperty("market_price_wan", String.valueOf(Store.num(h, "market_price", 0) / 100));
                houses.add(row);
            }
            result.add("house", houses);
        }
        return StandInServer.ok(result);
    }

    /** The houses the user looked at, latest first; 1001 without a login. */
    static JsonObject lookList(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> looked = new ArrayList<>();
        List<JsonObject> looks = store.findAll("looks", "uid", Store.str(user, "uid"));
        for (int i = looks.size() - 1; i >= 0; i--) {
            JsonObject h = store.find("houses", "id", Store.str(looks.get(i), "house_id"));
            if (h != null) looked.add(h);
        }
        return StandInServer.ok(page(form, looked, rows(looked, user, store)));
    }

    // ---- home tab ----

    /** The recommend strip: its tabs and, per tab, six houses (mansions, bargains, newest, sell-offs) or assets. */
    static JsonObject homeTabs(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        List<JsonObject> houses = store.list("houses");
        JsonObject result = new JsonObject();
        result.add("tabs", array(store.list("home_tabs")));
        result.add("mansion", rows(first(houses, h -> Store.num(h, "is_mansion", 0) == 1), user, store));
        result.add("miss", rows(first(houses, h -> Store.num(h, "begin_price_discount", 100) <= 70), user, store));
        List<JsonObject> newest = new ArrayList<>(houses);
        newest.sort(Comparator.comparingInt((JsonObject h) -> Store.num(h, "begin_time", 0)).reversed());
        result.add("new_house", rows(first(newest, h -> true), user, store));
        result.add("fixed_price", rows(first(houses, h -> Store.num(h, "stage", 0) == 4), user, store));
        result.add("rights", array(first(store.list("bad_assets"), a -> true)));
        return StandInServer.ok(result);
    }

    /** A hot topic's page: its colours and images, its houses (grouped by district when thumb_type is 1) and share. */
    static JsonObject hotTopic(Map<String, String> form, Store store) {
        JsonObject page = store.find("hot_topic_pages", "topic_id", form.getOrDefault("id", ""));
        if (page == null) return StandInServer.fail(1, "专题不存在");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        JsonObject user = StandInServer.userByToken(form, store);
        for (JsonElement id : page.getAsJsonArray("house_ids")) {
            JsonObject h = store.find("houses", "id", id.getAsString());
            if (h == null) continue;
            JsonObject row = row(h, user, store);
            row.addProperty("region", Store.str(h, "region_1_name"));
            groups.computeIfAbsent(Store.str(h, "region_1_name"), k -> new JsonArray()).add(row);
        }
        JsonArray houses = new JsonArray();
        groups.forEach((region, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("region", region);
            group.add("list", list);
            houses.add(group);
        });
        JsonObject result = new JsonObject();
        result.add("info", page.get("info"));
        result.add("houses", houses);
        result.add("share", page.get("share"));
        return StandInServer.ok(result);
    }

    // ---- search ----

    /** Districts (type 1), streets (type 2) and communities (type 3) whose names hold the keyword. */
    static JsonObject searchByKey(Map<String, String> form, Store store) {
        String keyword = form.getOrDefault("keyword", "");
        JsonArray result = new JsonArray();
        if (keyword.isEmpty()) return StandInServer.ok(result);
        for (JsonObject d : store.findAll("conditions", "group", "region_list")) {
            if (Store.str(d, "name").contains(keyword) && !"0".equals(Store.str(d, "id"))) {
                result.add(suggestion(Store.str(d, "id"), Store.str(d, "name"), 1));
            }
            for (JsonElement s : d.getAsJsonArray("childs")) {
                JsonObject street = s.getAsJsonObject();
                if (!"0".equals(Store.str(street, "id")) && Store.str(street, "name").contains(keyword)) {
                    result.add(suggestion(Store.str(street, "id"), Store.str(street, "name"), 2));
                }
            }
        }
        for (JsonObject c : store.list("communities")) {
            if (Store.str(c, "title").contains(keyword)) result.add(suggestion(Store.str(c, "id"), Store.str(c, "title"), 3));
        }
        return StandInServer.ok(result);
    }

    /** A page of agents, those whose name holds the keyword when one is given. */
    static JsonObject agents(Map<String, String> form, Store store) {
        String keyword = form.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : store.list("agents")) {
            if (keyword.isEmpty() || Store.str(a, "full_name").contains(keyword)) found.add(a);
        }
        return StandInServer.ok(page(form, found, array(found)));
    }

    /**
     * A page of communities whose name holds the keyword, or without a keyword the others
     * (no_id[i] left out), each with the number of its houses.
     */
    static JsonObject communities(Map<String, String> form, Store store) {
        String keyword = form.getOrDefault("keyword", "");
        List<Integer> noIds = ints(form, "no_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("communities")) {
            if (noIds.contains(Store.num(c, "id", 0))) continue;
            if (keyword.isEmpty() || Store.str(c, "title").contains(keyword)) found.add(c);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            JsonObject row = c.deepCopy();
            row.addProperty("house_num", store.findAll("houses", "community_id", Store.str(c, "id")).size());
            list.add(row);
        }
        return StandInServer.ok(page(form, found, list));
    }

    // ---- helpers ----

    /** The page form "page" (from 1) of form "pagesize" (10) rows, with total and page_nums. */
    private static JsonObject page(Map<String, String> form, List<JsonObject> all, JsonArray rows) {
        int page = Math.max(1, intOf(form.get("page")));
        int size = intOf(form.get("pagesize")) > 0 ? intOf(form.get("pagesize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.addProperty("page_nums", Math.max(1, (all.size() + size - 1) / size));
        result.add("list", list);
        return result;
    }

    private static JsonArray rows(List<JsonObject> houses, JsonObject user, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonObject h : houses) rows.add(row(h, user, store));
        return rows;
    }

    /** A house as the lists show it: is_remind for the user asking. */
    private static JsonObject row(JsonObject house, JsonObject user, Store store) {
        JsonObject row = house.deepCopy();
        boolean reminded = user != null && remindOf(store, Store.str(user, "uid"), Store.str(house, "id")) != null;
        row.addProperty("is_remind", reminded ? 1 : 0);
        return row;
    }

    private static JsonObject remindOf(Store store, String uid, String houseId) {
        for (JsonObject r : store.findAll("house_remind", "uid", uid)) {
            if (houseId.equals(Store.str(r, "house_id"))) return r;
        }
        return null;
    }

    private static boolean hasFeature(JsonObject house, int feature) {
        for (JsonElement f : house.getAsJsonArray("feature")) {
            if (f.getAsInt() == feature) return true;
        }
        return false;
    }

    /** Within one of the ranges [min, max]; a max of 0 is open. */
    private static boolean inRanges(double value, List<List<Integer>> ranges) {
        for (List<Integer> r : ranges) {
            if (r.size() < 2) continue;
            if (value >= r.get(0) && (r.get(1) == 0 || value <= r.get(1))) return true;
        }
        return false;
    }

    private static List<JsonObject> first(List<JsonObject> all, Predicate<JsonObject> test) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject o : all) {
            if (picked.size() < 6 && test.test(o)) picked.add(o);
        }
        return picked;
    }

    private static JsonArray sorted(List<JsonObject> records) {
        List<JsonObject> copy = new ArrayList<>(records);
        copy.sort(Comparator.comparingInt(r -> Store.num(r, "sort", 0)));
        return array(copy);
    }

    private static JsonObject withList(List<JsonObject> records) {
        JsonObject result = new JsonObject();
        result.add("list", array(records));
        return result;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject r : records) array.add(r.deepCopy());
        return array;
    }

    private static JsonObject suggestion(String id, String title, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("title", title);
        o.addProperty("type", type);
        return o;
    }

    /** The values of form fields key[i]. */
    private static List<Integer> ints(Map<String, String> form, String key) {
        List<Integer> values = new ArrayList<>();
        for (List<String> v : lists(form, key).values()) {
            for (String s : v) values.add(intOf(s));
        }
        return values;
    }

    /** The ranges of form fields key[i][0], key[i][1]. */
    private static List<List<Integer>> ranges(Map<String, String> form, String key) {
        List<List<Integer>> ranges = new ArrayList<>();
        for (List<String> v : lists(form, key).values()) {
            List<Integer> range = new ArrayList<>();
            for (String s : v) range.add(intOf(s));
            ranges.add(range);
        }
        return ranges;
    }

    /** Form fields key[a] or key[a][b], grouped by a, in b order (one group "" for key[a]). */
    private static Map<String, List<String>> lists(Map<String, String> form, String key) {
        Map<String, TreeMap<Integer, String>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().startsWith(key + "[")) continue;
            Matcher m = INDEX.matcher(e.getKey().substring(key.length()));
            List<String> idx = new ArrayList<>();
            while (m.find()) idx.add(m.group(1));
            String group = idx.size() > 1 ? idx.get(0) : "";
            int order = intOf(idx.get(idx.size() - 1));
            groups.computeIfAbsent(group, k -> new TreeMap<>()).put(order, e.getValue());
        }
        Map<String, List<String>> lists = new LinkedHashMap<>();
        groups.forEach((g, values) -> lists.put(g, new ArrayList<>(values.values())));
        return lists;
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
