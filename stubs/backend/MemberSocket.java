// Stand-in for the app's backend server (used by tests and the start command): the member WebSocket
// (/websocket/infra/ws?token=...). It binds each connection to the member of its access token and
// pushes {"type":"member-push-android","content":"{\"massage\":...}"} kick-out messages.
package backend;

import com.google.gson.Gson;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

class MemberSocket extends WebSocketServer {
    static final String PATH = "/websocket/infra/ws";
    private final CountDownLatch started = new CountDownLatch(1);
    private final Function<String, Store.Session> sessions;

    MemberSocket(int port, Function<String, Store.Session> sessions) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.sessions = sessions;
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("member WebSocket did not start");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void onStart() { started.countDown(); }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        Map<String, java.util.List<String>> q = new HashMap<>();
        int i = res.indexOf('?');
        Api.parseQuery(i < 0 ? "" : res.substring(i + 1), q);
        Store.Session s = q.containsKey("token") ? sessions.apply(q.get("token").get(0)) : null;
        if (!res.startsWith(PATH) || s == null) { conn.close(1008, "unauthorized"); return; }
        conn.setAttachment(s);
    }

    @Override public void onMessage(WebSocket conn, String message) { if ("ping".equals(message)) conn.send("pong"); }
    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
    @Override public void onError(WebSocket conn, Exception ex) { if (conn == null) started.countDown(); }

    /** Sends a kick-out to the member's connections, except those of keepDevice; returns how many got it. */
    int kick(long memberId, String content, String keepDevice) {
        Map<String, Object> inner = Store.map("massage", content, "memberId", memberId);
        String msg = new Gson().toJson(Store.map("type", "member-push-android", "content", new Gson().toJson(inner)));
        int n = 0;
        for (WebSocket c : getConnections()) {
            Store.Session s = c.getAttachment();
            if (s == null || s.memberId != memberId || !c.isOpen()) continue;
            if (keepDevice != null && keepDevice.equals(s.deviceUuid)) continue;
            c.send(msg);
            n++;
        }
        return n;
    }
}
