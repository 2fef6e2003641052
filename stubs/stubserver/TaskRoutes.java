/*
 * Part of the stand-in server (see LocalServer): the task server of the download-task module
 * (com.drabevia.sdk.mduisdk): the availability check (its AES sign is read with the module's own key,
 * CryptoUtil.key), download and install reports, the SDK's report address (feedback form, CPL ad events),
 * the CPL page and its status monitor, the CPA task page (its tasks' links as CpaWebActivity reads them) and the
 * tasks' apk files, and the WeChat task page. Answers are {code: 1 | other, msg}. The SDK clients the server knows
 * are in CLIENTS (cid -> key and secret).
 */
package stubserver;

import com.drabevia.sdk.mduisdk.util.CryptoUtil;
import com.drabevia.sdk.mduisdk.utils.SignUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class TaskRoutes {

    /** The SDK clients: cid -> {app key, app secret}. */
    static final Map<String, String[]> CLIENTS = Collections.singletonMap("10001", new String[]{"demo-key", "demo-secret"});
    /** How far a check's time may be from the server's clock. */
    static final long TIME_WINDOW_MS = 10 * 60 * 1000;
    /** The CPA page's tasks: id, app name, package, reward. */
    static final String[][] CPA_TASKS = {{"201", "RunnerWorld", "com.demo.runner", "100金币"}, {"202", "MatchPark", "com.demo.match", "80金币"}};

    /** "cid:task id" of every install reported. */
    private final Set<String> installed = new HashSet<>();
    /** Every report taken: download/install reports, feedback, ad events, CPL statuses, each as its fields. */
    final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The last CPL status per "cid:imei", by ad id. */
    private final Map<String, Map<String, String>> cplStatus = new LinkedHashMap<>();

    static void register(LocalServer server) {
        TaskRoutes r = new TaskRoutes();
        server.route("GET", "/api/ads/appismy", r::appIsMy);
        server.route("POST", "/api/ads/monitor", r::monitor);
        server.route("POST", "/api/sdk/report", r::report);
        server.route("POST", "/api/cpl/monitor", r::cplMonitor);
        server.route("GET", "/cplh5/", r::cplPage);
        server.route("GET", "/cpah5/", r::cpaPage);
        server.route("GET", "/wxh5/", r::wechatPage);
        for (String[] task : CPA_TASKS) {
            // A stand-in apk: it names its package and holds no app.
            server.route("GET", "/apk/" + task[2] + ".apk", req -> "apk " + task[2]);
        }
    }

    static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, String> form(LocalServer.Request req) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : req.json().entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static String secretOf(String cid) {
        String[] client = cid == null ? null : CLIENTS.get(cid);
        return client == null ? null : client[1];
    }

    /** The sign's text, a=b&c=d, read with the module's key; null when it does not read. */
    private static Map<String, String> readSign(String sign) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoUtil.key.getBytes(StandardCharsets.UTF_8), "AES"));
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
            Map<String, String> m = new LinkedHashMap<>();
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) m.put(pair.substring(0, i), pair.substring(i + 1));
            }
            return m;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the task (applinkid) may still be done by this client's user. */
    synchronized Object appIsMy(LocalServer.Request req) {
        Map<String, String> s = req.param("sign") == null ? null : readSign(req.param("sign"));
        if (s == null || s.get("applinkid") == null || s.get("applinkid").isEmpty()) return answer(-1, "签名错误");
        if (secretOf(s.get("cid")) == null) return answer(-1, "未知的渠道");
        long time;
        try {
            time = Long.parseLong(s.get("time"));
        } catch (NumberFormatException e) {
            return answer(-1, "签名错误");
        }
        if (Math.abs(System.currentTimeMillis() - time) > TIME_WINDOW_MS) return answer(-1, "请求已过期");
        if (installed.contains(s.get("cid") + ":" + s.get("applinkid"))) return answer(0, "已完成过该任务");
        try {
            for (JsonElement app : JsonParser.parseString(s.get("extra")).getAsJsonObject().getAsJsonArray("apps")) {
                if (app.getAsString().equals(s.get("package"))) return answer(0, "已安装过该应用");
            }
        } catch (RuntimeException e) {
            return answer(-1, "签名错误");
        }
        return answer(1, "ok");
    }

    /** A download or install report of a task. */
    synchronized Object monitor(LocalServer.Request req) {
        Map<String, String> f = form(req);
        String code = f.get("code");
        if (f.get("id") == null || f.get("id").isEmpty() || !("download".equals(code) || "install".equals(code))) {
            return answer(0, "参数错误");
        }
        if (secretOf(f.get("cid")) == null) return answer(-1, "未知的渠道");
        reports.add(f);
        if ("install".equals(code)) installed.add(f.get("cid") + ":" + f.get("id"));
        return answer(1, "ok");
    }

    /** The SDK's report address: a feedback (content needed) or an ad event of the CPL page. */
    synchronized Object report(LocalServer.Request req) {
        Map<String, String> f = form(req);
        if (secretOf(f.get("cid")) == null) return answer(-1, "未知的渠道");
        if ("feedback".equals(f.get("type"))) {
            if (f.get("content") == null || f.get("content").trim().isEmpty()) return answer(0, "请填写反馈内容");
        } else if (f.get("type") == null || f.get("type").isEmpty() || f.get("adid") == null) {
            return answer(0, "参数错误");
        }
        reports.add(f);
        return answer(1, "提交成功");
    }

    /** A CPL ad's status; the sign is md5 of imei, cid, adid and cuid followed by the client's secret. */
    synchronized Object cplMonitor(LocalServer.Request req) {
        Map<String, String> f = form(req);
        String secret = secretOf(f.get("cid"));
        if (secret == null) return answer(-1, "未知的渠道");
        String text = "imei=" + f.get("imei") + "&cid=" + f.get("cid") + "&adid=" + f.get("adid") + "&cuid=" + f.get("cuid");
        if (!SignUtil.sign(text + secret).equals(f.get("sign"))) return answer(0, "签名错误");
        reports.add(f);
        cplStatus.computeIfAbsent(f.get("cid") + ":" + f.get("imei"), k -> new LinkedHashMap<>()).put(f.get("adid"), f.get("status"));
        return answer(1, "ok");
    }

    /** The CPL page for a signed request: the statuses this device reported, one line each. */
    synchronized Object cplPage(LocalServer.Request req) {
        String secret = secretOf(req.param("cid"));
        String signed = "&t=2&cid=" + req.param("cid") + "&cuid=" + req.param("cuid") + "&unixt=" + req.param("unixt");
        if (secret == null || !SignUtil.sign(signed + secret).equals(req.param("keycode"))) {
            return "<html><body>签名错误</body></html>";
        }
        StringBuilder page = new StringBuilder("<html><body><h3>试玩任务</h3>");
        Map<String, String> statuses = cplStatus.getOrDefault(req.param("cid") + ":" + req.param("deviceid"), Collections.emptyMap());
        for (Map.Entry<String, String> e : statuses.entrySet()) {
            page.append("<p>").append(e.getKey()).append(": ").append(e.getValue()).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The CPA task page of a known client: a link per task, mdtec://download?... with the task's fields. */
    Object cpaPage(LocalServer.Request req) throws Exception {
        if (secretOf(req.param("cid")) == null) return "<html><body>未知的渠道</body></html>";
        StringBuilder page = new StringBuilder("<html><body><h3>下载赚金币</h3>");
        for (String[] task : CPA_TASKS) {
            page.append("<p><a href=\"mdtec://download?id=").append(task[0]).append("&name=").append(task[1])
                    .append("&package_name=").append(task[2]).append("&from=cpa&price_all_exdw=").append(URLEncoder.encode(task[3], "UTF-8"))
                    .append("&description=").append(URLEncoder.encode("下载并打开" + task[1], "UTF-8")).append("&download_link=")
                    .append(URLEncoder.encode("http://" + req.header("host") + "/apk/" + task[2] + ".apk", "UTF-8"))
                    .append("\">").append(task[1]).append(" +").append(task[3]).append("</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The WeChat task page of a known client. */
    Object wechatPage(LocalServer.Request req) {
        if (secretOf(req.param("cid")) == null) return "<html><body>未知的渠道</body></html>";
        return "<html><body><h3>微信任务</h3></body></html>";
    }
}
