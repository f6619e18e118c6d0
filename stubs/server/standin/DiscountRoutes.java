package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in backend: discount houses (kind "discount_houses", the filter options "discount_options"),
 * their follows ("discount_follows"), phone leads ("phone_leads", /phone/save-elec) and the
 * entrusted disposal (communities "discount_communities", tips "entrust_marks", stored
 * entrustments "entrustments").
 */
final class DiscountRoutes {
    static final String CODE_WRONG = "验证码错误";

    static void register(StandInServer server) {
        server.routes().put("/host-house/app-options", DiscountRoutes::appOptions);
        server.routes().put("/host-house/app-list", DiscountRoutes::appList);
        server.routes().put("/host-house/recommend-list", DiscountRoutes::recommendList);
        server.routes().put("/host-house/app-search", DiscountRoutes::appSearch);
        server.routes().put("/host-house/app-index", DiscountRoutes::appIndex);
        server.routes().put("/host-house/app-info", DiscountRoutes::appInfo);
        server.routes().put("/user/host-houses-follow", DiscountRoutes::follow);
        server.routes().putIfAbsent("/phone/save-elec", (form, store) -> saveElec(server, form, store));
        server.routes().put("/host-house/demand-skill", DiscountRoutes::demandSkill);
        server.routes().put("/xiaoqu/list-options-app", DiscountRoutes::communityOptions);
        server.routes().put("/host-house/selling-price", DiscountRoutes::sellingPrice);
        server.routes().put("/host-house/create-demand", (form, store) -> createDemand(server, form, store));
    }

    // ---- discount houses ----

    /** The filter menu: the price ranges, in the order stored. */
    static JsonObject appOptions(Map<String, String> form, Store store) {
        JsonObject result = new JsonObject();
        for (JsonObject o : store.list("discount_options")) {
            String group = Store.str(o, "group");
            JsonObject item = o.deepCopy();
            item.remove("group");
            if (!result.has(group)) result.add(group, new JsonArray());
            result.getAsJsonArray(group).add(item);
        }
        return StandInServer.ok(result);
    }

