package media;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;

/**
 * The media side of a call: the video codec to receive, its settings and the port range, and the
 * factory the peer connection is made with.
 */
public final class MediaEngine {
    public final String codecName;
    public final MediaEngineConfig config;
    public final int minPort;
    public final int maxPort;

    public MediaEngine(String codecName, MediaEngineConfig config, int minPort, int maxPort) {
        this.codecName = codecName;
        this.config = config;
        this.minPort = minPort;
        this.maxPort = maxPort;
    }

    public PeerConnectionFactory createFactory(Context context, PeerConnectionFactory.Options options) {
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
        return PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
    }
}
