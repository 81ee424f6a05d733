package signal;

/**
 * The owner of a WebSocketChannel; it receives the texts the server sends.
 */
public interface SignalingOwner {
    void onMessage(String message);
}
