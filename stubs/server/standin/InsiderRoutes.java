package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend: insider (内部单) house details and due-diligence surveys, for users whose
 * is_inside_detail is 1. The details are the public ones (HouseRoutes) with the insider fields of
 * kind "insider_houses" (by house_id); survey entries are kind "surveys" (by house_id and type),
 * their sections kind "survey_types" (data-insider.json); an entry with parent_id is a supplement
 * of that entry (level 2) and is listed in its sub_infos. Uploaded survey pictures are kind
 * "survey_pics"; an entry carries copies of its own. Album, follow and remind: HouseRoutes, HomeRoutes.
 */
final class InsiderRoutes {

    static void register(StandInServer server) {
        server.routes().put("/house/info-internal", InsiderRoutes::info);
        server.routes().put("/house-survey/title", (form, store) -> insider(form, store, user -> title(form, store)));
        server.routes().put("/house-survey/list", (form, store) -> insider(form, store, user -> list(form, store)));
        server.routes().put("/house-survey/delete", (form, store) -> insider(form, store, user -> delete(form, store)));
        server.routes().put("/house-survey/upload-pics", (form, store) -> insider(form, store, user -> uploadPics(form, store, user)));
        server.routes().put("/house-survey/save", (form, store) -> insider(form, store, user -> save(form, store, user)));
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
            List<JsonObject> all = entries(store, houseId, t);
            for (JsonObject e : all) {
                if (Store.num(e, "parent_id", 0) != 0) continue;
                JsonObject entry = e.deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonObject sub : all) {
                    if (Store.num(sub, "parent_id", 0) == Store.num(e, "id", 0)) subs.add(sub.deepCopy());
                }
                entry.add("sub_infos", subs);
                entries.add(entry);
            }
            section.add("list", entries);
            sections.add(section);
        }
        return StandInServer.ok(sections);
    }

    /** Deletes survey entry form "id" with its supplements. */
    static JsonObject delete(Map<String, String> form, Store store) {
        String id = form.getOrDefault("id", "");
        if (store.remove("surveys", "id", id) == 0) return StandInServer.fail(1, "记录不存在");
        store.remove("surveys", "parent_id", id);
        return StandInServer.ok(new JsonObject());
    }

    /** Form "pics": a JSON list of pictures (JPEG or PNG) in base64; replies their ids (pic_ids), or stores none. */
    static JsonObject uploadPics(Map<String, String> form, Store store, JsonObject user) {
        JsonArray pics;
        try {
            pics = JsonParser.parseString(form.getOrDefault("pics", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StandInServer.fail(1, "参数错误: pics");
        }
        if (pics.size() == 0) return StandInServer.fail(1, "请选择图片");
        List<String> urls = new ArrayList<>();
        for (JsonElement pic : pics) {
            String url = pic.isJsonPrimitive() ? ProfileRoutes.dataUrl(pic.getAsString()) : null;
            if (url == null) return StandInServer.fail(1, "图片格式不正确");
            urls.add(url);
        }
        JsonArray ids = new JsonArray();
        for (String url : urls) {
            JsonObject rec = new JsonObject();
            int id = store.nextId("survey_pics", "id");
            rec.addProperty("id", id);
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty("url", url);
            store.add("survey_pics", rec);
            ids.add(id);
        }
        JsonObject r = new JsonObject();
        r.add("pic_ids", ids);
        return StandInServer.ok(r);
    }

    /**
     * A new entry of form "type" for house "house_id": form "content" and the pictures of "pic_ids"
     * (JSON [{id, type}], type 0 or the grid of type 7), uploaded by this user. With "parent_id" it
     * supplements that entry of the same house and type (edit).
     */
    static JsonObject save(Map<String, String> form, Store store, JsonObject user) {
        String houseId = form.getOrDefault("house_id", "");
        int type = parse(form.get("type"));
        if (store.find("houses", "id", houseId) == null) return StandInServer.fail(1, "房源不存在");
        if (store.find("survey_types", "type", String.valueOf(type)) == null) return StandInServer.fail(1, "尽调类型不存在");
        int parentId = parse(form.get("parent_id"));
        if (parentId != 0) {
            JsonObject parent = store.find("surveys", "id", String.valueOf(parentId));
            if (parent == null || !houseId.equals(Store.str(parent, "house_id")) || Store.num(parent, "type", 0) != type) {
                return StandInServer.fail(1, "记录不存在");
            }
            // a supplement of a supplement joins the entry they both supplement
            if (Store.num(parent, "parent_id", 0) != 0) parentId = Store.num(parent, "parent_id", 0);
        }
        int id = store.nextId("surveys", "id");
        JsonArray pics = new JsonArray();
        String picIds = form.get("pic_ids");
        if (picIds != null) {
            JsonArray tagged;
            try {
                tagged = JsonParser.parseString(picIds).getAsJsonArray();
            } catch (RuntimeException e) {
                return StandInServer.fail(1, "参数错误: pic_ids");
            }
            for (JsonElement t : tagged) {
                JsonObject tag = t.getAsJsonObject();
                JsonObject pic = store.find("survey_pics", "id", Store.str(tag, "id"));
                if (pic == null || !Store.str(user, "uid").equals(Store.str(pic, "uid"))) return StandInServer.fail(1, "图片不存在");
                JsonObject p = new JsonObject();
                p.addProperty("id", Store.num(pic, "id", 0));
                p.addProperty("parent_id", id);
                p.addProperty("type", Store.num(tag, "type", 0));
                p.addProperty("pic_url", Store.str(pic, "url"));
                p.addProperty("url", Store.str(pic, "url"));
                pics.add(p);
            }
        }
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty() && pics.size() == 0) return StandInServer.fail(1, "请输入尽调内容或上传图片");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("house_id", Integer.parseInt(houseId));
        entry.addProperty("type", type);
        entry.addProperty("parent_id", parentId);
        entry.addProperty("level", parentId == 0 ? 1 : 2);
        entry.addProperty("content", content);
        entry.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        entry.addProperty("is_parent_pic", 0);
        entry.add("pics", pics);
        JsonObject agent = new JsonObject();
        agent.addProperty("id", Store.num(user, "uid", 0));
        agent.addProperty("full_name", Store.str(user, "nickname"));
        entry.add("agent_info", agent);
        store.add("surveys", entry);
        return StandInServer.ok(entry);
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
