/*
 * Keeps one WebSocket connection over the Autobahn client and tracks it in a five-value state.
 * connect, send, disconnect and reconnect run only on the Handler's looper thread, and the open
 * and close callbacks post their state changes to that thread. Messages sent while connecting are
 * queued and flushed on open. A close that disconnect did not start moves to RECONNECT_PENDING and
 * reconnects after 3000 ms, while disconnect moves to CLOSED and can block briefly waiting for the
 * close event.
 */
package com.dalviza.cstreamingsdk.signaling;

import android.os.Handler;
import android.util.Log;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;
import io.crossbar.autobahn.websocket.exceptions.WebSocketException;

import java.util.ArrayList;
import java.util.List;

public class WebSocketChannel {
    private static final String TAG = "WSChannel";
    private static final int CLOSE_TIMEOUT = 1000;
    private final Handler handler;
    private final WebSocketChannelEvents events;
    private WebSocketConnection ws;
    private WebSocketObserver wsObserver;
    private String wsServerUrl;
    private WebSocketConnectionState state;
    private static final int WS_RECONN_INTERVAL_MS = 3000;
    /**
     * closeEvent is set under this lock by onClose, which may run on another thread, and read
     * under it by disconnect; connect and reconnect reset it to false.
     */
    private final Object closeEventLock = new Object();
    private boolean closeEvent;
    /**
     * Holds messages sent while CONNECTING or RECONNECTING; it is touched only on the looper
     * thread, so a plain ArrayList is used.
     */
    private final List<String> wsSendQueue = new ArrayList<>();

    /**
     * CLOSED goes to CONNECTING in connect and then to CONNECTED in onOpen. An unexpected close
     * goes to RECONNECT_PENDING, then RECONNECTING after the delay, then CONNECTED. disconnect
     * returns to CLOSED from any state.
     */
    public enum WebSocketConnectionState { CLOSED, CONNECTED, RECONNECTING, CONNECTING, RECONNECT_PENDING }

