package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend: writing and editing a deal's follow-ups (kind "deal_follows" of DealRoutes),
 * with their menus (kind "follow_up_menu": kind step / type_dict / content_type, id, name), the
 * employees to remind (kind "effect_agents": id, name, text, state 1 while employed) and the
 * uploaded pictures (kind "follow_pics": id, url).
 */
final class FollowUpRoutes {
    static final String OTHER_CONTENT = "2";
    static final String NO_FOLLOW = "该跟进不存在";

    static void register(StandInServer server) {
        server.routes().put("/api/auction-deal/follow-menus", FollowUpRoutes::menus);
        server.routes().put("/api/auction-deal/effect-list", FollowUpRoutes::effectList);
        server.routes().put("/api/auction-deal/effect-validate", FollowUpRoutes::effectValidate);
        server.routes().put("/api/auction-deal/follow-upload", FollowUpRoutes::upload);
        server.routes().put("/api/auction-deal/follow-detail", FollowUpRoutes::detail);
        server.routes().put("/api/auction-deal/follow-submit", FollowUpRoutes::submit);
    }

    /** The deal's signatory and address, the three option lists and its contacts. */
    static JsonObject menus(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject deal = DealRoutes.ownDeal(form, store, user);
        if (deal == null) return StandInServer.fail(3001, DealRoutes.NO_DEAL);
        JsonObject result = new JsonObject();
        result.add("agent_name", deal.get("agent_name"));
        result.add("contract_address", deal.get("constract_address"));
        for (String kind : new String[]{"step", "type_dict", "content_type"}) {
            JsonArray options = new JsonArray();
            for (JsonObject o : store.findAll("follow_up_menu", "kind", kind)) options.add(option(o));
            result.add(kind + "_list", options);
        }
        result.add("contacts", contacts(deal));
        return StandInServer.ok(result);
    }

    /** The winning customer and, when one acts for them, their agent. */
    static JsonArray contacts(JsonObject deal) {
        JsonObject customer = deal.getAsJsonObject("details").getAsJsonObject("success_customer");
        JsonArray contacts = new JsonArray();
        contacts.add(contact(Store.str(customer, "id"), Store.str(customer, "name")));
        String agent = Store.str(customer, "agent_name");
        if (agent != null && !agent.isEmpty()) contacts.add(contact(Store.str(customer, "id") + "-agent", agent + "(代理人)"));
        return contacts;
    }

