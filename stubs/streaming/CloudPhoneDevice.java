// Stand-in for the cloud phone on the other side of a stream (the device peer): it joins the
// room on the signaling stand-in, answers the client's offer (1003 -> 1004) and sends its host
// candidate (1005), which is where the client's data channel connects (a TCP socket, see the
// org.webrtc stand-in). It keeps the control messages it receives (touch, keys, clipboard ...),
// answers a clipboard request with its clipboard text, and answers the signaling requests that
// expect a reply: screenshot (1504, with the address of a PNG it serves), shake (1508), line
// switch (1512), image quality (1514) and ICE reconcile (1028). It carries no media.
package streaming;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudPhoneDevice {
    /** A 1x1 PNG: the screenshot the phone gives. */
    static final byte[] SCREENSHOT = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public final String room;
    public final String peerId;
    public final String instanceId;
    /** Control messages from the data channel, in order. */
    public final List<JsonObject> controls = new CopyOnWriteArrayList<>();
    /** Signaling messages from the client, in order. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    public final List<String> lines = new CopyOnWriteArrayList<>();
    public volatile String clipboard = "";
    private final List<PrintWriter> channels = new CopyOnWriteArrayList<>();
    private final ServerSocket dataSocket;
    private final HttpServer images;
    private final WebSocketClient ws;

    public CloudPhoneDevice(String signalingUrl, String room, String instanceId) throws Exception {
        this.room = room;
        this.peerId = "device-" + room;
        this.instanceId = instanceId;
        dataSocket = new ServerSocket(0, 8, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptChannels, "cloud-phone-channel");
        accept.setDaemon(true);
        accept.start();
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 8);
        images.createContext("/screenshots/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, SCREENSHOT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(SCREENSHOT);
            }
        });
        images.start();
        ws = new WebSocketClient(new URI(signalingUrl)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                JsonObject join = SignalingServer.header(1001, room);
                join.addProperty("peerID", peerId);
                send(join.toString());
            }

            @Override
            public void onMessage(String text) {
                onSignaling(JsonParser.parseString(text).getAsJsonObject());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        ws.connectBlocking();
    }

    private void onSignaling(JsonObject msg) {
        int id = msg.get("messageID").getAsInt();
        if (id != 1002 && id != 1007) {
            requests.add(msg);
        }
        String from = SignalingServer.str(msg, "from") != null ? SignalingServer.str(msg, "from") : SignalingServer.str(msg, "peerID");
        switch (id) {
            case 1003: {
                JsonObject answer = reply(1004, from);
                answer.addProperty("sdp", msg.get("sdp").getAsString()
                        .replace("a=recvonly", "a=sendonly").replace("o=- ", "o=cloudphone "));
                ws.send(answer.toString());
                JsonObject candidate = reply(1005, from);
                JsonObject c = new JsonObject();
                c.addProperty("sdpMid", "0");
                c.addProperty("sdpMLineIndex", 0);
                c.addProperty("sdp", "candidate:1 1 tcp 2122260223 127.0.0.1 " + dataSocket.getLocalPort() + " typ host tcptype passive");
                candidate.add("candidate", c);
                ws.send(candidate.toString());
                break;
            }
            case 1027: {
                JsonObject answer = reply(1028, from);
                answer.addProperty("result", "success");
                ws.send(answer.toString());
                break;
            }
            case 1503: {
                JsonObject answer = reply(1504, null);
                answer.addProperty("result", "success");
                answer.addProperty("imagePath", "http://127.0.0.1:" + images.getAddress().getPort()
                        + "/screenshots/" + System.currentTimeMillis() + ".png");
                ws.send(answer.toString());
                break;
            }
            case 1507:
                ws.send(result(1508).toString());
                break;
            case 1511:
                lines.add(SignalingServer.str(msg, "lineId"));
                ws.send(result(1512).toString());
                break;
            case 1513:
                ws.send(result(1514).toString());
                break;
            default:
                break;
        }
    }

    private JsonObject reply(int id, String to) {
        JsonObject o = SignalingServer.header(id, room);
        o.addProperty("from", peerId);
        if (to != null) {
            o.addProperty("to", to);
        }
        return o;
    }

    private JsonObject result(int id) {
        JsonObject o = reply(id, null);
        o.addProperty("result", "success");
        return o;
    }

    private void acceptChannels() {
        while (!dataSocket.isClosed()) {
            try {
                Socket socket = dataSocket.accept();
                Thread t = new Thread(() -> readChannel(socket), "cloud-phone-channel-reader");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readChannel(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
            channels.add(out);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject control = JsonParser.parseString(line).getAsJsonObject();
                controls.add(control);
                int type = control.get("type").getAsInt();
                if (type == 7) {
                    clipboard = control.get("text").getAsString();
                } else if (type == 8) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("type", 8);
                    answer.add("ts", control.get("ts"));
                    answer.addProperty("text", clipboard);
                    out.println(answer);
                }
            }
            channels.remove(out);
        } catch (IOException ignored) {
        }
    }

    /** Whether the app's data channel is connected. */
    public boolean channelOpen() {
        return !channels.isEmpty();
    }

    /** The phone's clipboard changes: the new text goes to the app (data channel type 1009). */
    public void setClipboard(String text) {
        clipboard = text;
        JsonObject push = new JsonObject();
        push.addProperty("type", 1009);
        push.addProperty("text", text);
        channels.forEach(out -> out.println(push));
    }

    /** The phone leaves the room (the client hears 1013). */
    public void leave() {
        JsonObject leave = SignalingServer.header(1011, room);
        leave.addProperty("peerID", peerId);
        ws.send(leave.toString());
    }

    public void stop() {
        ws.close();
        images.stop(0);
        try {
            dataSocket.close();
        } catch (IOException ignored) {
        }
    }
}
