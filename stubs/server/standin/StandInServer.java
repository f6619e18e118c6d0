/*
 * Stand-in for the app's backend (the API behind the string resource api_base_url).
 * Used by the tests, which start it in-process, and by the start command, which starts it first.
 * It answers the app's form-encoded POSTs with {"errcode","errmsg","result"} replies computed
 * from an in-memory Store loaded from stubs/server/data.json. Codes it "sends" by SMS are written
 * to System.out instead.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    public static final int DEFAULT_PORT = 8787;
    static final String LOGIN_EXPIRED = "登录已失效，请重新登录";
    private static final byte[] IM_SIG_KEY = "stand-in-im-sig-key".getBytes(StandardCharsets.UTF_8);

    /** One endpoint: the request's form fields and the store in, the reply out. */
    @FunctionalInterface
    public interface Endpoint {
        JsonObject handle(Map<String, String> form, Store store) throws Exception;
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, Store.load());
    }

    public static StandInServer start(int port, Store store) throws IOException {
        StandInServer s = new StandInServer(port, store);
        log("listening on http://127.0.0.1:" + s.port() + "/");
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : DEFAULT_PORT;
        StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        // The server's dispatcher thread is not a daemon, so the process runs until killed.
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public Map<String, Endpoint> routes() {
        return routes;
    }

    private void registerRoutes() {
        routes.put("/visitor/user-login", this::visitorLogin);
        routes.put("/base/version", this::version);
        routes.put("/api/im/sig", this::imSig);
        routes.put("/search/para-super", this::paraSuper);
        routes.put("/user/sendcode", this::userSendCode);
        routes.put("/recommend/interest", this::recommendInterest);
        routes.put("/user/find-help", this::findHelp);
        LoginRoutes.register(this);
        ProfileRoutes.register(this);
        PhoneRoutes.register(this);
        MyTabRoutes.register(this);
        SettingRoutes.register(this);
        InsiderRoutes.register(this);
        DiscountRoutes.register(this);
        HouseRoutes.register(this);
        NewHouseRoutes.register(this);
        BadAssetsRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
        HouseSubRoutes.register(this);
        FollowRoutes.register(this);
        CommunityRoutes.register(this);
        MessageRoutes.register(this);
        SettingRoutes.register(this);
        ContractRoutes.register(this);
        InsiderRoutes.register(this);
        DealRoutes.register(this);
        CustomerRoutes.register(this);
        FollowUpRoutes.register(this);
        AddCustomerRoutes.register(this);
    }

    // ---- endpoints ----

    JsonObject visitorLogin(Map<String, String> form, Store store) {
        String sid = form.get("session_id");
        JsonObject session = isEmpty(sid) ? null : store.find("sessions", "session_id", sid);
        if (session == null) {
            session = new JsonObject();
            session.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
            session.addProperty("sign_code", form.getOrDefault("sign_code", ""));
            session.addProperty("created", System.currentTimeMillis());
            store.add("sessions", session);
        }
        JsonObject result = new JsonObject();
        result.addProperty("session_id", Store.str(session, "session_id"));
        return ok(result);
    }

    JsonObject version(Map<String, String> form, Store store) {
        int current;
        try {
            current = Integer.parseInt(form.getOrDefault("version", "").trim());
        } catch (NumberFormatException e) {
            return fail(1, "参数错误: version");
        }
        JsonObject latest = null;
        for (JsonObject v : store.list("versions")) {
            if (latest == null || Store.num(v, "version_code", 0) > Store.num(latest, "version_code", 0)) latest = v;
        }
        JsonObject result = new JsonObject();
        boolean newer = latest != null && Store.num(latest, "version_code", 0) > current;
        result.addProperty("update", newer ? "Yes" : "No");
        result.addProperty("new_version", field(latest, "version_name"));
        result.addProperty("apk_file_url", field(latest, "apk_file_url"));
        result.addProperty("update_log", field(latest, "update_log"));
        result.addProperty("target_size", field(latest, "target_size"));
        result.addProperty("new_md5", field(latest, "new_md5"));
        result.addProperty("constraint", latest != null && latest.has("constraint")
                && latest.get("constraint").isJsonPrimitive() && latest.get("constraint").getAsBoolean());
        return ok(result);
    }

    JsonObject imSig(Map<String, String> form, Store store) throws Exception {
        JsonObject user = userByToken(form, store);
        if (user == null) return fail(1001, LOGIN_EXPIRED);
        String prefix = form.getOrDefault("prefix", "");
        return ok(new JsonPrimitive(hmacHex(prefix + Store.str(user, "uid"))));
    }

    /** Search conditions: the "conditions" records grouped by their "group" field (region_1, special_type, ...). */
    JsonObject paraSuper(Map<String, String> form, Store store) {
        JsonObject result = new JsonObject();
        for (JsonObject c : store.list("conditions")) {
            String group = Store.str(c, "group");
            if (isEmpty(group)) continue;
            JsonObject item = c.deepCopy();
            item.remove("group");
            if (!result.has(group)) result.add(group, new JsonArray());
            result.getAsJsonArray(group).add(item);
        }
        return ok(result);
    }

    /** Sends an SMS code to form "phone" (form "type" names the purpose and is only logged). */
    JsonObject userSendCode(Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!isPhone(phone)) return fail(1, "请输入正确手机号");
        log("sendcode type " + form.getOrDefault("type", ""));
        sendCode(phone);
        return ok(new JsonObject());
    }

    /** First-launch interest page: stores the chosen regions, types, patterns and price range (kind "interests"). */
    JsonObject recommendInterest(Map<String, String> form, Store store) {
        JsonObject rec = new JsonObject();
        if (!copyDemandFields(form, rec)) return fail(1, "参数错误: 价格");
        rec.addProperty("id", store.nextId("interests", "id"));
        JsonObject user = userByToken(form, store);
        if (user != null) rec.addProperty("uid", Store.str(user, "uid"));
        rec.addProperty("session_id", form.getOrDefault("session_id", ""));
        rec.addProperty("sign_code", form.getOrDefault("sign_code", ""));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("interests", rec);
        return ok(new JsonObject());
    }

    /**
     * Help-find-house form (kind "demands"). A phone other than the logged-in user's own needs the
     * last code sent to it; the app sends the code as a number.
     */
    JsonObject findHelp(Map<String, String> form, Store store) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!isPhone(phone)) return fail(1, "请输入正确手机号");
        JsonObject user = userByToken(form, store);
        if (user == null || !phone.equals(Store.str(user, "phone"))) {
            if (!takeCode(phone, form.get("code"))) return fail(1, "验证码错误");
        }
        JsonObject rec = new JsonObject();
        if (!copyDemandFields(form, rec)) return fail(1, "参数错误: 价格");
        rec.addProperty("id", store.nextId("demands", "id"));
        rec.addProperty("phone", phone);
        if (user != null) rec.addProperty("uid", Store.str(user, "uid"));
        rec.addProperty("session_id", form.getOrDefault("session_id", ""));
        rec.addProperty("created", System.currentTimeMillis());
        store.add("demands", rec);
        return ok(new JsonObject());
    }

    // ---- helpers for endpoints ----

    /** region_1, special_type, huxing (comma-joined ids) and min_price/max_price (万) into rec; false if a price is not a number. */
    private static boolean copyDemandFields(Map<String, String> form, JsonObject rec) {
        for (String f : new String[]{"region_1", "special_type", "huxing"}) {
            rec.addProperty(f, form.getOrDefault(f, ""));
        }
        try {
            int min = Integer.parseInt(form.getOrDefault("min_price", "0").trim());
            int max = Integer.parseInt(form.getOrDefault("max_price", "0").trim());
            rec.addProperty("min_price", min);
            rec.addProperty("max_price", max);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** True if code is the last code sent to the phone (the app sends it as a number); the code is then used up. */
    public boolean takeCode(String phone, String code) {
        String sent = lastCode(phone);
        if (sent == null || code == null) return false;
        try {
            if (Long.parseLong(sent.trim()) != Long.parseLong(code.trim())) return false;
        } catch (NumberFormatException e) {
            return false;
        }
        store.remove("codes", "phone", phone);
        return true;
    }

    public static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("errmsg", "success");
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    /** The user whose token the request carries; null if none or unknown. */
    public static JsonObject userByToken(Map<String, String> form, Store store) {
        String token = form.get("token");
        return isEmpty(token) ? null : store.find("users", "token", token);
    }

    /**
     * "Sends" a 5-digit SMS code (the app's forms take 5 digits and parse them as int, so no
     * leading zero): stores it (kind "codes") and writes it to the log.
     */
    public String sendCode(String phone) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        JsonObject rec = new JsonObject();
        rec.addProperty("phone", phone);
        rec.addProperty("code", code);
        rec.addProperty("created", System.currentTimeMillis());
        store.add("codes", rec);
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone; null if none. */
    public String lastCode(String phone) {
        String code = null;
        for (JsonObject c : store.findAll("codes", "phone", phone)) code = Store.str(c, "code");
        return code;
    }

    static String hmacHex(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(IM_SIG_KEY, "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String field(JsonObject o, String name) {
        String s = o == null ? null : Store.str(o, name);
        return s == null ? "" : s;
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject reply;
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            status = 404;
            reply = fail(404, "not found: " + path);
        } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            status = 405;
            reply = fail(405, "method not allowed: " + ex.getRequestMethod());
        } else {
            String formError = null;
            Map<String, String> form = null;
            try {
                form = parseForm(ex);
            } catch (IllegalArgumentException e) {
                formError = e.getMessage();
            }
            if (form == null) {
                reply = fail(1, "表单解析失败: " + formError);
            } else {
                try {
                    reply = endpoint.handle(form, store);
                } catch (Exception e) {
                    status = 500;
                    reply = fail(500, "server error: " + e);
                    e.printStackTrace();
                }
            }
        }
        log(ex.getRequestMethod() + " " + path + " -> " + reply.get("errcode"));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query-string and body fields; the body must be form-encoded. Throws IllegalArgumentException if malformed. */
    static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parsePairs(ex.getRequestURI().getRawQuery(), form);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && !type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                throw new IllegalArgumentException("content type " + type);
            }
            parsePairs(body, form);
        }
        return form;
    }

    private static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
