// Stand-in for the app's backend server (used by tests and the start command): request parsing
// (query, JSON and multipart bodies), the route table and the {code, msg, data} envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

class Api {
    static final int OK = 0;

    /** A business error: answered as {code, msg} with HTTP 200, as the real server does. */
    static class Err extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    interface Route { Object handle(Req r); }

    static class Entry { final Route route; final boolean auth; Entry(Route r, boolean a) { route = r; auth = a; } }

    final Map<String, Entry> routes = new HashMap<>();
    final Map<String, Entry> prefixRoutes = new LinkedHashMap<>();

    /** Registers a route that needs a valid access token (else body code 401). */
    void on(String method, String path, Route r) { routes.put(method + " " + path, new Entry(r, true)); }
    /** Registers a route callable without a token (login, captcha, SMS, dictionary, version check ...). */
    void open(String method, String path, Route r) { routes.put(method + " " + path, new Entry(r, false)); }
    /** Registers a route whose path ends in a variable segment, e.g. /trade/order/detail/{traceId}. */
    void onPrefix(String method, String prefix, Route r) { prefixRoutes.put(method + " " + prefix, new Entry(r, true)); }

    Entry find(String method, String path) {
        Entry e = routes.get(method + " " + path);
        if (e != null) return e;
        for (Map.Entry<String, Entry> p : prefixRoutes.entrySet()) if ((method + " " + path).startsWith(p.getKey())) return p.getValue();
        return null;
    }

    static class Req {
        String method, path, token;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        JsonElement json;
        Store.Member member;
        Store.Session session;

        Store.Member me() { if (member == null) throw new Err(401, "账号未登录"); return member; }
        String tail() { return path.substring(path.lastIndexOf('/') + 1); }

        JsonElement field(String k) {
            return json != null && json.isJsonObject() && json.getAsJsonObject().has(k) && !json.getAsJsonObject().get(k).isJsonNull()
                    ? json.getAsJsonObject().get(k) : null;
        }
        /** A parameter from the query string, else the JSON body, else the multipart form. */
        String str(String k) {
            List<String> q = query.get(k);
            if (q != null && !q.isEmpty()) return q.get(0);
            JsonElement e = field(k);
            if (e != null) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.get(k);
        }
        String str(String k, String def) { String v = str(k); return v == null || v.isEmpty() ? def : v; }
        String need(String k) { String v = str(k); if (v == null || v.trim().isEmpty()) throw new Err(400, "缺少参数: " + k); return v.trim(); }
        Long lng(String k) {
            String v = str(k);
            try { return v == null || v.trim().isEmpty() ? null : Long.parseLong(v.trim()); } catch (NumberFormatException e) { return null; }
        }
        /** A number from the JSON body only (the query may carry a different value under the same name). */
        long bodyLong(String k, long def) {
            JsonElement e = field(k);
            try { return e != null && e.isJsonPrimitive() ? Long.parseLong(e.getAsString().trim()) : def; } catch (NumberFormatException x) { return def; }
        }
        long lng(String k, long def) { Long v = lng(k); return v == null ? def : v; }
        long needLong(String k) { Long v = lng(k); if (v == null) throw new Err(400, "缺少参数: " + k); return v; }
        boolean bool(String k) { String v = str(k); return v != null && (v.equalsIgnoreCase("true") || v.equals("1")); }
        /** A list parameter: repeated query values (or comma separated), a JSON array, or a comma separated string. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            List<String> q = query.get(k);
            if (q != null) { for (String v : q) for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(s.trim()); return out; }
            JsonElement e = field(k);
            if (e != null && e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString().trim()); return out; }
            String v = str(k);
            if (v != null) for (String s : v.replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
            return out;
        }
        List<Long> longs(String k) {
            List<Long> out = new ArrayList<>();
            for (String s : list(k)) try { out.add(Long.parseLong(s)); } catch (NumberFormatException e) { throw new Err(400, "参数错误: " + k); }
            return out;
        }
        /** The body itself when it is a JSON array (e.g. [42] or ["code1","code2"]). */
        List<String> bodyArray() {
            List<String> out = new ArrayList<>();
            if (json != null && json.isJsonArray()) for (JsonElement x : json.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString().trim());
            return out;
        }
        JsonObject obj(String k) { JsonElement e = field(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : null; }
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }
    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void parseBody(Req r, String contentType, byte[] body) {
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) { parseMultipart(r, contentType, body); return; }
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            Map<String, List<String>> m = new LinkedHashMap<>();
            parseQuery(new String(body, StandardCharsets.UTF_8), m);
            m.forEach((k, v) -> r.form.put(k, v.get(0)));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return;
        try { r.json = JsonParser.parseString(text); } catch (RuntimeException e) { throw new Err(400, "请求体不是合法的 JSON"); }
    }

    static void parseMultipart(Req r, String contentType, byte[] body) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) throw new Err(400, "multipart 缺少 boundary");
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) { r.files.put(name, content); r.fileNames.put(name, file); }
                else r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }
    private static String attr(String head, String key) {
        for (String part : head.replace("\r\n", ";").split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }
    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> ok(Object data) { return Store.map("code", OK, "msg", "", "data", data); }
    static Map<String, Object> fail(int code, String msg) { return Store.map("code", code, "msg", msg == null ? "" : msg); }
}
