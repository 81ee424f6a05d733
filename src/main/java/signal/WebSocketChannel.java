/*
 * Wraps an autobahn WebSocket connection behind an integer state; send, connect and disconnect
 * throw unless called on the handler's looper thread. connect opens from state 1,
 * WebSocketListener moves the state on open and close and flushes pendingMessages, send writes,
 * queues or drops by state, and disconnect returns to state 1, optionally blocking until onClose
 * sets closed.
 */
package signal;

import android.os.Handler;
import android.util.Log;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.exceptions.WebSocketException;

import java.util.ArrayList;

public final class WebSocketChannel {
    public WebSocketConnection webSocket;
    public String url;
    /**
     * Set by the listener's onClose under lock and reset by connect, so disconnect does not see a
     * close left over from an earlier connection.
     */
    public boolean closed;
    public final Object lock = new Object();
    /**
     * Filled by send; WebSocketListener resends and clears it when the socket opens.
     */
    public final ArrayList<String> pendingMessages = new ArrayList<>();
    public final Handler handler;
    public final SignalingOwner owner;
    public int state;

    public final void send(String str, boolean queueIfPending) {
        checkIfCalledOnValidThread();
        // Dispatch uses the ordinal from WebSocketStateNames, not the raw state: 0 logs and drops,
        // 1 sends now, 2 or 3 queue only when queueIfPending is true, and any other value drops
        // silently.
        int stateIndex = WebSocketStateNames.ordinal(this.state);
        if (stateIndex != 0) {
            if (stateIndex == 1) {
                Log.d("WSChannel", "C->WSS: " + str);
                try {
                    this.webSocket.sendMessage(str);
                    return;
                } catch (Exception e) {
                    Log.e("WSChannel", "Send message failed!", e);
                    return;
                }
            }
            if (stateIndex == 2 || stateIndex == 3) {
                Log.d("WSChannel", "WS ACC: " + str);
                if (queueIfPending) {
                    this.pendingMessages.add(str);
                    return;
                }
            }
            return;
        }
        Log.e("WSChannel", "WebSocket send() in error or closed state : " + str);
    }

    public final void checkIfCalledOnValidThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("WebSocket method is not called on valid thread");
        }
    }

    public final void disconnect(boolean waitForClose) {
        checkIfCalledOnValidThread();
        Log.d("WSChannel", "Disconnect WebSocket. State: ".concat(WebSocketStateNames.toName(this.state)));
        if (this.state == 1) {
            return;
        }
        // State becomes 1 before sendClose, so the close callback that follows does not schedule
        // the listener's reconnect, and a reconnect already scheduled returns without acting.
        this.state = 1;
        try {
            this.webSocket.sendClose();
        } catch (Exception e) {
            Log.d("WSChannel", "sendClose failed!", e);
        }
        if (waitForClose) {
            // Waits up to one second for the close callback; an interrupt restarts the wait.
            synchronized (this.lock) {
                while (!this.closed) {
                    try {
                        this.lock.wait(1000L);
                    } catch (InterruptedException e) {
                        Log.e("WSChannel", "Wait error: " + e.toString());
                        continue;
                    }
                    break;
                }
            }
        }
        Log.d("WSChannel", "Disconnecting WebSocket done.");
    }

    /**
     * Only allowed from state 1 (closed). Each call makes a new connection; the open, close and
     * messages come back through a WebSocketListener.
     */
    public final void connect(String url) {
        checkIfCalledOnValidThread();
        if (this.state != 1) {
            Log.e("WSChannel", "WebSocket is not closed.");
            return;
        }
        this.url = url;
        this.closed = false;
        this.state = 4;
        Log.d("WSChannel", "Connecting WebSocket to: " + url);
        this.webSocket = new WebSocketConnection();
        try {
            this.webSocket.connect(url, new WebSocketListener(this));
        } catch (WebSocketException e) {
            // The failure is reported later on the handler thread, and state is left at 4.
            this.handler.post(new ErrorRunnable(this, e.getMessage()));
        }
    }

    public WebSocketChannel(Handler handler, SignalingOwner signalingOwner) {
        this.handler = handler;
        this.owner = signalingOwner;
        // Starts at state 1, so connect is allowed straight away.
        this.state = 1;
    }
}
