package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in backend: the employee's auction deals (kind "deals": id, agent_uid of the employee in
 * charge, and the six detail sections under "details").
 */
final class DealRoutes {
    static final int PAGE_SIZE = 10;
    static final String NO_DEAL = "该成交不存在";
    static final String[] MENUS = {"success_date", "create_time", "auction_state", "fllow_state"};
    static final String[] LIST_FIELDS = {"id", "code", "customer_name", "cooperator_name", "agent_name", "total_price",
            "house_code", "auction_state", "successful_bid_date", "constract_address"};
    static final String[] FIGURES = {"performance", "add_customer_count", "meet_customer_count", "sign_count"};

    static void register(StandInServer server) {
        server.routes().put("/api/auction-deal/menu", DealRoutes::menu);
        server.routes().put("/api/auction-deal/list", DealRoutes::list);
        server.routes().put("/api/auction-deal/details", DealRoutes::details);
        server.routes().put("/api/auction-deal/follow-list", DealRoutes::followList);
        server.routes().put("/api/achievement/team", DealRoutes::teamAchievement);
    }

    /** The options of the four filter menus (kind "deal_menu": kind, label, value). */
    static JsonObject menu(Map<String, String> form, Store store) {
        if (StandInServer.userByToken(form, store) == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        JsonObject result = new JsonObject();
        for (String kind : MENUS) {
            JsonArray options = new JsonArray();
            for (JsonObject o : store.findAll("deal_menu", "kind", kind)) {
                JsonObject option = new JsonObject();
                option.add("label", o.get("label"));
                option.add("value", o.get("value"));
                options.add(option);
            }
            result.add(kind, options);
        }
        return StandInServer.ok(result);
    }

    /**
     * The user's deals, newest win first, PAGE_SIZE a page: keyword in the number, customer or
     * address; success_date / create_time as "within the last N days" options or a _start.._end
     * range; auction_state options; fllow_state 1 with follow-ups, 0 without.
     */
    static JsonObject list(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String keyword = form.getOrDefault("keyword", "").trim();
        List<JsonObject> all = store.findAll("deals", "agent_uid", Store.str(user, "uid"));
        all.removeIf(d -> !keyword.isEmpty() && !(String.valueOf(Store.str(d, "code")).contains(keyword)
                || String.valueOf(Store.str(d, "customer_name")).contains(keyword)
                || String.valueOf(Store.str(d, "constract_address")).contains(keyword)));
        all.removeIf(d -> !inDates(form, "success_date", Store.str(d, "successful_bid_date"))
                || !inDates(form, "create_time", Store.str(d, "create_date"))
                || !oneOf(form.get("auction_state"), Store.str(d, "auction_state_value"))
                || !oneOf(form.get("fllow_state"), store.findAll("deal_follows", "deal_id", Store.str(d, "id")).isEmpty() ? "0" : "1"));
        all.sort(Comparator.comparing((JsonObject d) -> String.valueOf(Store.str(d, "successful_bid_date"))).reversed());
        return page(form, all, deal -> {
            JsonObject row = new JsonObject();
            for (String f : LIST_FIELDS) row.add(f, deal.get(f));
            return row;
        });
    }

    /** No choice, one of the comma-joined choices. */
    static boolean oneOf(String choices, String value) {
        return choices == null || choices.isEmpty() || Arrays.asList(choices.split(",")).contains(value);
    }

    /** The date within the range name_start..name_end, or within the last N days of any option N. */
    static boolean inDates(Map<String, String> form, String name, String date) {
        String start = form.get(name + "_start");
        String end = form.get(name + "_end");
        if (start != null && end != null) return date != null && date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
        String days = form.get(name);
        if (days == null || days.isEmpty() || date == null) return days == null || days.isEmpty();
        for (String n : days.split(",")) {
            if (date.compareTo(LocalDate.now().minusDays(parse(n)).toString()) >= 0) return true;
        }
        return false;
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
        return page(form, all, follow -> {
            JsonObject row = follow.deepCopy();
            row.addProperty("is_owner", Store.str(user, "uid").equals(Store.str(row, "operator_uid")) ? 1 : 0);
            return row;
        });
    }

    /** The form's page (from 1) of the records, each made a row, with the page counts. */
    static JsonObject page(Map<String, String> form, List<JsonObject> all, UnaryOperator<JsonObject> row) {
        int page = Math.max(1, parse(form.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(row.apply(all.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("pagesize", PAGE_SIZE);
        result.addProperty("page_nums", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("total", all.size());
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
