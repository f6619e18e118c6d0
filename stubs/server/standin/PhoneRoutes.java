package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend: the endpoints of the phone screens. Changing the phone takes four steps: a
 * code to the current phone (1), checked (2; the user is then "verified", kind
 * "phone_verifications"), a code to the new phone (3), checked, and the phone changed (4). The
 * account is cancelled with a code sent to its own phone.
 */
final class PhoneRoutes {
    static final String CODE_WRONG = "验证码错误";
    static final String PHONE_WRONG = "请输入正确手机号";

    static void register(StandInServer server) {
        server.routes().put("/app/user/change-phone-step1", (form, store) -> changePhoneStep1(server, form, store));
        server.routes().put("/app/user/change-phone-step2", (form, store) -> changePhoneStep2(server, form, store));
        server.routes().put("/app/user/change-phone-step3", (form, store) -> changePhoneStep3(server, form, store));
        server.routes().put("/app/user/change-phone-step4", (form, store) -> changePhoneStep4(server, form, store));
        server.routes().put("/app/user/unregister-code", (form, store) -> unregisterCode(server, form, store));
        server.routes().put("/app/user/unregister-validate", (form, store) -> unregisterValidate(server, form, store));
    }

    /** Sends a code to the user's current phone. */
    static JsonObject changePhoneStep1(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        server.sendCode(Store.str(user, "phone"));
        return StandInServer.ok(new JsonObject());
    }

    /** Checks the code sent to the current phone; the user may then choose a new phone. */
    static JsonObject changePhoneStep2(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = Store.str(user, "phone");
        if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, CODE_WRONG);
        String uid = Store.str(user, "uid");
        store.remove("phone_verifications", "uid", uid);
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", uid);
        rec.addProperty("phone", phone);
        rec.addProperty("created", System.currentTimeMillis());
        store.add("phone_verifications", rec);
        return StandInServer.ok(new JsonObject());
    }

    /** Sends a code to the new phone of a verified user. */
    static JsonObject changePhoneStep3(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String refused = checkNewPhone(user, form.getOrDefault("phone", "").trim(), store);
        if (refused != null) return StandInServer.fail(1, refused);
        server.sendCode(form.get("phone").trim());
        return StandInServer.ok(new JsonObject());
    }

    /**
     * Checks the code sent to the new phone and gives it to the user. The token changes with it,
     * so the old login ends and the user logs in again with the new phone.
     */
    static JsonObject changePhoneStep4(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = form.getOrDefault("phone", "").trim();
        String refused = checkNewPhone(user, phone, store);
        if (refused != null) return StandInServer.fail(1, refused);
        if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, CODE_WRONG);
        store.remove("phone_verifications", "uid", Store.str(user, "uid"));
        user.addProperty("phone", phone);
        user.addProperty("token", "tok-" + UUID.randomUUID().toString().replace("-", ""));
        return StandInServer.ok(new JsonObject());
    }

    /** Sends a code to the account's own phone. */
    static JsonObject unregisterCode(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = form.getOrDefault("phone", "").trim();
        if (!StandInServer.isPhone(phone)) return StandInServer.fail(1, PHONE_WRONG);
        if (!phone.equals(Store.str(user, "phone"))) return StandInServer.fail(1, "手机号与当前账号不一致");
        server.sendCode(phone);
        return StandInServer.ok(new JsonObject());
    }

    /** Checks the code and removes the user from the store. */
    static JsonObject unregisterValidate(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = form.getOrDefault("phone", "").trim();
        if (!phone.equals(Store.str(user, "phone"))) return StandInServer.fail(1, "手机号与当前账号不一致");
        if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, CODE_WRONG);
        store.remove("users", user);
        store.remove("phone_verifications", "uid", Store.str(user, "uid"));
        JsonObject result = new JsonObject();
        result.addProperty("msg", "账号已注销");
        return StandInServer.ok(result);
    }

    /** Why the new phone can't be taken, or null: the user must have passed step 2, and the phone must be valid, new and free. */
    private static String checkNewPhone(JsonObject user, String phone, Store store) {
        if (store.find("phone_verifications", "uid", Store.str(user, "uid")) == null) return "请先验证当前手机号";
        if (!StandInServer.isPhone(phone)) return PHONE_WRONG;
        if (phone.equals(Store.str(user, "phone"))) return "新手机号与当前手机号相同！";
        if (store.find("users", "phone", phone) != null) return "该手机号已被注册";
        return null;
    }
}
