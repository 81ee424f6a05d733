// Stand-in for the app's backend server (used by tests and the start command): the address the STS
// token gives for the object storage. It passes each connection on to the stand-in's HTTP server and
// writes the answers' header names in their usual spelling (ETag, Content-Type): the JDK server sends
// "Etag" and "Content-type", which the OSS SDK's header lookup does not find.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

class OssFront {
    private final ServerSocket server;
    private final int target;

    private OssFront(int target) throws IOException {
        this.target = target;
        server = new ServerSocket(0, 64, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "backend-oss");
        t.setDaemon(true);
        t.start();
    }

    static OssFront start(int target) {
        try { return new OssFront(target); } catch (IOException e) { throw new IllegalStateException("object storage cannot bind", e); }
    }

    String baseUrl() { return "http://127.0.0.1:" + server.getLocalPort() + "/"; }

    void stop() { try { server.close(); } catch (IOException ignored) { } }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Socket back = new Socket("127.0.0.1", target);
                pipe(client.getInputStream(), back.getOutputStream(), client, back);
                Thread t = new Thread(() -> answers(back, client), "backend-oss-answer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) System.err.println("[backend] object storage: " + e);
            }
        }
    }

    /** Requests go through unchanged. */
    private static void pipe(InputStream in, OutputStream out, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            try { in.transferTo(out); } catch (IOException ignored) { } finally { close(a, b); }
        }, "backend-oss-request");
        t.setDaemon(true);
        t.start();
    }

    /** Answers: each head with its header names respelled, then its body of Content-Length bytes. */
    private static void answers(Socket back, Socket client) {
        try (InputStream in = back.getInputStream(); OutputStream out = client.getOutputStream()) {
            while (true) {
                String head = readHead(in);
                if (head == null) return;
                StringBuilder b = new StringBuilder();
                long length = 0;
                String[] lines = head.split("\r\n");
                b.append(lines[0]).append("\r\n");
                for (int i = 1; i < lines.length; i++) {
                    int c = lines[i].indexOf(':');
                    String name = spell(lines[i].substring(0, c)), value = lines[i].substring(c + 1).trim();
                    if (name.equals("Content-Length")) length = Long.parseLong(value);
                    b.append(name).append(": ").append(value).append("\r\n");
                }
                out.write(b.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                byte[] buf = new byte[8192];
                while (length > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                    if (n < 0) return;
                    out.write(buf, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(back, client);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, last4 = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            last4 = (last4 << 8) | c;
            if (last4 == 0x0D0A0D0A) return b.toString(StandardCharsets.ISO_8859_1).trim();
        }
        return null;
    }

    /** "content-type" -> "Content-Type", "etag" -> "ETag". */
    static String spell(String name) {
        if (name.equalsIgnoreCase("etag")) return "ETag";
        StringBuilder s = new StringBuilder();
        for (String part : name.toLowerCase(Locale.ROOT).split("-", -1)) {
            if (s.length() > 0) s.append('-');
            if (!part.isEmpty()) s.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return s.toString();
    }

    private static void close(Socket a, Socket b) {
        try { a.close(); } catch (IOException ignored) { }
        try { b.close(); } catch (IOException ignored) { }
    }
}
