/*
 * Drives a cloud-streaming session from an Android app: a Base64 JSON token (or one fetched per
 * instance over HTTP) is turned into signaling parameters, a websocket signaling channel is
 * opened, the room is joined, and once the other peer is known a WebRTC peer connection is built
 * that sends an offer and renders the remote video. Signaling replies arrive in the handle*
 * methods, and peer-connection events arrive in the on* callbacks. These two paths share
 * roomState, iceState, anotherPeerId, sigParams and the current peer connection, and most state
 * changes are funneled onto the main looper through runOnUiThread or handler posts. User input
 * such as touch, keys, joystick, text and clipboard becomes numbered control messages on the data
 * channel. When ICE drops, the code either sends a pending line switch or runs a reconcile cycle
 * that rebuilds the connection. setRender must be called before a call starts, and join before any
 * request that reads sigParams or the signaling channel.
 */
package com.dalviza.cstreamingsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalviza.cstreamingsdk.api.CSInputMethodType;
import com.dalviza.cstreamingsdk.api.CStreamingClient;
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
import com.dalviza.cstreamingsdk.control.ControlMessage;
import com.dalviza.cstreamingsdk.control.GetClipboardControlMessage;
import com.dalviza.cstreamingsdk.control.JoystickControlMessage;
import com.dalviza.cstreamingsdk.control.KeyControlMessage;
import com.dalviza.cstreamingsdk.control.PadKeyControlMessage;
import com.dalviza.cstreamingsdk.control.SetClipboardControlMessage;
import com.dalviza.cstreamingsdk.control.TextControlRequestMessage;
import com.dalviza.cstreamingsdk.control.TouchControlMessage;
import com.dalviza.cstreamingsdk.http.EncryptedString;
import com.dalviza.cstreamingsdk.http.EncryptedStringRequester;
import com.dalviza.cstreamingsdk.rtc.CStreamingAudioManager;
import com.dalviza.cstreamingsdk.rtc.CStreamingPeerConnection;
import com.dalviza.cstreamingsdk.rtc.DataChannelObserver;
import com.dalviza.cstreamingsdk.signaling.SignalingChannel;
import com.dalviza.cstreamingsdk.signaling.SignalingDispatch;
import com.dalviza.cstreamingsdk.signaling.SignalingEvents;
import com.dalviza.cstreamingsdk.signaling.SignalingHandler;
import com.dalviza.cstreamingsdk.signaling.message.AnswerNotify;
import com.dalviza.cstreamingsdk.signaling.message.Build;
import com.dalviza.cstreamingsdk.signaling.message.Candidate;
import com.dalviza.cstreamingsdk.signaling.message.CandidateNotify;
import com.dalviza.cstreamingsdk.signaling.message.CandidateRemoveNotify;
import com.dalviza.cstreamingsdk.signaling.message.ForceFlushFrame;
import com.dalviza.cstreamingsdk.signaling.message.GetRoomInfoRequest;
import com.dalviza.cstreamingsdk.signaling.message.GetRoomInfoResponse;
import com.dalviza.cstreamingsdk.signaling.message.HeartbeatRequest;
import com.dalviza.cstreamingsdk.signaling.message.HeartbeatResponse;
import com.dalviza.cstreamingsdk.signaling.message.IceReconcileNotify;
import com.dalviza.cstreamingsdk.signaling.message.JoinRoomRequest;
import com.dalviza.cstreamingsdk.signaling.message.JoinRoomResponse;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomNotify;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomRequest;
import com.dalviza.cstreamingsdk.signaling.message.ListenClipboardRequest;
import com.dalviza.cstreamingsdk.signaling.message.NetworkInfo;
import com.dalviza.cstreamingsdk.signaling.message.NetworkInfoNotify;
import com.dalviza.cstreamingsdk.signaling.message.OfferNotify;
import com.dalviza.cstreamingsdk.signaling.message.Peer;
import com.dalviza.cstreamingsdk.signaling.message.PeerJoinNotify;
import com.dalviza.cstreamingsdk.signaling.message.RotateDeviceRequest;
import com.dalviza.cstreamingsdk.signaling.message.ScreenShotRequest;
import com.dalviza.cstreamingsdk.signaling.message.ScreenShotResponse;
import com.dalviza.cstreamingsdk.signaling.message.ShakeRequest;
import com.dalviza.cstreamingsdk.signaling.message.SignalingErrorNotify;
import com.dalviza.cstreamingsdk.signaling.message.SignalingMessage;
import com.dalviza.cstreamingsdk.signaling.message.SwitchImageQualityRequest;
import com.dalviza.cstreamingsdk.signaling.message.SwitchInputMethodRequest;
import com.dalviza.cstreamingsdk.signaling.message.SwitchLineRequest;
import com.dalviza.cstreamingsdk.signaling.message.TermCameraOpenNotify;
import com.dalviza.cstreamingsdk.signaling.message.UserConfig;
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

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/**
 * Acts as the public client, as the listener for its own peer connection, as the receiver of raw
 * signaling channel events, and as the handler that SignalingDispatch calls once per parsed
 * message type.
 */
public class CStreamingClientImpl implements CStreamingClient, CStreamingPeerConnection.PeerConnectionEvents, SignalingEvents, SignalingHandler {
  private static final String TAG = "CStreamingClient";
  private static final long RECV_FRAMERATE_INTERVAL = 30000L;
  private static final long CHECK_RECV_FRAMERATE_TIMEOUT = 15000;
  private Runnable checkRecvFramerateRunnable;
  /**
   * Built once in the constructor and given to the render in setRender. Each touch sends a
   * TouchControlMessage when a connection exists, then pushes any new local clipboard text to the
   * remote side.
   */
  private final UserTouchListener userTouchListener;
  /**
   * A default is used until join replaces it with the params or token media config. makeSense is
   * then applied, and startCall reads screen and audio settings from it.
   */
  private MediaConfig mediaConfig = new MediaConfig();
  /**
   * Created lazily on the first joinByInstanceId. Later calls reuse it, so the base URL and keys
   * from that first call stay in effect.
   */
  private EncryptedStringRequester encryptedStringRequester;
  /**
   * Kept as one object and filled through assign in join rather than replaced, so it is always
   * non-null when joinRoom serializes it.
   */
  private UserConfig userConfig = new UserConfig();
  private CStreamingPeerConnection.PeerConnectionParameters peerConnectionParameters;
  /**
   * Each entry is notified, in order, from heartbeat responses and network-info notifies.
   * Duplicates are allowed, so an observer registered twice is called twice.
   */
  private List<StatInfoObserver> statInfoObservers = new ArrayList<>();
  private CStreamingRender render;

