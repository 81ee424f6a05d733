// Stand-in for the WebRTC Android library (org.webrtc), whose served AAR holds native code that
// cannot load under Robolectric. Only the members the streaming client calls; it carries no media.
// Negotiation is plain: createOffer writes a small SDP, the remote side's host candidate
// ("candidate:... tcp ... <ip> <port> typ host") is where the connection goes. Once both
// descriptions are set and such a candidate is known, a TCP connection to it stands for ICE:
// CONNECTED when it opens, DISCONNECTED when the other side closes it. The data channels run over it.
package org.webrtc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public static class IceServer {
        public final List<String> urls;

        IceServer(List<String> urls) {
            this.urls = urls;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public IceServer createIceServer() {
                return new IceServer(urls);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onDataChannel(DataChannel dataChannel);
    }

    private final Observer observer;
    private final List<DataChannel> channels = Collections.synchronizedList(new ArrayList<>());
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private String remoteHost;
    private int remotePort;
    private volatile Socket socket;
    private volatile boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        channels.add(channel);
        return channel;
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        localTracks.add(track);
    }

    /**
     * Calls onCreateSuccess at once on the caller's thread and ignores its constraints except
     * OfferToReceive pairs set to "true", whereas the library answers asynchronously on its own
     * signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if ("true".equals(pair.value) && pair.key.startsWith("OfferToReceive")) {
                sdp.append("m=").append(pair.key.substring(14).toLowerCase()).append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=recvonly\r\n");
            }
        }
        for (MediaStreamTrack track : localTracks) {
            sdp.append("m=").append(track instanceof VideoTrack ? "video" : "audio")
                    .append(" 9 UDP/TLS/RTP/SAVPF 97\r\na=sendonly\r\na=msid:").append(track.id()).append("\r\n");
        }
        sdp.append("m=application 9 TCP/DTLS/SCTP webrtc-datachannel\r\n");
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        // Reports one fixed loopback candidate at once, where the library gathers candidates
        // asynchronously once the local description is set; its port 9 is the port addIceCandidate
        // skips, so this candidate echoed back is never dialled.
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 tcp 2122260223 127.0.0.1 9 typ host tcptype active"));
        maybeConnect();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        // Any m=video line gives one receiver named remote-video, reported at once, where the
        // library reports a track for each remote track it negotiates.
        if (sdp.description.contains("m=video")) {
            observer.onAddTrack(new RtpReceiver(new VideoTrack("remote-video")), new MediaStream[0]);
        }
        maybeConnect();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        String[] parts = candidate.sdp.split(" ");
        if (parts.length > 7 && "tcp".equalsIgnoreCase(parts[2]) && !parts[5].equals("9")) {
            remoteHost = parts[4];
            remotePort = Integer.parseInt(parts[5]);
            maybeConnect();
        }
        return true;
    }

    /**
     * Does nothing and reports success.
     */
    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return true;
    }

    private synchronized void maybeConnect() {
        if (closed || socket != null || localDescription == null || remoteDescription == null || remoteHost == null) {
            return;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        String host = remoteHost;
        int port = remotePort;
        new Thread(() -> run(host, port), "webrtc-standin").start();
    }

    private void run(String host, int port) {
        try (Socket s = new Socket(host, port)) {
            socket = s;
            if (closed) {
                return;
            }
            for (DataChannel channel : channels) {
                channel.setState(DataChannel.State.OPEN, s.getOutputStream());
            }
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                for (DataChannel channel : channels) {
                    channel.receive(line);
                }
            }
        } catch (IOException e) {
            if (socket == null && !closed) {
                observer.onIceConnectionChange(IceConnectionState.FAILED);
                return;
            }
        }
        if (!closed) {
            for (DataChannel channel : channels) {
                channel.setState(DataChannel.State.CLOSED, null);
            }
            observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
        }
    }

    public void close() {
        closed = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void dispose() {
        // Only closes the connection, where the library's dispose also frees its native peer
        // connection.
        close();
    }
}
