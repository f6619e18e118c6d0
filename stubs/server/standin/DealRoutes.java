package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import java.util.Map;

/**
 * Stand-in backend: the employee's auction deals (kind "deals": id, agent_uid of the employee in
 * charge, and the six detail sections under "details").
 */
final class DealRoutes {
    static final int PAGE_SIZE = 10;
    static final String NO_DEAL = "该成交不存在";

    static void register(StandInServer server) {
        server.routes().put("/api/auction-deal/details", DealRoutes::details);
        server.routes().put("/api/auction-deal/follow-list", DealRoutes::followList);
    }

    /** The user's deal of the form's id; null when it is not there or not theirs. */
    static JsonObject ownDeal(Map<String, String> form, Store store, JsonObject user) {
        JsonObject deal = store.find("deals", "id", form.get("id"));
        return deal == null || !Store.str(user, "uid").equals(Store.str(deal, "agent_uid")) ? null : deal;
    }

    /** A deal's follow-ups (kind "deal_follows", by deal_id), latest first, PAGE_SIZE a page. */
    static JsonObject followList(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        if (ownDeal(form, store, user) == null) return StandInServer.fail(3001, NO_DEAL);
        List<JsonObject> all = store.findAll("deal_follows", "deal_id", form.get("id"));
        all.sort(Comparator.comparing((JsonObject f) -> String.valueOf(Store.str(f, "fllow_time"))).reversed());
        int page = Math.max(1, parse(form.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject row = all.get(i).deepCopy();
            row.addProperty("is_owner", Store.str(user, "uid").equals(Store.str(row, "operator_uid")) ? 1 : 0);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("pagesize", PAGE_SIZE);
        result.addProperty("page_nums", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("total", String.valueOf(all.size()));
        result.add("list", list);
        return StandInServer.ok(result);
    }

    /** One deal of the employee's: 3001 when it is not there (or not theirs). */
    static JsonObject details(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject deal = ownDeal(form, store, user);
        if (deal == null) return StandInServer.fail(3001, NO_DEAL);
        return StandInServer.ok(deal.getAsJsonObject("details"));
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
