package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the employee's auction deals (kind "deals": id, agent_uid of the employee in
 * charge, and the six detail sections under "details").
 */
final class DealRoutes {
    static final int PAGE_SIZE = 10;
    static final String NO_DEAL = "该成交不存在";
    static final String[] FIGURES = {"performance", "add_customer_count", "meet_customer_count", "sign_count"};

    static void register(StandInServer server) {
        server.routes().put("/api/auction-deal/details", DealRoutes::details);
        server.routes().put("/api/auction-deal/follow-list", DealRoutes::followList);
        server.routes().put("/api/achievement/team", DealRoutes::teamAchievement);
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

    /**
     * The team's figures (kind "team_achievements": uid, full_name, department, photo, date and the
     * four figures) summed per agent over begin_date..end_date, ranked by order_by; ranking is the
     * user's own place, 0 when they have no figures.
     */
    static JsonObject teamAchievement(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String order = form.getOrDefault("order_by", "");
        if (!Arrays.asList(FIGURES).contains(order)) return StandInServer.fail(1002, "排序参数错误");
        String begin = form.getOrDefault("begin_date", "");
        String end = form.getOrDefault("end_date", "");
        Map<String, JsonObject> agents = new LinkedHashMap<>();
        for (JsonObject day : store.list("team_achievements")) {
            String date = String.valueOf(Store.str(day, "date"));
            if (date.compareTo(begin) < 0 || date.compareTo(end) > 0) continue;
            JsonObject agent = agents.computeIfAbsent(Store.str(day, "uid"), uid -> {
                JsonObject a = new JsonObject();
                for (String f : new String[]{"house_agent_id", "full_name", "department", "photo"}) a.add(f, day.get(f));
                for (String f : FIGURES) a.addProperty(f, 0);
                return a;
            });
            for (String f : FIGURES) agent.addProperty(f, Store.num(agent, f, 0) + Store.num(day, f, 0));
        }
        List<String> uids = new ArrayList<>(agents.keySet());
        uids.sort(Comparator.comparingInt((String uid) -> Store.num(agents.get(uid), order, 0)).reversed());
        JsonArray list = new JsonArray();
        for (String uid : uids) {
            JsonObject agent = agents.get(uid);
            agent.addProperty("performance_app", Store.str(agent, "performance"));
            for (String f : FIGURES) agent.addProperty(f, Store.str(agent, f));
            list.add(agent);
        }
        JsonObject result = new JsonObject();
        result.addProperty("field", order);
        result.addProperty("ranking", uids.indexOf(Store.str(user, "uid")) + 1);
        result.add("list", list);
        return StandInServer.ok(result);
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
