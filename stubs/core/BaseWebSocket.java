// Stands in for the WebSocket wrapper library (kongzue BaseOkHttp's BaseWebSocket, not served by
// the registry): one OkHttp WebSocket to a url, its events posted to the listener on the main thread.
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import message.WebSocketMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import websocket.WebSocketStatusListener;

public class BaseWebSocket {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebSocketStatusListener listener;
    private WebSocket socket;
    private boolean detached;

    private BaseWebSocket(String url) {
        this.url = url;
    }

    public static BaseWebSocket build(Context context, String url) {
        return new BaseWebSocket(url);
    }

    public BaseWebSocket setWebSocketStatusListener(WebSocketStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseWebSocket startConnect() {
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                post(() -> listener.onConnected(response));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                post(() -> {
                    listener.onMessage(text);
                    listener.onMessage(new WebSocketMessage(text));
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                post(() -> listener.onDisconnected(code));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                post(() -> listener.onConnectionFailed(t));
            }
        });
        return this;
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!detached && listener != null) r.run();
        });
    }

    public void disConnect() {
        if (socket != null) socket.close(1000, "bye");
    }

    public void onDetach() {
        detached = true;
        if (socket != null) socket.cancel();
    }
}