    /** The houses that pass the filters of the form, sorted as asked, one page of them. */
    static JsonObject appList(Map<String, String> form, Store store) {
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject h : houses(store)) {
            if (matches(h, form)) houses.add(h);
        }
        String orderBy = form.get("orderby");
        if (!StandInServer.isEmpty(orderBy)) {
            Comparator<JsonObject> c = Comparator.comparingDouble(h -> decimal(Store.str(h, orderBy)));
            houses.sort("desc".equalsIgnoreCase(form.get("ordertype")) ? c.reversed() : c);
        }
        return StandInServer.ok(page(houses, form, store));
    }

    /** Houses other than those of the form's id_codes. */
    static JsonObject recommendList(Map<String, String> form, Store store) {
        Set<String> shown = new HashSet<>(indexed(form, "id_codes").values());
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject h : houses(store)) {
            if (!shown.contains(Store.str(h, "id_code"))) houses.add(h);
        }
        return StandInServer.ok(page(houses, form, store));
    }

    /** Houses whose title or community name holds the keyword. */
    static JsonObject appSearch(Map<String, String> form, Store store) {
        String keyword = form.getOrDefault("keyword", "").trim();
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject h : houses(store)) {
            JsonObject c = store.find("discount_communities", "id", Store.str(h, "community_id"));
            String community = c == null ? "" : Store.str(c, "title");
            if (Store.str(h, "title").contains(keyword) || community.contains(keyword)) houses.add(h);
        }
        return StandInServer.ok(page(houses, form, store));
    }

    /** The "grab" strip of the discount home: the houses marked scramble, as a bare list. */
    static JsonObject appIndex(Map<String, String> form, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject h : houses(store)) {
            if (Store.num(h, "scramble", 0) == 1) list.add(listItem(h, store));
        }
        return StandInServer.ok(list);
    }

    /** One house with its community and whether the user follows it. */
    static JsonObject appInfo(Map<String, String> form, Store store) {
        JsonObject h = store.find("discount_houses", "id_code", form.get("id_code"));
        if (h == null) return StandInServer.fail(1, "房源不存在");
        JsonObject result = h.deepCopy();
        result.add("community", community(h, store));
        JsonObject user = StandInServer.userByToken(form, store);
        result.addProperty("is_follow", user != null && followOf(user, Store.str(h, "id_code"), store) != null ? 1 : 0);
        return StandInServer.ok(result);
    }

    /** Follows the house, or unfollows a followed one; 1001 without a valid login. */
    static JsonObject follow(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String idCode = form.get("id_code");
        if (store.find("discount_houses", "id_code", idCode) == null) return StandInServer.fail(1, "房源不存在");
        JsonObject followed = followOf(user, idCode, store);
        JsonObject result = new JsonObject();
        if (followed != null) {
            store.remove("discount_follows", followed);
            result.addProperty("type", 2);
            result.addProperty("is_follow", 0);
        } else {
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty("id_code", idCode);
            rec.addProperty("created", System.currentTimeMillis());
            store.add("discount_follows", rec);
            result.addProperty("type", 1);
            result.addProperty("is_follow", 1);
        }
        return StandInServer.ok(result);
    }

    /**
     * A phone lead of a kind ("type": 95/96 subscribe, 97 loan, 98 viewing, ...). A phone other
     * than the logged-in user's own needs the last code sent to it.
     */
    static JsonObject saveElec(StandInServer server, Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确手机号");
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null || !phone.equals(Store.str(user, "phone"))) {
            if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, CODE_WRONG);
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.nextId("phone_leads", "id"));
        rec.addProperty("phone", phone);
        rec.addProperty("type", form.getOrDefault("type", ""));
        if (user != null) rec.addProperty("uid", Store.str(user, "uid"));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("phone_leads", rec);
        return StandInServer.ok(new JsonObject());
    }

    // ---- entrusted disposal ----

    static JsonObject demandSkill(Map<String, String> form, Store store) {
        List<JsonObject> marks = store.list("entrust_marks");
        marks.sort(Comparator.comparingInt(m -> Store.num(m, "sort", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject m : marks) list.add(Store.str(m, "text"));
        return StandInServer.ok(list);
    }

    /** Communities whose name holds the keyword, 20 a page unless pagesize says otherwise. */
    static JsonObject communityOptions(Map<String, String> form, Store store) {
        String keyword = form.getOrDefault("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("discount_communities")) {
            if (!keyword.isEmpty() && Store.str(c, "title").contains(keyword)) found.add(c);
        }
        int size = Math.max(1, Store.num(toJson(form), "pagesize", 20));
        int page = Math.max(1, Store.num(toJson(form), "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject c = found.get(i);
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "title", "region_1_name", "region_2_name", "attr_trans_price"}) {
                item.addProperty(f, Store.str(c, f));
            }
            item.addProperty("attr_trans_price_type", Store.num(c, "attr_trans_price_type", 0));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", found.size());
        result.addProperty("page_nums", Math.max(1, (found.size() + size - 1) / size));
        result.add("list", list);
        return StandInServer.ok(result);
    }

    /** area (㎡) times the unit price (元/㎡) in 万元, two decimals; "暂无" without a unit price. */
    static JsonObject sellingPrice(Map<String, String> form, Store store) {
        BigDecimal area;
        BigDecimal unit;
        try {
            area = new BigDecimal(form.getOrDefault("area", "").trim());
        } catch (NumberFormatException e) {
            return StandInServer.fail(1, "请输入正确的面积");
        }
        try {
            unit = new BigDecimal(form.getOrDefault("price", "").trim());
        } catch (NumberFormatException e) {
            return StandInServer.ok(new JsonPrimitive("暂无"));
        }
        BigDecimal price = area.multiply(unit).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        return StandInServer.ok(new JsonPrimitive(price.toPlainString()));
    }

    /**
     * Stores an entrustment. is_code 1: a typed phone with the last code sent to it; is_code 0:
     * the logged-in user's own phone.
     */
    static JsonObject createDemand(StandInServer server, Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确手机号");
        JsonObject user = StandInServer.userByToken(form, store);
        if ("0".equals(form.get("is_code"))) {
            if (user == null || !phone.equals(Store.str(user, "phone"))) return StandInServer.fail(1, "请输入验证码");
        } else if (!server.takeCode(phone, form.get("code"))) {
            return StandInServer.fail(1, CODE_WRONG);
        }
        String name = form.getOrDefault("community_name", "").trim();
        if (name.isEmpty()) return StandInServer.fail(1, "请输入小区名称");
        if (decimal(form.get("area")) <= 0) return StandInServer.fail(1, "面积必须大于0");
        if (decimal(form.get("price")) <= 0) return StandInServer.fail(1, "请输入期望售价");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.nextId("entrustments", "id"));
        rec.addProperty("phone", phone);
        rec.addProperty("community_id", form.getOrDefault("community_id", ""));
        rec.addProperty("community_name", name);
        rec.addProperty("area", form.get("area").trim());
        rec.addProperty("price", form.get("price").trim());
        rec.addProperty("come_route", form.getOrDefault("come_route", ""));
        if (user != null) rec.addProperty("uid", Store.str(user, "uid"));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("entrustments", rec);
        return StandInServer.ok(new JsonObject());
    }

    // ---- helpers ----

    private static List<JsonObject> houses(Store store) {
        List<JsonObject> houses = store.list("discount_houses");
        houses.sort(Comparator.comparingInt(h -> Store.num(h, "sort", 0)));
        return houses;
    }

    /** One page (page, pagesize, 10 by default) of the houses as list items, with page_nums. */
    private static JsonObject page(List<JsonObject> houses, Map<String, String> form, Store store) {
        JsonObject f = toJson(form);
        int size = Math.max(1, Store.num(f, "pagesize", 10));
        int page = Math.max(1, Store.num(f, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(houses.size(), page * size); i++) {
            list.add(listItem(houses.get(i), store));
        }
        JsonObject result = new JsonObject();
        result.addProperty("page_nums", Math.max(1, (houses.size() + size - 1) / size));
        result.add("list", list);
        return result;
    }

    private static JsonObject listItem(JsonObject h, Store store) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"id_code", "cover_url", "title", "room_text", "floor_area", "sale_price",
                "market_price", "end_date", "advantages_display"}) {
            item.addProperty(f, Store.str(h, f));
        }
        item.addProperty("discount", Store.num(h, "discount", 0));
        JsonObject c = store.find("discount_communities", "id", Store.str(h, "community_id"));
        JsonObject address = new JsonObject();
        address.addProperty("district", c == null ? "" : Store.str(c, "region_1_name"));
        address.addProperty("circle", c == null ? "" : Store.str(c, "region_2_name"));
        JsonObject community = new JsonObject();
        community.add("address", address);
        item.add("community", community);
        return item;
    }

    private static JsonObject community(JsonObject h, Store store) {
        JsonObject c = store.find("discount_communities", "id", Store.str(h, "community_id"));
        if (c == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.num(c, "id", 0));
        for (String f : new String[]{"title", "address", "lat", "lng", "build_year", "region_1_name", "region_2_name",
                "pinggu_price_after"}) {
            out.addProperty(f, Store.str(c, f));
        }
        out.addProperty("cover_url", "");
        out.addProperty("trans_price_after", Store.str(c, "attr_trans_price"));
        return out;
    }

    private static JsonObject followOf(JsonObject user, String idCode, Store store) {
        for (JsonObject f : store.findAll("discount_follows", "uid", Store.str(user, "uid"))) {
            if (idCode != null && idCode.equals(Store.str(f, "id_code"))) return f;
        }
        return null;
    }

    /**
     * Whether the house passes the form's filters: region_list[region][i] = street (a region
     * with streets "0" or none means the whole region), price[i][0..1] and floor_areas[i][0..1]
     * (an upper bound 0 = open), room_nums[i] (5 = 5 and more), usage_property[i],
     * interior_finish[i], advantages[i]. An absent filter lets every house pass.
     */
    private static boolean matches(JsonObject h, Map<String, String> form) {
        Map<String, Set<String>> regions = new TreeMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().startsWith("region_list[")) continue;
            String region = e.getKey().substring("region_list[".length(), e.getKey().indexOf(']'));
            regions.computeIfAbsent(region, k -> new HashSet<>()).add(e.getValue());
        }
        if (!regions.isEmpty()) {
            Set<String> streets = regions.get(Store.str(h, "region_id"));
            if (streets == null) return false;
            streets.remove("0");
            streets.remove("");
            if (!streets.isEmpty() && !streets.contains(Store.str(h, "street_id"))) return false;
        }
        if (!inRanges(decimal(Store.str(h, "sale_price")), ranges(form, "price"))) return false;
        if (!inRanges(decimal(Store.str(h, "floor_area")), ranges(form, "floor_areas"))) return false;
        Set<String> rooms = new HashSet<>(indexed(form, "room_nums").values());
        int roomNums = Store.num(h, "room_nums", 0);
        if (!rooms.isEmpty() && !rooms.contains(String.valueOf(roomNums)) && !(roomNums >= 5 && rooms.contains("5"))) return false;
        Set<String> usage = new HashSet<>(indexed(form, "usage_property").values());
        if (!usage.isEmpty() && !usage.contains(Store.str(h, "usage_property"))) return false;
        Set<String> finish = new HashSet<>(indexed(form, "interior_finish").values());
        if (!finish.isEmpty() && !finish.contains(Store.str(h, "interior_finish"))) return false;
        Set<String> advantages = new HashSet<>(indexed(form, "advantages").values());
        if (!advantages.isEmpty()) {
            boolean any = false;
            JsonElement ids = h.get("advantage_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) any |= advantages.contains(id.getAsString());
            }
            if (!any) return false;
        }
        return true;
    }

    /** key[i] = value entries of the form, by i. */
    private static Map<Integer, String> indexed(Map<String, String> form, String key) {
        Map<Integer, String> out = new TreeMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            String k = e.getKey();
            if (k.startsWith(key + "[") && k.endsWith("]") && k.indexOf(']') == k.length() - 1) {
                try {
                    out.put(Integer.parseInt(k.substring(key.length() + 1, k.length() - 1)), e.getValue());
                } catch (NumberFormatException ignored) {
                    // not an index
                }
            }
        }
        return out;
    }

    /** key[i][0] / key[i][1] pairs of the form as {low, high}. */
    private static List<double[]> ranges(Map<String, String> form, String key) {
        Map<String, double[]> byIndex = new TreeMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith(key + "[") || !k.endsWith("]")) continue;
            String[] parts = k.substring(key.length() + 1, k.length() - 1).split("\\]\\[");
            if (parts.length != 2) continue;
            double[] range = byIndex.computeIfAbsent(parts[0], x -> new double[2]);
            range["1".equals(parts[1]) ? 1 : 0] = decimal(e.getValue());
        }
        return new ArrayList<>(byIndex.values());
    }

    private static boolean inRanges(double value, List<double[]> ranges) {
        if (ranges.isEmpty()) return true;
        for (double[] r : ranges) {
            if (value >= r[0] && (r[1] <= 0 || value <= r[1])) return true;
        }
        return false;
    }

    private static double decimal(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject toJson(Map<String, String> form) {
        JsonObject o = new JsonObject();
        form.forEach(o::addProperty);
        return o;
    }
}
