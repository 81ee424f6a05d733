// Stand-in for the app's backend server (used by tests and the start command): the object storage
// (Aliyun OSS) that the STS token points at. It takes the OSS Android SDK's PutObject and multipart
// uploads, checks the STS security token, keeps the bytes and serves them back by GET.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ObjectStore {
    static final String BUCKET = "phonefiles";
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, String> stsTokens = new HashMap<>();             // securityToken -> accessKeyId
    private final Map<String, String> uploadKeys = new HashMap<>();     // uploadId -> key
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new HashMap<>();
    private long requestSeq;
    OssFront front;                                                     // the address the STS token gives

    /** Key of an object: the path without the leading slash and without the bucket (path-style requests carry it). */
    static String key(String rawPath) {
        String p = Api.dec(rawPath.replace("+", "%2B"));
        if (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith(BUCKET + "/")) p = p.substring(BUCKET.length() + 1);
        return p;
    }

    synchronized byte[] get(String key) { return objects.get(key); }
    synchronized void put(String key, byte[] data) { objects.put(key, data); }

    void handle(HttpExchange ex, byte[] body) throws IOException {
        String method = ex.getRequestMethod(), key = key(ex.getRequestURI().getRawPath());
        Map<String, List<String>> q = new HashMap<>();
        Api.parseQuery(ex.getRequestURI().getRawQuery(), q);
        String reqId = String.format("5F%022d", ++requestSeq);
        ex.getResponseHeaders().set("x-oss-request-id", reqId);
        if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data = get(key);
            if (data == null) { error(ex, 404, "NoSuchKey", "The specified key does not exist.", reqId); return; }
            // Content-Type comes only from the key's extension, unlike OSS, which returns the
            // Content-Type stored with the object when it was uploaded.
            ex.getResponseHeaders().set("Content-Type", key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
            ex.getResponseHeaders().set("ETag", etag(data));
            // Any Range header is ignored and the whole object is always sent, unlike OSS, which
            // answers a byte range request with only that part.
            send(ex, 200, method.equals("HEAD") ? null : data, data.length);
            return;
        }
        if (key.isEmpty()) { error(ex, 400, "InvalidObjectName", "The object name is empty.", reqId); return; }
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        synchronized (this) {
            if (token == null || !stsTokens.containsKey(token)) { error(ex, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", reqId); return; }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only checks that the Authorization header contains the access key id bound to the
            // token, unlike OSS, which also recomputes and verifies the request signature.
            if (auth == null || !auth.contains(stsTokens.get(token))) { error(ex, 403, "AccessDenied", "The access key does not match the security token.", reqId); return; }
        }
        if (method.equals("PUT") && q.containsKey("partNumber") && q.containsKey("uploadId")) {          // UploadPart
            String id = q.get("uploadId").get(0);
            int n = Integer.parseInt(q.get("partNumber").get(0));
            synchronized (this) {
                if (!uploadParts.containsKey(id)) { error(ex, 404, "NoSuchUpload", "The specified upload does not exist.", reqId); return; }
                uploadParts.get(id).put(n, body);
            }
            ex.getResponseHeaders().set("ETag", etag(body));
            send(ex, 200, null, -1);
        } else if (method.equals("PUT")) {                                                                // PutObject
            put(key, body);
            ex.getResponseHeaders().set("ETag", etag(body));
            send(ex, 200, null, -1);
        } else if (method.equals("POST") && q.containsKey("uploads")) {                                 // InitiateMultipartUpload
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            synchronized (this) { uploadKeys.put(id, key); uploadParts.put(id, new TreeMap<>()); }
            xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key) + "</Key><UploadId>" + id
                    + "</UploadId></InitiateMultipartUploadResult>");
        } else if (method.equals("POST") && q.containsKey("uploadId")) {                                // CompleteMultipartUpload
            String id = q.get("uploadId").get(0);
            TreeMap<Integer, byte[]> parts;
            synchronized (this) { parts = uploadParts.remove(id); uploadKeys.remove(id); }
            if (parts == null) { error(ex, 404, "NoSuchUpload", "The specified upload does not exist.", reqId); return; }
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            StringBuilder md5s = new StringBuilder();
            Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>\"?([^<\"]*)\"?</ETag>").matcher(new String(body, StandardCharsets.UTF_8));
            int count = 0;
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !etag(part).equals("\"" + m.group(2) + "\"")) { error(ex, 400, "InvalidPart", "One or more of the specified parts could not be found.", reqId); return; }
                all.write(part);
                md5s.append(m.group(2));
                count++;
            }
            if (count == 0) { error(ex, 400, "MalformedXML", "The XML you provided was not well-formed.", reqId); return; }
            put(key, all.toByteArray());
            String tag = "\"" + hex(md5(md5s.toString().getBytes(StandardCharsets.UTF_8))) + "-" + count + "\"";
            ex.getResponseHeaders().set("ETag", tag);
            xml(ex, 200, "<CompleteMultipartUploadResult><Location>/" + BUCKET + "/" + esc(key) + "</Location><Bucket>" + BUCKET + "</Bucket><Key>"
                    + esc(key) + "</Key><ETag>" + esc(tag) + "</ETag></CompleteMultipartUploadResult>");
        } else if (method.equals("DELETE") && q.containsKey("uploadId")) {                              // AbortMultipartUpload
            synchronized (this) { uploadParts.remove(q.get("uploadId").get(0)); uploadKeys.remove(q.get("uploadId").get(0)); }
            send(ex, 204, null, -1);
        } else if (method.equals("DELETE")) {
            synchronized (this) { objects.remove(key); }
            send(ex, 204, null, -1);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.", reqId);
        }
    }

    static String etag(byte[] data) { return "\"" + hex(md5(data)) + "\""; }
    static byte[] md5(byte[] data) {
        try { return MessageDigest.getInstance("MD5").digest(data); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static String hex(byte[] b) { StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02X", x)); return s.toString(); }
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static void error(HttpExchange ex, int status, String code, String msg, String reqId) throws IOException {
        xml(ex, status, "<Error><Code>" + code + "</Code><Message>" + msg + "</Message><RequestId>" + reqId + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }
    private static void xml(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
        send(ex, status, b, b.length);
    }
    static void send(HttpExchange ex, int status, byte[] body, long len) throws IOException {
        ex.sendResponseHeaders(status, body == null ? -1 : len);
        if (body != null) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }
}
