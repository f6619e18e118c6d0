package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in backend: the employee's customers (kind "customers": realname, phone, come_from_name,
 * agent_uid or agent_name, department_name, contacts [{id, name, type_name, phone}]). The paths are named after
 * the presenter methods. Follow-ups: kind "customer_follows" (customer_id, uid, content, fllow_time
 * and the chosen option ids); their option lists: kind "customer_follow_options" (list, id, title).
 */
final class CustomerRoutes {

    static void register(StandInServer server) {
        server.routes().put("/api/customer/search-customer", CustomerRoutes::searchCustomer);
        server.routes().put("/api/customer/get-follow-param", CustomerRoutes::getFollowParam);
        server.routes().put("/api/customer/update-follow", CustomerRoutes::updateFollow);
        server.routes().put("/api/customer/get-community-list", CustomerRoutes::getCommunityList);
        server.routes().put("/api/customer/get-house-list", CustomerRoutes::getHouseList);
    }

    /** 查号码: every customer whose phone is the number, and every contact with it, with who holds them. */
    static JsonObject searchCustomer(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = form.get("phone");
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确的手机号");
        JsonArray customers = new JsonArray();
        JsonArray contacts = new JsonArray();
        for (JsonObject c : store.list("customers")) {
            JsonObject agent = store.find("users", "uid", Store.str(c, "agent_uid"));
            String agentName = c.has("agent_name") ? Store.str(c, "agent_name") : agent == null ? "" : Store.str(agent, "nickname");
            if (phone.equals(Store.str(c, "phone"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(c, "id"));
                row.addProperty("id_code", Store.str(c, "id_code"));
                row.addProperty("name", Store.str(c, "realname"));
                row.addProperty("phone", phone);
                row.addProperty("come_from", Store.str(c, "come_from_name"));
                row.addProperty("agent_id", Store.str(c, "agent_id"));
                row.addProperty("agent_name", agentName);
                row.addProperty("department_name", Store.str(c, "department_name"));
                customers.add(row);
            }
            if (!c.has("contacts")) continue;
            for (JsonElement e : c.getAsJsonArray("contacts")) {
                JsonObject contact = e.getAsJsonObject();
                if (!phone.equals(Store.str(contact, "phone"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.num(contact, "id", 0));
                row.addProperty("name", Store.str(contact, "name"));
                row.addProperty("title", Store.str(contact, "type_name"));
                row.addProperty("phone", phone);
                row.addProperty("customer_id", Store.num(c, "id", 0));
                row.addProperty("customer_id_code", Store.str(c, "id_code"));
                row.addProperty("customer_name", Store.str(c, "realname"));
                row.addProperty("customer_phone", Store.str(c, "phone"));
                row.addProperty("come_from", Store.str(c, "come_from_name"));
                row.addProperty("agent_id", Store.num(c, "agent_id", 0));
                row.addProperty("agent_name", agentName);
                row.addProperty("department_name", Store.str(c, "department_name"));
                contacts.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("customer", customers);
        result.add("contact", contacts);
        return StandInServer.ok(result);
    }

    static final String[] OPTION_LISTS = {"steps", "demands", "fllow_style", "content_type_app"};
    static final String[] FOLLOW_FIELDS = {"sales_line_step_id", "demand_id", "customer_contact_id", "type_dict_id", "content_type"};

    /** The employee's own customer of the form's customer_id, or null. */
    static JsonObject ownCustomer(Map<String, String> form, Store store, JsonObject user) {
        JsonObject customer = store.find("customers", "id", form.get("customer_id"));
        return customer != null && Store.str(user, "uid").equals(Store.str(customer, "agent_uid")) ? customer : null;
    }

    /** The follow-up of the form's follow_id written for the customer, or null. */
    static JsonObject follow(Map<String, String> form, Store store, JsonObject customer) {
        JsonObject follow = store.find("customer_follows", "id", form.get("follow_id"));
        return follow != null && Store.str(customer, "id").equals(Store.str(follow, "customer_id")) ? follow : null;
    }

    /** The option lists, the customer's contacts as a list, and with a follow_id the record being edited. */
    static JsonObject getFollowParam(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject customer = ownCustomer(form, store, user);
        if (customer == null) return StandInServer.fail(1, "该客户已不在您名下");
        JsonObject result = new JsonObject();
        for (String list : OPTION_LISTS) {
            JsonArray options = new JsonArray();
            for (JsonObject o : store.findAll("customer_follow_options", "list", list)) {
                JsonObject option = new JsonObject();
                option.addProperty("id", Store.num(o, "id", 0));
                option.addProperty("title", Store.str(o, "title"));
                options.add(option);
            }
            result.add(list, options);
        }
        JsonArray contacts = new JsonArray();
        if (customer.has("contacts")) {
            for (JsonElement e : customer.getAsJsonArray("contacts")) {
                JsonObject option = new JsonObject();
                option.addProperty("id", Store.num(e.getAsJsonObject(), "id", 0));
                option.addProperty("title", Store.str(e.getAsJsonObject(), "name"));
                contacts.add(option);
            }
        }
        result.add("contacts", contacts);
        result.addProperty("customer_name", Store.str(customer, "realname"));
        if (Store.num(asRecord(form), "follow_id", 0) != 0) {
            JsonObject follow = follow(form, store, customer);
            if (follow == null) return StandInServer.fail(1, "跟进记录不存在");
            result.add("info_app", follow.deepCopy());
        }
        return StandInServer.ok(result);
    }

    /** Adds the follow-up (follow_id 0) or changes it; answers the stored record. */
    static JsonObject updateFollow(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject customer = ownCustomer(form, store, user);
        if (customer == null) return StandInServer.fail(1, "该客户已不在您名下");
        if (StandInServer.isEmpty(form.get("content"))) return StandInServer.fail(1, "请输入跟进内容");
        JsonObject follow;
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        if (Store.num(asRecord(form), "follow_id", 0) == 0) {
            follow = new JsonObject();
            follow.addProperty("id", store.nextId("customer_follows", "id"));
            follow.addProperty("customer_id", Store.num(customer, "id", 0));
            follow.addProperty("uid", Store.num(user, "uid", 0));
            follow.addProperty("ctime", now);
            store.add("customer_follows", follow);
        } else {
            follow = follow(form, store, customer);
            if (follow == null) return StandInServer.fail(1, "跟进记录不存在");
        }
        follow.addProperty("content", form.get("content"));
        follow.addProperty("fllow_time", form.getOrDefault("fllow_time", now));
        for (String field : FOLLOW_FIELDS) {
            follow.addProperty(field, Store.num(asRecord(form), field, 0));
        }
        follow.addProperty("update_time", now);
        JsonObject result = follow.deepCopy();
        result.addProperty("customer_name", Store.str(customer, "realname"));
        result.addProperty("agent__name", Store.str(user, "nickname"));
        return StandInServer.ok(result);
    }

    static JsonObject asRecord(Map<String, String> form) {
        JsonObject o = new JsonObject();
        form.forEach(o::addProperty);
        return o;
    }

    static final int PAGE_SIZE = 10;

    /** A page of the communities ("communities": region_1, street_id) with the keyword in the title, within the regions. */
    static JsonObject getCommunityList(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String keyword = form.getOrDefault("keyword", "");
        JsonArray regions = com.google.gson.JsonParser.parseString(form.getOrDefault("region_ids", "[]")).getAsJsonArray();
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject c : store.list("communities")) {
            if (!String.valueOf(Store.str(c, "title")).contains(keyword)) continue;
            for (JsonElement r : regions) {
                JsonArray region = r.getAsJsonArray();
                boolean district = region.size() > 0 && region.get(0).getAsString().equals(Store.str(c, "region_1"));
                boolean street = region.size() < 2 || StandInServer.isEmpty(region.get(1).getAsString())
                        || region.contains(new com.google.gson.JsonPrimitive(String.valueOf(Store.str(c, "street_id"))));
                if (district && street) {
                    found.add(c);
                    break;
                }
            }
        }
        return StandInServer.ok(page(form, found, c -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(c, "id"));
            row.addProperty("title", Store.str(c, "title"));
            row.addProperty("region_1_name", Store.str(c, "region_name"));
            row.addProperty("region_2_name", "");
            row.addProperty("attr_trans_price", Store.str(c, "average_price"));
            return row;
        }));
    }

    /** A page of the houses ("houses": community_id) of the communities with the keyword in the title. */
    static JsonObject getHouseList(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String keyword = form.getOrDefault("keyword", "");
        JsonArray communities = com.google.gson.JsonParser.parseString(form.getOrDefault("community_ids", "[]")).getAsJsonArray();
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject h : store.list("houses")) {
            if (String.valueOf(Store.str(h, "title")).contains(keyword)
                    && communities.contains(new com.google.gson.JsonPrimitive(String.valueOf(Store.str(h, "community_id"))))) {
                found.add(h);
            }
        }
        return StandInServer.ok(page(form, found, h -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(h, "id"));
            row.addProperty("title", Store.str(h, "title"));
            return row;
        }));
    }

    /** The form's page of the records, as {total, page_nums, list}. */
    static JsonObject page(Map<String, String> form, java.util.List<JsonObject> records, java.util.function.Function<JsonObject, JsonObject> row) {
        int page = Math.max(1, Store.num(asRecord(form), "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            list.add(row.apply(records.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", records.size());
        result.addProperty("page_nums", (records.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.add("list", list);
        return result;
    }
}
