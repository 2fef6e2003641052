/* Part of the stand-in server (see LocalServer): the endpoints of the app's backend (ApiService). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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
        /** The reward balls on the home map (home tab): code → gold inside; made on the first ask. */
        Map<String, Integer> balls;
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
        server.route("GET", "/web/config/bottom-icon-list", r -> {
            // Tab pages are on this server: relative links get its address.
            JsonArray tabs = api.config.getAsJsonArray("web/config/bottom-icon-list").deepCopy();
            for (JsonElement tab : tabs) {
                String link = str(tab.getAsJsonObject(), "linkUrl");
                if (link.startsWith("/")) tab.getAsJsonObject().addProperty("linkUrl", "http://" + r.header("host") + link);
            }
            return LocalServer.ok(tabs);
        });
        api.registerWeb(server);
        // home and user-centre tabs
        server.route("GET", "/web/config/os-banner-list", api::bannerList);
        server.route("POST", "/account/info", api::accountInfo);
        server.route("GET", "/user/gold-coin/getDrumGold", api::drumGold);
        server.route("POST", "/user/gold-coin/receiveGold", api::receiveGold);
        api.registerVideoRoutes(server);
        api.registerUserCenter(server);
    }

    // home and user-centre tabs: banners from the data file, the account's gold and the home balls.

    /** The banners of the position that are switched on ("state" 1). */
    private Object bannerList(LocalServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("web/config/os-banner-list")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            // Pages on this server (the novel store): relative links get its address.
            String link = str(banner, "forwardUrl");
            if (link.startsWith("/")) banner.addProperty("forwardUrl", "http://" + r.header("host") + link);
            if (str(banner, "bannerPosition").equals(r.param("bannerPosition")) && str(banner, "state").equals("1")) {
                list.add(banner);
            }
        }
        return LocalServer.ok(list);
    }

    private Object accountInfo(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", user.gold);
        return LocalServer.ok(data);
    }

    /** The user's balls, first filled from the data file's kinds and amounts. */
    private synchronized Map<String, Integer> balls(User user) {
        if (user.balls == null) {
            user.balls = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("user/gold-coin/getDrumGold").entrySet()) {
                user.balls.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        return user.balls;
    }

    private Object drumGold(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> ball : balls(user).entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", ball.getKey());
            m.put("num", ball.getValue());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("drumCoinList", list);
        return LocalServer.ok(data);
    }

    /** Moves the ball's gold into the user's balance; the ball is gone once claimed. */
    private synchronized Object receiveGold(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        String code = str(r.json(), "code");
        Integer num = balls(user).get(code);
        if (num == null || num <= 0) return error("400", "no gold in this ball");
        balls(user).remove(code);
        user.gold += num;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goldAmount", user.gold);
        data.put("receiveAmount", num);
        return LocalServer.ok(data);
    }

    // ---- web and deep links: the browser's endpoints and the H5 pages (data/web.json) ----

    private final JsonObject web = JsonParser.parseReader(new InputStreamReader(
            ApiRoutes.class.getResourceAsStream("data/web.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** The tasks each user has finished, by customerId. */
    private final Map<String, Set<String>> finishedTasks = new ConcurrentHashMap<>();

    private void registerWeb(LocalServer server) {
        server.route("GET", "/web/config/get-share-daily", r -> {
            JsonElement path = web.getAsJsonObject("share-daily").get(r.param("type"));
            if (path == null) return error("404", "no such share type");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("imageUrl", "http://" + r.header("host") + "/" + path.getAsString());
            return LocalServer.ok(data);
        });
        server.route("POST", "/activity/task/finish", this::finishTask);
        server.route("GET", "/h5/*", r -> {
            JsonElement title = web.getAsJsonObject("pages").get(r.path.substring("/h5/".length()));
            if (title == null) return error("404", "no such page");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title.getAsString()
                    + "</title><script>function refresh(){location.reload()}</script></head><body><h1>"
                    + title.getAsString() + "</h1></body></html>";
        });
    }

    /** Finishes a task for the calling user once, and pays the task's gold. */
    private Object finishTask(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        String taskId = str(r.json(), "taskId");
        JsonElement gold = web.getAsJsonObject("task-gold").get(taskId);
        if (gold == null) return error("404", "no such task");
        if (!finishedTasks.computeIfAbsent(user.customerId, k -> ConcurrentHashMap.newKeySet()).add(taskId)) {
            return error("2001", "task finished already");
        }
        user.gold += gold.getAsInt();
        return LocalServer.ok(null);
    }

    // ---- end of web and deep links ----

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

    // ---- video cluster: the videos (data/videos.json), the video pages' red packets, watch reports ----

    /** A red packet waiting for its user to finish a timer circle. */
    static class RedPacket {
        String id;
        int amount;
    }

    private JsonObject videoData;
    /** Each user's red-packet secret, handed out with the config. */
    private final Map<String, String> redPacketSecrets = new ConcurrentHashMap<>();
    /** Each user's red packet to earn (one at a time). */
    private final Map<String, RedPacket> pendingRedPackets = new ConcurrentHashMap<>();
    /** How many red packets each user has received. */
    private final Map<String, Integer> receivedRedPackets = new ConcurrentHashMap<>();
    /** Watches reported per video. */
    final Map<String, Integer> videoWatches = new ConcurrentHashMap<>();

    private void registerVideoRoutes(LocalServer server) {
        videoData = JsonParser.parseReader(new InputStreamReader(
                ApiRoutes.class.getResourceAsStream("data/videos.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("POST", "/user/get-video", this::videoPage);
        server.route("POST", "/user/redPacket/config", this::redPacketConfig);
        server.route("POST", "/user/redPacket/id", this::redPacketId);
        server.route("POST", "/user/redPacket/receive", this::receiveRedPacket);
        server.route("PUT", "/gateway/video/*", this::videoPlay);
    }

    /** pageSize videos after lastId (or from page pageNum when lastId is unknown), going round the list. */
    private synchronized Object videoPage(LocalServer.Request r) {
        JsonObject body = r.json();
        com.google.gson.JsonArray videos = videoData.getAsJsonArray("videos");
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        int page = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        if (size <= 0 || page <= 0) return error("400", "bad page");
        int start = (page - 1) * size;
        String lastId = str(body, "lastId");
        for (int i = 0; i < videos.size(); i++) {
            if (lastId.equals(str(videos.get(i).getAsJsonObject(), "videoId"))) start = i + 1;
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (int k = 0; k < Math.min(size, videos.size()); k++) {
            JsonObject video = videos.get((start + k) % videos.size()).getAsJsonObject().deepCopy();
            Integer watches = videoWatches.get(str(video, "videoId"));
            video.addProperty("ltWatchedTimes", video.get("ltWatchedTimes").getAsInt() + (watches == null ? 0 : watches));
            list.add(video);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cdn", "http://" + r.header("host") + str(videoData, "cdnPath"));
        data.put("list", list);
        return LocalServer.ok(data);
    }

    private Object redPacketConfig(LocalServer.Request r) {
        JsonObject settings = videoData.getAsJsonObject("redPacket");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redPacketSwitch", str(settings, "redPacketSwitch"));
        data.put("expire", settings.get("expire").getAsInt());
        data.put("slideCount", str(settings, "slideCount"));
        User user = caller(r);
        data.put("secret", user == null ? "" : redPacketSecrets.computeIfAbsent(user.customerId,
                id -> Long.toHexString(random.nextLong())));
        return LocalServer.ok(data);
    }

    /** Mints the caller's next red packet, unless the day's are used up. */
    private Object redPacketId(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject settings = videoData.getAsJsonObject("redPacket");
        Map<String, Object> data = new LinkedHashMap<>();
        if (receivedRedPackets.getOrDefault(user.customerId, 0) >= settings.get("dailyLimit").getAsInt()) {
            pendingRedPackets.remove(user.customerId);
            data.put("exceeds", "true");
            return LocalServer.ok(data);
        }
        com.google.gson.JsonArray amounts = settings.getAsJsonArray("amounts");
        RedPacket packet = new RedPacket();
        packet.id = java.util.UUID.randomUUID().toString();
        packet.amount = amounts.get(random.nextInt(amounts.size())).getAsInt();
        pendingRedPackets.put(user.customerId, packet);
        data.put("id", packet.id);
        data.put("amount", String.valueOf(packet.amount));
        data.put("exceeds", "false");
        return LocalServer.ok(data);
    }

    /** Adds the red packet's amount to the caller's gold, once, given its id and the caller's secret. */
    private synchronized Object receiveRedPacket(LocalServer.Request r) {
        User user = caller(r);
        if (user == null) return error("401", "not logged in");
        JsonObject body = r.json();
        String secret = redPacketSecrets.get(user.customerId);
        if (secret == null || !secret.equals(str(body, "secret"))) return error("403", "wrong secret");
        RedPacket packet = pendingRedPackets.get(user.customerId);
        if (packet == null || !packet.id.equals(str(body, "id"))) return error("404", "no such red packet");
        pendingRedPackets.remove(user.customerId);
        receivedRedPackets.merge(user.customerId, 1, Integer::sum);
        user.gold += packet.amount;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", packet.amount);
        data.put("gold", user.gold);
        return LocalServer.ok(data);
    }

    /** PUT /gateway/video/{videoId}/explore-play: counts a watch of the video. */
    private Object videoPlay(LocalServer.Request r) {
        String[] parts = r.path.split("/");
        if (parts.length != 5 || !"explore-play".equals(parts[4])) return error("404", "no such endpoint");
        for (JsonElement video : videoData.getAsJsonArray("videos")) {
            if (parts[3].equals(str(video.getAsJsonObject(), "videoId"))) {
                videoWatches.merge(parts[3], 1, Integer::sum);
                return LocalServer.ok(null);
            }
        }
        return error("404", "no such video");
    }

    /** The gold of a user, for the launcher and tests. */
    int gold(String customerId) {
        User user = users.get(customerId);
        return user == null ? 0 : user.gold;
    }

    // ---- end of video cluster ----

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
