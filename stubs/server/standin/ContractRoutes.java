package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the employee's contracts (kind "contracts": customer_contract_id, agent_uid,
 * numbering, realname, customer_from, state 1 待签约 / 2 未完成 / 3 完成, signing_date, ctime,
 * base, subjectList, other, pictures); a new contract's option lists (kind "contract_menu": group,
 * val, label), its agents (kind "contract_agents": id = the employee's uid) and its uploaded
 * pictures (kind "contract_pictures").
 */
final class ContractRoutes {
    static final String[] STATE_TEXT = {"", "待签约", "未完成", "完成"};

    static void register(StandInServer server) {
        server.routes().put("/api/contract/list", ContractRoutes::list);
        server.routes().put("/api/contract/details", ContractRoutes::details);
        server.routes().put("/api/contract/load-menu", ContractRoutes::loadMenu);
        server.routes().put("/api/contract/load-house-info", ContractRoutes::loadHouseInfo);
        server.routes().put("/api/contract/upload-pictures", ContractRoutes::uploadPictures);
        server.routes().put("/api/contract/submit-contract", ContractRoutes::submitContract);
    }

    /** The employee's contracts, newest first, whose number or customer holds the keyword; counts by state over all. */
    static JsonObject list(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        List<JsonObject> mine = store.findAll("contracts", "agent_uid", Store.str(user, "uid"));
        int[] counts = new int[4];
        for (JsonObject c : mine) {
            int state = Store.num(c, "state", 1);
            if (state >= 1 && state <= 3) counts[state]++;
        }
        String keyword = form.getOrDefault("keyword", "").trim();
        if (!keyword.isEmpty()) {
            mine.removeIf(c -> !String.valueOf(Store.str(c, "numbering")).contains(keyword)
                    && !String.valueOf(Store.str(c, "realname")).contains(keyword));
        }
        mine.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "ctime"))).reversed());
        JsonObject result = MessageRoutes.paged(form, mine, (c, row) -> {
            MessageRoutes.copy(c, row, new String[]{"customer_contract_id", "numbering", "realname", "customer_from",
                    "customer_from_id", "signing_date", "ctime"});
            int state = Store.num(c, "state", 1);
            row.addProperty("state", state >= 1 && state <= 3 ? STATE_TEXT[state] : "");
        });
        JsonObject stateNum = new JsonObject();
        stateNum.addProperty("standby", counts[1]);
        stateNum.addProperty("lose", counts[2]);
        stateNum.addProperty("win", counts[3]);
        result.add("state_num", stateNum);
        return StandInServer.ok(result);
    }

    /** One of the employee's contracts: base rows, subject groups, other rows and picture URLs. */
    static JsonObject details(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject contract = store.find("contracts", "customer_contract_id", form.getOrDefault("id", ""));
        if (contract == null || !String.valueOf(Store.str(contract, "agent_uid")).equals(Store.str(user, "uid"))) {
            return StandInServer.fail(3001, "合同不存在");
        }
        JsonObject result = new JsonObject();
        for (String f : new String[]{"base", "subjectList", "other", "pictures"}) {
            JsonElement value = contract.get(f);
            result.add(f, value == null ? new JsonArray() : value.deepCopy());
        }
        return StandInServer.ok(result);
    }

    /** A new contract's option lists by group, and the agents a contract can be given to. */
    static JsonObject loadMenu(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject result = new JsonObject();
        for (String group : new String[]{"options_state_report", "options_pay_method", "options_commission_method"}) {
            JsonArray options = new JsonArray();
            for (JsonObject o : store.findAll("contract_menu", "group", group)) {
                JsonObject option = new JsonObject();
                MessageRoutes.copy(o, option, new String[]{"val", "label"});
                options.add(option);
            }
            result.add(group, options);
        }
        JsonArray agents = new JsonArray();
        store.list("contract_agents").forEach(a -> agents.add(a.deepCopy()));
        result.add("agent", agents);
        return StandInServer.ok(result);
    }

    /** The house whose number (house_details.sn) is house_number: its title and auction end time; null if none. */
    static JsonObject loadHouseInfo(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject house = house(store, form.getOrDefault("house_number", "").trim());
        if (house == null) return StandInServer.ok(null);
        JsonObject result = new JsonObject();
        result.addProperty("title", Store.str(house, "title"));
        result.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(Store.num(house, "end_time", 0) * 1000L)));
        return StandInServer.ok(result);
    }

    /** Stores the pictures (JSON [{name, data: base64 of a JPEG, PNG or GIF}]); answers {pic_ids}. */
    static JsonObject uploadPictures(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonArray pictures = jsonArray(form.get("pictures"));
        if (pictures == null || pictures.size() == 0) return StandInServer.fail(1, "请选择图片");
        JsonArray ids = new JsonArray();
        for (JsonElement e : pictures) {
            JsonObject picture = e.getAsJsonObject();
            byte[] data;
            try {
                data = Base64.getDecoder().decode(Store.str(picture, "data"));
            } catch (RuntimeException bad) {
                data = new byte[0];
            }
            if (!isImage(data)) return StandInServer.fail(2, "图片格式错误");
            JsonObject record = new JsonObject();
            int id = store.nextId("contract_pictures", "id");
            record.addProperty("id", id);
            record.addProperty("uid", Store.str(user, "uid"));
            record.addProperty("name", Store.str(picture, "name"));
            record.addProperty("size", data.length);
            record.addProperty("url", "http://localhost/contract/upload/" + id + "-" + Store.str(picture, "name"));
            store.add("contract_pictures", record);
            ids.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("pic_ids", ids);
        return StandInServer.ok(result);
    }

    /**
     * Stores a new contract for the chosen agent: numbers are unique, every subject's house exists,
     * the pictures are the user's own uploads not yet in a contract.
     */
    static JsonObject submitContract(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String numbering = form.getOrDefault("numbering", "").trim();
        if (numbering.isEmpty()) return StandInServer.fail(1, "请输入合同编号");
        if (store.find("contracts", "numbering", numbering) != null) return StandInServer.fail(2, "合同编号已存在");
        JsonObject agent = store.find("contract_agents", "id", form.getOrDefault("agent_id", ""));
        if (agent == null) return StandInServer.fail(3, "请选负责人");
        JsonArray subjects = jsonArray(form.get("subject_list"));
        if (subjects == null || subjects.size() == 0) return StandInServer.fail(4, "请添加标的物");
        for (JsonElement e : subjects) {
            String number = Store.str(e.getAsJsonObject(), "houseNumber");
            if (house(store, number) == null) return StandInServer.fail(5, "房源不存在: " + number);
        }
        JsonArray picIds = jsonArray(form.get("pic_ids"));
        JsonArray urls = new JsonArray();
        for (JsonElement id : picIds == null ? new JsonArray() : picIds) {
            JsonObject picture = store.find("contract_pictures", "id", id.getAsString());
            if (picture == null || !String.valueOf(Store.str(picture, "uid")).equals(Store.str(user, "uid"))
                    || picture.has("contract_id")) {
                return StandInServer.fail(6, "图片不存在");
            }
            urls.add(Store.str(picture, "url"));
        }

        int contractId = store.nextId("contracts", "customer_contract_id");
        for (JsonElement id : picIds == null ? new JsonArray() : picIds) {
            store.find("contract_pictures", "id", id.getAsString()).addProperty("contract_id", contractId);
        }
        JsonObject first = subjects.get(0).getAsJsonObject();
        int state = Math.max(1, Math.min(3, Store.num(option(first, "status"), "val", 1)));
        JsonObject customer = store.find("customers", "id", form.getOrDefault("customer_id", ""));
        JsonObject contract = new JsonObject();
        contract.addProperty("customer_contract_id", contractId);
        contract.addProperty("agent_uid", Store.num(agent, "id", 0));
        contract.addProperty("numbering", numbering);
        contract.addProperty("realname", form.getOrDefault("party_name", ""));
        contract.addProperty("customer_id", form.getOrDefault("customer_id", ""));
        contract.addProperty("customer_from", customer == null ? "" : Store.str(customer, "come_from_name"));
        contract.addProperty("state", state);
        contract.addProperty("signing_date", Store.str(first, "signTime"));
        contract.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray base = new JsonArray();
        row(base, "合同编号", numbering);
        row(base, "客户姓名", form.get("party_name"));
        row(base, "签约状态", STATE_TEXT[state]);
        row(base, "签约日期", Store.str(first, "signTime"));
        row(base, "付款方式", Store.str(option(first, "payType"), "label"));
        contract.add("base", base);
        JsonArray subjectList = new JsonArray();
        for (JsonElement e : subjects) {
            JsonObject s = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            row(rows, "房源编号", Store.str(s, "houseNumber"));
            row(rows, "房源", Store.str(house(store, Store.str(s, "houseNumber")), "title"));
            row(rows, "官网地址", Store.str(s, "officialAddress"));
            row(rows, "合同地址", Store.str(s, "contractAddress"));
            row(rows, "拍卖结束时间", Store.str(s, "endTime"));
            row(rows, "签约状态", Store.str(option(s, "status"), "label"));
            row(rows, "佣金点位", Store.str(s, "commission"));
            row(rows, "付款方式", Store.str(option(s, "payType"), "label"));
            JsonArray appointments = s.has("appointmentList") ? s.getAsJsonArray("appointmentList") : new JsonArray();
            for (JsonElement a : appointments) {
                JsonObject appointment = a.getAsJsonObject();
                row(rows, "履约方式", Store.str(option(appointment, "type"), "label"));
                row(rows, "履约金", Store.str(appointment, "price"));
                row(rows, "履约时间", Store.str(appointment, "time"));
                if (appointment.has("remark")) row(rows, "履约备注", Store.str(appointment, "remark"));
            }
            row(rows, "签约日期", Store.str(s, "signTime"));
            subjectList.add(rows);
        }
        contract.add("subjectList", subjectList);
        JsonArray other = new JsonArray();
        row(other, "身份证号/纳税识别号", form.get("party_code"));
        row(other, "住所地", form.get("party_address"));
        row(other, "邮箱", form.getOrDefault("email", ""));
        row(other, "负责人", Store.str(agent, "full_name") + " " + Store.str(agent, "department"));
        row(other, "排序", "1".equals(form.get("sort")) ? "否" : "是");
        contract.add("other", other);
        contract.add("pictures", urls);
        store.add("contracts", contract);
        JsonObject result = new JsonObject();
        result.addProperty("customer_contract_id", contractId);
        return StandInServer.ok(result);
    }

    /** The listed house (kind "houses") whose details carry the number (house_details.sn); null if none. */
    private static JsonObject house(Store store, String number) {
        JsonObject details = number == null || number.isEmpty() ? null : store.find("house_details", "sn", number);
        return details == null ? null : store.find("houses", "id", Store.str(details, "house_id"));
    }

    private static JsonObject option(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonObject() ? o.getAsJsonObject(field) : new JsonObject();
    }

    private static JsonArray jsonArray(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException bad) {
            return null;
        }
    }

    private static void row(JsonArray rows, String name, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("type", 1000);
        row.addProperty("name", name);
        row.addProperty("value", value == null ? "" : value);
        rows.add(row);
    }

    private static boolean isImage(byte[] d) {
        return d.length > 3 && ((d[0] == (byte) 0xFF && d[1] == (byte) 0xD8)
                || (d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
                || (d[0] == 'G' && d[1] == 'I' && d[2] == 'F'));
    }
}
