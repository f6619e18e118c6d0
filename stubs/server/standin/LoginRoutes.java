/*
 * Logs a phone in either by its stored password, when the form has one, or by using up the last
 * code sent to that phone. A first code login creates the user with uid at least 10001. The user
 * gets a token only if it has none, and last_login is stamped. The reply is userBean's view, where
 * missing numbers become 0 and missing strings empty.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/** Stand-in backend: the endpoints of the login screens. */
final class LoginRoutes {
    static final int MIN_PASSWORD = 6;

    static void register(StandInServer server) {
        server.routes().put("/user/login", (form, store) -> login(server, form, store));
        server.routes().put("/user/forget-password", (form, store) -> forgetPassword(server, form, store));
    }

    /**
     * Login by form "password" when the form has one, else by "code" (the last code sent to the
     * phone). A right code for an unknown phone registers it: the screen is "log in or register".
     */
    static JsonObject login(StandInServer server, Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确手机号");
        JsonObject user = store.find("users", "phone", phone);
        if (form.containsKey("password")) {
            if (user == null) return StandInServer.fail(1, "该手机号未注册");
            String password = Store.str(user, "password");
            if (StandInServer.isEmpty(password)) return StandInServer.fail(1, "该账号未设置密码，请使用验证码登录");
            if (!password.equals(form.get("password"))) return StandInServer.fail(1, "手机号或密码错误");
        } else {
            if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, "验证码错误");
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uid", Math.max(10001, store.nextId("users", "uid")));
                user.addProperty("nickname", phone);
                user.addProperty("phone", phone);
                user.addProperty("password", "");
                user.addProperty("head_url", "");
                user.addProperty("is_employee", 0);
                user.addProperty("is_inside_detail", 0);
                user.addProperty("created", System.currentTimeMillis());
                store.add("users", user);
            }
        }
        if (StandInServer.isEmpty(Store.str(user, "token"))) {
            user.addProperty("token", "tok-" + UUID.randomUUID().toString().replace("-", ""));
        }
        user.addProperty("last_login", System.currentTimeMillis());
        return StandInServer.ok(userBean(user));
    }

    /** Sets a new password for the phone, given the last code sent to it. */
    static JsonObject forgetPassword(StandInServer server, Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, "请输入正确手机号");
        String password = form.getOrDefault("password", "");
        if (password.length() < MIN_PASSWORD) return StandInServer.fail(1, "密码不能少于6位");
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) return StandInServer.fail(1, "该手机号未注册");
        if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, "验证码错误");
        user.addProperty("password", password);
        return StandInServer.ok(new JsonObject());
    }

    /** The user record as the app's UserBean: its fields, and no password. */
    static JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String f : new String[]{"uid", "agent_id", "is_employee", "parent_agent_id", "is_inside_detail"}) {
            bean.addProperty(f, Store.num(user, f, 0));
        }
        for (String f : new String[]{"phone", "nickname", "token", "head_url", "agent_name", "role_name"}) {
            String v = Store.str(user, f);
            bean.addProperty(f, v == null ? "" : v);
        }
        if (Store.num(user, "is_employee", 0) == 1 && Store.str(user, "agent_name") == null) {
            bean.addProperty("agent_name", Store.str(user, "nickname"));
        }
        return bean;
    }
}