  /**
   * Set to true only by leave, and nothing in this class clears it, so after leave every later
   * rejoin stops right after stopMedia.
   */
  private final AtomicBoolean leftRoom = new AtomicBoolean(false);
  private final Gson gson = new Gson();
  private boolean isError;

  private CStreamingAudioManager audioManager;

  /**
   * Copied from the parameters in join and passed as the local port range when startCall builds
   * the peer connection parameters.
   */
  private int minPort;
  private int maxPort;

  /**
   * Registered on data channel 1009 in startCall and removed in stopMedia. The listener is read
   * into a local so that an unregister between the null check and the call cannot cause a null
   * call.
   */
  private DataChannelObserver dataChannelObserver = clipboardContent -> {
    CStreamingListener cstreamingListener = this.cStreamingListener;
    if (null != cstreamingListener) {
      cstreamingListener.onClipboardChanged(clipboardContent);
    }
  };

  /**
   * A single slot: registering replaces any earlier observer. Every state callback and error
   * report in this class goes only to this observer.
   */
  private CStreamingStateObserver streamingStateObserver;

  public static CStreamingClientImpl create(Context context) {
    return new CStreamingClientImpl(context);
  }

  /**
   * Runs on the caller's thread but binds the handler to the main looper, so every later post
   * lands on the UI thread. The EGL context made here is shared with the render in setRender and
   * with each peer connection built in startCall. Audio starts at once with speakerphone as the
   * default device.
   */
  private CStreamingClientImpl(Context context) {
    // The arguments come from the render. A touch with no live connection is dropped, but the
    // clipboard check still runs.
    this.userTouchListener = (dx, dy, action, screenCount) -> {
      if (null != cstreamingPeerConnection) {
        TouchControlMessage touchControlMessage = new TouchControlMessage(1, action, getSequence(), dx, dy, screenCount);
        cstreamingPeerConnection.sendControlMessage(touchControlMessage);
      }
      checkClipboard();
    };
    applicationContext = context;
    handler = new Handler(Looper.getMainLooper());
    eglBase = EglBase.create();

    signalingDispatch = new SignalingDispatch(this, handler);
    signalingChannel = new SignalingChannel(this);
    audioManager = CStreamingAudioManager.create(applicationContext);
    Log.d(TAG,  "Starting the audio manager...");
    audioManager.start((device, name) -> onAudioManagerDevicesChanged(device, name));
    audioManager.setDefaultAudioDevice(CStreamingAudioManager.AudioDevice.SPEAKER_PHONE);
  }

  /**
   * Sends the local clipboard to the remote side only when its text changed. It gives up silently
   * when there is no clip, the clip is empty, or the first item has no text.
   */
  private void checkClipboard() {
    ClipboardManager cm = (ClipboardManager)applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
    if (!cm.hasPrimaryClip()) {
      return;
    }

    ClipData cd = cm.getPrimaryClip();
    if (null == cd || cd.getItemCount() == 0) {
      return;
    }

    ClipData.Item item = cd.getItemAt(0);
    CharSequence clipboardContent = item.getText();
    if (null == clipboardContent) {
      return;
    }

    // Example: copying "abc" and touching sends "abc" once. Further touches with "abc" still
    // copied return here, and copying "abd" sends again on the next touch.
    if (lastClipboardContent != null && lastClipboardContent.equals(clipboardContent.toString())) {
      return;
    }
    lastClipboardContent = clipboardContent.toString();
    // paste is false, so the remote clipboard is only updated and no paste is requested.
    setClipboard(lastClipboardContent, false);
  }

  private void checkRecvFramerate() {
    if (checkRecvFramerateRunnable == null) {
      checkRecvFramerateRunnable = () -> {
        long now = System.currentTimeMillis();
        if (null == render) {
          return;
        }
        if (leftRoom.get()) {
          Log.w(TAG, "checkRecvFramerateRunnable already left room");
          return;
        }
        long recvFrameTimestamp = render.getRecvFrameTimestamp();
        if (recvFrameTimestamp + RECV_FRAMERATE_INTERVAL <= now) {
          Log.d(TAG, "We can't recv frame about " + RECV_FRAMERATE_INTERVAL + " ms");
          rejoin();
        }
        handler.postDelayed(checkRecvFramerateRunnable, CHECK_RECV_FRAMERATE_TIMEOUT);
      };
    }

    if (leftRoom.get()) {
      Log.w(TAG, "checkRecvFramerate: already left room");
      return;
    }

    handler.postDelayed(checkRecvFramerateRunnable, CHECK_RECV_FRAMERATE_TIMEOUT);
  }

  /**
   * Used by leave and by a leave notify for this peer. Besides closing the peer connection, it
   * releases the shared EGL context and stops the audio manager, and nothing in this class starts
   * either of them again.
   */
  private void destroyMedia() {
    Log.d(TAG, "Destroy media roomState:" + roomState);
    stopMedia();

    if (null != eglBase) {
      eglBase.release();
      eglBase = null;
    }

    if (null != audioManager) {
      audioManager.stop();
    }
  }

  /**
   * A post-increment shared by every control message: the first call returns 0, the next 1, and so
   * on. The int value wraps to a negative number after Integer.MAX_VALUE.
   */
  private int getSequence() {
    return sequence++;
  }

  private Runnable waitPeerJoinRunnable;
  /**
   * Chooses between two recovery paths after ICE trouble. A line switch stored by switchLine wins
   * and is consumed here. Otherwise the state moves to READY_TO_RECONCILE so that willReconcile
   * schedules a fresh call.
   */
  private void handleNewLine() {
    Log.d(TAG, "handleNewLine lineId:" + lineId + " instanceId:" + instanceId + " iceState:" + iceState);
    // Example: switchLine("i1", "l2") arrives while ICE is disconnected and is stored. Here a
    // SwitchLineRequest for i1/l2 is sent and both fields are cleared. handleSwitchLineResponse
    // then starts the reconcile.
    if (lineId != null) {
      switchLineNotify(this.instanceId, this.lineId);
      lineId = null;
      instanceId = null;
    } else {
      iceState = IceState.IS_READY_TO_RECONCILE;
      willReconcile();
    }
  }

