package standin;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/** Stand-in backend: the endpoints of the profile screens (personal info, avatar, nickname, passwords, logout). */
final class ProfileRoutes {
    static final int MAX_NICKNAME = 16;
    static final int MIN_PASSWORD = 6;
    static final int MAX_HEAD_BYTES = 2 * 1024 * 1024;

    static void register(StandInServer server) {
        server.routes().put("/app/user/center", ProfileRoutes::center);
        server.routes().put("/user/update-head", ProfileRoutes::updateHead);
        server.routes().put("/user/update-info", ProfileRoutes::updateInfo);
        server.routes().put("/user/set-pwd", (form, store) -> setPassword(server, form, store));
        server.routes().put("/user/update-pwd", ProfileRoutes::updatePassword);
        server.routes().put("/user/login-out", ProfileRoutes::logout);
    }

    /**
     * The user's profile: avatar, nickname and whether a password is set. A visitor (no token)
     * gets an empty profile; an unknown token has expired.
     */
    static JsonObject center(Map<String, String> form, Store store) {
        JsonObject result = new JsonObject();
        if (StandInServer.isEmpty(form.get("token"))) {
            result.addProperty("head_url", "");
            result.addProperty("nickname", "");
            result.addProperty("is_set_pwd", 0);
            return StandInServer.ok(result);
        }
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        result.addProperty("head_url", text(user, "head_url"));
        result.addProperty("nickname", text(user, "nickname"));
        result.addProperty("is_set_pwd", text(user, "password").isEmpty() ? 0 : 1);
        return StandInServer.ok(result);
    }

    /**
     * New avatar: form "head_img" is the picture (JPEG or PNG) in base64. It is kept in the user's
     * head_url as a data URL, which the app's image loader shows as it is.
     */
    static JsonObject updateHead(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        byte[] image;
        try {
            image = Base64.getDecoder().decode(form.getOrDefault("head_img", "").trim());
        } catch (IllegalArgumentException e) {
            return StandInServer.fail(1, "图片格式不正确");
        }
        String type = imageType(image);
        if (type == null) return StandInServer.fail(1, "图片格式不正确");
        if (image.length > MAX_HEAD_BYTES) return StandInServer.fail(1, "图片不能超过2M");
        String url = "data:" + type + ";base64," + Base64.getEncoder().encodeToString(image);
        user.addProperty("head_url", url);
        JsonObject result = new JsonObject();
        result.addProperty("head_url", url);
        return StandInServer.ok(result);
    }

    static JsonObject updateInfo(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String nickname = form.getOrDefault("nickname", "").trim();
        if (nickname.isEmpty()) return StandInServer.fail(1, "昵称不能为空");
        if (nickname.codePointCount(0, nickname.length()) > MAX_NICKNAME) {
            return StandInServer.fail(1, "昵称不能超过" + MAX_NICKNAME + "个字");
        }
        user.addProperty("nickname", nickname);
        return StandInServer.ok(new JsonObject());
    }

    /** First password of a user who has none: the account's own phone and the last code sent to it. */
    static JsonObject setPassword(StandInServer server, Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String phone = form.getOrDefault("phone", "").trim();
        if (!phone.equals(text(user, "phone"))) return StandInServer.fail(1, "手机号与当前账号不一致");
        if (!text(user, "password").isEmpty()) return StandInServer.fail(1, "已设置过密码，请修改密码");
        if (!server.takeCode(phone, form.get("code"))) return StandInServer.fail(1, "验证码错误");
        String password = form.getOrDefault("password", "");
        if (password.length() < MIN_PASSWORD) return StandInServer.fail(1, "密码不能少于" + MIN_PASSWORD + "位");
        user.addProperty("password", password);
        store.remove("codes", "phone", phone);
        return StandInServer.ok(new JsonObject());
    }

    static JsonObject updatePassword(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user == null) return StandInServer.fail(1001, StandInServer.LOGIN_EXPIRED);
        String current = text(user, "password");
        if (current.isEmpty()) return StandInServer.fail(1, "尚未设置密码，请先设置密码");
        String oldPassword = form.getOrDefault("old_password", "");
        if (!current.equals(oldPassword)) return StandInServer.fail(1, "原密码错误");
        String password = form.getOrDefault("password", "");
        if (password.length() < MIN_PASSWORD) return StandInServer.fail(1, "密码不能少于" + MIN_PASSWORD + "位");
        if (password.equals(oldPassword)) return StandInServer.fail(1, "新密码不能与原密码相同");
        user.addProperty("password", password);
        return StandInServer.ok(new JsonObject());
    }

    /** Ends the session: the token is replaced, so the old one no longer works. */
    static JsonObject logout(Map<String, String> form, Store store) {
        JsonObject user = StandInServer.userByToken(form, store);
        if (user != null) {
            user.addProperty("token", "tok-" + UUID.randomUUID().toString().replace("-", ""));
        }
        return StandInServer.ok(new JsonObject());
    }

    /** The picture (JPEG or PNG in base64) as a data URL, or null when it is none. */
    static String dataUrl(String base64) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String type = imageType(image);
        return type == null ? null : "data:" + type + ";base64," + Base64.getEncoder().encodeToString(image);
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) return "image/jpeg";
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        return null;
    }

    private static String text(JsonObject o, String field) {
        String s = Store.str(o, field);
        return s == null ? "" : s;
    }
}
