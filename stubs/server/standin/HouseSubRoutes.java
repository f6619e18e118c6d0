package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend: the house sub-screens. The loan calculator (/loan/calculator) works out the
 * first-home and second-home plans (kind "loan_plans", data-housesub.json: down payment share,
 * years, yearly rate) for the starting price of house "id", with equal monthly instalments, and
 * names the house's first agent; /house/circum lists the houses of the other communities in the
 * district of community "community_id", paged and filtered as /house/list-super (HomeRoutes).
 */
final class HouseSubRoutes {
    static void register(StandInServer server) {
        server.routes().put("/loan/calculator", HouseSubRoutes::loan);
        server.routes().put("/house/circum", HouseSubRoutes::aroundCommunity);
    }

    static JsonObject loan(Map<String, String> form, Store store) {
        String id = form.getOrDefault("id", "");
        JsonObject house = store.find("houses", "id", id);
        if (house == null) return StandInServer.fail(1, "房源不存在");
        JsonObject details = store.find("house_details", "house_id", id);
        JsonObject r = new JsonObject();
        for (String f : new String[]{"id", "face", "area_super", "title", "region_1_name"}) {
            if (house.has(f)) r.add(f, house.get(f).deepCopy());
        }
        long price = house.get("begin_price").getAsLong() * 100;
        r.addProperty("begin_price_wan", wan(price));
        r.addProperty("market_price_wan", wan(house.get("market_price").getAsLong() * 100));
        r.add("fitst_loan", plans(store, 1, price));
        r.add("second_loan", plans(store, 2, price));
        r.addProperty("fitst_loan_des", note(store, 1));
        r.addProperty("second_loan_des", note(store, 2));
        if (details != null) {
            r.addProperty("huxing", Store.str(details, "huxing"));
            JsonArray agents = details.getAsJsonArray("agent_ids");
            JsonObject agent = agents == null || agents.size() == 0 ? null : store.find("house_agents", "id", agents.get(0).getAsString());
            if (agent != null) {
                JsonObject a = new JsonObject();
                for (String f : new String[]{"head_url", "full_name", "four_zero_zero"}) a.addProperty(f, Store.str(agent, f));
                a.addProperty("haopinglv", String.format(Locale.US, "%.1f%%", Store.num(agent, "haopinglv", 0) / 10.0));
                r.add("agent", a);
            }
        }
        return StandInServer.ok(r);
    }

    private static String wan(long yuan) {
        return String.format(Locale.US, "%.2f", yuan / 10000.0).replaceAll("\\.?0+$", "");
    }

    /** The plans for the first (home 1) or second home: amounts in 万, the monthly payment in 元. */
    private static JsonArray plans(Store store, int home, long price) {
        JsonArray list = new JsonArray();
        for (JsonObject plan : store.findAll("loan_plans", "home", String.valueOf(home))) {
            long down = Math.round(price * plan.get("down_percent").getAsDouble() / 100 / 10000);
            long loan = Math.round(price / 10000.0) - down;
            int months = plan.get("year").getAsInt() * 12;
            double rate = plan.get("rate").getAsDouble() / 100 / 12;
            double monthly = loan * 10000 * rate * Math.pow(1 + rate, months) / (Math.pow(1 + rate, months) - 1);
            JsonObject p = new JsonObject();
            p.addProperty("type", plan.get("type").getAsInt());
            p.addProperty("year", plan.get("year").getAsInt());
            p.addProperty("first_payment", down);
            p.addProperty("first_loan_total", loan);
            p.addProperty("month_payment_total", String.format(Locale.US, "%.2f", monthly));
            list.add(p);
        }
        return list;
    }

    private static String note(Store store, int home) {
        JsonObject note = store.find("loan_notes", "home", String.valueOf(home));
        return note == null ? "" : Store.str(note, "text");
    }

    /** The houses of the other communities in community_id's district, as a house list of /house/list-super. */
    static JsonObject aroundCommunity(Map<String, String> form, Store store) {
        JsonObject community = store.find("communities", "id", form.getOrDefault("community_id", ""));
        if (community == null) return StandInServer.fail(1, "小区不存在");
        Map<String, String> listForm = new HashMap<>(form);
        listForm.remove("community_id");
        listForm.put("region[" + Store.str(community, "region_1") + "][0]", "0");
        int i = 0;
        for (JsonObject own : store.findAll("houses", "community_id", Store.str(community, "id"))) {
            listForm.put("no_id[" + i++ + "]", Store.str(own, "id"));
        }
        return HomeRoutes.houseList(listForm, store);
    }
}
