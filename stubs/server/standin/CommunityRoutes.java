package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in backend: community details and the agent pages. A community is its row in kind
 * "communities" (data-home.json) with its details in "community_details" (by xiaoqu_id,
 * data-community.json); its agents are "house_agents" (data-house.json). Its house counts come from
 * the stored houses (condition 1, 2 on sale; 3 and more ended). Follows are the user's
 * "xiaoqu_follows" / "agent_follows" records, which the follow lists (FollowRoutes) show. An agent
 * is in "house_agents" or "agents", with "agent_profiles" and "agent_answers" (data-community.json);
 * the houses an agent knows are those whose details name them (/house/list-super with agent_id).
 */
final class CommunityRoutes {

    static void register(StandInServer server) {
        Map<String, StandInServer.Endpoint> r = server.routes();
        r.put("/xiaoqu/info-super", CommunityRoutes::communityInfo);
        r.put("/user/xiaoqu-follow", CommunityRoutes::followCommunity);
        r.put("/agent/info-super", CommunityRoutes::agentInfo);
        r.put("/agent/ask", CommunityRoutes::agentAnswers);
        r.put("/user/agent-follow-super", CommunityRoutes::followAgent);
        StandInServer.Endpoint houseList = r.get("/house/list-super");
        r.put("/house/list-super", (form, store) -> StandInServer.isEmpty(form.get("agent_id"))
                ? houseList.handle(form, store) : agentHouses(form, store, houseList));
    }

    /** An agent of house details ("house_agents") or of the agent search ("agents"). */
    private static JsonObject agent(Store store, String id) {
        JsonObject agent = store.find("house_agents", "id", id);
        return agent != null ? agent : store.find("agents", "id", id);
    }

