package standin;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in backend: the employee's auction deals (kind "deals": id, agent_uid of the employee in
 * charge, and the six detail sections under "details").
 */
final class DealRoutes {
    static void register(StandInServer server) {
        server.routes().put("/api/auction-deal/details", DealRoutes::details);
    }

    /** One deal of the employee's: 3001 when it is not there (or not theirs). */
    static JsonObject details(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject deal = store.find("deals", "id", form.get("id"));
        if (deal == null || !Store.str(user, "uid").equals(Store.str(deal, "agent_uid"))) {
            return StandInServer.fail(3001, "该成交不存在");
        }
        return StandInServer.ok(deal.getAsJsonObject("details"));
    }
}
