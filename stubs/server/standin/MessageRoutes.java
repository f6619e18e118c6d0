/*
 * Serves the message centre and chat from the Store. Notices are filtered by the token user's uid
 * and type, and sorted newest first by comparing send_at as text. paged then cuts them into pages
 * of 10; it reads a bad or low page as 1 and always reports at least one page. register must run
 * after MyTabRoutes, since it wraps the handler already stored under unread-summary. Customer
 * endpoints only touch customers whose agent_uid is the user's uid. send keeps each message under
 * the next id, as msg_key "key-" plus id, and hands it to an in-process IM; MsgType 4 instead
 * marks an earlier type-3 card agreed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: messages. The user's notices (kind "notices": uid, type 1 house update (also
 * when absent), 2 customer, 3 deal, 4 browsing track; notice_status 0 = unread), the chat history
 * with the agents (kind "chat_history"), the customers the customer messages name (kind
 * "customers"), and whether a house is on the shelf (kind "houses", shelf 1).
 */
final class MessageRoutes {
    static final int PAGE_SIZE = 10;
    static final String[] TAB_TITLES = {"", "房源动态", "客户消息", "成交消息", "轨迹消息"};
    static final String[] HOUSE_FIELDS = {"notice_id", "house_id", "send_at", "content", "notice_status", "source_name", "icon_url"};
    static final String[] DEAL_FIELDS = {"notice_id", "source", "source_name", "send_at", "content", "icon", "notice_status", "rel_id"};
    static final String[] TRAJECTORY_FIELDS = {"notice_id", "icon_url", "source", "notice_status", "send_at", "content",
            "source_name", "entity_id", "entity_id_code", "entity_type"};
    static final String[] CUSTOMER_NOTICE_FIELDS = {"notice_id", "icon_url", "notice_status", "send_at", "source_name", "id_code"};
    static final String[] CUSTOMER_FIELDS = {"id", "realname", "come_from_name", "distribute_from_name", "agent_id", "is_high_sea"};
    static final String[] CONTACT_FIELDS = {"tel", "qq", "wechat"};

    /** Registered after MyTabRoutes: it wraps that class's /api/notice/unread-summary. */
    static void register(StandInServer server) {
        StandInServer.Endpoint summary = server.routes().get("/api/notice/unread-summary");
        server.routes().put("/api/notice/unread-summary", (form, store) -> withHouseSummary(summary.handle(form, store), form, store));
        server.routes().put("/api/notice/tab-list-new", MessageRoutes::tabs);
        server.routes().put("/api/notice/house-list", (form, store) -> page(form, store, 1, false, HOUSE_FIELDS));
        server.routes().put("/api/notice/deal-list", (form, store) -> page(form, store, 3, false, DEAL_FIELDS));
        server.routes().put("/api/notice/trajectory-list", (form, store) -> page(form, store, 4, true, TRAJECTORY_FIELDS));
        server.routes().put("/api/notice/customer-list", MessageRoutes::customerPage);
        server.routes().put("/api/notice/read", MessageRoutes::read);
        server.routes().put("/house/check-shelf-status", MessageRoutes::checkShelf);
        server.routes().put("/api/im/conversation-list", MessageRoutes::conversations);
        server.routes().put("/api/customer/contacts", MessageRoutes::contacts);
        server.routes().put("/api/customer/contact-info", MessageRoutes::contactInfo);
        server.routes().put("/api/customer/check", MessageRoutes::checkCustomer);
        server.routes().put("/api/im/common-words", MessageRoutes::commonWords);
        server.routes().put("/api/im/history", MessageRoutes::chatHistory);
        server.routes().put("/api/im/agent", MessageRoutes::chatAgent);
        server.routes().put("/api/im/send", MessageRoutes::send);
        server.routes().put("/api/im/report", MessageRoutes::report);
        agentProfiles(server.store());
    }