  /**
   * Sent each time the signaling channel opens and again when another peer joins. The response,
   * handled in handleJoinRoomResponse, decides whether a call starts.
   */
  private void joinRoom() {
    JoinRoomRequest joinRoomRequest = new JoinRoomRequest();
    joinRoomRequest.fillHeader(1001, sigParams.getRoomID());
    joinRoomRequest.setPeerID(sigParams.getPeerID());
    joinRoomRequest.setMediaConfig(mediaConfig);
    joinRoomRequest.setUserConfig(userConfig);

    Build build = new Build();
    build.setBuildTime("20241126-105355");
    joinRoomRequest.setBuild(build);
    // The app to start is optional and is only attached when the signaling parameters carry one.
    if (sigParams.getWantStartApp() != null) {
      joinRoomRequest.setAppInfo(sigParams.getWantStartApp());
    }

    String jsonMsg = gson.toJson(joinRoomRequest);
    signalingChannel.sendMessage(jsonMsg);
  }

  /**
   * The leave request is serialized and sent before dispose, so it goes out on the channel while
   * that channel is still usable.
   */
  private void leaveRoom() {
    if (null != signalingChannel) {
      LeaveRoomRequest leaveRoomRequest = new LeaveRoomRequest();
      leaveRoomRequest.fillHeader(1011, sigParams.getRoomID());
      leaveRoomRequest.setPeerID(sigParams.getPeerID());

      String jsonMsg = gson.toJson(leaveRoomRequest);
      signalingChannel.sendMessage(jsonMsg);

      signalingChannel.dispose();
    }
  }

