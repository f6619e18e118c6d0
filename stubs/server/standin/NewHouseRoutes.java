package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in backend: new houses. Projects (kind "newhouses", shelf 1 = listed) with their tags,
 * filter menu ("newhouse_menu", grouped by "group"), follows ("newhouse_follows", uid +
 * building_new_id), news ("newhouse_dynamics" by "newhouse_dynamic_types") and floor plans
 * ("newhouse_models"). Phones left in the booking dialogs go to "phone_leads".
 */
final class NewHouseRoutes {
    static final int PAGE_SIZE = 10;

    static void register(StandInServer server) {
        server.routes().put("/building-new/tag", (form, store) -> tags(store));
        server.routes().put("/building-new/para", (form, store) -> menu(store));
        server.routes().put("/building-new/list", NewHouseRoutes::list);
        server.routes().put("/user/building-new-follow", NewHouseRoutes::follow);
        server.routes().put("/phone/save-elec", (form, store) -> saveElec(server, form, store));
        server.routes().put("/building-dynamic/para", (form, store) -> dynamicTypes(store));
        server.routes().put("/building-dynamic/list", NewHouseRoutes::dynamics);
        server.routes().put("/app/building-new/model-group", NewHouseRoutes::modelGroups);
        server.routes().put("/app/building-new/model-list", NewHouseRoutes::models);
        server.routes().put("/building-new/info", NewHouseRoutes::info);
        server.routes().put("/building-new/album-list", (form, store) -> album(form, store));
        server.routes().put("/app/building-new/broker-list", (form, store) -> agents(form, store));
        server.routes().put("/app/building-new/model-info", NewHouseRoutes::modelInfo);
    }

    /**
     * A floor plan with its project, the plans of the same room count in other projects
     * ("like_list"), the project's other plans by room count ("other_list") and the region's
     * agents.
     */
    static JsonObject modelInfo(Map<String, String> form, Store store) {
        JsonObject m = store.find("newhouse_models", "id", form.getOrDefault("id", "").trim());
        if (m == null) return StandInServer.fail(1, "户型不存在");
        JsonObject p = store.find("newhouses", "id", Store.str(m, "building_new_id"));
        JsonObject result = m.deepCopy();
        for (String f : new String[]{"address", "lat", "lng"}) result.addProperty(f, Store.str(p, f));
        result.addProperty("four_zero_zero", Store.str(p, "phone"));
        JsonObject info = new JsonObject();
        info.addProperty("building_new_id", Store.num(p, "id", 0));
        info.addProperty("name", Store.str(p, "title"));
        info.addProperty("id_code", Store.str(p, "id_code"));
        info.addProperty("region_1", Store.num(p, "region_1", 0));
        info.addProperty("reference_avg_price_text", Store.str(p, "reference_avg_price_app"));
        info.addProperty("total_price_text", Store.str(p, "building_total_price_app"));
        info.addProperty("open_day_text", Store.str(p, "open_day"));
        info.addProperty("property_right_text", Store.str(p, "property_right_app"));
        info.addProperty("developers", Store.str(p, "developers_app"));
        result.add("real_estate_info", info);
        JsonArray like = new JsonArray();
        JsonObject others = new JsonObject();
        for (JsonObject o : store.list("newhouse_models")) {
            if (o == m) continue;
            boolean sameProject = Store.str(o, "building_new_id").equals(Store.str(m, "building_new_id"));
            if (!sameProject && Store.str(o, "room").equals(Store.str(m, "room"))) like.add(o.deepCopy());
            if (sameProject) {
                String room = Store.str(o, "room");
                if (!others.has(room)) others.add(room, new JsonArray());
                others.getAsJsonArray(room).add(o.deepCopy());
            }
        }
        result.add("like_list", like);
        JsonArray otherList = new JsonArray();
        for (Map.Entry<String, JsonElement> e : others.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("tab", e.getKey() + "室");
            group.addProperty("count", e.getValue().getAsJsonArray().size());
            group.add("list", e.getValue());
            otherList.add(group);
        }
        result.add("other_list", otherList);
        result.add("agent_list", agents(Map.of("region_1", Store.str(p, "region_1")), store).getAsJsonObject("result").get("list"));
        return StandInServer.ok(result);
    }

