/*
 * Implements a streaming client that turns a Base64 token into signaling parameters, connects a
 * WebSocket signaling session, joins a room, and then builds a WebRTC peer connection. That
 * connection's message channel carries touch, key, clipboard, sensor, location and injected media
 * messages. Signaling and media callbacks can arrive on other threads, and most of them are routed
 * onto the main looper through runOnMainThread, where the integer roomState and iceState fields
 * are changed. A usual order is join, channel open, join-room request, peer join, startMedia, and
 * then ICE callbacks that move iceState and either send a pending line switch or request ICE
 * reconciliation and restart the call. An explicit leave or a leave notice stops the call,
 * releases the EGL context that the next join recreates, and closes signaling; a channel error
 * stops the call and, unless the room was left, reconnects.
 */
package app.streaming;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import media.AudioDevice;
import media.AudioDeviceListener;
import media.AudioDeviceManager;
import media.ClipboardListener;
import media.MediaEngine;
import media.MediaEngineConfig;
import media.PeerConnectionWrapper;

import signal.SignalingCallback;
import signal.SignalingSession;
import signaling.SignalingEventListener;
import signal.SignalingMessageHandler;

import com.dalviza.cstreamingsdk.SignalingParameters;
import com.dalviza.cstreamingsdk.UserTouchListener;
import com.dalviza.cstreamingsdk.api.CSInputMethodType;
import com.dalviza.cstreamingsdk.api.CStreamingClient;
import com.dalviza.cstreamingsdk.api.CStreamingError;
import com.dalviza.cstreamingsdk.api.CStreamingListener;
import com.dalviza.cstreamingsdk.api.CStreamingRender;
import com.dalviza.cstreamingsdk.api.CStreamingState;
import com.dalviza.cstreamingsdk.api.CStreamingStateObserver;
import com.dalviza.cstreamingsdk.api.GetClipboardCallback;
import com.dalviza.cstreamingsdk.api.ImageQualityLevel;
import com.dalviza.cstreamingsdk.api.InitializationParameters;
import com.dalviza.cstreamingsdk.api.KeyboardInputMode;
import com.dalviza.cstreamingsdk.api.MediaConfig;
import com.dalviza.cstreamingsdk.api.ScreenShotStorageType;
import com.dalviza.cstreamingsdk.api.StatInfoObserver;
import com.dalviza.cstreamingsdk.api.UserConfig;
import com.dalviza.cstreamingsdk.control.ControlMessage;
import com.dalviza.cstreamingsdk.control.GetClipboardControlMessage;
import com.dalviza.cstreamingsdk.control.JoystickControlMessage;
import com.dalviza.cstreamingsdk.control.KeyControlMessage;
import com.dalviza.cstreamingsdk.control.PadKeyControlMessage;
import com.dalviza.cstreamingsdk.control.SetAudioDataMessage;
import com.dalviza.cstreamingsdk.control.SetClipboardControlMessage;
import com.dalviza.cstreamingsdk.control.SetLocationDataMessage;
import com.dalviza.cstreamingsdk.control.SetSensorDataMessage;
import com.dalviza.cstreamingsdk.control.SetVideoDataMessage;
import com.dalviza.cstreamingsdk.control.TextControlRequestMessage;
import com.dalviza.cstreamingsdk.control.TouchControlMessage;
import com.dalviza.cstreamingsdk.signaling.message.Build;
import com.dalviza.cstreamingsdk.signaling.message.Candidate;
import com.dalviza.cstreamingsdk.signaling.message.CandidateNotify;
import com.dalviza.cstreamingsdk.signaling.message.CandidateRemoveNotify;
import com.dalviza.cstreamingsdk.signaling.message.ForceFlushFrame;
import com.dalviza.cstreamingsdk.signaling.message.GetRoomInfoRequest;
import com.dalviza.cstreamingsdk.signaling.message.IceReconcileRequest;
import com.dalviza.cstreamingsdk.signaling.message.JoinRoomRequest;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomNotify;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomRequest;
import com.dalviza.cstreamingsdk.signaling.message.ListenClipboardRequest;
import com.dalviza.cstreamingsdk.signaling.message.OfferNotify;
import com.dalviza.cstreamingsdk.signaling.message.PeerJoinNotify;
import com.dalviza.cstreamingsdk.signaling.message.RotateDeviceRequest;
import com.dalviza.cstreamingsdk.signaling.message.ScreenShotRequest;
import com.dalviza.cstreamingsdk.signaling.message.SendTransparentMsgRequest;
import com.dalviza.cstreamingsdk.signaling.message.SetnoOperationTimeRequest;
import com.dalviza.cstreamingsdk.signaling.message.ShakeRequest;
import com.dalviza.cstreamingsdk.signaling.message.SignalingMessage;
import com.dalviza.cstreamingsdk.signaling.message.SwitchImageQualityRequest;
import com.dalviza.cstreamingsdk.signaling.message.SwitchInputMethodRequest;
import com.dalviza.cstreamingsdk.signaling.message.SwitchLineRequest;
import com.dalviza.cstreamingsdk.signaling.message.UpdateMediaConfig;
import com.dalviza.cstreamingsdk.token.ConnectionInfo;
import com.dalviza.cstreamingsdk.token.EncryptToken;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

/**
 * Streaming client that drives the signaling channel and the WebRTC media session.
 */