  private void onAudioManagerDevicesChanged(final CStreamingAudioManager.AudioDevice device, final Set<CStreamingAudioManager.AudioDevice> availableDevices) {
    Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
        + "selected: " + device);
  }

  /**
   * Closes the peer connection in every case, even after leave. It then drops the websocket and
   * reports ICE_NEED_REJOIN, and the actual rejoin is left to the state observer.
   */
  private void rejoin() {
    stopMedia();
    if (leftRoom.get()) {
      Log.w(TAG, "do not rejoin cause already left");
      return;
    }
    if (signalingChannel != null) {
      signalingChannel.disconnect();
    }
    if (streamingStateObserver != null) {
      streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_NEED_REJOIN);
    }
  }

  /**
   * Runs the block inline when already on the main looper, which keeps the order of the calls.
   * From any other thread it posts to the main handler, so the shared state fields are changed on
   * a single thread.
   */
  private void runOnUiThread(Runnable runnable) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      handler.post(runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * Builds a fresh peer connection and starts the offer. Callers must set iceState to
   * IS_RECONCILING first, which handleJoinRoomResponse and willReconcile do. render must already
   * be set, because its implementation is the video sink.
   */
  private void startCall() {
    if (roomState == RoomState.ROOM_STATE_LEAVED) {
      Log.d(TAG, "The room state is leaved. so we can't start call. roomState:" + roomState);
      return;
    }
    if (iceState != IceState.IS_RECONCILING) {
      // some error
      Log.d(TAG, "The ice state is error. iceState:" + iceState);
      return;
    }

    // Any earlier connection is closed first, so at most one peer connection and one data-channel
    // observer exist at a time.
    stopMedia();
    Log.d(TAG, "Start call iceState:" + iceState);
    MediaConfig.Audio audio = mediaConfig.getAudio();

    MediaConfig.Screen screen = mediaConfig.getScreen();

    boolean enableControl = true;
    // Only the enable-control flag is set to a real value. The other fields are passed as -1, an
    // empty name or false.
    CStreamingPeerConnection.DataChannelParameters dataChannelParameters = new CStreamingPeerConnection.DataChannelParameters(enableControl, -1, -1, "", false, -1);

    // Video size, frame rate, the three bitrates and the codec come from the screen section of
    // mediaConfig. The audio codec comes from the audio section, and the port range is the one
    // stored by join.
    peerConnectionParameters = new CStreamingPeerConnection.PeerConnectionParameters(
          true,
          false,
          screen.getWidth(),
          screen.getHeight(),
          screen.getFrameRate(),
          screen.getMaxBitrate(),
          screen.getMinBitrate(),
          screen.getStartBitrate(),
          screen.getCodecName(),
          false,
          64,
          audio.getCodecName(),
          true,
          false,
          false,
          true,
          true,
          true,
          true,
          false,
          dataChannelParameters,
          minPort,
          maxPort,
          null);

    cstreamingPeerConnection = new CStreamingPeerConnection(applicationContext, eglBase, peerConnectionParameters, this);

    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
    // Loopback adapters are ignored, so no candidates are gathered on the loopback interface.
    options.networkIgnoreMask = PeerConnectionFactory.Options.ADAPTER_TYPE_LOOPBACK;
    cstreamingPeerConnection.createPeerConnectionFactory(options);

    List<PeerConnection.IceServer> iceServers = sigParams.getIceServers();
    cstreamingPeerConnection.createPeerConnection(iceServers, Collections.singletonList(render.getImplementation()));

    cstreamingPeerConnection.addDataChannelObserver(1009, dataChannelObserver);

    // The resulting SDP comes back through onLocalDescription, which sends it as an OfferNotify.
    // The remote answer is applied in handleAnswerNotify.
    cstreamingPeerConnection.createOffer();
  }

  /**
   * The observer is removed before close, and the field is set to null. Every input and signaling
   * path checks for null, so input is dropped until the next startCall.
   */
  private void stopMedia() {
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.removeDataChannelObserver(1009);
      cstreamingPeerConnection.close();
      cstreamingPeerConnection = null;
    }
  }

  /**
   * Sends an explicit instance and line id rather than the pending fields, so switchLine can use
   * it directly while handleNewLine passes the stored values.
   */
  private void switchLineNotify(String instanceId, String lineId) {
    SwitchLineRequest switchLineRequest = new SwitchLineRequest();
    switchLineRequest.fillHeader(1511, sigParams.getRoomID());
    switchLineRequest.setPeerID(sigParams.getPeerID());
    switchLineRequest.setInstanceId(instanceId);
    switchLineRequest.setLineId(lineId);

    String jsonMsg = gson.toJson(switchLineRequest);
    signalingChannel.sendMessage(jsonMsg);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent ev) {
    if (null != cstreamingPeerConnection) {
      JoystickControlMessage joystickControlMessage = new JoystickControlMessage(
              3,
              ev.getAction(),
              getSequence());
      joystickControlMessage.setX(ev.getX());
      joystickControlMessage.setY(ev.getY());
      joystickControlMessage.setZ(ev.getAxisValue(MotionEvent.AXIS_Z));
      joystickControlMessage.setRz(ev.getAxisValue(MotionEvent.AXIS_RZ));
      joystickControlMessage.setSource(ev.getSource());
      joystickControlMessage.setSubType(1);
      cstreamingPeerConnection.sendControlMessage(joystickControlMessage);
    }
    return false;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent keyEvent) {
    if (null != cstreamingPeerConnection) {
      ControlMessage keyControlMessage = null;
      // Gamepad (gamepad | keyboard) and joystick sources are sent as joystick key events.
      if (keyEvent.getSource() == 1281 || keyEvent.getSource() == 16777232) {
        JoystickControlMessage joystickControlMessage = new JoystickControlMessage(
                3,
                keyEvent.getAction(),
                getSequence());
        joystickControlMessage.setSubType(2);
        joystickControlMessage.setSource(keyEvent.getSource());
        joystickControlMessage.setRepeatCount(keyEvent.getRepeatCount());
        joystickControlMessage.setKeycode(keyEvent.getKeyCode());
        keyControlMessage = joystickControlMessage;
      } else {
        keyControlMessage = new PadKeyControlMessage(
                4,
                keyEvent.getAction(),
                getSequence(),
                keyEvent.getKeyCode(),
                keyEvent.getRepeatCount(),
                keyEvent.getSource());
      }
      cstreamingPeerConnection.sendControlMessage(keyControlMessage);
    }
    return false;
  }

  @Override
  public void forceFlushFrame() {
    ForceFlushFrame forceFlushFrame = new ForceFlushFrame();
    forceFlushFrame.fillHeader(1043, sigParams.getRoomID());
    forceFlushFrame.setFrom(sigParams.getPeerID());
    forceFlushFrame.setTo(anotherPeerId);
    signalingChannel.sendMessage(gson.toJson(forceFlushFrame));
  }

  @Override
  public boolean getClipboard(int copyKey, GetClipboardCallback cb) {
    Log.d(TAG, "getClipboard copyKey:" + copyKey);
    if (null != cstreamingPeerConnection) {
      GetClipboardControlMessage getClipboardControlMessage = new GetClipboardControlMessage(8, getSequence());
      getClipboardControlMessage.setCopyKey(copyKey);
      cstreamingPeerConnection.sendControlMessage(getClipboardControlMessage, clipboardContent -> {
        if (null != cb) {
          cb.onClipboardContent(clipboardContent);
        }
      });
    }
    return false;
  }

  @Override
  public String getHeartbeatRequest() {
    HeartbeatRequest heartbeatRequest = new HeartbeatRequest();
    heartbeatRequest.fillHeader(1019, sigParams.getRoomID());
    heartbeatRequest.setPeerID(sigParams.getPeerID());

    return gson.toJson(heartbeatRequest);
  }

  @Override
  public void handleAnswerNotify(SignalingMessage signalingMessage) {
    AnswerNotify answerNotify = (AnswerNotify) signalingMessage;
    if (null != cstreamingPeerConnection) {
      SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, answerNotify.getSdp());
      cstreamingPeerConnection.setRemoteDescription(sessionDescription);
    }
  }

  @Override
  public void handleCandidateNotify(SignalingMessage signalingMessage) {
    CandidateNotify candidateNotify = (CandidateNotify) signalingMessage;
    Candidate candidate = candidateNotify.getCandidate();
    IceCandidate iceCandidate = candidate.toIceCandidate();
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.addRemoteIceCandidate(iceCandidate);
    }
  }

  @Override
  public void handleCandidatesRemoveNotify(SignalingMessage signalingMessage) {
    CandidateRemoveNotify candidateRemoveNotify = (CandidateRemoveNotify) signalingMessage;
    List<Candidate> candidates = candidateRemoveNotify.getCandidate();
    if (null != cstreamingPeerConnection && candidates != null) {
      IceCandidate iceCandidates[] = new IceCandidate[candidates.size()];
      int index = 0;
      for (Candidate candidate: candidates) {
        IceCandidate iceCandidate = candidate.toIceCandidate();
        iceCandidates[index++] = iceCandidate;
      }
      cstreamingPeerConnection.removeRemoteIceCandidates(iceCandidates);
    }
  }

  @Override
  public void handleGetRoomInfoResponse(SignalingMessage signalingMessage) {
    GetRoomInfoResponse getRoomInfoResponse = (GetRoomInfoResponse) signalingMessage;
    boolean success = getRoomInfoResponse.getResult().equals("success");

    if (!success) {
      // Something is wrong!
      rejoin();
      return;
    }

    List<Peer> peers = getRoomInfoResponse.getPeers();
    if (null != peers && !peers.isEmpty()) {
      anotherPeerId = peers.get(0).getPeerID();
    }

    // Do switch line or reconcile ice.
    if (iceState == IceState.IS_DISCONNECTED) {
      handleNewLine();
    }
  }

  @Override
  public void handleHeartbeatResponse(SignalingMessage signalingMessage) {
    HeartbeatResponse heartbeatResponse = (HeartbeatResponse) signalingMessage;
    boolean success = heartbeatResponse.getResult().equals("success");
    if (!success) {
      return;
    }

    NetworkInfo networkInfo = heartbeatResponse.getNetworkInfo();
    if (null != networkInfo) {
      for (StatInfoObserver statInfoObserver : statInfoObservers) {
        statInfoObserver.onNetworkInfo((int)networkInfo.getRtt(), networkInfo.getLost());
      }
    }
  }

  @Override
  public void handleJoinRoomResponse(SignalingMessage signalingMessage) {
    if (roomState == RoomState.ROOM_STATE_LEAVED) {
      Log.d(TAG, "The room state is leaved! roomState:" + roomState);
      return;
    }

    JoinRoomResponse joinRoomResponse = (JoinRoomResponse) signalingMessage;
    boolean success = joinRoomResponse.getResult().equals("success");
    if (!success) {
      // Error here.
      rejoin();
      return;
    }

    anotherPeerId = joinRoomResponse.getAnotherPeerID();
    if (null != anotherPeerId) {
      if (iceState == IceState.IS_CLOSED) {
        iceState = IceState.IS_RECONCILING;
        startCall();
      }
    }
  }

  @Override
  public void handleLeaveRoomNotify(SignalingMessage signalingMessage) {
    LeaveRoomNotify leaveRoomNotify = (LeaveRoomNotify) signalingMessage;
    if (Objects.equals(leaveRoomNotify.getPeerID(), sigParams.getPeerID())) {
      Log.d(TAG, "Recv leave room signal from the signaling server. roomState:" + roomState);
      if (roomState == RoomState.ROOM_STATE_JOINED) {
        roomState = RoomState.ROOM_STATE_LEAVED;
        if (waitPeerJoinRunnable != null) {
          handler.removeCallbacks(waitPeerJoinRunnable);
        }
        destroyMedia();

        if (null != signalingChannel) {
          signalingChannel.dispose();
        }
        if (null != streamingStateObserver) {
          streamingStateObserver.onError(leaveRoomNotify.getCode(), leaveRoomNotify.getMessage());
        }
      }
    }
  }

  @Override
  public void handleListenClipboardResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleListenClipboardResponse");
  }

  @Override
  public void handleMediaConfigUpdate(SignalingMessage signalingMessage) {
    Log.w(TAG, "We should not recv media config update.");
  }

  @Override
  public void handleNetworkInfoNotify(SignalingMessage signalingMessage) {
    NetworkInfoNotify networkInfoNotify = (NetworkInfoNotify) signalingMessage;
    for (StatInfoObserver statInfoObserver : statInfoObservers) {
      statInfoObserver.onNetworkInfo((int)networkInfoNotify.getRtt(), networkInfoNotify.getLost());
    }
  }

  @Override
  public void handleOfferNotify(SignalingMessage signalingMessage) {
    Log.w(TAG, "We should not recv offer.");
  }

  @Override
  public void handlePeerJoinNotify(SignalingMessage signalingMessage) {
    Log.d(TAG, "handlePeerJoinNotify icestate:" + iceState);
    PeerJoinNotify peerJoinNotify = (PeerJoinNotify) signalingMessage;
    anotherPeerId = peerJoinNotify.getPeerID();
    if (anotherPeerId != null && !anotherPeerId.isEmpty()) {
      if (waitPeerJoinRunnable != null) {
        handler.removeCallbacks(waitPeerJoinRunnable);
      }
      joinRoom();
    }
  }

  @Override
  public void handlePeerLeaveNotify(SignalingMessage signalingMessage) {
    stopMedia();
    iceState = IceState.IS_CLOSED;
    if (streamingStateObserver != null) {
      streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_DISCONNECTED);
    }
    if (waitPeerJoinRunnable == null) {
      waitPeerJoinRunnable = () -> {
        if (null != streamingStateObserver) {
          streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_NEED_LEAVE_ROOM);
        }
      };
    }
    handler.postDelayed(waitPeerJoinRunnable, 60000);
  }

  @Override
  public void handleRotateDeviceResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleRotateDeviceResponse");
  }

  @Override
  public void handleScreenRotationNotify(SignalingMessage signalingMessage) {
  }

  @Override
  public void handleScreenShotResponse(SignalingMessage signalingMessage) {
    ScreenShotResponse screenShotResponse = (ScreenShotResponse) signalingMessage;
    if (screenShotResponse.getResult().equals("success")) {
      String imagePath = screenShotResponse.getImagePath();
      CStreamingListener cstreamingListener = this.cStreamingListener;
      if (null != cstreamingListener){
        cstreamingListener.onScreenshot(imagePath);
      }
    }
  }

  @Override
  public void handleShakeResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleShakeResponse");
  }

  @Override
  public void handleSignalingErrorNotify(SignalingMessage signalingMessage) {
    SignalingErrorNotify signalingErrorNotify = (SignalingErrorNotify) signalingMessage;
    if (null != signalingChannel) {
      signalingChannel.dispose();
    }
    if (null != streamingStateObserver) {
      streamingStateObserver.onError(signalingErrorNotify.getCode(), signalingErrorNotify.getMessage());
    }
  }

  @Override
  public void handleSwitchImageQualityResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleSwitchImageQualityResponse");
  }

  @Override
  public void handleSwitchInputMethodResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleSwitchInputMethodResponse");
  }

  /**
   * Reconciles from IS_CONNECTED or IS_DISCONNECTED. In other states the response is only logged.
   */
  @Override
  public void handleSwitchLineResponse(SignalingMessage signalingMessage) {
    Log.d(TAG, "handleSwitchLineResponse icestate:" + iceState);
    if (iceState == IceState.IS_CONNECTED || iceState == IceState.IS_DISCONNECTED) {
      iceState  = IceState.IS_READY_TO_RECONCILE;
      willReconcile();
    }
  }

  /**
   * Does nothing without a live peer connection. Removing the track does not create a new offer.
   */
  @Override
  public void handleTermCameraCloseNotify(SignalingMessage signalingMessage) {
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.removeLocalVideoTrack();
    }
  }

  @Override
  public void handleTermCameraOpenNotify(SignalingMessage signalingMessage) {
    CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler()  {
      @Override
      public void onCameraError(String error) {
        Log.d(TAG, "onCameraError: " + error);
      }

      @Override
      public void onCameraDisconnected() {
        Log.d(TAG, "onCameraDisconnected");
      }

      @Override
      public void onCameraFreezed(String error) {
        Log.d(TAG, "onCameraFreezed: " + error);
      }

      @Override
      public void onCameraOpening(String cameraName) {
        Log.d(TAG, "onCameraOpening: " + cameraName);
      }

      @Override
      public void onFirstFrameAvailable() {
        Log.d(TAG, "onFirstFrameAvailable");
        if (null != cstreamingPeerConnection) {
          // The offer is renegotiated only once the camera delivers frames, so the new video track
          // is part of the next SDP.
          cstreamingPeerConnection.createOffer();
        }
      }

      @Override
      public void onCameraClosed() {
        Log.d(TAG, "onCameraClosed");
      }
    };
    TermCameraOpenNotify termCameraOpenNotify = (TermCameraOpenNotify) signalingMessage;
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.addLocalVideoTrack(termCameraOpenNotify.getWidth(), termCameraOpenNotify.getHeight(), termCameraOpenNotify.getFrameRate(), termCameraOpenNotify.getCameraId(), cameraEventsHandler);
    }
  }

  @Override
  public void handleTermMicCloseNotify(SignalingMessage signalingMessage) {
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.removeLocalAudioTrack();
    }
  }

  @Override
  public void handleTermMicOpenNotify(SignalingMessage signalingMessage) {
    if (null != cstreamingPeerConnection) {
      cstreamingPeerConnection.addLocalAudioTrack();
      cstreamingPeerConnection.createOffer();
    }
  }

  @Override
  public boolean injectAudioData(String streamId, int audioMode, int sampleRate, float[] data) {
    return false;
  }

  @Override
  public boolean injectKey(int keyDirection) {
    if (null == cstreamingPeerConnection) {
      return false;
    }
    KeyControlMessage injectKeyControlMessage =
            new KeyControlMessage(2, 0, getSequence(), keyDirection);
    cstreamingPeerConnection.sendControlMessage(injectKeyControlMessage);
    return true;
  }

  @Override
  public boolean injectVideoData(String streamId, int disposition, int screenId, int videoMode, float[] data) {
    return false;
  }

  @Override
  public void injectText(String text) {
    if (null != cstreamingPeerConnection) {
      TextControlRequestMessage injectTextControlRequestMessage = new TextControlRequestMessage(6, getSequence());
      injectTextControlRequestMessage.setText(text);
      cstreamingPeerConnection.sendControlMessage(injectTextControlRequestMessage);
    }
  }

  @Override
  public void join(InitializationParameters params) {
    if (null == params || null == params.getToken()) {
      Log.d(TAG, "Invalid param.You should supply with token at least.");
      return;
    }

    runOnUiThread(() -> {
      if (roomState == RoomState.ROOM_STATE_JOINED) {
        Log.d(TAG, "You're have joined the room. please try it later.");
        return;
      }

      RoomState previousRoomState = roomState;
      roomState = RoomState.ROOM_STATE_JOINED;

      EncryptToken encryptToken;
      ConnectionInfo connectionInfo;
      SignalingParameters signalingParameters;
      try {
        // The token is Base64-decoded, read as UTF-8 JSON and mapped to EncryptToken. Each ICE
        // server string becomes an IceServer, and only the first signaling service's websocket URL
        // is used.
        byte[] decodeToken = Base64.decode(params.getToken(), Base64.DEFAULT);
        String decodeTokenStr = new String(decodeToken, StandardCharsets.UTF_8);
        Log.d(TAG, "decode token");
        encryptToken = gson.fromJson(decodeTokenStr, EncryptToken.class);
        Log.d(TAG, "token deserialized");

        connectionInfo = encryptToken.getConnectInfo();
        List<PeerConnection.IceServer> iceServers = connectionInfo.getIceServers().stream().map(iceServerStr ->
                PeerConnection.IceServer.builder(iceServerStr).createIceServer()
        ).collect(Collectors.toList());

        signalingParameters = new SignalingParameters(iceServers, connectionInfo.getRoomID(),
                connectionInfo.getPeerID(), connectionInfo.getSignalingServices().get(0).getWssUrl());
      } catch (RuntimeException e) {
        Log.e(TAG, "Invalid token.", e);
        roomState = previousRoomState;
        return;
      }

      // The room id and media config from the token are written back into params, so the
      // two-argument join uses them.
      params.setRoomId(connectionInfo.getRoomID());
      params.setMediaConfig(encryptToken.getMediaInfo());

      join(params, signalingParameters);
    });
  }

  @Override
  public void joinByInstanceId(InitializationParameters params) {
    if (null == params || null == params.getInstanceJoinedParameters() || null == params.getInstanceJoinedParameters().getInstanceId()) {
      Log.d(TAG, "Invalid param.You should supply with instanceId at least.");
      return;
    }

    Log.d(TAG, "Join room parameters:" + params.toString());
    if (encryptedStringRequester == null) {
      encryptedStringRequester = new EncryptedStringRequester(
              params.getInstanceJoinedParameters().getBaseUrl(),
              params.getInstanceJoinedParameters().getAccessKeyID(),
              params.getInstanceJoinedParameters().getSecretAccessKey());
    }

    encryptedStringRequester.getEncryptedString(params.getInstanceJoinedParameters(), new EncryptedStringRequester.SignalCallback<EncryptedString>() {

      @Override
      public void onSignalFailure(Exception e) {
        if (null != streamingStateObserver) {
          streamingStateObserver.onError(1, e.getMessage());
        }
      }

      @Override
      public void onSignalResponse(EncryptedString encryptedString) {
        CStreamingClientImpl.this.runOnUiThread(()-> {
          params.setToken(encryptedString.getBase64Str());
          CStreamingClientImpl.this.join(params);
        });
      }
    });
  }

  @Override
  public void leave() {
    Log.i(TAG, "Leave the room. roomState:" + roomState);
    runOnUiThread(() -> {
      if (roomState == RoomState.ROOM_STATE_JOINED) {
        roomState = RoomState.ROOM_STATE_LEAVED;
        if (waitPeerJoinRunnable != null) {
          handler.removeCallbacks(waitPeerJoinRunnable);
        }
        destroyMedia();
        leftRoom.set(true);
        leaveRoom();
        iceState = IceState.IS_CLOSED;
      }
    });
  }

  @Override
  public void listenClipboard(boolean listen) {
    ListenClipboardRequest listenClipboardRequest = new ListenClipboardRequest();
    listenClipboardRequest.fillHeader(1045, sigParams.getRoomID());
    listenClipboardRequest.setPeerID(sigParams.getPeerID());
    listenClipboardRequest.setListen(listen ? 1 : 0);
    signalingChannel.sendMessage(gson.toJson(listenClipboardRequest));
  }

  @Override
  public void onChannelClose() {
    Log.d(TAG, "onChannelClose");
    runOnUiThread(() -> {
        isWsOk = false;
        if (null != streamingStateObserver) {
          streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_SIGNALING_DISCONNECTED);
        }
    });
  }

  @Override
  public void onChannelError(String description) {
    Log.d(TAG, "onChannelError : " + description);
    runOnUiThread(() -> {
      isWsOk = false;
      rejoin();
    });
  }

  @Override
  public void onChannelOpen() {
    runOnUiThread(() -> {
        isWsOk = true;
        if (null != streamingStateObserver) {
          streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_SIGNALING_CONNECTED);
        }
        joinRoom();
    });
  }

  @Override
  public void onConnected() {
    Log.d(TAG, "onConnected");
  }

  @Override
  public void onDisconnected() {
    Log.d(TAG, "onDisconnected");
  }

  @Override
  public void onIceCandidate(IceCandidate iceCandidate) {
    runOnUiThread(() -> {
      if (null != signalingChannel) {
        CandidateNotify candidateNotify = new CandidateNotify();
        candidateNotify.fillHeader(1005, sigParams.getRoomID());
        candidateNotify.setFrom(sigParams.getPeerID());
        candidateNotify.setTo(anotherPeerId);
        candidateNotify.setCandidate(Candidate.fromIceCandidate(iceCandidate));
        String jsonMsg = gson.toJson(candidateNotify);
        signalingChannel.sendMessage(jsonMsg);
      }
    });
  }

  @Override
  public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    Log.d(TAG, "onIceCandidatesRemoved");
    runOnUiThread(() -> {
      if (null != signalingChannel) {
        CandidateRemoveNotify candidateRemoveNotify = new CandidateRemoveNotify();
        candidateRemoveNotify.fillHeader(1009, sigParams.getRoomID());
        List<Candidate> candidates = new ArrayList<>();
        for (IceCandidate iceCandidate : iceCandidates) {
          Candidate candidate = Candidate.fromIceCandidate(iceCandidate);
          candidates.add(candidate);
        }
        candidateRemoveNotify.setCandidate(candidates);
        candidateRemoveNotify.setFrom(sigParams.getPeerID());
        candidateRemoveNotify.setTo(anotherPeerId);

        String jsonMsg = gson.toJson(candidateRemoveNotify);
        signalingChannel.sendMessage(jsonMsg);
      }
    });
  }

  @Override
  public void onIceConnected() {
    runOnUiThread(() -> {
      Log.d(TAG, "onIceConnected iceState:" + iceState);
      if (iceState == IceState.IS_RECONCILING) {
        iceState = IceState.IS_CONNECTED;
      }
      if (streamingStateObserver != null) {
        streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_CONNECTED);
      }
    });
  }

  @Override
  public void onIceDisconnected() {
    runOnUiThread(() -> {
      Log.d(TAG, "onIceDisconnected iceState:" + iceState + " isWsOk:" + isWsOk);
      if (streamingStateObserver != null) {
        streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_DISCONNECTED);
      }

      if (iceState == IceState.IS_CONNECTED) {
          iceState = IceState.IS_DISCONNECTED;
      }

      if (isWsOk) {
        if (iceState == IceState.IS_DISCONNECTED) {
          handleNewLine();
        }
      }
    });
  }

  @Override
  public void onLocalDescription(SessionDescription sessionDescription) {
    runOnUiThread(() -> {
      if (null != signalingChannel) {
        OfferNotify offerNotify = new OfferNotify();
        offerNotify.fillHeader(1003, sigParams.getRoomID());
        offerNotify.setFrom(sigParams.getPeerID());
        offerNotify.setTo(anotherPeerId);
        offerNotify.setSdp(sessionDescription.description);
        String jsonMsg = gson.toJson(offerNotify);
        signalingChannel.sendMessage(jsonMsg);
      }
    });
  }

  @Override
  public void onMessage(String msg) {
    signalingDispatch.dispatch(msg);
  }

  @Override
  public void onPeerConnectionClosed() {
    Log.d(TAG, "onPeerConnectionClosed");
  }

  @Override
  public void onPeerConnectionError(String description) {
    runOnUiThread(() -> {
      Log.d(TAG, "onIceDisconnected iceState:" + iceState + " desc:" + description);
      if (streamingStateObserver != null) {
        streamingStateObserver.onState(CStreamingState.C_STREAMING_STATE_ICE_ERROR);
      }

      if (iceState == IceState.IS_RECONCILING) {
          iceState = IceState.IS_DISCONNECTED;
      }

      if (isWsOk) {
        if (iceState == IceState.IS_DISCONNECTED) {
          handleNewLine();
        }
      }
    });
  }

  @Override
  public void onPeerConnectionStatsReady(StatsReport[] reports) {
    Log.d(TAG, "onPeerConnectionStatsReady");
    for (StatsReport statsReport : reports) {
      Log.d(TAG, "onPeerConnectionStatsReady: " + statsReport.toString());
    }
  }

  @Override
  public void onReconcile() {
    runOnUiThread(()-> {
        isWsOk = true;
        GetRoomInfoRequest getRoomInfoRequest = new GetRoomInfoRequest();
        getRoomInfoRequest.fillHeader(1025, sigParams.getRoomID());
        getRoomInfoRequest.setPeerID(sigParams.getPeerID());
        signalingChannel.sendMessage(gson.toJson(getRoomInfoRequest));
    });
  }

  /**
   * Sends IceReconcileNotify whenever the room was not left. Only from READY_TO_RECONCILE does it
   * move to RECONCILING and schedule startCall. Trace: CONNECTED, ICE drops to DISCONNECTED,
   * handleNewLine sets READY, this sets RECONCILING, startCall runs 2000 ms later, and
   * onIceConnected gives CONNECTED.
   */
  private void willReconcile() {
    Log.d(TAG, "I will reconcile ice with another peer. roomState:" + roomState + " icestate:" + iceState);
    if (roomState == RoomState.ROOM_STATE_LEAVED) {
      return;
    }
    IceReconcileNotify iceReconcileNotify = new IceReconcileNotify();
    iceReconcileNotify.fillHeader(1027, sigParams.getRoomID());
    iceReconcileNotify.setFrom(sigParams.getPeerID());
    iceReconcileNotify.setTo(anotherPeerId);
    signalingChannel.sendMessage(gson.toJson(iceReconcileNotify));
    if (iceState == IceState.IS_READY_TO_RECONCILE) {
      iceState = IceState.IS_RECONCILING;
      // startCall checks roomState and iceState again when it runs, so a leave during the 2000 ms
      // delay skips the call.
      handler.postDelayed(this::startCall, 2000);
    }
  }

  @Override
  public void registerCStreamingListener(CStreamingListener listener) {
    this.cStreamingListener = listener;
  }

  @Override
  public void registerCStreamingStateObserver(CStreamingStateObserver observer) {
    this.streamingStateObserver = observer;
  }

  @Override
  public void registerStatInfoObserver(StatInfoObserver observer) {
    statInfoObservers.add(observer);
  }

  @Override
  public void rotateDevice(String instanceId) {
    RotateDeviceRequest rotateDeviceRequest = new RotateDeviceRequest();
    rotateDeviceRequest.fillHeader(1517, sigParams.getRoomID());
    rotateDeviceRequest.setPeerID(sigParams.getPeerID());
    rotateDeviceRequest.setInstanceId(instanceId);

    signalingChannel.sendMessage(gson.toJson(rotateDeviceRequest));
  }

  @Override
  public void screenShot(String instanceId) {
    screenShot(instanceId, ScreenShotStorageType.SSST_LOCAL);
  }

  @Override
  public void setKeyboardInputMode(KeyboardInputMode mode) {
  }

  @Override
  public boolean setLocationData(float x, float y, float z, float accuracy, float altitude, float bearing, float speed, float time, long timestamp) {
    return false;
  }

  @Override
  public boolean setSensorData(int type, float[] data) {
    return false;
  }

  @Override
  public boolean setClipboard(String text, boolean paste) {
    if (null != cstreamingPeerConnection) {
      SetClipboardControlMessage setClipboardControlMessage = new SetClipboardControlMessage(7, getSequence());
      setClipboardControlMessage.setPaste(paste);
      setClipboardControlMessage.setSequence(1L);
      setClipboardControlMessage.setText(text);
      cstreamingPeerConnection.sendControlMessage(setClipboardControlMessage);
    }
    return false;
  }

  @Override
  public void setRender(CStreamingRender render) {
    this.render = render;
    this.render.initRender(eglBase, userTouchListener);
  }

  @Override
  public void shake(String instanceId, long shakeDuration) {
    ShakeRequest shakeRequest = new ShakeRequest();
    shakeRequest.fillHeader(1507, sigParams.getRoomID());
    shakeRequest.setPeerID(sigParams.getPeerID());
    shakeRequest.setInstanceId(instanceId);
    shakeRequest.setShakeDuration(shakeDuration);

    signalingChannel.sendMessage(gson.toJson(shakeRequest));
  }

  @Override
  public void switchImageQuality(String instanceId, ImageQualityLevel imageQualityLevel) {
    SwitchImageQualityRequest switchImageQualityRequest = new SwitchImageQualityRequest();
    switchImageQualityRequest.fillHeader(1513, sigParams.getRoomID());
    switchImageQualityRequest.setPeerID(sigParams.getPeerID());
    switchImageQualityRequest.setInstanceId(instanceId);
    switchImageQualityRequest.setImageQuality(imageQualityLevel.getValue());
    signalingChannel.sendMessage(gson.toJson(switchImageQualityRequest));
  }

  @Override
  public void switchInputMethod(String instanceId, CSInputMethodType inputMethodType) {
    SwitchInputMethodRequest switchInputMethodRequest = new SwitchInputMethodRequest();
    switchInputMethodRequest.fillHeader(1509, sigParams.getRoomID());
    switchInputMethodRequest.setPeerID(sigParams.getPeerID());
    switchInputMethodRequest.setInstanceId(instanceId);
    switchInputMethodRequest.setInputMethodType(inputMethodType.ordinal());
    signalingChannel.sendMessage(gson.toJson(switchInputMethodRequest));
  }

  /**
   * A line switch waiting for recovery. It is set by switchLine while not connected and consumed,
   * then cleared, by handleNewLine.
   */
  private String lineId;
  private String instanceId;

  @Override
  public void switchLine(String instanceId, String lineId) {
    Log.d(TAG, "Switch line instanceId:" + instanceId + " lineId:" + lineId);
    runOnUiThread(()-> {
      if (iceState == IceState.IS_CONNECTED) {
        switchLineNotify(instanceId, lineId);
      } else {
        this.instanceId = instanceId;
        this.lineId = lineId;
      }
    });
  }

  @Override
  public void unRegisterCStreamingListener(CStreamingListener listener) {
    if (cStreamingListener == listener) {
      cStreamingListener = null;
    }
  }

  @Override
  public void unRegisterCStreamingStateObserver(CStreamingStateObserver observer) {
    if (observer == streamingStateObserver) {
      streamingStateObserver = null;
    }
  }

  @Override
  public void unRegisterStatInfoObserver(StatInfoObserver observer) {
    statInfoObservers.remove(observer);
  }

  @Override
  public void screenShot(String instanceId, ScreenShotStorageType screenShotStorageType) {
    ScreenShotRequest screenShotRequest = new ScreenShotRequest();
    screenShotRequest.fillHeader(1503, sigParams.getRoomID());
    screenShotRequest.setPeerID(sigParams.getPeerID());
    screenShotRequest.setInstanceId(instanceId);
    screenShotRequest.setStorageType(screenShotStorageType.getValue());

    signalingChannel.sendMessage(gson.toJson(screenShotRequest));
  }

  @Override
  public void join(InitializationParameters params, SignalingParameters signalingParameters) {
    maxPort = params.getMaxPort();
    minPort = params.getMinPort();
    roomId = params.getRoomId();
    sigParams = signalingParameters;

    if (null != (params.getMediaConfig())) {
      mediaConfig = params.getMediaConfig();
    }
    if (null != (params.getUserConfig())) {
      userConfig.assign(params.getUserConfig());
    }

    mediaConfig.makeSense();
    Log.d(TAG, "Ready to connect websocket server. signaling parameters:" + signalingParameters.toString());

    if (null == roomId) {
      Log.e(TAG, "You must supply with ccshost and roomId.");
      return;
    }

    signalingChannel.connect(this.sigParams.getWssUrl());
  }

  /**
   * INVALID before the first join, JOINED from join, and LEAVED after leave or a leave notify for
   * this peer. join accepts any state except JOINED.
   */
  public enum RoomState {
    ROOM_STATE_INVALID,
    ROOM_STATE_LEAVED,
    ROOM_STATE_JOINED
  }

  /**
   * Usual cycle: CLOSED, then RECONCILING from a join reply with a peer, CONNECTED on ICE connect,
   * DISCONNECTED on a drop or error, READY_TO_RECONCILE from handleNewLine or a switch-line reply,
   * and back to RECONCILING in willReconcile.
   */
  public enum IceState {
    IS_CLOSED,
    IS_RECONCILING,
    IS_READY_TO_RECONCILE,
    IS_CONNECTED,
    IS_DISCONNECTED
  }

  private RoomState roomState = RoomState.ROOM_STATE_INVALID;
  private IceState iceState = IceState.IS_CLOSED;

  private final SignalingDispatch signalingDispatch;
  /**
   * Created once in the constructor and never replaced. The leave paths and signaling errors
   * dispose it, and rejoin only disconnects it.
   */
  private final SignalingChannel signalingChannel;
  private SignalingParameters sigParams;

  private CStreamingListener cStreamingListener;
  private KeyboardInputMode keyboardInputMode;

  /**
   * The last text pushed by checkClipboard, used to skip sending the same content again.
   */
  private String lastClipboardContent;
  private String roomId;
  /**
   * Learned from the join reply, a peer-join notify or room info, and used as the target of every
   * peer-addressed signaling message.
   */
  private String anotherPeerId;
  /**
   * True after onChannelOpen or onReconcile and false after a channel close or error. It decides
   * whether ICE failures start recovery at once.
   */
  private boolean isWsOk;
  private EglBase eglBase;
  private int sequence;
  /**
   * Null before the first call and after stopMedia. Every sender checks it, so input in that
   * window is dropped.
   */
  private CStreamingPeerConnection cstreamingPeerConnection;

  private final Context applicationContext;
  /**
   * Bound to the main looper. It carries runOnUiThread posts, the 60-second peer-wait timer and
   * the 2000 ms delayed startCall.
   */
  private final Handler handler;
}
