// Stand-in for the app's backend server (api/CloudApi.java, paths under /app-api, envelope
// {code, msg, data}); used by the tests and the start command. It keeps its state in memory
// (seeded from stubs/backend/seed.json), computes every answer from that state and the request,
// serves the object-storage uploads the STS token points at, and runs the member WebSocket.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final boolean VERBOSE = Boolean.getBoolean("backend.verbose");
    /** How long a timed phone operation (reboot, reset, push ...) runs before it settles. */
    static final long OP_MS = Long.getLong("backend.opMillis", 2000L);

    final Store store;
    final Api api = new Api();
    final ObjectStore oss = new ObjectStore();
    private HttpServer http;
    private MemberSocket ws;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        PhoneRoutes.register(this);
        TradeRoutes.register(this);
        MiscRoutes.register(this);
    }

    /** Binds 127.0.0.1 on free ports, seeds the state and returns the running server. */
    public static BackendServer start() { return start(0, 0); }

    static BackendServer start(int port, int wsPort) {
        BackendServer s = new BackendServer(Store.load());
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot bind port " + port, e);
        }
        s.pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.store.base = s.baseUrl();
        s.oss.front = OssFront.start(s.http.getAddress().getPort());
        s.ws = new MemberSocket(wsPort, s::liveSession);
        s.ws.startAndWait();
        return s;
    }

    /** "http://127.0.0.1:PORT/" — the app appends "app-api/...". */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** "ws://127.0.0.1:WSPORT" — the app appends "/websocket/infra/ws?token=...". */
    public String wsUrl() { return "ws://127.0.0.1:" + ws.getPort(); }

    public void stop() {
        try { ws.stop(500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        oss.front.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port, port + 1);
        System.out.println("backend stand-in: " + s.baseUrl());
        System.out.println("member websocket: " + s.wsUrl() + MemberSocket.PATH + "?token=");
        System.out.println("logins: " + s.loginsText());
    }

    // ---- for tests ----

    /** The last SMS code sent to this phone (also printed to the server log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) { Store.Sms s = store.sms.get(phone); return s == null ? null : s.code; }
    }

    /** The answer of the captcha image handed out with this uuid, or null. */
    public String captchaAnswer(String uuid) {
        synchronized (store) { return store.captchas.get(uuid); }
    }

    /**
     * Pushes a member-push-android kick-out with this text to the member's open WebSocket connections.
     * When the member has none yet (the app connects after login), it waits up to 5 s for one.
     */
    public void kickOut(long memberId, String content) {
        long until = System.currentTimeMillis() + 5000;
        while (ws.kick(memberId, content, null) == 0 && System.currentTimeMillis() < until) {
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
    }

    /** Makes this access token expired, so the next call with it gets body code 401 (then the app refreshes). */
    public void expireToken(String token) {
        synchronized (store) { Store.Session s = store.sessions.get(token); if (s != null) s.expireAt = Store.now() - 1; }
    }

    // ---- plumbing ----

    Store.Session liveSession(String token) {
        synchronized (store) {
            Store.Session s = token == null ? null : store.sessions.get(token);
            return s != null && !s.dead && s.expireAt > Store.now() && store.member(s.memberId) != null ? s : null;
        }
    }

    int kickOtherDevices(long memberId, String deviceUuid, String content) {
        return deviceUuid == null || deviceUuid.isEmpty() ? 0 : ws.kick(memberId, content, deviceUuid);
    }

    String loginsText() {
        StringBuilder b = new StringBuilder();
        for (Store.Member m : store.members) b.append(m.phone).append('/').append(m.password).append("  ");
        return b.toString().trim();
    }

    private void handle(HttpExchange ex) {
        try {
            String raw = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (raw.startsWith("/app-api/")) apiCall(ex, raw, body);
            else if (raw.startsWith("/static/")) staticFile(ex, raw.substring(8));
            else if (raw.startsWith("/hc/")) helpPage(ex);
            else if (raw.equals("/protocol/protocol.html")) protocolPage(ex);
            else oss.handle(ex, body);
        } catch (Throwable t) {
            System.err.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + t);
            if (VERBOSE) t.printStackTrace();
            try { json(ex, 500, Api.fail(500, "系统异常: " + t.getMessage())); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void apiCall(HttpExchange ex, String raw, byte[] body) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod();
        r.path = Api.dec(raw.substring("/app-api".length())).trim();
        Api.parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Map<String, Object> out;
        int status = 200;
        synchronized (store) {
            try {
                Api.parseBody(r, ex.getRequestHeaders().getFirst("Content-Type"), body);
                r.session = liveSession(r.token);
                if (r.session != null) r.member = store.member(r.session.memberId);
                Api.Entry e = api.find(r.method, r.path);
                if (e == null) { status = 404; out = Api.fail(404, "请求地址不存在: " + r.method + " " + r.path); }
                else if (e.auth && r.member == null) out = Api.fail(401, "账号未登录");
                else out = Api.ok(e.route.handle(r));
            } catch (Api.Err e) {
                out = Api.fail(e.code, e.getMessage());
            }
        }
        if (VERBOSE) System.out.println("[backend] " + r.method + " " + r.path + " -> " + out.get("code") + " " + out.get("msg"));
        json(ex, status, out);
    }

    private void staticFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        if (name.endsWith(".apk")) {
            data = new byte[Math.max(1, store.version.fileSize)];
            for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + 7);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        } else {
            data = name.startsWith("thumb-") ? Png.placeholder(name, 90, 160) : Png.placeholder(name, 64, 64);
            ex.getResponseHeaders().set("Content-Type", "image/png");
        }
        ObjectStore.send(ex, 200, ex.getRequestMethod().equals("HEAD") ? null : data, data.length);
    }

    /** The help centre page (UrlActivity): the customer-service contacts of the store. */
    private void helpPage(HttpExchange ex) throws IOException {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body><h1>帮助中心</h1><ul>");
        for (Store.Customer c : store.customers) b.append("<li>客服微信：").append(c.weChatContact).append("</li>");
        byte[] data = b.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ObjectStore.send(ex, 200, data, data.length);
    }

    /** The privacy page (AgreementUrlActivity). */
    private void protocolPage(HttpExchange ex) throws IOException {
        byte[] data = ("<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h1>隐私政策</h1>"
                + "<p>我们仅收集提供云手机服务所必需的信息，不会向第三方出售您的个人信息。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ObjectStore.send(ex, 200, data, data.length);
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ObjectStore.send(ex, status, b, b.length);
    }
}
