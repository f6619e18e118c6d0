package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the employee's contracts (kind "contracts": customer_contract_id, agent_uid,
 * numbering, realname, customer_from, state 1 待签约 / 2 未完成 / 3 完成, signing_date, ctime,
 * base, subjectList, other, pictures).
 */
final class ContractRoutes {
    static final String[] STATE_TEXT = {"", "待签约", "未完成", "完成"};

    static void register(StandInServer server) {
        server.routes().put("/api/contract/list", ContractRoutes::list);
        server.routes().put("/api/contract/details", ContractRoutes::details);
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
}
