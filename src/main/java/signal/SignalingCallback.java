package signal;

/**
 * The side SignalingMessageHandler acts on; it casts it to app.streaming.CStreamingClientImpl.
 */
public interface SignalingCallback {
}
