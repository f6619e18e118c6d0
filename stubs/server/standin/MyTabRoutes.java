package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the "My" tab. Its user card reads /app/user/center (ProfileRoutes), whose reply
 * gets the tab's menus here (kind "menus"); its message dot reads the unread count of the user's
 * notices (kind "notices", notice_status 0 = unread).
 */
final class MyTabRoutes {
    static final String[] MENU_GROUPS = {"header_menu", "follow_menu", "other_menu"};

    /** Registered after ProfileRoutes: it wraps that class's /app/user/center. */
    static void register(StandInServer server) {
        StandInServer.Endpoint profile = server.routes().get("/app/user/center");
        server.routes().put("/app/user/center", (form, store) -> withMenus(profile.handle(form, store), store));
        server.routes().put("/api/notice/unread-summary", MyTabRoutes::unreadSummary);
    }

    /**
     * The profile reply with "list": the menus grouped by their "menu" field, in "sort" order. A
     * failed reply (expired login) stays as it is.
     */
    static JsonObject withMenus(JsonObject reply, Store store) {
        if (reply.get("errcode").getAsInt() != 0 || !reply.get("result").isJsonObject()) return reply;
        JsonObject list = new JsonObject();
        for (String group : MENU_GROUPS) list.add(group, new JsonArray());
        List<JsonObject> menus = store.list("menus");
        menus.sort(Comparator.comparingInt(m -> Store.num(m, "sort", 0)));
        for (JsonObject m : menus) {
            String group = Store.str(m, "menu");
            if (!list.has(group)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("title", Store.str(m, "title"));
            item.addProperty("icon", Store.str(m, "icon"));
            list.getAsJsonArray(group).add(item);
        }
        reply.getAsJsonObject("result").add("list", list);
        return reply;
    }

    /** The number of the user's unread notices; 1001 without a valid login. */
    static JsonObject unreadSummary(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        int total = 0;
        for (JsonObject n : store.findAll("notices", "uid", Store.str(user, "uid"))) {
            if (Store.num(n, "notice_status", 0) == 0) total++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", total);
        return StandInServer.ok(result);
    }
}
