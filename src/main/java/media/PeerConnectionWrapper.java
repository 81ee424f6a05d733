/*
 * Runs a WebRTC session with the phone in a fixed order. initialize builds the factory,
 * createPeerConnection sets up the connection and its control data channel, and start sends the
 * offer. The answer and the ICE candidates come back through setRemoteDescription,
 * addRemoteIceCandidate and removeRemoteIceCandidates. Incoming texts are matched by ts in
 * replyCallbacks before falling back to messageHandlers. release tears everything down and raises
 * a flag that drops later ICE state events.
 */
package media;

import android.content.Context;
import android.util.Log;

import app.streaming.CStreamingClientImpl;
import app.streaming.CameraCallback;

import com.dalviza.cstreamingsdk.control.ControlMessage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * One WebRTC call with the phone: a receive-only offer for its screen and sound, an ordered data
 * channel for the control messages, and local camera or microphone tracks when the phone asks
 * for them. Its events go to the client, which moves them to the main thread. Texts from the
 * phone on the data channel are JSON with a "type": a reply to a request sent with a callback
 * carries that request's "ts"; others go to the handler registered for their type.
 */
public final class PeerConnectionWrapper {
    private static final String TAG = "PeerConnectionWrapper";

    /**
     * Handlers of the data channel texts by type (1009: the phone clipboard changed).
     */
    public static final class MessageHandlers {
        /**
         * A concurrent map, because the data channel observer reads it while callers register
         * handlers; a type with no handler is dropped.
         */
        public final Map<Integer, ClipboardListener> handlers = new ConcurrentHashMap<>();
    }

    /**
     * Mutes the phone's sound.
     */
    public static final class AudioController {
        /**
         * Set when the phone's audio track arrives; while it is null, setMuted only records the
         * wanted state.
         */
        private AudioTrack remoteAudio;
        private boolean muted;

        /**
         * Muting disables the remote track rather than removing it. A call made before the track
         * exists is applied in onAddTrack.
         */
        public void setMuted(boolean muted) {
            this.muted = muted;
            if (remoteAudio != null) {
                remoteAudio.setEnabled(!muted);
            }
        }
    }

    public final MessageHandlers messageHandlers = new MessageHandlers();
    public final AudioController audioController = new AudioController();
    /**
     * Holds the callbacks waiting for a reply, keyed by the sent message's ts; each entry is
     * removed when its reply arrives.
     */
    private final Map<Integer, ClipboardListener> replyCallbacks = new ConcurrentHashMap<>();
    private final Context context;
    private final EglBase eglBase;
    private final MediaEngine mediaEngine;
    private final CStreamingClientImpl client;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private DataChannel dataChannel;
    private VideoTrack cameraTrack;
    private AudioTrack micTrack;
    /**
     * Volatile so the ICE observer, which WebRTC calls on its own thread, sees release at once.
     */
    private volatile boolean released;

    public PeerConnectionWrapper(Context context, EglBase eglBase, MediaEngine mediaEngine, CStreamingClientImpl client) {
        this.context = context;
        this.eglBase = eglBase;
        this.mediaEngine = mediaEngine;
        this.client = client;
    }

    /**
     * Must run before createPeerConnection, startCamera and prepareMicrophone, which all use the
     * factory.
     */
    public void initialize(PeerConnectionFactory.Options options) {
        factory = mediaEngine.createFactory(context, options);
    }

