/* Part of the stand-in server (see LocalServer): the endpoints of the app's backend (ApiService). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class ApiRoutes {

    /** A user of the backend. */
    static class User {
        String customerId;
        String openId;
        String nickname;
        String userAvatar;
        String phone = "";
        int gold;
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last verification code sent to each phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final JsonObject config;
    private final Random random = new Random();
    private int nextId = 10000;

    private ApiRoutes() {
        config = JsonParser.parseReader(new InputStreamReader(
                ApiRoutes.class.getResourceAsStream("data/config.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void register(LocalServer server) {
        ApiRoutes api = new ApiRoutes();
        server.api = api;
        server.route("POST", "/user/welfare-user/login", api::login);
        server.route("POST", "/user/welfare-user/bindWechat", api::bindWechat);
        server.route("GET", "/user/welfare-user/isPhoneBinded", api::isPhoneBinded);
        server.route("POST", "/user/welfare-user/sendMsg", api::sendMsg);
        server.route("POST", "/user/welfare-user/bindPhone", api::bindPhone);
        server.route("GET", "/user/config/shield-ad-management", r -> LocalServer.ok(api.config.get("user/config/shield-ad-management")));
        server.route("GET", "/user/get-sys-start-config", r -> {
            JsonElement data = api.config.getAsJsonObject("user/get-sys-start-config").get(r.param("systemType"));
            return data == null ? error("404", "no such config") : LocalServer.ok(data);
        });
        server.route("GET", "/web/config/bottom-icon-list", r -> LocalServer.ok(api.config.get("web/config/bottom-icon-list")));
        api.registerUserCenter(server);
    }

    /** The user the request comes from (its customerId header), or null. */
    User caller(LocalServer.Request r) {
        String id = r.header("customerId");
        return id == null ? null : users.get(id);
    }

    /** Adds a user, as the launcher does for a start already logged in. */
    synchronized User addUser(String openId, String nickname, String phone) {
        User user = new User();
        user.customerId = String.valueOf(nextId++);
        user.openId = openId;
        user.nickname = nickname;
        user.phone = phone;
        users.put(user.customerId, user);
        return user;
    }

    private User byOpenId(String openId) {
        for (User user : users.values()) {
            if (openId != null && openId.equals(user.openId)) return user;
        }
        return null;
    }

    private Object login(LocalServer.Request r) {
        JsonObject body = r.json();
        String openId = str(body, "openId");
        if (openId.isEmpty()) return error("400", "openId is missing");
        User user = byOpenId(openId);
        if (user == null) {
            user = addUser(openId, str(body, "nickname"), "");
            user.userAvatar = str(body, "userAvatar");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", user.customerId);
        data.put("phone", user.phone);
        data.put("nickname", user.nickname);
        data.put("userAvatar", user.userAvatar);
        return LocalServer.ok(data);
    }

    private Object bindWechat(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        String openId = str(r.json(), "openId");
        User owner = byOpenId(openId);
        if (owner != null && owner != user) return error("2028", "this WeChat account is registered already");
        user.openId = openId;
        return LocalServer.ok(null);
    }

    private User phoneOwner(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) return user;
        }
        return null;
    }

    private Object isPhoneBinded(LocalServer.Request r) {
        return phoneOwner(r.param("phoneNum")) == null ? LocalServer.ok(null) : error("201", "this phone is bound already");
    }

    private Object sendMsg(LocalServer.Request r) {
        String phone = str(r.json(), "phoneNum");
        if (phone.length() != 11) return error("400", "bad phone");
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return LocalServer.ok(null);
    }

    private Object bindPhone(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject body = r.json();
        String phone = str(body, "phoneNum");
        String code = codes.get(phone);
        if (code == null || !code.equals(str(body, "code"))) return error("402", "wrong code");
        if (phoneOwner(phone) != null) return error("201", "this phone is bound already");
        codes.remove(phone);
        user.phone = phone;
        return LocalServer.ok(null);
    }


    // ---- user centre: profile, body data, logout, app version, Alipay account ----

    /** What the user centre keeps for a user beside the login data. */
    static class Profile {
        String signature = "";
        String birthday = "";
        String district = "";
        String business = "";
        String hobbies = "";
        /** 1 male, 2 female, 0 not set; the profile's sex and the body data's gender. */
        int gender;
        int age;
        float height;
        float weight;
        int targetStep;
        String alipayAccount = "";
        String realName = "";
    }

    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private JsonObject userCenterData;

    private void registerUserCenter(LocalServer server) {
        userCenterData = JsonParser.parseReader(new InputStreamReader(
                ApiRoutes.class.getResourceAsStream("data/usercenter.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("GET", "/user/welfare-user/detail", this::userDetail);
        server.route("POST", "/user/welfare-user/updateWkUserInfo", this::updateUserInfo);
        server.route("POST", "/user/body-data/save", this::saveBodyData);
        server.route("GET", "/user/welfare-user/logout", r -> caller(r) == null ? error("401", "not logged in") : LocalServer.ok(null));
        server.route("GET", "/web/config/dict-list", r -> {
            JsonElement list = userCenterData.getAsJsonObject("dict-list").get(r.param("type"));
            return list == null ? error("404", "no such dictionary") : LocalServer.ok(list);
        });
        server.route("GET", "/web/config/get-app-version", r -> LocalServer.ok(userCenterData.get("app-version")));
        server.route("POST", "/account/save-alipay-amount", this::saveAlipay);
    }

    private Profile profile(User user) {
        return profiles.computeIfAbsent(user.customerId, id -> new Profile());
    }

    private Object userDetail(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        Profile p = profile(user);
        Map<String, Object> data = bodyData(p);
        data.put("userAvatar", user.userAvatar);
        data.put("nickname", user.nickname);
        data.put("phone", user.phone);
        data.put("signature", p.signature);
        data.put("sexStr", p.gender == 1 ? "男" : p.gender == 2 ? "女" : "");
        data.put("birthday", p.birthday);
        data.put("district", p.district);
        data.put("business", p.business);
        data.put("hobbies", p.hobbies);
        return LocalServer.ok(data);
    }

    private static Map<String, Object> bodyData(Profile p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gender", p.gender);
        data.put("age", p.age);
        data.put("height", p.height);
        data.put("weight", p.weight);
        data.put("targetStep", p.targetStep);
        return data;
    }

    private Object updateUserInfo(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject body = r.json();
        if (body.has("sex") && !body.get("sex").getAsString().matches("[12]")) return error("400", "bad sex");
        Profile p = profile(user);
        if (body.has("sex")) p.gender = body.get("sex").getAsInt();
        if (body.has("signature")) p.signature = str(body, "signature");
        if (body.has("birthday")) p.birthday = str(body, "birthday");
        if (body.has("district")) p.district = str(body, "district");
        if (body.has("business")) p.business = str(body, "business");
        if (body.has("hobbies")) p.hobbies = str(body, "hobbies");
        return LocalServer.ok(null);
    }

    private Object saveBodyData(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject body = r.json();
        Profile p = profile(user);
        try {
            int gender = body.has("gender") ? Integer.parseInt(str(body, "gender")) : p.gender;
            int age = body.has("age") ? Integer.parseInt(str(body, "age")) : p.age;
            float height = body.has("height") ? Float.parseFloat(str(body, "height")) : p.height;
            float weight = body.has("weight") ? Float.parseFloat(str(body, "weight")) : p.weight;
            int targetStep = body.has("targetStep") ? Integer.parseInt(str(body, "targetStep")) : p.targetStep;
            if (gender < 0 || gender > 2 || age < 0 || height < 0 || weight < 0 || targetStep < 0) {
                return error("400", "bad body data");
            }
            p.gender = gender;
            p.age = age;
            p.height = height;
            p.weight = weight;
            p.targetStep = targetStep;
        } catch (NumberFormatException e) {
            return error("400", "bad body data");
        }
        return LocalServer.ok(bodyData(p));
    }

    private Object saveAlipay(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject body = r.json();
        if (str(body, "alipayAccount").isEmpty() || str(body, "realName").isEmpty()) {
            return error("400", "account and name are needed");
        }
        Profile p = profile(user);
        p.alipayAccount = str(body, "alipayAccount");
        p.realName = str(body, "realName");
        return LocalServer.ok(null);
    }
    // ---- end of user centre ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }
}
