/*
 * Receives autobahn's connection callbacks for one WebSocketChannel and turns them into channel
 * state changes and client notifications. A close from state 2, 3 or 4 sets state 5 and schedules
 * reconnect after 3000 ms, which moves to 3 and reuses the same connection. The next open sets 2,
 * resends queued messages and tells the client through the owner session, as a full connect from 4
 * or a fast reconnect from 3. Incoming messages go straight to the owner.
 */
package signal;

import android.util.Log;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;

import app.streaming.CStreamingClientImpl;

/**
 * onOpen() and onClose(int, String) only post to the channel's handler. The state changes happen in
 * onWebSocketOpen and onWebSocketClose on that thread.
 */
public final class WebSocketListener extends WebSocketConnectionHandler {
    public final WebSocketChannel channel;

    public WebSocketListener(WebSocketChannel webSocketChannel) {
        this.channel = webSocketChannel;
    }

    /**
     * Returns if state has left 5 in the meantime, for example after disconnect set it to 1 during
     * the three-second delay.
     */
    public final void reconnect() {
        WebSocketChannel webSocketChannel = this.channel;
        if (webSocketChannel.state != 5) {
            return;
        }
        webSocketChannel.checkIfCalledOnValidThread();
        Log.d("WSChannel", "Reconnecting state:" + WebSocketStateNames.toName(webSocketChannel.state) + " WebSocket to: " + webSocketChannel.url);
        webSocketChannel.state = 3;
        WebSocketConnection webSocket = webSocketChannel.webSocket;
        webSocket.reconnect();
    }

    public final void onWebSocketClose() {
        WebSocketChannel webSocketChannel = this.channel;
        int state = webSocketChannel.state;
        // State 1 or 5 gets no new retry, but the client is told of the close in every case.
        if (state == 2 || state == 3 || state == 4) {
            webSocketChannel.state = 5;
            webSocketChannel.handler.postDelayed(this::reconnect, 3000L);
        }
        SignalingSession signalingSession = (SignalingSession) this.channel.owner;
        Log.e("SignalingChannel", "onWebSocketClose");
        ((CStreamingClientImpl) signalingSession.client).onChannelClose();
    }

    public final void onWebSocketOpen() {
        WebSocketChannel webSocketChannel = this.channel;
        int state = webSocketChannel.state;
        if (state != 3 && state != 4) {
            return;
        }
        webSocketChannel.state = 2;
        // Each queued message is resent with queueIfPending true, in queue order, before the list
        // is cleared.
        for (String message : this.channel.pendingMessages) {
            this.channel.send(message, true);
        }
        this.channel.pendingMessages.clear();
        // From state 4 this is a full connect: it cancels the pending connect timeout, restamps
        // lastConnectTime and restarts the heartbeat. From state 3 it only reports a fast
        // reconnect.
        if (state == 4) {
            SignalingSession signalingSession = (SignalingSession) this.channel.owner;
            Log.i("SignalingChannel", "onWebSocketOpen");
            Runnable runnable = signalingSession.connectTimeoutTask;
            if (runnable != null) {
                signalingSession.handler.removeCallbacks(runnable);
                signalingSession.connectTimeoutTask = null;
            }
            signalingSession.lastConnectTime = System.currentTimeMillis();
            signalingSession.startHeartbeat();
            ((CStreamingClientImpl) signalingSession.client).onChannelOpen();
            return;
        }
        SignalingSession signalingSession = (SignalingSession) this.channel.owner;
        Log.d("SignalingChannel", "On websocket fast reconnect success.");
        ((CStreamingClientImpl) signalingSession.client).requestRoomInfo();
    }

    @Override
    public final void onClose(int code, String reason) {
        Log.d("WSChannel", "WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: " + WebSocketStateNames.toName(this.channel.state));
        // closed is set under the lock and notify wakes at most one waiter in disconnect(true),
        // before the posted state update runs.
        synchronized (this.channel.lock) {
            WebSocketChannel webSocketChannel = this.channel;
            webSocketChannel.closed = true;
            webSocketChannel.lock.notify();
        }
        this.channel.handler.post(this::onWebSocketClose);
    }

    @Override
    public final void onMessage(String payload) {
        Log.d("WSChannel", "WSS->C: " + payload);
        // Payloads are handed over on the calling thread, without a hop to the handler.
        this.channel.owner.onMessage(payload);
    }

    @Override
    public final void onOpen() {
        Log.d("WSChannel", "WebSocket connection state" + WebSocketStateNames.toName(this.channel.state) + " opened to: " + this.channel.url);
        this.channel.handler.post(this::onWebSocketOpen);
    }
}
