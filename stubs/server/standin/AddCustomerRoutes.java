package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Stand-in backend: adding a customer (paths named after the presenter methods). The form's option
 * lists: kind "customer_menu" (list, id, name), the regions from the conditions of group
 * "region_list"; the agents a customer can be given to: kind "crm_agents" (id, uid, full_name,
 * department, department_id). A saved customer joins kind "customers", its demand under "demand".
 */
final class AddCustomerRoutes {
    static final String[] MENU_LISTS = {"level", "customer_from", "customer_motivation", "jushi_dict_id", "pay_type", "pay_time", "pay_money", "type"};

    static void register(StandInServer server) {
        server.routes().put("/api/customer/load-menu", AddCustomerRoutes::loadMenu);
        server.routes().put("/api/customer/load-agents", AddCustomerRoutes::loadAgents);
        server.routes().put("/api/customer/check-phone", AddCustomerRoutes::checkPhone);
        server.routes().put("/api/customer/check-contacts", AddCustomerRoutes::checkPhone);
        server.routes().put("/api/customer/save-customer", AddCustomerRoutes::saveCustomer);
        server.routes().put("/api/customer/submit-customer", AddCustomerRoutes::submitCustomer);
    }

    /** The logged-in employee, or null (then the answer is the failure in fail[0]). */
    static JsonObject employee(Map<String, String> form, Store store, JsonObject[] fail) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) {
            fail[0] = StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        } else if (Store.num(user, "is_employee", 0) != 1) {
            fail[0] = StandInServer.fail(1, "仅限员工使用");
            user = null;
        }
        return user;
    }

    /** The agents, the employee's own record first. */
    static JsonArray agents(Store store, JsonObject user) {
        JsonArray agents = new JsonArray();
        for (int own = 1; own >= 0; own--) {
            for (JsonObject a : store.list("crm_agents")) {
                if (Store.str(user, "uid").equals(Store.str(a, "uid")) != (own == 1)) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "full_name", "department", "department_id"}) row.addProperty(f, Store.str(a, f));
                agents.add(row);
            }
        }
        return agents;
    }

    static JsonObject loadMenu(Map<String, String> form, Store store) {
        JsonObject[] fail = new JsonObject[1];
        JsonObject user = employee(form, store, fail);
        if (user == null) return fail[0];
        JsonObject menu = new JsonObject();
        for (String list : MENU_LISTS) {
            JsonArray options = new JsonArray();
            for (JsonObject o : store.findAll("customer_menu", "list", list)) {
                JsonObject option = new JsonObject();
                option.addProperty("id", Store.str(o, "id"));
                option.addProperty("name", Store.str(o, "name"));
                options.add(option);
            }
            menu.add(list, options);
        }
        JsonArray regions = new JsonArray();
        for (JsonObject r : store.findAll("conditions", "group", "region_list")) {
            if ("0".equals(Store.str(r, "id"))) continue;
            JsonObject district = new JsonObject();
            district.addProperty("id", Store.str(r, "id"));
            district.addProperty("name", Store.str(r, "name"));
            district.addProperty("parent_id", "0");
            district.addProperty("level", "1");
            JsonArray streets = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("childs")) {
                JsonObject s = e.getAsJsonObject();
                if ("0".equals(Store.str(s, "id"))) continue;
                JsonObject street = new JsonObject();
                street.addProperty("id", Store.str(s, "id"));
                street.addProperty("name", Store.str(s, "name"));
                street.addProperty("parent_id", Store.str(r, "id"));
                street.addProperty("level", "2");
                streets.add(street);
            }
            district.add("childs", streets);
            regions.add(district);
        }
        menu.add("region", regions);
        menu.add("agent", agents(store, user));
        return StandInServer.ok(menu);
    }

    static JsonObject loadAgents(Map<String, String> form, Store store) {
        JsonObject[] fail = new JsonObject[1];
        JsonObject user = employee(form, store, fail);
        if (user == null) return fail[0];
        return StandInServer.ok(agents(store, user));
    }

    /** The customers and contacts that have the phone, as one entry; none: an empty list. */
    static JsonObject checkPhone(Map<String, String> form, Store store) {
        JsonObject[] fail = new JsonObject[1];
        if (employee(form, store, fail) == null) return fail[0];
        JsonObject found = CustomerRoutes.searchCustomer(form, store);
        if (Store.num(found, "errcode", 0) != 0) return found;
        JsonObject data = found.getAsJsonObject("result");
        JsonArray list = new JsonArray();
        if (data.getAsJsonArray("customer").size() > 0 || data.getAsJsonArray("contact").size() > 0) list.add(data);
        return StandInServer.ok(list);
    }

    static String name(Store store, String list, String id) {
        for (JsonObject o : store.findAll("customer_menu", "list", list)) {
            if (Store.str(o, "id").equals(id)) return Store.str(o, "name");
        }
        return null;
    }

    /** Stores the customer's basic information and agent; answers its id. */
    static JsonObject saveCustomer(Map<String, String> form, Store store) {
        JsonObject[] fail = new JsonObject[1];
        JsonObject user = employee(form, store, fail);
        if (user == null) return fail[0];
        String level = name(store, "level", form.get("level_id"));
        if (level == null) return StandInServer.fail(1, "请选择客户等级");
        String from = name(store, "customer_from", form.get("customer_from"));
        if (from == null) return StandInServer.fail(1, "请选择客户来源");
        String realname = form.getOrDefault("realname", "").trim();
        if (realname.isEmpty()) return StandInServer.fail(1, "请填写客户姓名");
        String status = form.getOrDefault("phone_status", "");
        String phone = form.getOrDefault("phone", "");
        if ("1".equals(status)) {
            if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请填写正确的客户手机号");
            if (store.find("customers", "phone", phone) != null) return StandInServer.fail(1, "该手机号已是客户，请勿重复添加");
        } else if ("2".equals(status)) {
            phone = "";
            if (StandInServer.isEmpty(form.get("wechat")) && StandInServer.isEmpty(form.get("tel")) && StandInServer.isEmpty(form.get("qq"))) {
                return StandInServer.fail(1, "客户微信、座机号、QQ号三选一必填");
            }
        } else {
            return StandInServer.fail(1, "请选择客户手机号情况");
        }
        JsonObject agent = store.find("crm_agents", "id", form.get("agent_id"));
        if (agent == null) return StandInServer.fail(1, "请选择该用户分配给谁");
        int id = store.nextId("customers", "id");
        JsonObject customer = new JsonObject();
        customer.addProperty("id", id);
        customer.addProperty("id_code", "KH" + id);
        customer.addProperty("agent_uid", Store.str(agent, "uid"));
        customer.addProperty("agent_id", Store.num(agent, "id", 0));
        customer.addProperty("agent_name", Store.str(agent, "full_name"));
        customer.addProperty("department_name", Store.str(agent, "department"));
        customer.addProperty("creator_uid", Store.str(user, "uid"));
        customer.addProperty("realname", realname);
        customer.addProperty("level_name", level);
        customer.addProperty("come_from_name", from);
        customer.addProperty("distribute_from_name", Store.str(user, "nickname"));
        customer.addProperty("is_high_sea", 0);
        customer.addProperty("sex", form.getOrDefault("sex", ""));
        customer.addProperty("phone", phone);
        customer.addProperty("tel", form.getOrDefault("tel", ""));
        customer.addProperty("qq", form.getOrDefault("qq", ""));
        customer.addProperty("wechat", form.getOrDefault("wechat", ""));
        customer.addProperty("remark", form.getOrDefault("remark", ""));
        JsonArray contacts = new JsonArray();
        JsonElement given = JsonParser.parseString(form.getOrDefault("contacts", "null"));
        if (given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) {
                if (!e.isJsonObject() || StandInServer.isEmpty(Store.str(e.getAsJsonObject(), "phone"))) continue;
                JsonObject contact = new JsonObject();
                contact.addProperty("id", String.valueOf(id * 10 + contacts.size() + 1));
                contact.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
                contact.addProperty("type_name", "联系人");
                contact.addProperty("phone", Store.str(e.getAsJsonObject(), "phone"));
                contacts.add(contact);
            }
        }
        customer.add("contacts", contacts);
        store.add("customers", customer);
        JsonObject result = new JsonObject();
        result.addProperty("id", String.valueOf(id));
        return StandInServer.ok(result);
    }

    /** Stores the demand of a customer the employee saved; answers its id. */
    static JsonObject submitCustomer(Map<String, String> form, Store store) {
        JsonObject[] fail = new JsonObject[1];
        JsonObject user = employee(form, store, fail);
        if (user == null) return fail[0];
        JsonObject customer = store.find("customers", "id", form.get("id"));
        if (customer == null || !Store.str(user, "uid").equals(Store.str(customer, "creator_uid"))) {
            return StandInServer.fail(1, "客户不存在");
        }
        JsonObject demand = new JsonObject();
        for (String list : new String[]{"type", "pay_type", "pay_money", "pay_time"}) {
            demand.addProperty(list, name(store, list, form.get(list)));
        }
        for (String field : new String[]{"customer_motivation", "jushi_dict_id", "region_ids", "community_ids", "house_ids"}) {
            demand.add(field, JsonParser.parseString(form.getOrDefault(field, "null")));
        }
        for (String field : new String[]{"min_total_price", "max_total_price", "min_area", "max_area"}) {
            demand.addProperty(field, form.getOrDefault(field, ""));
        }
        customer.add("demand", demand);
        JsonObject result = new JsonObject();
        result.addProperty("id", Store.str(customer, "id"));
        return StandInServer.ok(result);
    }
}