    /** The agent form "id": profile, labels, the user's follow state and the share block. */
    static JsonObject agentInfo(Map<String, String> form, Store store) {
        String id = form.getOrDefault("id", "");
        JsonObject agent = agent(store, id);
        if (agent == null) return StandInServer.fail(1, "经纪人不存在");
        JsonObject d = agent.deepCopy();
        JsonObject profile = store.find("agent_profiles", "agent_id", id);
        if (profile != null) {
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        }
        d.remove("agent_id");
        if (!d.has("labels")) d.add("labels", new JsonArray());
        JsonObject user = StandInServer.userByToken(form, store);
        d.addProperty("is_follow", user != null && mark(store, "agent_follows", "agent_id", user, id) != null ? 1 : 0);
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(agent, "full_name") + "的店铺");
        share.addProperty("cover_url", Store.str(agent, "head_url"));
        share.addProperty("link_url", "https://m.example/agent/" + id);
        share.addProperty("content", profile == null ? "" : Store.str(profile, "introduce"));
        d.add("share", share);
        return StandInServer.ok(d);
    }

    /** A page (form "page", 10 rows) of the answers of agent form "id", with their total. */
    static JsonObject agentAnswers(Map<String, String> form, Store store) {
        String id = form.getOrDefault("id", "");
        if (agent(store, id) == null) return StandInServer.fail(1, "经纪人不存在");
        java.util.List<JsonObject> answers = store.findAll("agent_answers", "agent_id", id);
        int page = Math.max(1, parseInt(form.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * HouseRoutes.PAGE_SIZE; i < Math.min(answers.size(), page * HouseRoutes.PAGE_SIZE); i++) {
            list.add(answers.get(i).deepCopy());
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", String.valueOf(answers.size()));
        r.addProperty("page_nums", (answers.size() + HouseRoutes.PAGE_SIZE - 1) / HouseRoutes.PAGE_SIZE);
        r.add("list", list);
        return StandInServer.ok(r);
    }

    /** The houses that agent form "agent_id" serves (their details name the agent), paged as the house list pages. */
    static JsonObject agentHouses(Map<String, String> form, Store store, StandInServer.Endpoint houseList) throws Exception {
        String agentId = form.get("agent_id");
        Map<String, String> listForm = new java.util.HashMap<>(form);
        listForm.remove("agent_id");
        int i = 0;
        for (JsonObject h : store.list("houses")) {
            JsonObject details = store.find("house_details", "house_id", Store.str(h, "id"));
            boolean serves = false;
            if (details != null && details.has("agent_ids")) {
                for (JsonElement a : details.getAsJsonArray("agent_ids")) serves |= a.getAsString().equals(agentId);
            }
            if (!serves) listForm.put("no_id[" + i++ + "]", Store.str(h, "id"));
        }
        if (i == store.list("houses").size()) {
            JsonObject empty = new JsonObject();
            empty.addProperty("total", 0);
            empty.addProperty("page_nums", 0);
            empty.add("list", new JsonArray());
            return StandInServer.ok(empty);
        }
        return houseList.handle(listForm, store);
    }

    /** Follows agent form "id", or unfollows them: is_follow 1 / 0. */
    static JsonObject followAgent(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault("id", "");
        JsonObject agent = agent(store, id);
        if (agent == null) return StandInServer.fail(1, "经纪人不存在");
        JsonObject rec = new JsonObject();
        for (String f : new String[]{"full_name", "head_url", "department", "haopinglv_after", "four_zero_zero"}) {
            if (agent.has(f)) rec.add(f, agent.get(f).deepCopy());
        }
        // a house agent carries its rating as haopinglv, in tenths of a percent
        if (!rec.has("haopinglv_after")) rec.addProperty("haopinglv_after", String.format(java.util.Locale.US, "%.1f%%", Store.num(agent, "haopinglv", 0) / 10.0));
        return toggle(store, "agent_follows", "agent_id", user, id, rec);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The details of community form "id", with the user's follow state. */
    static JsonObject communityInfo(Map<String, String> form, Store store) {
        String id = form.getOrDefault("id", "");
        JsonObject community = store.find("communities", "id", id);
        if (community == null) return StandInServer.fail(1, "小区不存在");
        JsonObject d = new JsonObject();
        JsonObject more = store.find("community_details", "xiaoqu_id", id);
        if (more != null) {
            for (Map.Entry<String, JsonElement> e : more.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        }
        d.remove("xiaoqu_id");
        d.remove("agent_ids");
        d.addProperty("id", Store.num(community, "id", 0));
        d.addProperty("title", Store.str(community, "title"));
        int online = 0, ended = 0, total = 0;
        for (JsonObject h : store.findAll("houses", "community_id", id)) {
            int condition = Store.num(h, "condition", 0);
            total++;
            if (condition == 1 || condition == 2) online++;
            if (condition >= 3) ended++;
        }
        d.addProperty("house_online_total", online);
        d.addProperty("house_end_count", ended);
        d.addProperty("house_total", total);
        JsonArray agents = new JsonArray();
        if (more != null && more.has("agent_ids")) {
            for (JsonElement agentId : more.getAsJsonArray("agent_ids")) {
                JsonObject agent = store.find("house_agents", "id", agentId.getAsString());
                if (agent != null) agents.add(agent.deepCopy());
            }
        }
        d.add("agent_list", agents);
        JsonObject user = StandInServer.userByToken(form, store);
        d.addProperty("is_follow", user != null && mark(store, "xiaoqu_follows", "xiaoqu_id", user, id) != null ? 1 : 0);
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(community, "title"));
        share.addProperty("cover_url", Store.str(community, "cover_url"));
        share.addProperty("link_url", "https://m.example/xiaoqu/" + id);
        share.addProperty("content", Store.str(community, "region_name") + " " + Store.str(community, "title") + "，在拍房源" + online + "套");
        d.add("share", share);
        return StandInServer.ok(d);
    }

    /** Follows community form "xiaoqu_id", or unfollows it: type 1 / is_follow 1 followed, type 2 / is_follow 0 not. */
    static JsonObject followCommunity(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String id = form.getOrDefault("xiaoqu_id", "");
        JsonObject community = store.find("communities", "id", id);
        if (community == null) return StandInServer.fail(1, "小区不存在");
        JsonObject rec = new JsonObject();
        for (String f : new String[]{"title", "region_name", "cover_url", "average_price"}) {
            rec.addProperty(f, Store.str(community, f));
        }
        return toggle(store, "xiaoqu_follows", "xiaoqu_id", user, id, rec);
    }

    /** The user's mark in kind, or a new one with the record's fields: type 1 / 2, is_follow 1 / 0. */
    private static JsonObject toggle(Store store, String kind, String ref, JsonObject user, String id, JsonObject rec) {
        JsonObject found = mark(store, kind, ref, user, id);
        JsonObject result = new JsonObject();
        if (found != null) {
            store.remove(kind, found);
            result.addProperty("type", 2);
            result.addProperty("is_follow", 0);
        } else {
            rec.addProperty("uid", Store.str(user, "uid"));
            rec.addProperty(ref, Integer.parseInt(id));
            store.add(kind, rec);
            result.addProperty("type", 1);
            result.addProperty("is_follow", 1);
        }
        return StandInServer.ok(result);
    }

    private static JsonObject mark(Store store, String kind, String ref, JsonObject user, String id) {
        for (JsonObject m : store.findAll(kind, "uid", Store.str(user, "uid"))) {
            if (id.equals(Store.str(m, ref))) return m;
        }
        return null;
    }
}
