// Stand-in for the signaling server the streaming client joins (the wssUrl in the room token):
// a WebSocket server speaking the client's JSON messages, keyed by "messageID". It keeps the
// rooms and their peers, answers join (1001 -> 1002, with 1007 to the peer already there),
// heartbeat (1019 -> 1020 with the network figures), room info (1025 -> 1026) and leave (1011,
// 1013 to the others), passes a message with a "to" to that peer and every other message to the
// other peers of the room (the cloud phone answers those). Tests can drop a client's connection,
// remove a peer (1014) or send an error notice (1033).
package streaming;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class SignalingServer extends WebSocketServer {
    /** roomID -> peerID -> its current connection */
    private final Map<String, Map<String, WebSocket>> rooms = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /** The round-trip time the heartbeat answers report, in ms. */
    public volatile int rttMs = 20;

    public SignalingServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    public static SignalingServer startServer() {
        SignalingServer server = new SignalingServer();
        server.start();
        try {
            server.started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/signaling";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Map<String, WebSocket> peers : rooms.values()) {
            peers.values().remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        int id = msg.get("messageID").getAsInt();
        String room = str(msg, "roomID");
        String peer = str(msg, "peerID") != null ? str(msg, "peerID") : str(msg, "from");
        if (room == null || peer == null) {
            return;
        }
        Map<String, WebSocket> peers = rooms.computeIfAbsent(room, r -> new ConcurrentHashMap<>());
        if (id != 1011) {
            peers.put(peer, conn);
        }
        switch (id) {
            case 1001: {
                JsonObject reply = header(1002, room);
                reply.addProperty("result", "success");
                String other = other(peers, peer);
                reply.addProperty("anotherPeerID", other);
                conn.send(reply.toString());
                if (other != null) {
                    JsonObject join = header(1007, room);
                    join.addProperty("peerID", peer);
                    send(peers.get(other), join);
                }
                return;
            }
            case 1011: {
                peers.remove(peer);
                JsonObject leave = header(1013, room);
                leave.addProperty("peerID", peer);
                peers.values().forEach(c -> send(c, leave));
                return;
            }
            case 1019: {
                JsonObject reply = header(1020, room);
                reply.addProperty("result", "success");
                JsonObject info = new JsonObject();
                info.addProperty("rtt", rttMs);
                info.addProperty("lost", 0);
                reply.add("networkInfo", info);
                conn.send(reply.toString());
                return;
            }
            case 1025: {
                JsonObject reply = header(1026, room);
                reply.addProperty("result", "success");
                JsonArray list = new JsonArray();
                peers.keySet().stream().filter(p -> !p.equals(peer)).forEach(p -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("peerID", p);
                    list.add(o);
                });
                reply.add("peers", list);
                conn.send(reply.toString());
                return;
            }
            default:
                String to = str(msg, "to");
                if (to != null) {
                    send(peers.get(to), msg);
                } else {
                    peers.forEach((p, c) -> {
                        if (!p.equals(peer)) {
                            send(c, msg);
                        }
                    });
                }
        }
    }

    /** Closes the connection of a peer, as a network drop would. */
    public void dropConnection(String room, String peer) {
        WebSocket conn = rooms.getOrDefault(room, Map.of()).get(peer);
        if (conn != null) {
            conn.close();
        }
    }

    /** Removes a peer from its room with a code and a message (1014). */
    public void removePeer(String room, String peer, int code, String message) {
        JsonObject notify = header(1014, room);
        notify.addProperty("peerID", peer);
        notify.addProperty("code", code);
        notify.addProperty("message", message);
        send(rooms.getOrDefault(room, Map.of()).remove(peer), notify);
    }

    /** Sends a server error notice (1033) to a peer. */
    public void sendError(String room, String peer, int code, String message) {
        JsonObject notify = header(1033, room);
        notify.addProperty("code", code);
        notify.addProperty("message", message);
        send(rooms.getOrDefault(room, Map.of()).get(peer), notify);
    }

    /** The peers of a room with a live connection. */
    public java.util.Set<String> peers(String room) {
        return rooms.getOrDefault(room, Map.of()).keySet();
    }

    static JsonObject header(int id, String room) {
        JsonObject o = new JsonObject();
        o.addProperty("messageID", id);
        o.addProperty("roomID", room);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String other(Map<String, WebSocket> peers, String peer) {
        return peers.keySet().stream().filter(p -> !p.equals(peer)).findFirst().orElse(null);
    }

    private static void send(WebSocket conn, JsonObject msg) {
        if (conn != null && conn.isOpen()) {
            conn.send(msg.toString());
        }
    }
}
