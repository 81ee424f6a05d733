package signal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.streaming.CStreamingClientImpl;

import com.dalviza.cstreamingsdk.SignalingParameters;
import com.dalviza.cstreamingsdk.signaling.message.HeartbeatRequest;
import com.google.gson.Gson;

import signaling.SignalingEventListener;

/**
 * The signaling session of one client: it owns the WebSocketChannel, gives up on a connect that
 * does not open in time, sends the heartbeat (1019) and treats a server that stays silent past
 * the heartbeat timeout as an error. Incoming texts go to the client's SignalingMessageHandler.
 * All methods but onMessage run on the main thread.
 */
public final class SignalingSession implements SignalingOwner {
    public final SignalingEventListener client;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WebSocketChannel channel;
    public Runnable connectTimeoutTask;
    public Runnable heartbeatTask;
    public long lastConnectTime;
    public volatile long lastMessageTime;
    public int heartbeatIntervalMs = 5000;
    public int heartbeatTimeoutMs = 15000;
    public int wssConnectionTimeoutMs = 10000;
    private final Gson gson = new Gson();

    public SignalingSession(SignalingEventListener client) {
        this.client = client;
        this.channel = new WebSocketChannel(handler, this);
    }

    /**
     * Starts connecting; the open is reported later. Returns 0.
     */
    public int connect(String url) {
        channel.connect(url);
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
        }
        connectTimeoutTask = new ErrorRunnable(channel, "connect timeout");
        handler.postDelayed(connectTimeoutTask, wssConnectionTimeoutMs);
        return 0;
    }

    public void send(String message) {
        channel.send(message, true);
    }

    public void startHeartbeat() {
        stopHeartbeat();
        lastMessageTime = System.currentTimeMillis();
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastMessageTime > heartbeatTimeoutMs) {
                    Log.e("SignalingChannel", "heartbeat timeout");
                    heartbeatTask = null;
                    new ErrorRunnable(channel, "heartbeat timeout").run();
                    return;
                }
                SignalingParameters params = ((CStreamingClientImpl) client).signalingParams;
                HeartbeatRequest request = new HeartbeatRequest();
                request.fillHeader(1019, params.getRoomID());
                request.setPeerID(params.getPeerID());
                channel.send(gson.toJson(request), false);
                handler.postDelayed(this, heartbeatIntervalMs);
            }
        };
        handler.postDelayed(heartbeatTask, heartbeatIntervalMs);
    }

    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            handler.removeCallbacks(heartbeatTask);
            heartbeatTask = null;
        }
    }

    /**
     * Drops the connection and connects again to the same address, on a new channel: the old
     * channel's late close then finds it closed and schedules nothing.
     */
    public void reconnect() {
        String url = channel.url;
        close();
        if (url != null) {
            channel = new WebSocketChannel(handler, this);
            connect(url);
        }
    }

    public void close() {
        stopHeartbeat();
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
            connectTimeoutTask = null;
        }
        channel.disconnect(false);
    }

    @Override
    public void onMessage(String message) {
        lastMessageTime = System.currentTimeMillis();
        ((CStreamingClientImpl) client).signalingListener.handlerMessage(message);
    }
}
