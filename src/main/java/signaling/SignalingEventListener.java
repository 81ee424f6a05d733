package signaling;

/**
 * The side a signal.SignalingSession reports to; the channel casts it to
 * app.streaming.CStreamingClientImpl.
 */
public interface SignalingEventListener {
}