    /**
     * The observer captures remoteSinks, so every video track that arrives later is drawn into all
     * of them.
     */
    public void createPeerConnection(List<PeerConnection.IceServer> iceServers, List<VideoSink> remoteSinks) {
        peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers),
                new PeerConnection.Observer() {
                    @Override
                    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                        Log.d(TAG, "IceConnectionState: " + newState);
                        // After release, state changes that WebRTC still delivers are not passed
                        // to the client.
                        if (released) {
                            return;
                        }
                        if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                            client.onIceConnected();
                        } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                            client.onIceDisconnected();
                        } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                            client.onIceFailed("ICE connection failed.");
                        }
                    }

                    @Override
                    public void onIceCandidate(IceCandidate candidate) {
                        client.sendIceCandidate(candidate);
                    }

                    @Override
                    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
                        client.sendRemovedIceCandidates(candidates);
                    }

                    @Override
                    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
                        // The receiver's track decides the route: video goes to every sink, audio
                        // is stored for muting, and other kinds are ignored.
                        MediaStreamTrack track = receiver.track();
                        if (track instanceof VideoTrack) {
                            for (VideoSink sink : remoteSinks) {
                                ((VideoTrack) track).addSink(sink);
                            }
                        } else if (track instanceof AudioTrack) {
                            audioController.remoteAudio = (AudioTrack) track;
                            // Reapplies the mute state chosen before the track existed, so an
                            // early setMuted(true) still silences it.
                            audioController.setMuted(audioController.muted);
                        }
                    }

                    // Channels opened by the phone are ignored; messages in both directions use
                    // the channel created below.
                    @Override
                    public void onDataChannel(DataChannel channel) {
                    }
                });
        // An ordered channel delivers control messages in the order they were sent. It is created
        // before start, so the offer includes it.
        DataChannel.Init init = new DataChannel.Init();
        init.ordered = true;
        dataChannel = peerConnection.createDataChannel("control", init);
        dataChannel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
                Log.d(TAG, "DataChannel state: " + dataChannel.state());
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                // Copies the buffer's remaining bytes and decodes them as UTF-8; binary buffers
                // are handled the same way.
                byte[] bytes = new byte[buffer.data.remaining()];
                buffer.data.get(bytes);
                onDataChannelText(new String(bytes, StandardCharsets.UTF_8));
            }
        });
    }

    private void onDataChannelText(String text) {
        // A text that is not JSON, or whose ts cannot be read as an int, throws JSONException and
        // is only logged.
        try {
            JSONObject json = new JSONObject(text);
            // A reply with ts 42 first takes and removes the callback stored for 42. If none was
            // stored, or ts is absent, the handler for its type is used, with a missing type read
            // as 0.
            ClipboardListener listener = json.has("ts") ? replyCallbacks.remove(json.getInt("ts")) : null;
            if (listener == null) {
                listener = messageHandlers.handlers.get(json.optInt("type"));
            }
            if (listener != null) {
                // Only the text field is passed on; other fields of the message are dropped.
                listener.onMessage(json.optString("text"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Bad data channel message: " + text);
        }
    }

    /**
     * Offers the call to the phone; the offer goes out through the client once it is the local
     * description.
     */
    public void start() {
        // Both flags ask the phone to send video and audio, so no local track is needed for the
        // offer.
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        peerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                // The offer is sent right after setLocalDescription is requested, without waiting
                // for it to succeed; a set failure is only logged.
                peerConnection.setLocalDescription(new LoggingSdpObserver(), sdp);
                client.sendOffer(sdp);
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String error) {
                // A failed offer is reported through the same client method as an ICE failure.
                client.onIceFailed("createOffer failed: " + error);
            }

            @Override
            public void onSetFailure(String error) {
            }
        }, constraints);
    }

    /**
     * Applies the phone's answer; errors reach only the log, through LoggingSdpObserver.
     */
    public void setRemoteDescription(SessionDescription sdp) {
        peerConnection.setRemoteDescription(new LoggingSdpObserver(), sdp);
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        peerConnection.addIceCandidate(candidate);
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        peerConnection.removeIceCandidates(candidates);
    }

    public void sendMessage(ControlMessage message) {
        // Messages sent before createPeerConnection or after release are dropped without notice.
        if (dataChannel == null) {
            return;
        }
        // Encodes the message's JSON as UTF-8 and marks the buffer as text, not binary.
        byte[] bytes = message.toJson().getBytes(StandardCharsets.UTF_8);
        dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), false));
    }

    public void sendMessageWithCallback(ClipboardListener callback, ControlMessage message) {
        // Registered before sending, so a fast reply finds it. A second message with the same ts
        // replaces the first callback, and if the channel is missing the callback stays
        // registered.
        replyCallbacks.put(message.getTs(), callback);
        sendMessage(message);
    }

    public void startCamera(int width, int height, int frameRate, CameraCallback callback, String cameraId) {
        Log.d(TAG, "startCamera " + cameraId + " " + width + "x" + height + "@" + frameRate);
        // Creates a new video source and track on each call; the track id is camera plus cameraId,
        // for example camera1 for id 1.
        cameraTrack = factory.createVideoTrack("camera" + cameraId, factory.createVideoSource(false));
        // Adds the track under the stream id local; unlike startMicrophone, this makes no new
        // offer.
        peerConnection.addTrack(cameraTrack, Collections.singletonList("local"));
        callback.onFirstFrameAvailable();
    }

    public void stopCamera() {
        if (cameraTrack != null) {
            // Only disables the track, which stays on the connection, so a later startCamera adds
            // another one.
            cameraTrack.setEnabled(false);
        }
    }

    public void prepareMicrophone() {
        // Must run before startMicrophone, which adds this track.
        micTrack = factory.createAudioTrack("microphone", factory.createAudioSource(new MediaConstraints()));
    }

    public void startMicrophone() {
        // Adding a track changes the session, so start sends a fresh offer afterwards.
        peerConnection.addTrack(micTrack, Collections.singletonList("local"));
        start();
    }

    public void stopMicrophone() {
        if (micTrack != null) {
            micTrack.setEnabled(false);
        }
    }

    public void release() {
        // Set first, so ICE events that arrive during teardown are ignored.
        released = true;
        if (dataChannel != null) {
            // The observer is removed before close, so no more messages reach the handlers.
            dataChannel.unregisterObserver();
            dataChannel.close();
            dataChannel.dispose();
            // Nulled so sendMessage drops later messages and a second release skips this block.
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }

    /**
     * Used for set and create results that nothing waits on: success is ignored and failures are
     * logged.
     */
    private static final class LoggingSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            Log.e(TAG, "SDP create failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            Log.e(TAG, "SDP set failed: " + error);
        }
    }
}