    public WebSocketChannel(Handler handler, WebSocketChannelEvents events) {
        this.handler = handler;
        this.events = events;
        state = WebSocketConnectionState.CLOSED;
    }
    private void checkIfCalledOnValidThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("WebSocket method is not called on valid thread");
        }
    }

    public class WebSocketObserver extends WebSocketConnectionHandler {
        private WebSocketObserver() {}

        @Override
        public void onOpen() {
            Log.d(TAG, "WebSocket connection state" + state + " opened to: " + wsServerUrl);
            // If disconnect has already set CLOSED, the open is ignored and the queue is not
            // flushed.
            handler.post(()->{
                if (state == WebSocketConnectionState.RECONNECTING ||
                        state == WebSocketConnectionState.CONNECTING) {
                    WebSocketConnectionState oldState = state;
                    state = WebSocketConnectionState.CONNECTED;
                    //发送之前ws断开前的消息
                    for (String sendMsg : wsSendQueue) {
                        send(sendMsg);
                    }
                    wsSendQueue.clear();
                    if (oldState == WebSocketConnectionState.CONNECTING) {
                        events.onWebSocketOpen();
                    } else {
                        events.onWebSocketFastReconnectSuccess();
                    }
                }

            });
        }

        @Override
        public void onClose(int code, String reason) {
            Log.d(TAG, "WebSocket connection closed."
                    + " Code: " + code + ". Reason: " + reason + ". State: "
                    + state);
            // The notify happens before posting, because disconnect(true) waits on the looper
            // thread itself, and a posted task could not run until that wait ends.
            synchronized (closeEventLock) {
                closeEvent = true;
                closeEventLock.notify();
            }
            handler.post(()->{
                // Skips reconnecting for closes from an observer replaced by a later connect, and
                // for closes after disconnect, where state is CLOSED; onWebSocketClose still fires
                // in both cases.
                if(WebSocketObserver.this == wsObserver && (state == WebSocketConnectionState.CONNECTED ||
                    state == WebSocketConnectionState.RECONNECTING ||
                        state == WebSocketConnectionState.CONNECTING)) {
                    state = WebSocketConnectionState.RECONNECT_PENDING;
                    handler.postDelayed(() -> {
                        // Rechecked after the delay, because a disconnect in between sets CLOSED
                        // and cancels this reconnect.
                        if (state == WebSocketConnectionState.RECONNECT_PENDING ) {
                            reconnect();
                        }
                    }, WS_RECONN_INTERVAL_MS);
                }
                events.onWebSocketClose();
            });
        }

        @Override
        public void onMessage(String payload) {
            Log.d(TAG, "WSS->C: " + payload);
            // Not posted to the handler, so onWebSocketMessage runs on whichever thread calls
            // onMessage.
            events.onWebSocketMessage(payload);
        }
    }

    public interface WebSocketChannelEvents {
        void onWebSocketOpen();
        void onWebSocketMessage(final String message);
        void onWebSocketClose();
        void onWebSocketError(final String description);
        void onWebSocketFastReconnectSuccess();
    }

    public void connect(String wsUrl) {
        checkIfCalledOnValidThread();
        if(state != WebSocketConnectionState.CLOSED){
            Log.e(TAG, "WebSocket is not closed.");
            return;
        }
        wsServerUrl = wsUrl;
        closeEvent = false;
        state = WebSocketConnectionState.CONNECTING;
        Log.d(TAG, "Connecting WebSocket to: " + wsServerUrl);
        ws = new WebSocketConnection();
        wsObserver = new WebSocketObserver();
        try {
            ws.connect(wsServerUrl, wsObserver);
        } catch (WebSocketException e) {
            // A synchronous connect failure returns to CLOSED, so connect can be tried again, and
            // reports through onWebSocketError without scheduling a reconnect.
            state = WebSocketConnectionState.CLOSED;
            reportError("WebSocket connection error: " + e.getMessage());
        }
    }

    // Asynchronously disconnect from WebSocket. This can be called multiple times.
    public void disconnect(boolean waitForComplete) {
        checkIfCalledOnValidThread();
        Log.d(TAG, "Disconnect WebSocket. State: " + state);
        if (state == WebSocketConnectionState.CLOSED) {

            return;
        }
        // CLOSED is set before sendClose, so the resulting onClose schedules no reconnect; unsent
        // queued messages are discarded.
        state = WebSocketConnectionState.CLOSED;
        wsSendQueue.clear();
        try {
            ws.sendClose();
        } catch (Exception e) {
            Log.d(TAG, "sendClose failed!", e);
        }

        // Wait for the websocket close event, up to CLOSE_TIMEOUT ms.
        if (waitForComplete) {
            synchronized (closeEventLock) {
                // The wait ends on notify or after CLOSE_TIMEOUT ms, then breaks whether or not
                // the close arrived; only an interrupt repeats the wait.
                while (!closeEvent) {
                    try {
                        closeEventLock.wait(CLOSE_TIMEOUT);
                        break;
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Wait error: " + e.toString());
                    }
                }
            }
        }
        Log.d(TAG, "Disconnecting WebSocket done.");
    }

    private void reportError(final String errorMessage) {
        Log.e(TAG, errorMessage);
        events.onWebSocketError(errorMessage);
    }

    public WebSocketConnectionState getState() {
        return this.state;
    }
    public void send(String message) {
       this.send(message, true);
    }
    public void send(String message, boolean isSaveMsg) {
        checkIfCalledOnValidThread();
        // With isSaveMsg false, a message sent while connecting is dropped. CLOSED and
        // RECONNECT_PENDING drop every message, the latter without a log.
        switch (state) {
            case CONNECTING:
            case RECONNECTING:
                Log.d(TAG, "WS ACC: " + message);
                if (isSaveMsg) {
                    wsSendQueue.add(message);
                }
                break;
            case CLOSED:
                Log.e(TAG, "WebSocket send() in error or closed state : " + message);
                break;
            case CONNECTED:
                Log.d(TAG, "C->WSS: " + message);
                ws.sendMessage(message);
                break;
            case RECONNECT_PENDING:
                break;
        }
    }

    /**
     * wsObserver is left unchanged, so the identity check in onClose still matches after this
     * reconnect.
     */
    private void reconnect() {
        checkIfCalledOnValidThread();
        Log.d(TAG, "Reconnecting state:" + state + " WebSocket to: " + wsServerUrl);
        state = WebSocketConnectionState.RECONNECTING;
        closeEvent = false;
        ws.reconnect();
    }
}
