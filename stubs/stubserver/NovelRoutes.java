/*
 * Part of the stand-in server (see LocalServer): the hosts of the novel / coin-task module (com.fenneLin
 * TaskRewardApi): device users, the product's coin config, the task list (from novel.json beside this file),
 * awards that move a user's coin balance, the task centre's claims, and the module's pages (the store and the
 * task centre, plain pages with their title). Answers are {code: 0 | error, data}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NovelRoutes {

    /** How far a request's time stamp (st) may be from the server's clock. */
    static final long SIGN_WINDOW_MS = 10 * 60 * 1000;

    private final JsonObject data;
    private final Map<String, Long> usersByImei = new HashMap<>();
    private final Map<Long, Integer> balances = new HashMap<>();
    private final Map<String, Integer> tasksDone = new HashMap<>();
    private final Set<String> chaptersBegun = new HashSet<>();
    private final Set<String> chaptersAwarded = new HashSet<>();
    private final Set<String> usedSigns = new HashSet<>();
    final List<String> failures = Collections.synchronizedList(new ArrayList<String>());
    private long nextUserId = 10001;

    NovelRoutes() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/stubserver/novel.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void register(LocalServer server) throws IOException {
        NovelRoutes r = new NovelRoutes();
        server.route("GET", "/user/get_imei_user", r::imeiUser);
        server.route("GET", "/product_h5_setup/config", r::config);
        server.route("GET", "/rpads/book_coin/view", r::balance);
        server.route("GET", "/rpads/score_task/list", r::taskList);
        server.route("POST", "/rpads/score/beginRead", r::beginRead);
        server.route("POST", "/rpads/score/award", r::award);
        server.route("POST", "/rpads/score/extraAdsAward", r::extraAward);
        server.route("GET", "/rpads/score/passAwardFailed", r::awardFailed);
        server.route("GET", "/rpads/score/taskCenterAward", r::taskCenterAward);
        server.route("GET", "/novel/*", r::page);
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data == null ? new HashMap<>() : data);
        return m;
    }

    private static String field(LocalServer.Request req, String name) {
        String v = req.param(name);
        if (v == null && req.json().has(name)) v = req.json().get(name).getAsString();
        return v;
    }

    private static long longOf(String v) {
        try {
            return Long.parseLong(v);
        } catch (Exception e) {
            return -1;
        }
    }

    private JsonObject product(String id) {
        JsonObject products = data.getAsJsonObject("products");
        return id != null && products.has(id) ? products.getAsJsonObject(id) : null;
    }

    private synchronized boolean knownUser(String userId) {
        return balances.containsKey(longOf(userId));
    }

    /** A request's signature is good when present, of its form, fresh and not seen before. */
    private synchronized boolean signOk(LocalServer.Request req) {
        String cs = field(req, "cs");
        long st = longOf(field(req, "st"));
        if (cs == null || !cs.matches("[0-9a-f]{64}") || Math.abs(System.currentTimeMillis() - st) > SIGN_WINDOW_MS) {
            return false;
        }
        return usedSigns.add(cs);
    }

    private synchronized int credit(String userId, int coins) {
        return balances.merge(longOf(userId), coins, Integer::sum);
    }

    synchronized Object imeiUser(LocalServer.Request req) {
        String imei = req.param("imei");
        if (imei == null || imei.isEmpty()) return answer(-1, "imei missing", null);
        Long id = usersByImei.get(imei);
        if (id == null) {
            id = nextUserId++;
            usersByImei.put(imei, id);
            balances.put(id, 0);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("imei_user_id", id);
        return answer(0, "success", d);
    }

    /** The product's config as a top-level object; an unknown product gets none (no coin project). */
    Object config(LocalServer.Request req) {
        JsonObject p = product(req.param("pid"));
        if (p == null) return new JsonObject();
        // The task centre is a page on this server.
        JsonObject c = p.getAsJsonObject("config").deepCopy();
        c.addProperty("clientH5Domian", "http://" + req.header("host") + c.get("clientH5Domian").getAsString());
        return c;
    }

    Object page(LocalServer.Request req) {
        JsonElement title = data.getAsJsonObject("pages").get(req.path.substring("/novel/".length()));
        if (title == null) return answer(-1, "no such page", null);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title.getAsString()
                + "</title></head><body><h1>" + title.getAsString() + "</h1></body></html>";
    }

    synchronized Object balance(LocalServer.Request req) {
        if (!knownUser(req.param("userId"))) return answer(-1, "no such user", null);
        Map<String, Object> d = new HashMap<>();
        d.put("amount", balances.get(longOf(req.param("userId"))));
        return answer(0, "success", d);
    }

    /**
     * The tasks of the data file with this user's progress: taskCount done, complete when all are done. A device
     * whose user is not known yet (userId 0) gets them with none done.
     */
    synchronized Object taskList(LocalServer.Request req) {
        if (!"0".equals(req.param("userId")) && !knownUser(req.param("userId"))) return answer(-1, "no such user", null);
        JsonArray tasks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int done = tasksDone.getOrDefault(req.param("userId") + ":" + t.get("id").getAsLong(), 0);
            t.addProperty("taskCount", done);
            t.addProperty("complete", done >= t.get("totalTaskCount").getAsInt());
            tasks.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("tasks", tasks);
        return answer(0, "success", d);
    }

    synchronized Object beginRead(LocalServer.Request req) {
        if (!knownUser(field(req, "userId"))) return answer(-1, "no such user", null);
        chaptersBegun.add(field(req, "userId") + ":" + field(req, "bookId") + ":" + field(req, "chapterId"));
        return answer(0, "success", null);
    }

    /** The checks of every award: user, signature, and the product's current coin project (-7: config changed). */
    private Map<String, Object> awardCheck(LocalServer.Request req, JsonObject p) {
        if (!knownUser(field(req, "userId"))) return answer(-1, "no such user", null);
        if (!signOk(req)) return answer(-2, "bad signature", null);
        if (p == null || p.getAsJsonObject("config").get("hascoin").getAsInt() != longOf(field(req, "projectId"))) {
            return answer(-7, "project changed", null);
        }
        return null;
    }

    private static String coins(JsonObject p, int n) {
        return "+" + n + p.getAsJsonObject("config").get("unitDesc").getAsString();
    }

    /**
     * doTask 1: the ad-page task, rewarded when the last visit counted at least one ad page (else isRewardOpend 0).
     * Otherwise a chapter read: rewarded once per chapter that was begun.
     */
    synchronized Object award(LocalServer.Request req) {
        JsonObject p = product(field(req, "productId"));
        Map<String, Object> bad = awardCheck(req, p);
        if (bad != null) return bad;
        String userId = field(req, "userId");
        int score;
        boolean opened = true;
        if ("1".equals(field(req, "doTask"))) {
            String clicks = field(req, "adClickCounts");
            String last = clicks == null ? "0" : clicks.substring(clicks.lastIndexOf(',') + 1);
            opened = longOf(last) >= 1;
            score = opened ? p.get("adTaskScore").getAsInt() : 0;
        } else {
            String chapter = userId + ":" + field(req, "bookId") + ":" + field(req, "chapterId");
            if (!chaptersBegun.contains(chapter)) return answer(-1, "chapter not begun", null);
            score = chaptersAwarded.add(chapter) ? p.get("chapterScore").getAsInt() : 0;
        }
        credit(userId, score);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg", score > 0 ? coins(p, score) : "");
        d.put("score", score);
        d.put("isRewardOpend", opened ? 1 : 0);
        d.put("continueRead", 1);
        return answer(0, "success", d);
    }

    synchronized Object extraAward(LocalServer.Request req) {
        JsonObject p = product(field(req, "productId"));
        Map<String, Object> bad = awardCheck(req, p);
        if (bad != null) return bad;
        int score = p.get("extraScore").getAsInt();
        credit(field(req, "userId"), score);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg", coins(p, score));
        d.put("third_msg", coins(p, score));
        d.put("score", score);
        return answer(0, "success", d);
    }

    Object awardFailed(LocalServer.Request req) {
        failures.add(req.param("userId") + ":" + req.param("projectId") + ":" + req.param("errorType"));
        return answer(0, "success", null);
    }

    /** A task centre claim: one more of the task done, its coins credited, while some remain. */
    synchronized Object taskCenterAward(LocalServer.Request req) {
        String userId = req.param("userId");
        if (!knownUser(userId)) return answer(-1, "no such user", null);
        if (!signOk(req)) return answer(-2, "bad signature", null);
        JsonObject p = product(req.param("productId"));
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (p == null || t.get("id").getAsLong() != longOf(req.param("taskId"))) continue;
            String key = userId + ":" + t.get("id").getAsLong();
            if (tasksDone.getOrDefault(key, 0) >= t.get("totalTaskCount").getAsInt()) return answer(-1, "task complete", null);
            tasksDone.merge(key, 1, Integer::sum);
            int n = t.get("coinRewardCount").getAsInt();
            credit(userId, n);
            Map<String, Object> d = new HashMap<>();
            d.put("msg", coins(p, n));
            d.put("third_msg", coins(p, n));
            return answer(0, "success", d);
        }
        return answer(-1, "no such task", null);
    }
}