public final class CStreamingClientImpl implements CStreamingClient, AudioDeviceListener, SignalingEventListener,
        SignalingCallback {
    private static final String TAG = "CStreamingClient";
    /**
     * Delay in milliseconds between sending the ICE reconcile request and checking whether
     * iceState is still 3 before the call is restarted.
     */
    private static final int RECONCILE_ICE_DELAY_MSEC = 200;

    public final Context context;
    public final Handler mainHandler;
    /**
     * Set by joinRoom from the decoded token; the request builders below read the room ID and peer
     * ID from it, so they depend on a join having parsed a token first.
     */
    public SignalingParameters signalingParams;
    public final SignalingSession signalingClient;
    /**
     * Non-null only between startCall and stopCall; each message-channel sender in this class
     * checks it and sends nothing when it is null.
     */
    public PeerConnectionWrapper mediaSession;

    /**
     * Created in the constructor, released and set to null by destroyAndLeave and
     * onLeaveRoomNotify, and created again by joinRoom when it is null.
     */
    public EglBase eglBase;
    /**
     * Created for each call in startCall, then stopped and set to null in stopCall.
     */
    public AudioDeviceManager audioManager;
    /**
     * Final, so each join updates this same object through assign; sendJoinRoomRequest sends it
     * and startCall reads its audio and screen settings.
     */
    public final MediaConfig mediaConfig = new MediaConfig();
    public final UserConfig userConfig = new UserConfig();
    /**
     * Peer ID from the latest peer-join notice, used as the destination of offers, candidates,
     * reconcile and flush requests; it is overwritten even when the notice carries a null or empty
     * ID.
     */
    public String remotePeerId;
    public CStreamingListener listener;
    public CStreamingStateObserver stateObserver;
    public String roomId;
    /**
     * With minPort, read from the join parameters and passed to the MediaEngine in startCall.
     */
    public int maxPort;
    public int minPort;
    /**
     * A plain list, so the same observer can be added twice, and remove drops only the first
     * match.
     */
    public final ArrayList<StatInfoObserver> statInfoObservers = new ArrayList<>();

    /**
     * True after the channel opens or a room-info request runs, false after a channel error or
     * close; startMedia and the ICE disconnect and failure paths only switch lines or reconcile
     * while it is true.
     */
    public boolean signalingConnected;
    /**
     * the state of room.
     */
    public int roomState = 1;
    /**
     * ice state.
     */
    public int iceState = 1;
    /**
     * With instanceId, holds a line switch requested while ICE was not 4; switchToPendingLine
     * sends it and then clears both fields, so each stored request goes out once.
     */
    public String pendingLineId;
    public String instanceId;

    /**
     * cameraCapture and micCapture are only stored and returned by their setters and getters;
     * nothing else in this class reads them.
     */
    public boolean cameraCapture = true;
    public boolean micCapture = true;
    /**
     * Passed to the AudioDeviceManager created in startCall.
     */
    public boolean useEarPiece;
    /**
     * Changed only by setSpeakerMute, and only while a call is running.
     */
    public boolean speakerMuted;
    /**
     * Set true by destroyAndLeave and false by joinRoom; rejoinRoom checks it so a channel error
     * after an explicit leave does not reconnect.
     */
    public final AtomicBoolean leftRoom = new AtomicBoolean(false);
    public CStreamingRender render;

    public MediaEngine mediaEngine;
    /**
     * Created once by scheduleLeaveRoom and reused, so removeCallbacks in onPeerJoinNotify matches
     * it by identity.
     */
    public Runnable leaveRoomTask;

    /**
     * Post-incremented for each message-channel message, so the first gets 0 and the next 1;
     * nothing resets it, so numbering goes on across calls, and as an int it wraps to negative
     * after Integer.MAX_VALUE.
     */
    public int controlSequence;
    /**
     * Set by listenClipboard; while true, every touch in sendTouch also checks the local
     * clipboard.
     */
    public boolean clipboardListening;
    /**
     * Last local clipboard text sent by sendTouch, kept so unchanged text is not sent again.
     */
    public String lastClipboardText;
    /**
     * Registered under key 1009 in the media session's handler map in startCall and removed in
     * stopCall; it passes remote clipboard text on to the registered listener, if one is set.
     */
    public final ClipboardListener clipboardListener = text -> {
      if (listener != null) {
        listener.onClipboardChanged(text);
      }
    };
    /**
     * Handed to the render through initRender, so touches from the render reach sendTouch.
     */
    public final UserTouchListener touchListener = this::sendTouch;
    public final SignalingMessageHandler signalingListener;
    /**
     * Serializes every outgoing signaling request to JSON and parses the decoded token in
     * joinRoom.
     */
    public final Gson gson = new Gson();

    /**
     * Construction method of CStreamingClientImpl.
     *
     * @param context context used for system services and media
     */
    public CStreamingClientImpl(Context context) {
        this.context = context;
        // Bound to the main looper; runOnMainThread and the delayed leave and reconcile tasks all
        // post to it.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Create media.
        eglBase = EglBase.create();

        // Create signaling client.
        signalingListener = new SignalingMessageHandler(this, mainHandler);
        signalingClient = new SignalingSession(this);
    }

    /**
     * Handles the leave room notify signal.
     */
    public final void onLeaveRoomNotify(SignalingMessage message) {
        // The cast expects only leave-room notices here; any other message type throws
        // ClassCastException.
        LeaveRoomNotify notify = (LeaveRoomNotify) message;
        // Notices naming another peer are ignored, so only one for this client's own peer ID
        // starts teardown.
        if (!Objects.equals(notify.getPeerID(), signalingParams.getPeerID())) {
          return;
        }
        // Without a state observer the notice is dropped before any teardown, so the session keeps
        // running.
        if (stateObserver == null) {
          return;
        }

        Log.d(TAG, "Recv leave room signal from the signaling server. roomState:" + RoomState.getName(roomState));
        // Only a joined room (3) is torn down; moving to 2 first makes a repeated notice or a
        // later leave() return early.
        if (roomState != 3) {
          return;
        }

        roomState = 2;
        Log.d(TAG, "Destroy media roomState:" + RoomState.getName(roomState));
        // Destroy the media session and the audio manager.
        stopCall();

        // Release egl
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }

        // Release signaling client
        if (signalingClient != null) {
            // No leave request is sent and leftRoom is not set here, so a later channel error
            // still reaches rejoinRoom's reconnect.
            signalingClient.close();
        }
        // The observer gets the server's code and message as an error after teardown.
        stateObserver.onError(notify.getCode(), notify.getMessage());
    }

    /**
     * Records the joining peer as the remote target and sends the join-room request again; a null
     * or empty ID returns after overwriting remotePeerId, without cancelling the leave task.
     */
    public final void onPeerJoinNotify(SignalingMessage message) {
        Log.d(TAG, "handlePeerJoinNotify icestate:" + IceState.getName(iceState));
        PeerJoinNotify notify = (PeerJoinNotify) message;
        remotePeerId = notify.getPeerID();

        if (remotePeerId == null || remotePeerId.isEmpty()) {
          return;
        }

        if (leaveRoomTask != null) {
          // removeCallbacks drops every queued post of this runnable, so a peer joining within the
          // delay cancels the leave notice from scheduleLeaveRoom.
          mainHandler.removeCallbacks(leaveRoomTask);
        }
        sendJoinRoomRequest();

    }

    /**
     * Builds the join request from signalingParams, mediaConfig and userConfig; called on channel
     * open and on peer join, so joinRoom must already have set signalingParams. App info is
     * attached only when the parameters name an app to start.
     */
    public final void sendJoinRoomRequest() {
        JoinRoomRequest joinRequest = new JoinRoomRequest();
        joinRequest.fillHeader(1001, signalingParams.getRoomID());
        joinRequest.setPeerID(signalingParams.getPeerID());
        joinRequest.setMediaConfig(mediaConfig);
        joinRequest.setUserConfig(userConfig);
        Build build = new Build();
        build.setBuildTime("20250326-155433");
        Log.i(TAG, "join romm build time:" + build.getBuildTime());
        joinRequest.setBuild(build);
        if (signalingParams.getWantStartApp() != null) {
          joinRequest.setAppInfo(signalingParams.getWantStartApp());
        }
        String content = gson.toJson(joinRequest);
        signalingClient.send(content);
    }

    /**
     * Runs on the main thread through leave() and acts only when the room is joined (3). The call
     * is stopped and EGL released before leftRoom is set, and the leave request is sent before
     * close is called on the session; iceState goes back to 1 for the next join.
     */
    public final void destroyAndLeave() {
        if (roomState != 3) {
          return;
        }

        roomState = 2;
        Log.d(TAG, "Destroy media roomState:" + RoomState.getName(roomState));
        // Destroy the media session and the audio manager.
        stopCall();

        // Release egl
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }

        // Release signaling holder.
        leftRoom.set(true);
        // send leaveRoom request.
        if (signalingClient != null) {
            LeaveRoomRequest req = new LeaveRoomRequest();
            req.fillHeader(1011, signalingParams.getRoomID());
            req.setPeerID(signalingParams.getPeerID());
            signalingClient.send(gson.toJson(req));
            signalingClient.close();
        }
        iceState = 1;
    }

    /**
     * Marks signaling as down on the main thread and attempts a rejoin, which reconnects unless
     * leave() already set leftRoom.
     */
    public final void onChannelError(String description) {
        Log.d(TAG, "onChannelError : " + description);
        runOnMainThread(() -> {
            signalingConnected = false;
            rejoinRoom();
        });
    }

    /**
     * Stops the call, reports ICE disconnected, then posts a task that reports after 60 * 1000 =
     * 60000 ms that the room must be left; a peer join before then removes it.
     */
    public final void scheduleLeaveRoom() {
      stopCall();
      iceState = 1;
      if (stateObserver != null) {
        stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_DISCONNECTED);
      }

      if (leaveRoomTask == null) {
        leaveRoomTask = () -> {
          if (stateObserver != null) {
            stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_NEED_LEAVE_ROOM);
          }
        };
      }
      mainHandler.postDelayed(leaveRoomTask, 60 * 1000);
    }

    /**
     * Only reports the disconnect; unlike onChannelError it does not stop the call or reconnect.
     */
    public final void onChannelClose() {
      runOnMainThread(() -> {
        signalingConnected = false;
        Log.d(TAG, "onChannelClose isWsOk:" + signalingConnected);
        if (stateObserver != null) {
          stateObserver.onState(CStreamingState.C_STREAMING_STATE_SIGNALING_DISCONNECTED);
        }
      });
    }

    /**
     * Every open, including one after a reconnect, sends the join request again, so a reconnect
     * also rejoins the room.
     */
    public final void onChannelOpen() {
      runOnMainThread(() -> {
        signalingConnected = true;
        if (stateObserver != null) {
          stateObserver.onState(CStreamingState.C_STREAMING_STATE_SIGNALING_CONNECTED);
        }

        sendJoinRoomRequest();
      });
    }

    // Callbacks from other threads are posted to the main thread.
    public final void runOnMainThread(Runnable runnable) {
      // Compares the calling thread's looper with the main one; on the main thread the work runs
      // before this method returns, while other threads only get the effects once the posted
      // runnable runs.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        mainHandler.post(runnable);
      } else {
        runnable.run();
      }
    }

    /**
     * Checks only that a token is present and returns success at once; the join itself runs on the
     * main thread, so token and room ID problems show up later in the log or through the state
     * observer. Example: a null token returns CSE_INVALID_PARAM's errno and posts nothing.
     */
    @Override
    public final int join(InitializationParameters parameters) {
        CStreamingError error;
        if (parameters != null && parameters.getToken() != null) {
            runOnMainThread(() -> joinRoom(parameters));
            error = CStreamingError.CSE_SUCCESS;
        } else {
            Log.d(TAG, "Invalid param.You should supply with token at least.");
            error = CStreamingError.CSE_INVALID_PARAM;
        }
        return error.errno();
    }

    /**
     * Decodes the token to UTF-8 JSON, builds signaling parameters from its connect info, merges
     * media config and signaling timeouts, and connects the WebSocket; join arranges for it to run
     * on the main thread.
     */
    public final void joinRoom(InitializationParameters parameters) {
        // Checked and set before the token is parsed, so a second join while joined is rejected.
        // If decoding or parsing throws below, the previous state is restored.
        if (roomState == 3) {
            Log.d(TAG, "You have joined the room, please try it later!");
            if (stateObserver != null) {
                stateObserver.onError(CStreamingError.CSE_ROOM_HAS_BEEN_JOINED.errno(),
                        "You have joined the room, please try it later.");
            }
            return;
        }

        int previousRoomState = roomState;
        roomState = 3;
        EncryptToken token;
        ConnectionInfo connectInfo;
        SignalingParameters newParams;
        try {
            // Base64.decode throws IllegalArgumentException on bad input and Gson throws
            // JsonSyntaxException on malformed JSON; both are RuntimeExceptions caught below, as
            // is get(0) on an empty service list, which throws IndexOutOfBoundsException.
            String tokenText = new String(Base64.decode(parameters.getToken(), Base64.DEFAULT), StandardCharsets.UTF_8);
            token = gson.fromJson(tokenText, EncryptToken.class);
            Log.d(TAG, "token deserialized");

            connectInfo = token.getConnectInfo();
            // Each URL string becomes its own IceServer with a single URL and no username or
            // password set here.
            List<PeerConnection.IceServer> iceServers = connectInfo.getIceServers().stream()
                    .map(CStreamingClientImpl::toIceServer)
                    .collect(Collectors.toList());
            // Only the first signaling service's WSS URL is used; any later entries are ignored.
            newParams = new SignalingParameters(iceServers, connectInfo.getRoomID(),
                    connectInfo.getPeerID(), connectInfo.getSignalingServices().get(0).getWssUrl());
        } catch (RuntimeException e) {
            Log.e(TAG, "Invalid token.", e);
            roomState = previousRoomState;
            return;
        }
        newParams.setContainerId(connectInfo.getContainerId());

        parameters.setRoomId(connectInfo.getRoomID());
        // The token's media info receives the caller's media config through assign, and that token
        // object then replaces the config in the parameters, so it is what is later copied into
        // this client's mediaConfig.
        MediaConfig mediaInfo = token.getMediaInfo();
        Log.d(TAG, "mediaConfig1:" + mediaInfo.toString());
        mediaInfo.assign(parameters.getMediaConfig());
        parameters.setMediaConfig(mediaInfo);
        Log.d(TAG, "mediaConfig2:" + parameters.getMediaConfig().toString());
        // Port range for the MediaEngine built in startCall.
        maxPort = parameters.getMaxPort();
        minPort = parameters.getMinPort();
        roomId = parameters.getRoomId();
        signalingParams = newParams;
        useEarPiece = parameters.isUseEarPiece();
        Log.i(TAG, "Parameters HeartbeatIntervalMs:" + parameters.getHeartbeatIntervalMs()
                + " HeartbeatTimeoutMs:" + parameters.getHeartbeatTimeoutMs()
                + " WssConnectionTemoutMs:" + parameters.getWssConnectionTemoutMs()
                + " maxPort:" + maxPort + " minPort:" + minPort + " roomtId:" + parameters.getRoomId()
                + " isUseEarPiece:" + useEarPiece);

        // Apply the signaling timeouts; values that are not positive keep the client's defaults.
        int heartbeatIntervalMs = parameters.getHeartbeatIntervalMs();
        if (heartbeatIntervalMs > 0) {
            signalingClient.heartbeatIntervalMs = heartbeatIntervalMs;
        }
        int heartbeatTimeoutMs = parameters.getHeartbeatTimeoutMs();
        if (heartbeatTimeoutMs > 0) {
            signalingClient.heartbeatTimeoutMs = heartbeatTimeoutMs;
        }
        int wssConnectionTimeoutMs = parameters.getWssConnectionTemoutMs();
        if (wssConnectionTimeoutMs > 0) {
            signalingClient.wssConnectionTimeoutMs = wssConnectionTimeoutMs;
        }
        // mediaConfig and userConfig are final, so assign copies into the existing objects;
        // makeSense runs after the copy so it sees the merged values.
        mediaConfig.assign(parameters.getMediaConfig());
        userConfig.assign((parameters.getUserConfig()));
        mediaConfig.makeSense();
        Log.i(TAG, "Ready to connect websocket server. signaling parameters:"
                + signalingParams.toString());
        // Checked after parameters were applied, so returning here leaves signalingParams set;
        // the room state goes back, as for an invalid token.
        if (roomId == null) {
            Log.e(TAG, "You must supply with ccshost and roomId.");
            roomState = previousRoomState;
            if (stateObserver != null) {
                stateObserver.onError(CStreamingError.CSE_INVALID_PARAM.errno(),
                        "You must supply with roomId!");
            }
            return;
        }

        // A join after a leave makes a new EGL context (the leave released it) and hands it to the
        // render, and clears the left flag so a channel error rejoins again.
        if (eglBase == null) {
            eglBase = EglBase.create();
            if (render != null) {
                render.initRender(eglBase, touchListener);
            }
        }
        leftRoom.set(false);
        // WS connect.
        int error = signalingClient.connect(signalingParams.getWssUrl());
        if (error != 0 && stateObserver != null) {
            stateObserver.onError(error, "Connect wss failed!");
        }
    }

    /**
     * Used by joinRoom's stream map to wrap one URL per server.
     */
    public static PeerConnection.IceServer toIceServer(String urlString) {
        return PeerConnection.IceServer.builder(Collections.singletonList(urlString)).createIceServer();
    }

    /**
     * Starts a new call when the room and ice states allow it.
     */
    public final void startCall() {
        // State 2 means the room was left. ICE must be exactly 2, and the only place that sets 2
        // is reconcileIce's delayed task, which moves 3 to 2 just before calling this.
        if (roomState == 2) {
            Log.d(TAG, "The room state is leaved. so we can't start call. roomState:"
                    + RoomState.getName(roomState));
            return;
        }

        if (iceState != 2) {
            Log.d(TAG, "The ice state is error. iceState:" + IceState.getName(iceState));
            return;
        }

        // Stop call.
        stopCall();

        Log.d(TAG, "Start call iceState:" + IceState.getName(iceState));
        // Create an audio manager that takes care of audio routing.
        audioManager = new AudioDeviceManager(context, useEarPiece);
        Log.d(TAG, "Starting the audio manager...");
        // Start audio device manager with active device update callback.
        audioManager.setDeviceListener(this::onAudioDevicesChanged);

        MediaConfig.Audio localAudio = mediaConfig.getAudio();
        MediaConfig.Screen localScreen = mediaConfig.getScreen();

        // The screen settings are read, but only the codec name is handed to the media engine.
        MediaEngineConfig engineConfig = new MediaEngineConfig();
        localScreen.getWidth();
        localScreen.getHeight();
        localScreen.getFrameRate();
        localScreen.getMaxBitrate();
        localScreen.getMinBitrate();
        localScreen.getStartBitrate();
        String codecName = localScreen.getCodecName();
        localAudio.getCodecName();

        // Create media engine.
        mediaEngine = new MediaEngine(
            codecName,
            engineConfig,
            minPort, maxPort);

        // Initial peer client.
        mediaSession = new PeerConnectionWrapper(context, eglBase, mediaEngine, this);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Ignore loopback network adapters.
        options.networkIgnoreMask = 1 << 4;
        mediaSession.initialize(options);

        // Create peerconnection.
        mediaSession.createPeerConnection(
            signalingParams.getIceServers(),
            Collections.singletonList(render.getImplementation()));

        // Register clipboard listener
        mediaSession.messageHandlers.handlers.put(1009, clipboardListener);

        // Start the media session.
        mediaSession.start();
    }

    /**
     * Stops this call completely and returns to join state for initiation a new call .
     */
    public final void stopCall() {
        // Each part is checked for null and set to null after release, so repeated calls, as from
        // startCall and rejoinRoom, do nothing the second time.
        Log.d(TAG, "Stop call");
        if (mediaSession != null) {
            // The clipboard handler is removed before release, matching its registration in
            // startCall.
            mediaSession.messageHandlers.handlers.remove(1009);
            mediaSession.release();
            mediaSession = null;
        }

        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    /**
     * Sends an ICE reconcile request to the remote peer, then after 200 ms restarts the call only
     * if iceState is still 3. Example: switchToPendingLine sets 3, the request goes out, and 200
     * ms later 3 becomes 2 and startCall passes its ICE check; if stopMedia set 5 in between, the
     * restart is skipped.
     */
    public final void reconcileIce() {
        Log.d(TAG, "I will reconcile ice with another peer. roomState:"
            + RoomState.getName(roomState)
            + " icestate:" + IceState.getName(iceState));
        // Nothing is sent once the room has been left.
        if (roomState == 2) {
            return;
        }

        IceReconcileRequest req = new IceReconcileRequest();
        req.fillHeader(1027, signalingParams.getRoomID());
        req.setFrom(signalingParams.getPeerID());
        req.setTo(remotePeerId);
        signalingClient.send(gson.toJson(req));

        mainHandler.postDelayed(() -> {
          if (iceState == 3) {
            iceState = 2;
            startCall();
          }
        }, RECONCILE_ICE_DELAY_MSEC);
    }

    /**
     * Sends only the local SDP's description text to remotePeerId; the SDP type is not part of the
     * message.
     */
    public final void sendOffer(SessionDescription sdp) {
        runOnMainThread(() -> {
            if (signalingClient != null) {
                OfferNotify message = new OfferNotify();
                message.fillHeader(1003, signalingParams.getRoomID());
                message.setFrom(signalingParams.getPeerID());
                message.setTo(remotePeerId);
                message.setSdp(sdp.description);
                signalingClient.send(gson.toJson(message));
            }
        });
    }

    /**
     * One candidate per message, converted by Candidate.fromIceCandidate.
     */
    public final void sendIceCandidate(IceCandidate candidate) {
        runOnMainThread(() -> {
            if (signalingClient != null) {
                CandidateNotify message = new CandidateNotify();
                message.fillHeader(1005, signalingParams.getRoomID());
                message.setFrom(signalingParams.getPeerID());
                message.setTo(remotePeerId);
                message.setCandidate(Candidate.fromIceCandidate(candidate));
                signalingClient.send(gson.toJson(message));
            }
        });
    }

    /**
     * All removed candidates go in a single message; an empty array still sends one message, with
     * an empty list.
     */
    public final void sendRemovedIceCandidates(final IceCandidate[] candidates) {
        Log.d(TAG, "onIceCandidatesRemoved");
        runOnMainThread(() -> {
            if (signalingClient != null) {
                CandidateRemoveNotify notify = new CandidateRemoveNotify();
                notify.fillHeader(1009, signalingParams.getRoomID());
                List<Candidate> list = new ArrayList<>();
                for (IceCandidate candidate : candidates) {
                    list.add(Candidate.fromIceCandidate(candidate));
                }
                notify.setCandidate(list);
                notify.setFrom(signalingParams.getPeerID());
                notify.setTo(remotePeerId);
                signalingClient.send(gson.toJson(notify));
            }
        });
    }

    /**
     * Moves ICE from 2 to 4 only, the state sendSwitchLine needs to send at once; the connected
     * state is reported whatever iceState was.
     */
    public final void onIceConnected() {
        runOnMainThread(() -> {
            Log.d(TAG, "onIceConnected iceState:" + IceState.getName(iceState));
            if (this.iceState == 2) {
                this.iceState = 4;
            }
            if (this.stateObserver != null) {
                this.stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_CONNECTED);
            }
        });
    }

    /**
     * Moves 4 to 5; with signaling up, a 5 then either sends a pending line switch or starts
     * reconciliation. Any other iceState only gets the state report.
     */
    public final void onIceDisconnected() {
        runOnMainThread(() -> {
            Log.d(TAG, "onIceDisconnected iceState:" + IceState.getName(iceState)
                + " isWsOk:" + signalingConnected);
            if (this.stateObserver != null) {
                this.stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_DISCONNECTED);
            }
            if (this.iceState == 4) {
                this.iceState = 5;
            }

            if (signalingConnected && iceState == 5) {
                switchToPendingLine();
            }
        });
    }

    /**
     * Moves 2, not 4, to 5, so a failure before connecting also leads to a line switch or
     * reconciliation while signaling is up.
     */
    public final void onIceFailed(String desc) {
        runOnMainThread(() -> {
            Log.d(TAG, "onIceDisconnected iceState:" + IceState.getName(iceState) + " desc:" + desc);
            if (stateObserver != null) {
                stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_ERROR);
            }
            if (iceState == 2) {
                iceState = 5;
            }

            if (signalingConnected && iceState == 5) {
                switchToPendingLine();
            }
        });
    }

    /**
     * Only logs the selected and available devices; nothing else here reacts to the change.
     */
    public final void onAudioDevicesChanged(AudioDevice device, Set<AudioDevice> availableDevices) {
      Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
              + "selected: " + device);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CStreamingClient Implementation.
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void setRecycleDuration(long lBusinessTime) {
        // Sends the given duration as the no-operation time; needs signalingParams from an earlier
        // join.
        SetnoOperationTimeRequest rq = new SetnoOperationTimeRequest();
        rq.fillHeader(1047, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setNoOperationTime(lBusinessTime);
        signalingClient.send(gson.toJson(rq));
    }

    @Override
    public final void forceFlushFrame() {
        // Addressed to remotePeerId over signaling, so it does not need a running call.
        ForceFlushFrame rq = new ForceFlushFrame();
        rq.fillHeader(1043, signalingParams.getRoomID());
        rq.setFrom(signalingParams.getPeerID());
        rq.setTo(remotePeerId);
        signalingClient.send(gson.toJson(rq));
    }

    @Override
    public final void setKeyboardInputMode(final KeyboardInputMode keyboardInputMode) {
    }

    /**
     * Returns true once the request is handed to the media session, not when text arrives; the
     * callback runs later with the text and is skipped when null. Returns false when no call is
     * running.
     */
    @Override
    public final boolean getClipboard(final int copyKey, final GetClipboardCallback getClipboardCallback) {
        Log.d(TAG, "getClipboard copyKey:" + copyKey);
        // check pc Instance.
        if (mediaSession != null) {
            GetClipboardControlMessage message = new GetClipboardControlMessage(
                8, controlSequence++);
            message.setCopyKey(copyKey);
            mediaSession.sendMessageWithCallback(text -> {
                if (getClipboardCallback != null) {
                    getClipboardCallback.onClipboardContent(text);
                }
            }, message);
            return true;
        }
        return false;
    }

    @Override
    public final boolean injectAudioData(String codecName, int channels, int sampleRate, float[] data) {
        // Sends the samples with codec, channel count and sample rate over the message channel
        // only while a call is running.
        if (mediaSession != null) {
            SetAudioDataMessage msg = new SetAudioDataMessage(12, controlSequence++);
            msg.setBytes(data);
            msg.setChannels(channels);
            msg.setCodecName(codecName);
            msg.setSampleRate(sampleRate);
            mediaSession.sendMessage(msg);
        }
        return false;
    }

    /**
     * Returns true only when a call is running and the key message has been handed to the session;
     * the message is built with a fixed second argument of 0.
     */
    @Override
    public final boolean injectKey(final int keyCode) {
        // media engine not ready.
        if (mediaSession == null) {
            return false;
        }
        KeyControlMessage keyControlMessage = new KeyControlMessage(2, 0, controlSequence++, keyCode);
        // send key event to media engine.
        mediaSession.sendMessage(keyControlMessage);
        return true;
    }

    @Override
    public final void injectText(final String text) {
        // Text is sent as given; with no call running it is dropped.
        if (mediaSession != null) {
            TextControlRequestMessage msg = new TextControlRequestMessage(6, controlSequence++);
            msg.setText(text);
            mediaSession.sendMessage(msg);
        }
    }

    @Override
    public final boolean injectVideoData(final String codecName, final int fps, final int width, final int height, final float[] data) {
        // Frame data with codec, fps and size goes over the message channel only while a call is
        // running.
        if (mediaSession != null) {
            SetVideoDataMessage msg = new SetVideoDataMessage(13, controlSequence++);
            msg.setBytes(data);
            msg.setCodecName(codecName);
            msg.setFps(fps);
            msg.setHeight(height);
            msg.setWidth(width);
            mediaSession.sendMessage(msg);
        }
        return false;
    }

    /**
     * With a pending line it sends that switch and clears both pending fields; without one it sets
     * iceState to 3 and reconciles, which restarts the call 200 ms later. Example: switchLine
     * while ICE is 2 stores the IDs, and a later startMedia with signaling up sends them instead
     * of reconciling.
     */
    public final void switchToPendingLine() {
        Log.d(TAG, "handleNewLine lineId:" + pendingLineId
                + " instanceId:" + instanceId
                + " iceState:" + IceState.getName(iceState));
        if (pendingLineId != null) {
            // The local copies capture both values before the fields are cleared below.
            String instanceId = CStreamingClientImpl.this.instanceId;
            String lineId = pendingLineId;
            SwitchLineRequest rq = new SwitchLineRequest();
            rq.fillHeader(1511, signalingParams.getRoomID());
            rq.setPeerID(signalingParams.getPeerID());
            rq.setInstanceId(instanceId);
            rq.setLineId(lineId);
            signalingClient.send(gson.toJson(rq));
            pendingLineId = null;
            CStreamingClientImpl.this.instanceId = null;
        } else {
            iceState = 3;
            reconcileIce();
        }
    }

    @Override
    public final void screenShot(String instanceId) {
        screenShot(instanceId, ScreenShotStorageType.SSST_LOCAL); // default Local storage
    }

    /**
     * Goes over signaling rather than the message channel, so it works without a running call; the
     * storage type is sent as its value.
     */
    @Override
    public final void screenShot(String instanceId, ScreenShotStorageType storageType) {
        ScreenShotRequest rq = new ScreenShotRequest();
        rq.fillHeader(1503, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setInstanceId(instanceId);
        rq.setStorageType(storageType.getValue());
        signalingClient.send(gson.toJson(rq));
    }

    @Override
    public final void shake(String instanceId, long duration) {
        // The duration is passed through unchanged.
        ShakeRequest rq = new ShakeRequest();
        rq.fillHeader(1507, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setInstanceId(instanceId);
        rq.setShakeDuration(duration);
        signalingClient.send(gson.toJson(rq));
    }

    @Override
    public final void rotateDevice(String instanceId) {
        RotateDeviceRequest rq = new RotateDeviceRequest();
        rq.fillHeader(1517, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setInstanceId(instanceId);
        signalingClient.send(gson.toJson(rq));
    }

    @Override
    public final void switchImageQuality(String instanceId, ImageQualityLevel level) {
        // The quality level is sent as its value.
        SwitchImageQualityRequest rq = new SwitchImageQualityRequest();
        rq.fillHeader(1513, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setInstanceId(instanceId);
        rq.setImageQuality(level.getValue());
        signalingClient.send(gson.toJson(rq));
    }

    /**
     * Sends the enum's ordinal, so reordering CSInputMethodType's constants changes the value
     * sent.
     */
    @Override
    public final void switchInputMethod(String instanceId, CSInputMethodType inputMethodType) {
        SwitchInputMethodRequest rq = new SwitchInputMethodRequest();
        rq.fillHeader(1509, signalingParams.getRoomID());
        rq.setPeerID(signalingParams.getPeerID());
        rq.setInstanceId(instanceId);
        rq.setInputMethodType(inputMethodType.ordinal());
        signalingClient.send(gson.toJson(rq));
    }

    /**
     * The local flag changes before the request is sent, so sendTouch starts or stops forwarding
     * at once; mode goes out as 1 or 0.
     */
    @Override
    public final void listenClipboard(boolean mode) {
        clipboardListening = mode;
        ListenClipboardRequest req = new ListenClipboardRequest();
        req.fillHeader(1045, signalingParams.getRoomID());
        req.setPeerID(signalingParams.getPeerID());
        req.setListen(mode ? 1 : 0);
        signalingClient.send(gson.toJson(req));
    }

    /**
     * The message's own sequence is set to 1, while controlSequence is still incremented for the
     * constructor argument; returns false when no call is running.
     */
    @Override
    public final boolean setClipboard(String content, boolean paste) {
        if (mediaSession != null) {
            SetClipboardControlMessage msg = new SetClipboardControlMessage(7, controlSequence++);
            msg.setPaste(paste);
            msg.setSequence(1L);
            msg.setText(content);
            mediaSession.sendMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * The touch is sent only while a call runs, but the clipboard check below runs on every touch;
     * without a call setClipboard sends nothing, yet lastClipboardText is already updated, so that
     * text is not sent again later.
     */
    public final void sendTouch(int viewWidth, int viewHeight, int action, List pointers) {
        if (mediaSession != null) {
            TouchControlMessage msg = new TouchControlMessage(
                1, action, controlSequence++, viewWidth, viewHeight, pointers);
            mediaSession.sendMessage(msg);
        }

        // Forward local clipboard changes to the remote side when listening.
        if (clipboardListening) {
            // Only the first clip item's text is used; a clip without text returns early.
            ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!systemService.hasPrimaryClip()) {
                return;
            }
            ClipData primaryClip = systemService.getPrimaryClip();
            if (null == primaryClip || primaryClip.getItemCount() == 0) {
                return;
            }
            ClipData.Item item = primaryClip.getItemAt(0);
            CharSequence text = item.getText();
            if (text == null) {
                return;
            }

            // Example: last text "abc" and clipboard "abc" sends nothing; clipboard "abd" stores
            // "abd" and sends it with paste set to false.
            if (lastClipboardText == null || !lastClipboardText.equals(text.toString())) {
                lastClipboardText = text.toString();
                setClipboard(lastClipboardText, false);
            }
        }
    }

    @Override
    public final boolean setLocationData(float longitude, float latitude, float altitude, float floor,
                                   float horizontalAccuracy, float verticalAccuracy, float speed,
                                   float direction, long timestamp) {
        if (mediaSession != null) {
            // Every field is copied as given; nothing is sent when no call is running.
            SetLocationDataMessage msg = new SetLocationDataMessage(11, controlSequence++);
            msg.setLongitude(longitude);
            msg.setLatitude(latitude);
            msg.setAltitude(altitude);
            msg.setFloor(floor);
            msg.setHorizontalAccuracy(horizontalAccuracy);
            msg.setVerticalAccuracy(verticalAccuracy);
            msg.setSpeed(speed);
            msg.setDirection(direction);
            msg.setTimestamp(timestamp);
            mediaSession.sendMessage(msg);
        }
        return false;
    }

    /**
     * Needs at least three values and sends the first three as x, y and z, ignoring the rest; a
     * null array throws on the length check. Example: {0.1f, 9.8f, 0.2f, 5f} sends x 0.1, y 9.8, z
     * 0.2.
     */
    @Override
    public final boolean setSensorData(int subType, float[] data) {
        Log.d(TAG, "setSensorData type:" + subType);
        if (data.length < 3) {
            Log.d(TAG, "You must supply three elements at least.");
            return false;
        }
        if (mediaSession != null) {
            SetSensorDataMessage msg = new SetSensorDataMessage(10, controlSequence++);
            msg.setSubType(subType);
            msg.setX(data[0]);
            msg.setY(data[1]);
            msg.setZ(data[2]);
            mediaSession.sendMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * Sends at once only while ICE is 4; otherwise it stores the request for switchToPendingLine,
     * replacing any earlier pending one.
     */
    public final void sendSwitchLine(String instanceId, String lineId) {
        if (iceState == 4) {
            SwitchLineRequest rq = new SwitchLineRequest();
            rq.fillHeader(1511, signalingParams.getRoomID());
            rq.setPeerID(signalingParams.getPeerID());
            rq.setInstanceId(instanceId);
            rq.setLineId(lineId);
            signalingClient.send(gson.toJson(rq));
        } else {
            this.instanceId = instanceId;
            pendingLineId = lineId;
            // wait for new line
        }
    }

    /**
     * Only the instance list is checked; text and package name go as given, and 0 is returned
     * after sending.
     */
    @Override
    public final int sendTransparentMsgReq(String text, String packagename, List<String> instanceIds) {
        if (instanceIds == null || instanceIds.isEmpty()) {
            Log.e(TAG, "sendTransparentMsgReq failed! invalid instanceid!");
            return CStreamingError.CSE_INVALID_PARAM.errno();
        }
        SendTransparentMsgRequest rq = new SendTransparentMsgRequest();
        rq.fillHeader(1525, signalingParams.getRoomID());
        rq.setFrom(signalingParams.getPeerID());
        rq.setText(text);
        rq.setPackageName(packagename);
        rq.setInstanceIds(instanceIds);
        signalingClient.send(gson.toJson(rq));
        return 0;
    }

    /**
     * The source must equal the combined keyboard and gamepad mask exactly, or SOURCE_JOYSTICK, to
     * go as a joystick message with sub-type 2; a source with any other bit set goes as a pad-key
     * message. Returns false in every case.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent e) {
        if (mediaSession != null) {
            ControlMessage msg;
            if (e.getSource() == (InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD)
                    || e.getSource() == InputDevice.SOURCE_JOYSTICK) {
                msg = new JoystickControlMessage(
                    3, e.getAction(), controlSequence++);
                ((JoystickControlMessage) msg).setSubType(2);
                ((JoystickControlMessage) msg).setSource(e.getSource());
                ((JoystickControlMessage) msg).setRepeatCount(e.getRepeatCount());
                ((JoystickControlMessage) msg).setKeycode(e.getKeyCode());
            } else {
                msg = new PadKeyControlMessage(
                    4, e.getAction(), controlSequence++,
                    e.getKeyCode(), e.getRepeatCount(), e.getSource());
            }

            mediaSession.sendMessage(msg);
        }

        return false;
    }

    /**
     * Every motion event becomes a joystick message with sub-type 1; getX and getY read pointer
     * index 0, and Z and RZ come from the same pointer's axes.
     */
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent mv) {
        if (mediaSession != null) {
            JoystickControlMessage msg = new JoystickControlMessage(
                3, mv.getAction(), controlSequence++);
            msg.setX(mv.getX());
            msg.setY(mv.getY());
            msg.setZ(mv.getAxisValue(MotionEvent.AXIS_Z));
            msg.setRz(mv.getAxisValue(MotionEvent.AXIS_RZ));
            msg.setSource(mv.getSource());
            msg.setSubType(1);
            mediaSession.sendMessage(msg);
        }

        return false;
    }

    @Override
    public final void resume() {
        // Passed on to the render only when one has been set.
        if (render != null) {
            render.resume();
        }
    }

    @Override
    public final void pause() {
        if (render != null) {
            render.pause();
        }
    }

    /**
     * Does nothing unless signaling is up; then it either sends a pending line switch or starts
     * the reconcile-and-restart path.
     */
    @Override
    public final void startMedia() {
        runOnMainThread(() -> {
          Log.d(TAG, "Ready to start media. isWsOk:" + signalingConnected);
          if (signalingConnected) {
            switchToPendingLine();
          }
        });
    }

    /**
     * Setting 5 before stopping makes a pending reconcile task skip its restart, and startCall
     * refuses until a later reconcile sets 2 again.
     */
    @Override
    public final void stopMedia() {
        runOnMainThread(() -> {
          iceState = 5;
          stopCall();
        });
    }

    @Override
    public final void switchLine(String instanceId, String lineId) {
      // The switch is decided on the main thread by sendSwitchLine from the iceState at that time.
      Log.d(TAG, "Switch line instanceId:" + instanceId + " lineId:" + lineId);
      runOnMainThread(() -> {
        sendSwitchLine(instanceId, lineId);
      });
    }

    @Override
    public final int leave() {
        // Returns 0 at once; teardown runs on the main thread and does nothing unless the room is
        // joined.
        Log.i(TAG, "Leave the room. roomState:" + RoomState.getName(roomState));
        runOnMainThread(this::destroyAndLeave);
        return 0;
    }

    @Override
    public final void registerCStreamingListener(CStreamingListener listener) {
        this.listener = listener;
    }

    /**
     * Compared by identity; a listener other than the current one leaves the current one in place.
     */
    @Override
    public final void unRegisterCStreamingListener(CStreamingListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public final void registerCStreamingStateObserver(CStreamingStateObserver observer) {
        this.stateObserver = observer;
    }

    /**
     * Only the currently registered observer is cleared; any other is ignored.
     */
    @Override
    public final void unRegisterCStreamingStateObserver(CStreamingStateObserver observer) {
        if (observer == stateObserver) {
            stateObserver = null;
        }
    }

    @Override
    public final void registerStatInfoObserver(StatInfoObserver observer) {
        statInfoObservers.add(observer);
    }

    @Override
    public final void unRegisterStatInfoObserver(StatInfoObserver observer) {
        statInfoObservers.remove(observer);
    }

    /**
     * Replaces the render and initializes it at once with the current EGL context and touch
     * listener.
     */
    @Override
    public final void setRender(final CStreamingRender render) {
        this.render = render;
        // Passes the current eglBase, which is null after a leave or a leave notice until the next
        // join makes a new one and passes it to the render.
        render.initRender(eglBase, touchListener);
    }

    /**
     * Only stores the flag and mutes while a call is running; otherwise nothing changes, and
     * startCall does not reapply the flag to a new call.
     */
    @Override
    public final void setSpeakerMute(boolean muted) {
        if (mediaSession != null) {
            speakerMuted = muted;
            Logging.log(Logging.Severity.LS_INFO, "CPC", "setSpeakerMute: " + muted);
            mediaSession.audioController.setMuted(muted);
        }
    }

    @Override
    public final boolean isSpeakerMute() {
        return speakerMuted;
    }

    @Override
    public final void setMicCapture(boolean mute) {
        micCapture = mute;
    }

    @Override
    public final boolean isMicCapture() {
        return micCapture;
    }

    @Override
    public final void setCameraCapture(boolean mute) {
        cameraCapture = mute;
    }

    @Override
    public final boolean isCameraCapture() {
        return cameraCapture;
    }

    /**
     * Sends the given config as is; this client's own mediaConfig is not changed, so later
     * join-room requests still carry the earlier values.
     */
    @Override
    public final void updateMediaConfig(MediaConfig mediaConfig) {
        UpdateMediaConfig updateMediaConfig = new UpdateMediaConfig();
        updateMediaConfig.fillHeader(1015, signalingParams.getRoomID());
        updateMediaConfig.setPeerID(signalingParams.getPeerID());
        updateMediaConfig.setMediaConfig(mediaConfig);
        signalingClient.send(gson.toJson(updateMediaConfig));
    }

    /**
     * Stops the call in every case; then, unless leave already set leftRoom, asks the session to
     * reconnect and tells the observer a rejoin is needed.
     */
    public final void rejoinRoom() {
        stopCall();
        if (leftRoom.get()) {
            // leaveRoom already requested, stop rejoin
            Log.w(TAG, "do not rejoin cause already left");
            return;
        }
        if (signalingClient != null) {
            signalingClient.reconnect();
        }

        if (stateObserver != null) {
            stateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_NEED_REJOIN);
        }
    }

    /**
     * Container ID from the token's connect info; needs an earlier successful join.
     */
    @Override
    public final String getInstanceId() {
        return signalingParams.getContainerId();
    }

    /**
     * Also marks signaling as connected before sending, so startMedia and the ICE handlers then
     * treat the channel as up.
     */
    public final void requestRoomInfo() {
        runOnMainThread(
            () -> {
                signalingConnected = true;
                GetRoomInfoRequest request = new GetRoomInfoRequest();
                request.fillHeader(1025, signalingParams.getRoomID());
                request.setPeerID(signalingParams.getPeerID());
                signalingClient.send(gson.toJson(request));
            });
    }
}
