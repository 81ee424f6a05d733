// Stands in for the WebSocket wrapper library's listener (kongzue BaseOkHttp, not served by the
// registry): the states of one connection, reported on the main thread.
package websocket;

import message.WebSocketMessage;
import okhttp3.Response;

public interface WebSocketStatusListener {
    void onConnected(Response response);

    void onMessage(String text);

    void onMessage(WebSocketMessage message);

    void onReconnect();

    void onDisconnected(int code);

    void onConnectionFailed(Throwable throwable);
}
