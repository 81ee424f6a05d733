// Stands in for the WebSocket wrapper library's message type (kongzue BaseOkHttp, not served by
// the registry): one received frame.
package message;

public class WebSocketMessage {
    private final String text;

    public WebSocketMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
