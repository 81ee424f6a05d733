// Stand-in for the CaCloud API (the host ApiConfig.caCloudHost names) and the streaming side it
// drives. An access token is given for a request signed with a known key pair (HMAC-SHA256 over
// X-Date and the body's SHA-256); with it, a session is opened for a phone, which starts that
// phone (a CloudPhoneDevice in a new room on the signaling stand-in), and the media content
// gives the room token (Base64 JSON with the connection and media info the client reads) and
// the phone's lines. Stopping the session stops the phone.
package streaming;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CaCloudServer {
    private static final Map<String, String> KEYS = Map.of("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY");

    public final SignalingServer signaling;
    private final HttpServer http;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** sessionId -> phone */
    private final Map<String, CloudPhoneDevice> sessions = new ConcurrentHashMap<>();
    private final Map<String, CloudPhoneDevice> phones = new ConcurrentHashMap<>();
    private final AtomicInteger rooms = new AtomicInteger();

    private CaCloudServer(SignalingServer signaling) throws IOException {
        this.signaling = signaling;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        http.createContext("/api/v1/", this::handle);
        http.start();
    }

    public static CaCloudServer start() {
        try {
            return new CaCloudServer(SignalingServer.startServer());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Host and port, as ApiConfig.caCloudHost takes them. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The running phone of a phone id, or null. */
    public CloudPhoneDevice phone(String phoneId) {
        return phones.get(phoneId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try {
            answer = answer(path, exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("X-Date"),
                    exchange.getRequestHeaders().getFirst("X-Content-Sha256"), body);
        } catch (Exception e) {
            answer = error(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, String auth, String date, String sha, String body) throws Exception {
        if (path.equals("/api/v1/auth/token")) {
            if (auth == null || date == null || sha == null || !auth.startsWith("HMAC-SHA256 Credential=")) {
                return error(401, "缺少签名");
            }
            String[] parts = auth.substring("HMAC-SHA256 Credential=".length()).split(", Signature=");
            String secret = KEYS.get(parts[0]);
            if (secret == null || parts.length != 2 || !sha.equals(hex(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))))
                    || !parts[1].equals(hmac(secret, date + "\n" + sha))) {
                return error(401, "签名错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", token);
            data.addProperty("expiresIn", 3600);
            return ok(data);
        }
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            return error(401, "令牌无效");
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String phoneId = request.has("phoneId") ? request.get("phoneId").getAsString() : "";
        if (phoneId.isEmpty()) {
            return error(400, "缺少云机");
        }
        switch (path) {
            case "/api/v1/phone/session": {
                String sessionId = UUID.randomUUID().toString();
                CloudPhoneDevice old = phones.remove(phoneId);
                if (old != null) {
                    old.stop();
                }
                CloudPhoneDevice phone = new CloudPhoneDevice(signaling.url(),
                        "room-" + phoneId + "-" + rooms.incrementAndGet(), "instance-" + phoneId);
                sessions.put(sessionId, phone);
                phones.put(phoneId, phone);
                JsonObject data = new JsonObject();
                data.addProperty("phoneId", phoneId);
                data.addProperty("sessionId", sessionId);
                return ok(data);
            }
            case "/api/v1/phone/media": {
                CloudPhoneDevice phone = sessions.get(request.has("sessionId") ? request.get("sessionId").getAsString() : "");
                if (phone == null) {
                    return error(404, "会话不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("mediaConnect", Base64.getEncoder().encodeToString(
                        roomToken(phone).toString().getBytes(StandardCharsets.UTF_8)));
                data.add("lineInformation", lines());
                data.addProperty("msg", "success");
                data.addProperty("type", 0);
                return ok(data);
            }
            case "/api/v1/phone/stop": {
                CloudPhoneDevice phone = sessions.remove(request.has("sessionId") ? request.get("sessionId").getAsString() : "");
                if (phone == null) {
                    return error(404, "会话不存在");
                }
                phones.remove(phoneId, phone);
                phone.stop();
                JsonObject data = new JsonObject();
                data.addProperty("phoneId", phoneId);
                return ok(data);
            }
            default:
                return error(404, "not found");
        }
    }

    private JsonObject roomToken(CloudPhoneDevice phone) {
        JsonObject service = new JsonObject();
        service.addProperty("id", "1");
        service.addProperty("wssUrl", signaling.url());
        JsonArray services = new JsonArray();
        services.add(service);
        JsonObject connect = new JsonObject();
        connect.addProperty("containerId", phone.instanceId);
        connect.add("iceServers", new JsonArray());
        connect.addProperty("peerID", "client-" + phone.room);
        connect.addProperty("roomID", phone.room);
        connect.add("signalingServices", services);
        JsonObject audio = new JsonObject();
        audio.addProperty("codecName", "opus");
        audio.addProperty("channles", 1);
        audio.addProperty("sampleRate", 48000);
        audio.addProperty("bitRate", 64);
        JsonObject screen = new JsonObject();
        screen.addProperty("adptTermResolutionFlag", 0);
        screen.addProperty("codecName", "H264");
        screen.addProperty("frameRate", 30);
        screen.addProperty("width", 720);
        screen.addProperty("height", 1280);
        screen.addProperty("startBitrate", 4000);
        screen.addProperty("minBitrate", 2000);
        screen.addProperty("maxBitrate", 8000);
        JsonObject media = new JsonObject();
        media.add("audio", audio);
        media.add("screen", screen);
        JsonObject token = new JsonObject();
        token.add("connectInfo", connect);
        token.add("mediaInfo", media);
        return token;
    }

    private static JsonElement lines() {
        JsonObject mappings = new JsonObject();
        String[][] lines = {{"1", "1", "电信"}, {"2", "2", "联通"}, {"3", "3", "移动"}};
        for (String[] l : lines) {
            JsonObject line = new JsonObject();
            line.addProperty("id", l[0]);
            line.addProperty("isp", Integer.parseInt(l[1]));
            line.addProperty("ispName", l[2]);
            line.addProperty("mappingIp", "127.0.0.1");
            line.addProperty("mappingPort", 10100 + Integer.parseInt(l[0]));
            line.addProperty("sourceIp", "127.1.0.1");
            line.addProperty("sourcePort", 10101);
            mappings.add(l[0], line);
        }
        JsonObject info = new JsonObject();
        info.addProperty("perfect", "1");
        info.add("ipPortMappings", mappings);
        return info;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