    static JsonObject effectList(Map<String, String> form, Store store) {
        if (StandInServer.userByToken(form, store) == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonArray list = new JsonArray();
        for (JsonObject agent : store.findAll("effect_agents", "state", "1")) list.add(agent(agent));
        JsonObject result = new JsonObject();
        result.add("list", list);
        return StandInServer.ok(result);
    }

    /** The chosen employees (remind_ids) who are not, or no longer, employed. */
    static JsonObject effectValidate(Map<String, String> form, Store store) {
        if (StandInServer.userByToken(form, store) == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonArray invalid = new JsonArray();
        for (String id : ids(form.get("remind_ids"))) {
            JsonObject agent = store.find("effect_agents", "id", id);
            if (agent == null) {
                invalid.add(contact(id, id));
            } else if (!"1".equals(Store.str(agent, "state"))) {
                invalid.add(agent(agent));
            }
        }
        JsonObject result = new JsonObject();
        result.add("invalidate_agents", invalid);
        return StandInServer.ok(result);
    }

    /** Pictures (pics: JPEG or PNG in base64, comma-joined) kept as data URLs; their ids back. */
    static JsonObject upload(Map<String, String> form, Store store) {
        if (StandInServer.userByToken(form, store) == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<String> urls = new ArrayList<>();
        for (String pic : ids(form.get("pics"))) {
            String url = ProfileRoutes.dataUrl(pic);
            if (url == null) return StandInServer.fail(1, "图片格式不正确");
            urls.add(url);
        }
        if (urls.isEmpty()) return StandInServer.fail(1, "请选择图片");
        JsonArray picIds = new JsonArray();
        for (String url : urls) {
            JsonObject pic = new JsonObject();
            int id = store.nextId("follow_pics", "id");
            pic.addProperty("id", id);
            pic.addProperty("url", url);
            store.add("follow_pics", pic);
            picIds.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("pic_ids", picIds);
        return StandInServer.ok(result);
    }

    /** One of the user's own follow-ups of the deal (follow_id, id) as the editor shows it. */
    static JsonObject detail(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        if (DealRoutes.ownDeal(form, store, user) == null) return StandInServer.fail(3001, DealRoutes.NO_DEAL);
        JsonObject follow = ownFollow(form, store, user);
        if (follow == null) return StandInServer.fail(3002, NO_FOLLOW);
        JsonObject result = new JsonObject();
        result.add("id", follow.get("id"));
        // records written before the editor: their text stands as other content, their way as the type_dict
        boolean written = follow.has("content_type");
        result.addProperty("content_type", written ? Store.str(follow, "content_type") : OTHER_CONTENT);
        result.addProperty("content_type_text", written ? Store.str(follow, "content_type_text") : name(store, "content_type", OTHER_CONTENT));
        result.add("content", follow.get("content"));
        result.add("follow_time", follow.get("fllow_time"));
        result.addProperty("type_dict_id", Store.str(follow, "fllow_type"));
        result.add("type_dict_text", follow.get("fllow_type_text"));
        result.add("sales_line_step_id", follow.get("sales_line_step_id"));
        result.add("sales_line_step_text", follow.get("sales_line_step_text"));
        if (follow.has("contact_id")) result.add("contact_info", contact(Store.str(follow, "contact_id"), Store.str(follow, "customer_contact_name")));
        JsonArray remind = new JsonArray();
        for (String id : ids(Store.str(follow, "remind_ids"))) {
            JsonObject agent = store.find("effect_agents", "id", id);
            remind.add(agent == null ? contact(id, id) : agent(agent));
        }
        result.add("remind_agent_list", remind);
        JsonArray imgs = new JsonArray();
        for (int i = 0; follow.has("imgs") && i < follow.getAsJsonArray("imgs").size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("url", follow.getAsJsonArray("imgs").get(i).getAsString());
            imgs.add(img);
        }
        result.add("imgs", imgs);
        return StandInServer.ok(result);
    }

    /**
     * A follow-up saved: a new one without follow_id, else the user's own one changed. Type, way,
     * content (with text for other content) and contact are required; the record as the list shows
     * it comes back.
     */
    static JsonObject submit(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject deal = DealRoutes.ownDeal(form, store, user);
        if (deal == null) return StandInServer.fail(3001, DealRoutes.NO_DEAL);
        boolean isNew = form.getOrDefault("follow_id", "").isEmpty();
        JsonObject follow = isNew ? new JsonObject() : ownFollow(form, store, user);
        if (follow == null) return StandInServer.fail(3002, NO_FOLLOW);
        String step = name(store, "step", form.get("sales_line_step_id"));
        String way = name(store, "type_dict", form.get("type_dict_id"));
        String contentType = form.get("content_type");
        String content = OTHER_CONTENT.equals(contentType) ? form.getOrDefault("content", "").trim() : name(store, "content_type", contentType);
        String contactName = null;
        for (int i = 0; i < contacts(deal).size(); i++) {
            JsonObject c = contacts(deal).get(i).getAsJsonObject();
            if (Store.str(c, "id").equals(form.get("contact_id"))) contactName = Store.str(c, "name");
        }
        if (step == null) return StandInServer.fail(1, "请选择跟进类型");
        if (way == null) return StandInServer.fail(1, "请选择跟进方式");
        if (name(store, "content_type", contentType) == null) return StandInServer.fail(1, "请选择跟进内容");
        if (content == null || content.isEmpty()) return StandInServer.fail(1, "请填写跟进内容");
        if (contactName == null) return StandInServer.fail(1, "请选择跟进的联系人");
        JsonArray imgs = new JsonArray();
        for (String id : ids(form.get("pic_ids"))) {
            JsonObject pic = store.find("follow_pics", "id", id);
            if (pic == null) return StandInServer.fail(1, "图片不存在");
            imgs.add(Store.str(pic, "url"));
        }
        List<String> remindNames = new ArrayList<>();
        for (String id : ids(form.get("remind_ids"))) {
            JsonObject agent = store.find("effect_agents", "id", id);
            if (agent != null) remindNames.add(Store.str(agent, "name"));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String time = form.getOrDefault("follow_time", "");
        if (isNew) {
            follow.addProperty("id", String.valueOf(store.nextId("deal_follows", "id")));
            follow.addProperty("deal_id", Store.str(deal, "id"));
            follow.addProperty("operator_uid", Store.str(user, "uid"));
            follow.addProperty("operator_name", Store.str(user, "nickname"));
            follow.addProperty("ctime", now);
        }
        follow.addProperty("update_time", now);
        // an edit without a new time keeps the one it had
        if (!time.isEmpty() || isNew) follow.addProperty("fllow_time", time.isEmpty() ? now : time);
        follow.addProperty("sales_line_step_id", form.get("sales_line_step_id"));
        follow.addProperty("sales_line_step_text", step);
        follow.addProperty("fllow_type", Integer.parseInt(form.get("type_dict_id")));
        follow.addProperty("fllow_type_text", way);
        follow.addProperty("content_type", contentType);
        follow.addProperty("content_type_text", name(store, "content_type", contentType));
        follow.addProperty("content", content);
        follow.addProperty("contact_id", form.get("contact_id"));
        follow.addProperty("customer_contact_name", contactName);
        follow.addProperty("remind_ids", form.getOrDefault("remind_ids", ""));
        follow.addProperty("remind_name", String.join("、", remindNames));
        follow.add("imgs", imgs);
        follow.add("contract_address", deal.get("constract_address"));
        if (isNew) store.add("deal_follows", follow);
        JsonObject row = follow.deepCopy();
        row.addProperty("is_owner", 1);
        return StandInServer.ok(row);
    }

    /** The user's own follow-up of the form's deal and follow_id; null when not there or another's. */
    static JsonObject ownFollow(Map<String, String> form, Store store, JsonObject user) {
        JsonObject follow = store.find("deal_follows", "id", form.get("follow_id"));
        return follow == null || !String.valueOf(form.get("id")).equals(Store.str(follow, "deal_id"))
                || !Store.str(user, "uid").equals(Store.str(follow, "operator_uid")) ? null : follow;
    }

    /** The name of the menu option of that kind and id; null when there is none. */
    static String name(Store store, String kind, String id) {
        for (JsonObject o : store.findAll("follow_up_menu", "kind", kind)) {
            if (Store.str(o, "id").equals(id)) return Store.str(o, "name");
        }
        return null;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>(Arrays.asList(joined == null ? new String[0] : joined.split(",")));
        ids.removeIf(String::isEmpty);
        return ids;
    }

    static JsonObject option(JsonObject o) {
        return contact(Store.str(o, "id"), Store.str(o, "name"));
    }

    static JsonObject contact(String id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        return c;
    }

    static JsonObject agent(JsonObject agent) {
        JsonObject a = option(agent);
        a.add("text", agent.get("text"));
        return a;
    }
}
