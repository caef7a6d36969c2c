// Replacement of the app's web server (its PHP endpoints under /api/...), which cannot be had: a small working
// stand-in on the JDK's HTTPS server at 127.0.0.1:443, with the self-signed key that the build makes
// (javax.net.ssl.keyStore, target/stub-tls.p12; the tests trust it as their trust store). State lives in memory, loaded fresh from stubs/seed.json
// (system property stub.seed overrides the path); every answer is computed from that state and the request.
// GET /images/<path> answers with the placeholder picture images/<path> beside the seed.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String HOST = "https://app.sample-host.example";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject st;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random rnd = new Random();
    private Path images;
    private HttpServer http;
    private ExecutorService pool;

    /** A refused request: answered with success false, the message and (if any) data. */
    static class Fail extends RuntimeException {
        JsonElement data;

        Fail(String msg, String data) {
            super(msg);
            this.data = data == null ? null : new JsonPrimitive(data);
        }
    }

    static void fail(boolean cond, String msg) {
        fail(cond, msg, null);
    }

    static void fail(boolean cond, String msg, String data) {
        if (cond) {
            throw new Fail(msg, data);
        }
    }

    /** Request parameters (query and form fields) and the uploaded file, if any. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    StubServer(JsonObject seed) {
        st = seed;
        for (JsonElement e : arr("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("expireInDays")) {
                // Expiry is stored relative to the day the server starts, so seeded members stay
                // valid or expired whatever the date.
                m.addProperty("expire", LocalDate.now().plusDays(m.remove("expireInDays").getAsInt()).toString());
            }
        }
        JsonObject v = st.getAsJsonObject("appVersion");
        // The download is filled with a repeating 0..250 byte pattern of the size named in the
        // seed.
        byte[] apk = new byte[v.get("size").getAsInt()];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i % 251);
        }
        files.put("/download/" + s(v, "file"), apk);
    }

    public static StubServer start() {
        try {
            String path = System.getProperty("stub.seed", "stubs/seed.json");
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            StubServer s = new StubServer(seed);
            s.images = Paths.get(path).resolveSibling("images");
            char[] pass = System.getProperty("javax.net.ssl.keyStorePassword", "stubtls").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore", "target/stub-tls.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.http = https;
            // Daemon threads do not keep the JVM alive after main or the tests end, even without
            // stop().
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println("stub server listening on 127.0.0.1:443 (https)");
        Thread.currentThread().join();
    }

    /** The live in-memory state (members, articles, types, F-codes, ...). */
    public JsonObject state() {
        return st;
    }

    /** The last mobile code sent to this number (register or forgotten password), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The member with this id, or null. */
    public synchronized JsonObject member(int id) {
        return find("members", "id", String.valueOf(id));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "application/octet-stream");
                send(ex, 200, file);
                return;
            }
            Path image = images.resolve(path.replaceFirst("^/images/", ""));
            if (path.startsWith("/images/") && Files.isRegularFile(image)) {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                send(ex, 200, Files.readAllBytes(image));
                return;
            }
            Req r = new Req();
            form(r, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(r, new String(body, StandardCharsets.UTF_8));
            }
            JsonObject out = new JsonObject();
            int code = 200;
            String json;
            // The route call and the rendering of its result hold the same lock as lastCode and
            // member, so readers never see a half-applied change.
            synchronized (this) {
                try {
                    JsonObject note = new JsonObject();
                    JsonElement data = route(path.replaceFirst("^/api/", ""), r, note);
                    out.addProperty("success", true);
                    out.addProperty("msg", note.has("msg") ? s(note, "msg") : "操作成功");
                    out.add("data", data);
                } catch (Fail f) {
                    out = new JsonObject();
                    out.addProperty("success", false);
                    out.addProperty("msg", f.getMessage());
                    out.add("data", f.data);
                    // Only an unknown endpoint gives 404; every other refusal is HTTP 200 with
                    // success false.
                    code = f.getMessage().equals("接口不存在") ? 404 : 200;
                }
                json = GSON.toJson(out);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, code, json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"success\":false,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] b) throws IOException {
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                r.p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to exactly one char, so an uploaded file's bytes survive the
        // split unchanged; text fields are decoded as UTF-8 afterwards.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(Pattern.quote("--" + boundary));
        for (String part : parts) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            // Drops the CRLF that comes before the next boundary line.
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn.find()) {
                r.fileName = new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                r.file = bytes;
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- state helpers

    private JsonArray arr(String k) {
        return st.getAsJsonArray(k);
    }

    private List<JsonObject> list(String k, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(k)) {
            if (keep.test(e.getAsJsonObject())) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    private JsonObject find(String k, String field, String v) {
        List<JsonObject> l = list(k, o -> s(o, field).equals(v));
        return l.isEmpty() ? null : l.get(0);
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String f) {
        String v = s(o, f);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /**
     * Returns one more than the highest id. For ids 3 and 7 this gives 8, so an id can be reused
     * once the highest entry is deleted.
     */
    private int nextId(String k, String field) {
        int max = 0;
        for (JsonElement e : arr(k)) {
            max = Math.max(max, (int) d(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    private static int num(Req r, String k, int def) {
        try {
            return Integer.parseInt(r.get(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Pages start at 1, and a page below 1 counts as 1. pageSize must be positive, or the default
     * is used. For page 2 with size 10, items 10..19 are returned; a page past the end gives an
     * empty array.
     */
    private static JsonArray page(List<JsonObject> l, Req r, int size, java.util.function.Function<JsonObject, JsonObject> view) {
        int page = Math.max(1, num(r, "page", 1));
        size = num(r, "pageSize", size) > 0 ? num(r, "pageSize", size) : size;
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) {
            a.add(view.apply(l.get(i)));
        }
        return a;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The member the request acts for: by access_token and/or memberId, which must agree. */
    private JsonObject me(Req r) {
        String t = r.get("access_token"), id = r.get("memberId");
        JsonObject m = null;
        if (!t.isEmpty()) {
            m = find("members", "accessToken", t);
            fail(m == null, "登录已失效，请重新登录");
        }
        if (!id.isEmpty()) {
            JsonObject byId = find("members", "id", id);
            fail(byId == null, "会员不存在");
            fail(m != null && m != byId, "无权操作该会员");
            m = byId;
        }
        fail(m == null, "请先登录");
        return m;
    }

    private JsonObject levelOf(String level) {
        JsonObject l = find("memberConfig", "level", level);
        return l == null ? new JsonObject() : l;
    }

    private JsonObject info(JsonObject m) {
        JsonObject o = m.deepCopy();
        for (String k : new String[]{"password", "accessToken", "deviceToken", "deviceFrom", "lastSign", "expire", "parentId"}) {
            o.remove(k);
        }
        JsonObject lv = levelOf(s(m, "level"));
        o.addProperty("levelName", s(lv, "levelName"));
        o.addProperty("levelImg", s(lv, "levelImg"));
        o.addProperty("score", s(m, "score"));
        String exp = s(m, "expire");
        // overDay is -1 when there is no expiry and never below 0 once the expiry has passed.
        o.addProperty("overDay", exp.isEmpty() ? -1
                : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exp))));
        o.addProperty("childCount", list("members", c -> s(c, "parentId").equals(s(m, "id"))).size());
        return o;
    }

    private static boolean isMobile(String s) {
        return s.matches("1[3-9]\\d{9}");
    }

    private String sendCode(String mobile) {
        // Six digits, zero-padded. A new code replaces the previous one for that number, and a
        // successful register or reset removes it.
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile, c);
        return c;
    }

    private String editUrl(JsonObject article, JsonObject m) {
        return "https://app.example/api/article/edit/" + s(article, "articleId") + ".php?access_token="
                + s(m, "accessToken") + "&from=az";
    }

    private JsonObject myArticle(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject t = find("memberArticleTypes", "id", s(a, "articleType"));
        o.addProperty("typeName", t == null ? "" : s(t, "typeName"));
        o.addProperty("id", a.get("articleId").getAsInt());
        return o;
    }

    private JsonObject ownArticle(JsonObject m, Req r) {
        JsonObject a = find("memberArticles", "articleId", r.get("articleId"));
        fail(a == null || !s(a, "memberId").equals(s(m, "id")), "文章不存在");
        return a;
    }

    private JsonObject ownType(JsonObject m, String id) {
        JsonObject t = find("memberArticleTypes", "id", id);
        fail(t == null || !s(t, "memberId").equals(s(m, "id")), "分类不存在");
        return t;
    }

    private void checkTypeName(JsonObject m, String name, String exceptId) {
        fail(name.isEmpty(), "分类名称不能为空");
        fail(!list("memberArticleTypes", t -> s(t, "memberId").equals(s(m, "id")) && s(t, "typeName").equals(name)
                && !s(t, "id").equals(exceptId)).isEmpty(), "分类名称已存在");
    }

    /** Adds an article to the member's own ones (or returns the copy it already has of that source). */
    private JsonObject addArticle(JsonObject m, String srcKey, String src, String title, String thumb) {
        List<JsonObject> old = list("memberArticles", a -> s(a, "memberId").equals(s(m, "id")) && s(a, srcKey).equals(src));
        if (!old.isEmpty()) {
            return old.get(0);
        }
        JsonObject a = new JsonObject();
        a.addProperty("articleId", nextId("memberArticles", "articleId"));
        a.addProperty("memberId", m.get("id").getAsInt());
        a.addProperty(srcKey, src);
        a.addProperty("title", title);
        a.addProperty("thumbUrl", thumb);
        a.addProperty("author", s(m, "nickname"));
        a.addProperty("crdate", now());
        for (String k : new String[]{"readCount", "advertClickCount", "favourCount", "topStatus", "articleType"}) {
            a.addProperty(k, 0);
        }
        a.addProperty("openStatus", 1);
        a.addProperty("commentStatus", 1);
        arr("memberArticles").add(a);
        return a;
    }

    // ---- endpoints

    private JsonElement route(String path, Req r, JsonObject out) {
        switch (path) {
            case "member/login.php": {
                JsonObject m = r.get("username").isEmpty() ? null : find("members", "username", r.get("username"));
                fail(r.get("username").isEmpty() || r.get("password").isEmpty(), "用户名和密码不能为空");
                fail(m == null, "该手机号尚未注册");
                fail(!s(m, "password").equals(r.get("password")), "密码错误");
                out.addProperty("msg", "登录成功");
                return info(m);
            }
            case "member/auth.php": {
                JsonObject m = r.get("unionid").isEmpty() ? null : find("members", "unionid", r.get("unionid"));
                fail(m == null, "授权失败，会员不存在");
                if (s(m, "accessToken").isEmpty()) {
                    m.addProperty("accessToken", "token-" + s(m, "id") + "-" + Long.toHexString(rnd.nextLong()));
                }
                return m.get("accessToken");
            }
            case "member/info.php":
                return info(me(r));
            case "member/sendMobileCode.php": {
                String mobile = r.get("username");
                fail(!isMobile(mobile), "请输入正确的手机号码");
                fail(find("members", "username", mobile) != null, "该手机号已注册");
                out.addProperty("msg", "验证码已发送");
                sendCode(mobile);
                return null;
            }
            case "member/register.php": {
                String mobile = r.get("username");
                fail(!isMobile(mobile) || r.get("password").isEmpty(), "请输入正确的手机号码和密码");
                fail(codes.get(mobile) == null || !codes.get(mobile).equals(r.get("checkCode")), "验证码不正确");
                fail(find("members", "username", mobile) != null, "该手机号已注册");
                JsonObject m = r.get("memberId").isEmpty() ? null : find("members", "id", r.get("memberId"));
                fail(m != null && !s(m, "username").isEmpty(), "该会员已绑定手机号");
                if (m == null) {
                    int id = nextId("members", "id");
                    m = new JsonObject();
                    m.addProperty("id", id);
                    m.addProperty("unionid", "unionid-" + id);
                    m.addProperty("openid", "openid-" + id);
                    m.addProperty("nickname", "会员" + id);
                    m.addProperty("sex", "1");
                    m.addProperty("level", "0");
                    m.addProperty("cms", 0);
                    m.addProperty("score", 0);
                    m.addProperty("formMsgCount", 0);
                    arr("members").add(m);
                }
                m.addProperty("username", mobile);
                m.addProperty("mobile", mobile);
                m.addProperty("password", r.get("password"));
                codes.remove(mobile);
                out.addProperty("msg", "注册成功");
                return m.get("id");
            }
            case "member/sendForgetMobileCode.php": {
                String mobile = r.get("username");
                fail(!isMobile(mobile), "请输入正确的手机号码");
                fail(find("members", "username", mobile) == null, "该手机号尚未注册");
                out.addProperty("msg", "验证码已发送");
                sendCode(mobile);
                return null;
            }
            case "member/saveForgetPwd.php": {
                String mobile = r.get("username");
                JsonObject m = find("members", "username", mobile);
                fail(m == null || mobile.isEmpty(), "该手机号尚未注册");
                fail(codes.get(mobile) == null || !codes.get(mobile).equals(r.get("mobileCode")), "验证码不正确");
                fail(r.get("newPassword").isEmpty(), "新密码不能为空");
                m.addProperty("password", r.get("newPassword"));
                codes.remove(mobile);
                out.addProperty("msg", "密码修改成功");
                return null;
            }
            case "member/checkFCode.php": {
                JsonObject m = me(r);
                JsonObject f = r.get("code").isEmpty() ? null : find("fCodes", "code", r.get("code"));
                fail(f == null, "F码不存在");
                fail(f.get("used").getAsBoolean(), "F码已被使用");
                f.addProperty("used", true);
                f.addProperty("usedBy", m.get("id").getAsInt());
                // The level is only raised, never lowered.
                if (d(f, "level") > d(m, "level")) {
                    m.addProperty("level", s(f, "level"));
                }
                int days = (int) d(levelOf(s(f, "level")), "days");
                // A negative days value removes the expiry. Otherwise the days are added to the
                // later of today and the current expiry: 5 days left plus 30 gives 35 days from
                // today.
                if (days < 0) {
                    m.remove("expire");
                } else {
                    String exp = s(m, "expire");
                    LocalDate from = exp.isEmpty() || LocalDate.parse(exp).isBefore(LocalDate.now())
                            ? LocalDate.now() : LocalDate.parse(exp);
                    m.addProperty("expire", from.plusDays(days).toString());
                }
                out.addProperty("msg", "激活成功");
                return m.get("level");
            }
            case "member/memberConfig.php":
                return arr("memberConfig");
            case "member/scoreSign.php": {
                JsonObject m = me(r);
                String today = LocalDate.now().toString();
                fail(s(m, "lastSign").equals(today), "今天已经签到过了，明天再来吧");
                m.addProperty("lastSign", today);
                m.addProperty("score", (int) d(m, "score") + st.get("signScore").getAsInt());
                out.addProperty("msg", "签到成功");
                return m.get("score");
            }
            case "member/getCash.php": {
                JsonObject m = me(r);
                double money;
                try {
                    money = Double.parseDouble(r.get("money"));
                } catch (NumberFormatException e) {
                    throw new Fail("请输入正确的提现金额", null);
                }
                fail(!(money > 0), "提现金额必须大于0");
                // The small tolerance lets a withdrawal of the whole balance pass despite
                // floating-point error. The balance is then rounded to cents.
                fail(money > d(m, "cms") + 1e-9, "提现金额不能大于零钱余额");
                m.addProperty("cms", Math.round((d(m, "cms") - money) * 100) / 100.0);
                out.addProperty("msg", "提现申请已提交");
                return m.get("cms");
            }
            case "member/updateInfo.php": {
                JsonObject m = me(r);
                fail(r.get("nickname").isEmpty(), "昵称不能为空");
                fail(!r.get("sex").isEmpty() && !r.get("sex").matches("[012]"), "性别不正确");
                for (String k : new String[]{"name", "nickname", "headimg", "sex", "city", "province", "address", "mobile"}) {
                    if (r.p.containsKey(k)) {
                        m.addProperty(k, r.get(k));
                    }
                }
                out.addProperty("msg", "修改成功");
                return null;
            }
            case "member/uploadHeadimg.php": {
                JsonObject m = me(r);
                fail(r.file == null || r.file.length == 0, "请选择要上传的图片");
                String ext = r.fileName != null && r.fileName.contains(".")
                        ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
                String name = "/upload/" + s(m, "id") + "_" + (files.size() + 1) + ext.replaceAll("[^.a-z0-9]", "");
                files.put(name, r.file);
                out.addProperty("msg", "上传成功");
                return new JsonPrimitive(HOST + name);
            }
            case "member/saveMemberDeviceToken.php": {
                JsonObject m = me(r);
                m.addProperty("deviceToken", r.get("device_token"));
                m.addProperty("deviceFrom", r.get("device_from"));
                return null;
            }
            case "common/getAppVesion.php": {
                JsonObject v = st.getAsJsonObject("appVersion");
                JsonObject o = new JsonObject();
                o.addProperty("version", s(v, "version"));
                o.addProperty("downUrl", HOST + "/download/" + s(v, "file"));
                o.addProperty("remark", s(v, "remark"));
                return o;
            }
            case "common/getShareDomain.php":
                return st.get("shareDomain");
            case "common/getMainMenu.php":
                return sorted("mainMenu");
            case "common/getShowAdvert.php":
                return sorted("showAdverts");
            case "article/hotArticleList.php": {
                List<JsonObject> l = list("sysArticles", a -> a.has("hot") && a.get("hot").getAsBoolean());
                l.sort(Comparator.comparingDouble((JsonObject a) -> -d(a, "total")).thenComparingDouble(a -> -d(a, "crdate")));
                // The page size is always 10 here, whatever the client asks.
                r.p.remove("pageSize");
                return page(l, r, 10, a -> a);
            }
            case "article/sysArticleTypeList.php":
                return sorted("sysArticleTypes");
            case "article/sysArticleList.php": {
                fail(find("sysArticleTypes", "id", r.get("typeId")) == null, "文章分类不存在");
                List<JsonObject> l = list("sysArticles", a -> s(a, "typeId").equals(r.get("typeId")));
                l.sort(Comparator.comparingDouble(a -> -d(a, "crdate")));
                return page(l, r, 10, a -> a);
            }
            case "article/sysArticleListSearch.php": {
                List<JsonObject> l = list("sysArticles", a -> s(a, "title").contains(r.get("title")));
                l.sort(Comparator.comparingDouble(a -> -d(a, "crdate")));
                r.p.remove("pageSize");
                return page(l, r, 10, a -> a);
            }
            case "article/memberArticleListSearch.php": {
                List<JsonObject> l = list("memberArticles", a -> d(a, "openStatus") == 1 && s(a, "title").contains(r.get("title")));
                l.sort(Comparator.comparingDouble(a -> -d(a, "crdate")));
                r.p.remove("pageSize");
                return page(l, r, 10, a -> {
                    JsonObject o = myArticle(a);
                    o.addProperty("tip", s(a, "author"));
                    return o;
                });
            }
            case "article/sysArticleToMe.php": {
                JsonObject m = me(r);
                JsonObject a = r.get("sysArticleId").isEmpty() ? null : find("sysArticles", "id", r.get("sysArticleId"));
                fail(a == null, "文章不存在");
                int n = arr("memberArticles").size();
                JsonObject mine = addArticle(m, "sysArticleId", s(a, "id"), s(a, "title"), s(a, "thumbUrl"));
                if (arr("memberArticles").size() > n) {
                    a.addProperty("total", (int) d(a, "total") + 1);
                }
                out.addProperty("msg", "文章已添加到我的文章");
                return new JsonPrimitive(editUrl(mine, m));
            }
            case "article/crawlUrl.php":
                try {
                    JsonObject m = me(r);
                    String url = r.get("url");
                    fail(s(m, "username").isEmpty(), "使用外链接植入广告请先免费注册帐号", "register");
                    String host;
                    try {
                        host = url.startsWith("http") ? URI.create(url).getHost() : null;
                    } catch (IllegalArgumentException e) {
                        host = null;
                    }
                    boolean ok = false;
                    for (JsonElement h : arr("crawlHosts")) {
                        ok |= host != null && (host.equals(h.getAsString()) || host.endsWith("." + h.getAsString()));
                    }
                    fail(!ok, "当前链接地址无效,请复制微信,今日头条,天天快报,网易新闻的文章地址", "url");
                    fail(d(m, "level") < 1, "您当前的会员等级不能使用外链接植入广告，请升级会员", "level");
                    int cost = st.get("crawlScore").getAsInt();
                    fail(d(m, "score") < cost, "积分不足，植入一篇外链文章需要" + cost + "积分", "score");
                    int n = arr("memberArticles").size();
                    JsonObject a = addArticle(m, "url", url, "来自" + host + "的文章", "");
                    if (arr("memberArticles").size() > n) {
                        m.addProperty("score", (int) d(m, "score") - cost);
                    }
                    out.addProperty("msg", "文章生成成功");
                    return new JsonPrimitive(editUrl(a, m));
                } catch (Fail f) {
                    // Any refusal without data, including a failed login from me(), is tagged
                    // "login".
                    if (f.data == null) {
                        f.data = new JsonPrimitive("login");
                    }
                    throw f;
                }
            case "article/myArticleList.php": {
                JsonObject m = me(r);
                String order = r.get("order").isEmpty() ? "crdate" : r.get("order");
                fail(!order.matches("crdate|readCount|advertClickCount|favourCount"), "排序方式不正确");
                List<JsonObject> l = list("memberArticles", a -> s(a, "memberId").equals(s(m, "id"))
                        && s(a, "title").contains(r.get("title"))
                        && (r.get("articleType").isEmpty() || s(a, "articleType").equals(r.get("articleType"))));
                l.sort(Comparator.comparingDouble((JsonObject a) -> -d(a, order)).thenComparingDouble(a -> -d(a, "articleId")));
                return page(l, r, 10, this::myArticle);
            }
            case "article/myArticleTj.php": {
                JsonObject m = me(r);
                JsonObject o = new JsonObject();
                int read = 0, click = 0, favour = 0, n = 0;
                for (JsonObject a : list("memberArticles", a -> s(a, "memberId").equals(s(m, "id")))) {
                    read += d(a, "readCount");
                    click += d(a, "advertClickCount");
                    favour += d(a, "favourCount");
                    n++;
                }
                o.addProperty("articleCount", n);
                o.addProperty("readCount", read);
                o.addProperty("advertCount", click);
                o.addProperty("favourCount", favour);
                return o;
            }
            case "article/delArticle.php": {
                arr("memberArticles").remove(ownArticle(me(r), r));
                out.addProperty("msg", "删除成功");
                return null;
            }
            case "article/saveArticleSetting.php": {
                JsonObject a = ownArticle(me(r), r);
                String col = r.get("col");
                fail(!col.matches("openStatus|commentStatus|topStatus") || !r.get("status").matches("[01]"), "设置项不正确");
                a.addProperty(col, Integer.parseInt(r.get("status")));
                out.addProperty("msg", "设置成功");
                return null;
            }
            case "article/myTypeList.php": {
                JsonObject m = me(r);
                JsonArray a = new JsonArray();
                list("memberArticleTypes", t -> s(t, "memberId").equals(s(m, "id"))).forEach(a::add);
                return a;
            }
            case "article/addMyType.php": {
                JsonObject m = me(r);
                checkTypeName(m, r.get("typeName"), null);
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId("memberArticleTypes", "id"));
                t.addProperty("memberId", m.get("id").getAsInt());
                t.addProperty("typeName", r.get("typeName"));
                arr("memberArticleTypes").add(t);
                out.addProperty("msg", "添加成功");
                return t.get("id");
            }
            case "article/editMyType.php": {
                JsonObject m = me(r);
                JsonObject t = ownType(m, r.get("id"));
                checkTypeName(m, r.get("typeName"), r.get("id"));
                t.addProperty("typeName", r.get("typeName"));
                out.addProperty("msg", "修改成功");
                return t.get("id");
            }
            case "article/delMyType.php": {
                JsonObject m = me(r);
                JsonObject t = ownType(m, r.get("typeId"));
                arr("memberArticleTypes").remove(t);
                // Articles of the deleted type fall back to type 0.
                for (JsonObject a : list("memberArticles", a -> s(a, "articleType").equals(s(t, "id")))) {
                    a.addProperty("articleType", 0);
                }
                out.addProperty("msg", "删除成功");
                return null;
            }
            case "article/saveArticleType.php": {
                JsonObject m = me(r);
                JsonObject a = ownArticle(m, r);
                String typeId = r.get("typeId").isEmpty() ? "0" : r.get("typeId");
                if (!typeId.equals("0")) {
                    ownType(m, typeId);
                }
                a.addProperty("articleType", Integer.parseInt(typeId));
                out.addProperty("msg", "设置成功");
                return null;
            }
            default:
                throw new Fail("接口不存在", null);
        }
    }

    private JsonArray sorted(String k) {
        // Entries without a status are kept, and entries with one are kept only when it is 1.
        List<JsonObject> l = list(k, o -> !o.has("status") || d(o, "status") == 1);
        l.sort(Comparator.comparingDouble(o -> d(o, "sort")));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
