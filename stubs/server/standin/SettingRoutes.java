package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the My tab's share-the-app screen. /user/download-share answers the app's
 * download links and share texts (kind "share_app"); /user/share-down-total records one share
 * (kind "share_records", with the sharer's uid when logged in) and answers the count so far.
 */
final class SettingRoutes {

    static void register(StandInServer server) {
        server.routes().put("/user/download-share", SettingRoutes::downloadShare);
        server.routes().put("/user/share-down-total", SettingRoutes::shareDownTotal);
    }

    static JsonObject downloadShare(Map<String, String> form, Store store) {
        List<JsonObject> links = store.list("share_app");
        if (links.isEmpty()) return StandInServer.fail(1, "暂无分享信息");
        return StandInServer.ok(links.get(0).deepCopy());
    }

    static JsonObject shareDownTotal(Map<String, String> form, Store store) {
        JsonObject record = new JsonObject();
        JsonObject user = StandInServer.userByToken(form, store);
        record.addProperty("uid", user == null ? "" : Store.str(user, "uid"));
        record.addProperty("created", System.currentTimeMillis());
        store.add("share_records", record);
        JsonObject result = new JsonObject();
        result.addProperty("total", store.list("share_records").size());
        return StandInServer.ok(result);
    }
}