    /**
     * A listed project with the user's follow state, its floor plans grouped by room count
     * ("rooms"), its tags and its share card.
     */
    static JsonObject info(Map<String, String> form, Store store) {
        JsonObject p = store.find("newhouses", "id", form.getOrDefault("id", "").trim());
        if (p == null || Store.num(p, "shelf", 0) != 1) return StandInServer.fail(1, "楼盘不存在");
        JsonObject result = p.deepCopy();
        for (String internal : new String[]{"tag", "tags", "room_nums", "shelf", "total_price_min", "total_price_max", "reference_avg_price", "sell_state"}) {
            result.remove(internal);
        }
        JsonObject user = StandInServer.userByToken(form, store);
        result.addProperty("is_follow", followOf(user, Store.str(p, "id"), store) != null ? 1 : 0);
        result.addProperty("four_zero_zero", Store.str(p, "phone"));
        JsonArray tagNames = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_name", t.getAsString());
            tagNames.add(tag);
        }
        result.add("tag_names", tagNames);
        JsonArray rooms = new JsonArray();
        for (JsonElement e : modelGroups(Map.of("building_new_id", Store.str(p, "id")), store).getAsJsonArray("result")) {
            JsonObject tab = e.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("name", Store.str(tab, "title"));
            group.addProperty("count", Store.num(tab, "count", 0));
            JsonArray plans = new JsonArray();
            for (JsonObject m : store.findAll("newhouse_models", "building_new_id", Store.str(p, "id"))) {
                if (!Store.str(tab, "room").equals(Store.str(m, "room"))) continue;
                JsonObject plan = new JsonObject();
                plan.addProperty("id", Store.num(m, "id", 0));
                plan.addProperty("title", Store.str(m, "title"));
                plan.addProperty("area", Store.str(m, "area_text"));
                plan.addProperty("total_price_app", Store.str(m, "total_price_text"));
                plan.addProperty("pic_url", Store.str(m, "img"));
                plans.add(plan);
            }
            group.add("list", plans);
            rooms.add(group);
        }
        result.add("rooms", rooms);
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(p, "title"));
        share.addProperty("content", Store.str(p, "reference_avg_price_app") + " " + Store.str(p, "address"));
        share.addProperty("cover_url", Store.str(p, "cover_url"));
        share.addProperty("link_url", "https://www.housing-app.example/newhouse/" + Store.str(p, "id_code"));
        result.add("share", share);
        return StandInServer.ok(result);
    }

    /** The album of a project (id_code): one entry per picture type, in type order. */
    static JsonObject album(Map<String, String> form, Store store) {
        JsonArray out = new JsonArray();
        JsonObject current = null;
        for (JsonObject pic : store.findAll("newhouse_album_pictures", "id_code", form.getOrDefault("id_code", ""))) {
            if (current == null || !Store.str(pic, "type").equals(Store.str(current.getAsJsonObject("type"), "val"))) {
                current = new JsonObject();
                JsonObject type = new JsonObject();
                type.addProperty("val", Store.num(pic, "type", 0));
                type.addProperty("name", Store.str(pic, "type_name"));
                current.add("type", type);
                current.add("list", new JsonArray());
                out.add(current);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(pic, "id", 0));
            item.addProperty("url", Store.str(pic, "url"));
            item.addProperty("type", Store.num(pic, "type", 0));
            current.getAsJsonArray("list").add(item);
        }
        return StandInServer.ok(out);
    }

    /** The new-house agents of a region (region_1). */
    static JsonObject agents(Map<String, String> form, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.findAll("newhouse_agents", "region_1", form.getOrDefault("region_1", ""))) list.add(a.deepCopy());
        JsonObject result = new JsonObject();
        result.add("list", list);
        return StandInServer.ok(result);
    }

    static JsonObject tags(Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.list("newhouse_tags")) out.add(t.deepCopy());
        return StandInServer.ok(out);
    }

    static JsonObject menu(Store store) {
        JsonObject result = new JsonObject();
        for (JsonObject item : store.list("newhouse_menu")) {
            String group = Store.str(item, "group");
            JsonObject copy = item.deepCopy();
            copy.remove("group");
            if (!result.has(group)) result.add(group, new JsonArray());
            result.getAsJsonArray(group).add(copy);
        }
        return StandInServer.ok(result);
    }

    /**
     * Listed projects matching the form: keyword (in the title), a tag param ("tag"), regions
     * (region[id][..]), total-price or average-price ranges, rooms, sell states; no_ids are left
     * out. page / pagesize page the result.
     */
    static JsonObject list(Map<String, String> form, Store store) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        tests.add(p -> Store.num(p, "shelf", 0) == 1);
        String keyword = form.get("keyword");
        if (!StandInServer.isEmpty(keyword)) tests.add(p -> Store.str(p, "title").contains(keyword.trim()));
        String tag = form.get("tag");
        if (!StandInServer.isEmpty(tag)) tests.add(p -> contains(p.get("tag"), tag));
        List<String> regions = new ArrayList<>();
        for (String key : form.keySet()) {
            if (key.startsWith("region[")) {
                String id = key.substring(7, key.indexOf(']'));
                if (!regions.contains(id)) regions.add(id);
            }
        }
        if (!regions.isEmpty()) tests.add(p -> regions.contains(Store.str(p, "region_1")));
        List<int[]> prices = ranges(form, "price");
        if (!prices.isEmpty()) tests.add(p -> overlaps(prices, Store.num(p, "total_price_min", 0), Store.num(p, "total_price_max", 0)));
        List<int[]> averages = ranges(form, "reference_avg_price");
        if (!averages.isEmpty()) {
            tests.add(p -> overlaps(averages, Store.num(p, "reference_avg_price", 0), Store.num(p, "reference_avg_price", 0)));
        }
        List<String> rooms = values(form, "rooms");
        if (!rooms.isEmpty()) tests.add(p -> rooms.stream().anyMatch(r -> contains(p.get("room_nums"), r)));
        List<String> states = values(form, "sell_state");
        if (!states.isEmpty()) tests.add(p -> states.contains(Store.str(p, "sell_state")));
        List<String> noIds = values(form, "no_ids");
        tests.add(p -> !noIds.contains(Store.str(p, "id")));

        JsonObject user = StandInServer.userByToken(form, store);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.list("newhouses")) {
            if (tests.stream().allMatch(t -> t.test(p))) found.add(p);
        }
        JsonObject result = page(form, found, PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonElement e : result.getAsJsonArray("list")) rows.add(row(e.getAsJsonObject(), user, store));
        result.add("list", rows);
        return StandInServer.ok(result);
    }

    /** A project as a list row, with the user's follow state. */
    static JsonObject row(JsonObject p, JsonObject user, Store store) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "id_code", "title", "cover_url", "region_1", "region_1_name", "region_2_name",
                "reference_avg_price_app", "sell_state_name", "tags"}) {
            if (p.has(f)) row.add(f, p.get(f).deepCopy());
        }
        row.addProperty("is_follow", followOf(user, Store.str(p, "id"), store) != null ? 1 : 0);
        return row;
    }

    static JsonObject followOf(JsonObject user, String projectId, Store store) {
        if (user == null) return null;
        for (JsonObject f : store.findAll("newhouse_follows", "uid", Store.str(user, "uid"))) {
            if (projectId.equals(Store.str(f, "building_new_id"))) return f;
        }
        return null;
    }

    /** Follows the project, or unfollows it when already followed; is_follow tells which. */
    static JsonObject follow(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault("building_new_id", "").trim();
        if (store.find("newhouses", "id", id) == null) return StandInServer.fail(1, "楼盘不存在");
        JsonObject old = followOf(user, id, store);
        JsonObject result = new JsonObject();
        result.addProperty("building_new_id", Integer.parseInt(id));
        if (old != null) {
            store.remove("newhouse_follows", old);
            result.addProperty("is_follow", 0);
        } else {
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty("building_new_id", Integer.parseInt(id));
            rec.addProperty("created", System.currentTimeMillis());
            store.add("newhouse_follows", rec);
            result.addProperty("is_follow", 1);
        }
        return StandInServer.ok(result);
    }

    /**
     * A phone left in a booking / subscribe dialog, with its purpose ("type"). A phone other than
     * the logged-in user's own needs the last code sent to it.
     */
    static JsonObject saveElec(StandInServer server, Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确手机号");
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null || !phone.equals(Store.str(user, "phone"))) {
            if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, "验证码错误");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.nextId("phone_leads", "id"));
        rec.addProperty("phone", phone);
        rec.addProperty("type", parseInt(form.get("type")));
        if (user != null) rec.addProperty("uid", Store.str(user, "uid"));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("phone_leads", rec);
        return StandInServer.ok(new JsonObject());
    }

    static JsonObject dynamicTypes(Store store) {
        JsonArray types = new JsonArray();
        for (JsonObject t : store.list("newhouse_dynamic_types")) types.add(t.deepCopy());
        JsonObject result = new JsonObject();
        result.add("dynamic_type_app", types);
        return StandInServer.ok(result);
    }

    /** The listed news of a project (building_new_id) of one type, paged. */
    static JsonObject dynamics(Map<String, String> form, Store store) {
        String id = form.getOrDefault("building_new_id", "");
        String type = form.get("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : store.findAll("newhouse_dynamics", "building_new_id", id)) {
            if (Store.num(d, "shelf", 0) == 1 && (StandInServer.isEmpty(type) || "0".equals(type) || type.equals(Store.str(d, "type")))) found.add(d);
        }
        return StandInServer.ok(page(form, found, PAGE_SIZE));
    }

    /** Floor-plan tabs of a project: one per room count, with its number of plans. */
    static JsonObject modelGroups(Map<String, String> form, Store store) {
        JsonArray tabs = new JsonArray();
        List<String> rooms = new ArrayList<>();
        List<JsonObject> models = store.findAll("newhouse_models", "building_new_id", form.getOrDefault("building_new_id", ""));
        for (JsonObject m : models) if (!rooms.contains(Store.str(m, "room"))) rooms.add(Store.str(m, "room"));
        rooms.sort(null);
        String[] names = {"", "一室", "两室", "三室", "四室", "五室"};
        for (String room : rooms) {
            long count = models.stream().filter(m -> room.equals(Store.str(m, "room"))).count();
            JsonObject tab = new JsonObject();
            tab.addProperty("room", room);
            int n = parseInt(room);
            tab.addProperty("title", n > 0 && n < names.length ? names[n] : room + "室");
            tab.addProperty("count", String.valueOf(count));
            tabs.add(tab);
        }
        return StandInServer.ok(tabs);
    }

    /** Floor plans of a project (building_new_id) with the room count ("room"; empty: all), paged. */
    static JsonObject models(Map<String, String> form, Store store) {
        String room = form.get("room");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : store.findAll("newhouse_models", "building_new_id", form.getOrDefault("building_new_id", ""))) {
            if (StandInServer.isEmpty(room) || room.equals(Store.str(m, "room"))) found.add(m);
        }
        return StandInServer.ok(page(form, found, PAGE_SIZE));
    }

    /** {page, pagesize, total, page_nums, list} of the records on the form's page (from 1). */
    static JsonObject page(Map<String, String> form, List<JsonObject> records, int defaultSize) {
        int size = parseInt(form.get("pagesize"));
        if (size <= 0) size = defaultSize;
        int page = Math.max(1, parseInt(form.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) list.add(records.get(i).deepCopy());
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("pagesize", size);
        result.addProperty("total", records.size());
        result.addProperty("page_nums", (records.size() + size - 1) / size);
        result.add("list", list);
        return result;
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean contains(JsonElement array, String value) {
        if (array == null || !array.isJsonArray()) return false;
        for (JsonElement e : array.getAsJsonArray()) if (e.isJsonPrimitive() && value.equals(e.getAsString())) return true;
        return false;
    }

    /** Values of key[0], key[1], ... */
    static List<String> values(Map<String, String> form, String key) {
        List<String> out = new ArrayList<>();
        for (int i = 0; form.containsKey(key + "[" + i + "]"); i++) out.add(form.get(key + "[" + i + "]").trim());
        return out;
    }

    /** Ranges key[i][0]..key[i][1]. */
    static List<int[]> ranges(Map<String, String> form, String key) {
        List<int[]> out = new ArrayList<>();
        for (int i = 0; form.containsKey(key + "[" + i + "][0]"); i++) {
            out.add(new int[]{parseInt(form.get(key + "[" + i + "][0]")), parseInt(form.get(key + "[" + i + "][1]"))});
        }
        return out;
    }

    static boolean overlaps(List<int[]> ranges, int min, int max) {
        for (int[] r : ranges) if (min <= r[1] && max >= r[0]) return true;
        return false;
    }
}