    /** The house agents' IM profiles (nickname: their name), as their own app sets them, in the IM when it runs in this process. */
    static void agentProfiles(Store store) {
        try {
            Class<?> info = Class.forName("com.tencent.imsdk.v2.V2TIMUserFullInfo");
            Object im = Class.forName("com.tencent.imsdk.v2.V2TIMManager").getMethod("getInstance").invoke(null);
            for (JsonObject agent : store.list("house_agents")) {
                Object profile = info.getConstructor().newInstance();
                info.getMethod("setNickname", String.class).invoke(profile, Store.str(agent, "full_name"));
                im.getClass().getMethod("putProfile", String.class, info).invoke(im, "agentp_" + Store.str(agent, "uid"), profile);
            }
        } catch (ClassNotFoundException e) {
            StandInServer.log("no IM in this process: the agents' profiles not set");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int type(JsonObject notice) {
        return Store.num(notice, "type", 1);
    }

    static boolean unread(JsonObject notice) {
        return Store.num(notice, "notice_status", 0) == 0;
    }

    /** The user's notices of a type, newest first. */
    static List<JsonObject> notices(Store store, JsonObject user, int type) {
        List<JsonObject> list = store.findAll("notices", "uid", Store.str(user, "uid"));
        list.removeIf(n -> type(n) != type);
        list.sort(Comparator.comparing((JsonObject n) -> String.valueOf(Store.str(n, "send_at"))).reversed());
        return list;
    }

    /** The unread count with the house-updates row of the message tab: its latest notice and unread count. */
    static JsonObject withHouseSummary(JsonObject reply, Map<String, String> form, Store store) {
        if (reply.get("errcode").getAsInt() != 0) return reply;
        List<JsonObject> house = notices(store, StandInServer.userByToken(form, store), 1);
        JsonObject result = reply.getAsJsonObject("result");
        result.addProperty("title", TAB_TITLES[1]);
        result.addProperty("content", house.isEmpty() ? "" : Store.str(house.get(0), "content"));
        result.addProperty("time", house.isEmpty() ? "" : Store.str(house.get(0), "send_at"));
        result.addProperty("unread_total", house.stream().filter(MessageRoutes::unread).count());
        return reply;
    }

    /** The message centre's tabs with their unread counts: house updates, and for an employee the other three. */
    static JsonObject tabs(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        int last = Store.num(user, "is_employee", 0) == 1 ? 4 : 1;
        JsonArray tabs = new JsonArray();
        for (int type = 1; type <= last; type++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("type", type);
            tab.addProperty("title", TAB_TITLES[type]);
            tab.addProperty("unread_total", notices(store, user, type).stream().filter(MessageRoutes::unread).count());
            tabs.add(tab);
        }
        return StandInServer.ok(tabs);
    }

    /** A page of the user's notices of a type (only the unread ones when unreadOnly), with the fields given. */
    static JsonObject page(Map<String, String> form, Store store, int type, boolean unreadOnly, String[] fields) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> list = notices(store, user, type);
        if (unreadOnly) list.removeIf(n -> !unread(n));
        return StandInServer.ok(paged(form, list, (n, row) -> copy(n, row, fields)));
    }

    interface RowWriter {
        void write(JsonObject record, JsonObject row);
    }

    /** {list, page_nums, total} of the form's page (from 1) of the records. */
    static JsonObject paged(Map<String, String> form, List<JsonObject> records, RowWriter writer) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException ignored) {
            // page 1
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            writer.write(records.get(i), row);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", rows);
        result.addProperty("total", records.size());
        result.addProperty("page_nums", Math.max(1, (records.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return result;
    }

    static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String f : fields) {
            if (from.has(f)) to.add(f, from.get(f));
        }
    }

    /** Customer messages: the notice with its customer (name, origin); contacts come by request. */
    static JsonObject customerPage(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        return StandInServer.ok(paged(form, notices(store, user, 2), (n, row) -> {
            copy(n, row, CUSTOMER_NOTICE_FIELDS);
            JsonObject customer = store.find("customers", "id_code", Store.str(n, "id_code"));
            if (customer != null) copy(customer, row, CUSTOMER_FIELDS);
        }));
    }

    /** Marks the user's notice read. */
    static JsonObject read(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject notice = store.find("notices", "notice_id", form.get("notice_id"));
        if (notice == null || !Store.str(user, "uid").equals(Store.str(notice, "uid"))) {
            return StandInServer.fail(1, "消息不存在");
        }
        notice.addProperty("notice_status", 1);
        JsonObject result = new JsonObject();
        result.addProperty("notice_id", Store.str(notice, "notice_id"));
        return StandInServer.ok(result);
    }

    static JsonObject checkShelf(Map<String, String> form, Store store) {
        JsonObject house = store.find("houses", "id", form.get("house_id"));
        if (house == null || Store.num(house, "shelf", 1) != 1) return StandInServer.fail(1, "该房源已下架");
        return StandInServer.ok(null);
    }

    /** The user's chat history, one row per agent, newest first. */
    static JsonObject conversations(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> list = store.findAll("chat_history", "uid", Store.str(user, "uid"));
        list.sort(Comparator.comparingInt((JsonObject c) -> Store.num(c, "msg_time", 0)).reversed());
        return StandInServer.ok(paged(form, list, (c, row) -> {
            copy(c, row, new String[]{"id", "agent_nickname", "content", "head_url", "msg_time", "to_account"});
            row.addProperty("is_customer", Store.num(c, "is_customer", 0) == 1);
        }));
    }

    /** The employee's own customer (id_code); null if not theirs. */
    static JsonObject customer(Map<String, String> form, Store store, JsonObject user) {
        JsonObject customer = store.find("customers", "id_code", form.get("id_code"));
        return customer != null && Store.str(user, "uid").equals(Store.str(customer, "agent_uid")) ? customer : null;
    }

    static JsonObject contacts(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject customer = customer(form, store, user);
        if (customer == null) return StandInServer.fail(1, "该客户已不在您名下");
        JsonObject result = new JsonObject();
        result.addProperty("phone", Store.str(customer, "phone"));
        result.add("list", customer.has("contacts") ? customer.get("contacts") : new JsonArray());
        return StandInServer.ok(result);
    }

    /** One contact field of the customer: tel, qq or wechat. */
    static JsonObject contactInfo(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject customer = customer(form, store, user);
        if (customer == null) return StandInServer.fail(1, "该客户已不在您名下");
        String field = form.get("field");
        String value = java.util.Arrays.asList(CONTACT_FIELDS).contains(field) ? Store.str(customer, field) : null;
        if (StandInServer.isEmpty(value)) return StandInServer.fail(1, "客户未留该联系方式");
        return StandInServer.ok(new com.google.gson.JsonPrimitive(value));
    }

    /** The customer may be opened while the employee holds it and it is not in the public pool. */
    static JsonObject checkCustomer(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject customer = customer(form, store, user);
        if (customer == null) return StandInServer.fail(1, "该客户已不在您名下");
        if (Store.num(customer, "is_high_sea", 0) == 1) return StandInServer.fail(1, "该客户已成为公客，请到后台查看");
        return StandInServer.ok(null);
    }

    static final int CHAT_PAGE_SIZE = 20;

    /** The user's IM id. */
    static String imId(JsonObject user) {
        return "userp_" + Store.str(user, "uid");
    }

    static JsonObject commonWords(Map<String, String> form, Store store) {
        JsonArray words = new JsonArray();
        for (JsonObject w : store.list("chat_common_words")) words.add(Store.str(w, "text"));
        return StandInServer.ok(words);
    }

    /**
     * A page of the user's chat with the peer (kind "chat_messages": from, to, content, msg_time),
     * newest first, older than last_id when given; content is the IM body ([{MsgContent:{Data}}]).
     */
    static JsonObject chatHistory(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String me = imId(user);
        String peer = form.get("receiver_id");
        if (!me.equals(form.get("user_id")) || StandInServer.isEmpty(peer)) return StandInServer.fail(1, "参数错误");
        int before = Integer.MAX_VALUE;
        if (!StandInServer.isEmpty(form.get("last_id"))) before = Integer.parseInt(form.get("last_id"));
        List<JsonObject> list = store.list("chat_messages");
        final int last = before;
        list.removeIf(m -> Store.num(m, "id", 0) >= last
                || !(me.equals(Store.str(m, "from")) && peer.equals(Store.str(m, "to"))
                || peer.equals(Store.str(m, "from")) && me.equals(Store.str(m, "to"))));
        list.sort(Comparator.comparingInt((JsonObject m) -> Store.num(m, "id", 0)).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject m : list.subList(0, Math.min(CHAT_PAGE_SIZE, list.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(m, "id"));
            row.addProperty("content", Store.str(m, "content"));
            row.addProperty("is_self", me.equals(Store.str(m, "from")) ? 1 : 0);
            row.addProperty("msg_key", Store.str(m, "msg_key"));
            row.addProperty("msg_time", Store.num(m, "msg_time", 0));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", rows);
        JsonObject agent = new JsonObject();
        JsonObject history = store.find("chat_history", "to_account", peer);
        agent.addProperty("head_url", history == null ? "" : Store.str(history, "head_url"));
        result.add("agent", agent);
        JsonObject self = new JsonObject();
        self.addProperty("head_url", Store.str(user, "head_url"));
        result.add("user", self);
        return StandInServer.ok(result);
    }

    /** The agent (uid) the user chats with. */
    static JsonObject chatAgent(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        for (JsonObject h : store.findAll("chat_history", "uid", Store.str(user, "uid"))) {
            if (("agentp_" + form.get("uid")).equals(Store.str(h, "to_account"))) return StandInServer.ok(null);
        }
        return StandInServer.fail(1, "该经纪人不存在");
    }

    /**
     * A message of the user (data: {From_Account, To_Account, customerData{MsgType, Data,
     * Identify}}): kept in the chat and the user's chat history, and handed to the IM, which
     * delivers it to the peer and back to the user.
     */
    static JsonObject send(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject data;
        try {
            data = com.google.gson.JsonParser.parseString(form.getOrDefault("data", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StandInServer.fail(1, "消息格式错误");
        }
        String from = Store.str(data, "From_Account");
        String to = Store.str(data, "To_Account");
        JsonObject custom = data.has("customerData") ? data.getAsJsonObject("customerData") : null;
        if (!imId(user).equals(from) || StandInServer.isEmpty(to) || custom == null) return StandInServer.fail(1, "消息格式错误");
        int type = Store.num(custom, "MsgType", 0);
        if (type == 4) return agreePhone(store.find("chat_messages", "msg_key", Store.str(custom, "Data")));
        JsonObject body = new JsonObject();
        body.addProperty("MsgType", type);
        if (type == 2) {
            JsonObject house = store.find("houses", "id", Store.str(custom, "Data"));
            JsonObject card = new JsonObject();
            card.addProperty("id", Long.parseLong(Store.str(custom, "Data")));
            if (house != null) {
                // as the chat's house picker shows it: 【区】title, prices in 万, area with ㎡
                String region = Store.str(house, "region_1_name");
                card.addProperty("title", "【" + region + (region.contains("区") ? "" : "区") + "】" + Store.str(house, "title"));
                card.addProperty("area", Store.str(house, "area_super"));
                card.addProperty("house_type", Store.str(house, "house_jushi") + "室" + Store.str(house, "house_ting") + "厅" + Store.str(house, "house_wei") + "卫");
                card.addProperty("face", Store.str(house, "face"));
                card.addProperty("cover_url", Store.str(house, "cover_url"));
                card.addProperty("begin_price", HouseRoutes.wan(house, "begin_price"));
                card.addProperty("market_price", HouseRoutes.wan(house, "market_price"));
            }
            body.add("Data", card);
        } else {
            body.addProperty("Data", Store.str(custom, "Data"));
        }
        body.addProperty("Identify", Store.str(custom, "Identify"));
        body.addProperty("head_url", Store.str(user, "head_url"));
        JsonArray content = new JsonArray();
        JsonObject element = new JsonObject();
        JsonObject msgContent = new JsonObject();
        msgContent.addProperty("Data", body.toString());
        element.add("MsgContent", msgContent);
        content.add(element);

        long now = System.currentTimeMillis() / 1000;
        JsonObject message = new JsonObject();
        message.addProperty("id", store.nextId("chat_messages", "id"));
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("content", content.toString());
        message.addProperty("msg_key", "key-" + Store.str(message, "id"));
        message.addProperty("msg_time", now);
        store.add("chat_messages", message);
        for (JsonObject h : store.findAll("chat_history", "uid", Store.str(user, "uid"))) {
            if (to.equals(Store.str(h, "to_account"))) {
                h.addProperty("content", type == 1 ? Store.str(custom, "Data") : "[房源]");
                h.addProperty("msg_time", now);
            }
        }
        deliverToIm(from, to, body.toString());
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", 0);
        result.addProperty("MsgKey", Store.str(message, "msg_key"));
        result.addProperty("MsgTime", now);
        return StandInServer.ok(result);
    }

    /**
     * An agreement (MsgType 4, Data the card's msg_key) is no chat message of its own: it marks the
     * agent's phone card agreed (status 1).
     */
    static JsonObject agreePhone(JsonObject message) {
        if (message == null) return StandInServer.fail(1, "消息不存在");
        JsonArray content = com.google.gson.JsonParser.parseString(Store.str(message, "content")).getAsJsonArray();
        JsonObject msgContent = content.get(0).getAsJsonObject().getAsJsonObject("MsgContent");
        JsonObject card = com.google.gson.JsonParser.parseString(Store.str(msgContent, "Data")).getAsJsonObject();
        if (Store.num(card, "MsgType", 0) != 3) return StandInServer.fail(1, "消息不存在");
        card.getAsJsonObject("Data").addProperty("status", 1);
        msgContent.addProperty("Data", card.toString());
        message.addProperty("content", content.toString());
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", 0);
        result.addProperty("MsgKey", Store.str(message, "msg_key"));
        return StandInServer.ok(result);
    }

    /** Keeps the user's report (kind "chat_reports"). */
    static JsonObject report(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail(1, "请填写举报内容");
        JsonObject report = new JsonObject();
        report.addProperty("uid", Store.str(user, "uid"));
        report.addProperty("content", content);
        report.addProperty("created", System.currentTimeMillis());
        store.add("chat_reports", report);
        return StandInServer.ok(null);
    }

    /** Hands the message to the in-memory IM when it runs in this process (the app under test). */
    static void deliverToIm(String from, String to, String body) {
        try {
            Class<?> manager = Class.forName("com.tencent.imsdk.v2.V2TIMManager");
            Object messages = manager.getMethod("getMessageManager").invoke(null);
            messages.getClass().getMethod("deliver", String.class, String.class, String.class, String.class, byte[].class)
                    .invoke(messages, from, null, null, to, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (ClassNotFoundException e) {
            StandInServer.log("no IM in this process: " + from + " -> " + to + " not delivered");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
