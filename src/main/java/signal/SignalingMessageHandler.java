/*
 * Turns each JSON signaling message into a client action: the integer messageID picks a Gson
 * message class, and the parsed fields drive the CStreamingClientImpl behind callback. They update
 * its room and ICE state, feed SDP answers and ICE candidates to its peer connection, start or
 * stop camera and microphone, and pass results to its observers and listener. All work runs on
 * looperHandler's thread, so calls from other threads are re-posted there first. Every case that
 * touches the client casts callback, so any other SignalingCallback fails with ClassCastException,
 * and IDs without a case are dropped.
 */
package signal;

import android.os.Handler;
import android.util.Log;

import media.PeerConnectionWrapper;

import app.streaming.CStreamingClientImpl;
import app.streaming.CameraCallback;
import app.streaming.IceState;
import app.streaming.RoomState;

import com.dalviza.cstreamingsdk.api.CStreamingError;
import com.dalviza.cstreamingsdk.api.CStreamingListener;
import com.dalviza.cstreamingsdk.api.CStreamingStateObserver;
import com.dalviza.cstreamingsdk.api.StatInfoObserver;
import com.dalviza.cstreamingsdk.signaling.message.AnswerNotify;
import com.dalviza.cstreamingsdk.signaling.message.Candidate;
import com.dalviza.cstreamingsdk.signaling.message.CandidateNotify;
import com.dalviza.cstreamingsdk.signaling.message.CandidateRemoveNotify;
import com.dalviza.cstreamingsdk.signaling.message.GetRoomInfoResponse;
import com.dalviza.cstreamingsdk.signaling.message.HeartbeatResponse;
import com.dalviza.cstreamingsdk.signaling.message.IceReconcileResponse;
import com.dalviza.cstreamingsdk.signaling.message.JoinRoomResponse;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomNotify;
import com.dalviza.cstreamingsdk.signaling.message.ListenClipboardResponse;
import com.dalviza.cstreamingsdk.signaling.message.NetworkInfo;
import com.dalviza.cstreamingsdk.signaling.message.NetworkInfoNotify;
import com.dalviza.cstreamingsdk.signaling.message.OfferNotify;
import com.dalviza.cstreamingsdk.signaling.message.Peer;
import com.dalviza.cstreamingsdk.signaling.message.PeerJoinNotify;
import com.dalviza.cstreamingsdk.signaling.message.PeerLeaveNotify;
import com.dalviza.cstreamingsdk.signaling.message.RotateDeviceResponse;
import com.dalviza.cstreamingsdk.signaling.message.ScreenRotationNotify;
import com.dalviza.cstreamingsdk.signaling.message.ScreenShotResponse;
import com.dalviza.cstreamingsdk.signaling.message.SendTransparentMsgResponse;
import com.dalviza.cstreamingsdk.signaling.message.SetnoOperationTimeResponse;
import com.dalviza.cstreamingsdk.signaling.message.ShakeResponse;
import com.dalviza.cstreamingsdk.signaling.message.SignalingErrorNotify;
import com.dalviza.cstreamingsdk.signaling.message.SwitchImageQualityResponse;
import com.dalviza.cstreamingsdk.signaling.message.SwitchInputMethodResponse;
import com.dalviza.cstreamingsdk.signaling.message.SwitchLineResponse;
import com.dalviza.cstreamingsdk.signaling.message.TermCameraCloseNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermCameraOpenNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermMicCloseNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermMicOpenNotify;
import com.dalviza.cstreamingsdk.signaling.message.TransparentMsgNotify;
import com.dalviza.cstreamingsdk.signaling.message.UserInteractionCheck;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public final class SignalingMessageHandler {
    /**
     * One Gson instance is reused for every message; each case parses the whole raw string again
     * into its own message class.
     */
    public final Gson mGson = new Gson();
    /**
     * Only ever used through a cast to CStreamingClientImpl, whose public fields such as
     * roomState, iceState, mediaSession and listener are read and written directly here.
     */
    public final SignalingCallback callback;
    /**
     * Its looper's thread is the only one on which handlerMessage does its work.
     */
    public final Handler looperHandler;

    public SignalingMessageHandler(SignalingCallback callback, Handler looperHandler) {
        this.callback = callback;
        this.looperHandler = looperHandler;
    }

    /**
     * Off the looper thread the call re-posts itself with the same string and returns at once, so
     * the message is handled later and in post order; on the looper it runs synchronously, which
     * keeps every client change made here on that one thread.
     */
    public final void handlerMessage(String signailingMessage) {
        if (!this.looperHandler.getLooper().isCurrentThread()) {
            this.looperHandler.post(()-> this.handlerMessage(signailingMessage));
            return;
        }

        int messageId;

        // The string is read twice: here only to pull messageID, then again by Gson in the chosen
        // case. Text that is not JSON, or that lacks an integer messageID, surfaces as an
        // unchecked RuntimeException from this method.
        try {
            JSONObject obj = new JSONObject(signailingMessage);
            messageId = obj.getInt("messageID");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Responses and notifications share this one integer space; for example
        // {"messageID":1004,...} takes the answer path below.
        switch (messageId) {
            case 1002: {
                JoinRoomResponse joinRoomResp = this.mGson.fromJson(signailingMessage, JoinRoomResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                int roomState = client.roomState;
                // Room state 2 is checked before the result, so a reply that arrives after leaving
                // is reported as CSE_ROOM_HAS_BEEN_LEAVED and nothing else happens, even when it
                // succeeded.
                if (roomState == 2) {
                    Log.d("CStreamingClient", "The room state is leaved! roomState:".concat(RoomState.getName(roomState)));
                    CStreamingStateObserver observer = client.stateObserver;
                    if (observer != null) {
                        observer.onError(CStreamingError.CSE_ROOM_HAS_BEEN_LEAVED.errno(), "The room state is leaved!");
                    }
                    break;
                }
                // Any result other than "success" reports the error and calls rejoinRoom without
                // touching remotePeerId or iceState.
                if (!joinRoomResp.getResult().equals("success")) {
                    CStreamingStateObserver observer = client.stateObserver;
                    if (observer != null) {
                        observer.onError(CStreamingError.CSE_JOIN_ROOM_FALED_WILL_TRY_AGAIN.errno(),
                                "Joion room failed and we will try again!");
                    }
                    client.rejoinRoom();
                    break;
                }
                // The assignment always runs, so remotePeerId takes the reply's anotherPeerID even
                // when it is null or the ICE check fails. The call starts only with a peer present
                // and iceState 1, which is moved to 2 first.
                if ((client.remotePeerId = joinRoomResp.getAnotherPeerID()) != null && client.iceState == 1) {
                    client.iceState = 2;
                    client.startCall();
                    break;
                }
                // Reached on success when the peer ID is null or iceState is not 1; for example a
                // successful reply while iceState is already 2 is still reported as
                // CSE_INVALID_PARAM.
                CStreamingStateObserver observer = client.stateObserver;
                if (observer != null) {
                    observer.onError(CStreamingError.CSE_INVALID_PARAM.errno(),
                            "Joion room failed with invalid param!");
                }
                break;
            }
            case 1003:
                // Offers are parsed but discarded; only a warning is logged and no state changes.
                this.mGson.fromJson(signailingMessage, OfferNotify.class);
                Log.w("CStreamingClient", "We should not recv offer.");
                break;
            case 1004: {
                AnswerNotify answerNotify = this.mGson.fromJson(signailingMessage, AnswerNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Without a peer connection the answer SDP is dropped, not kept for later.
                if (client.mediaSession != null) {
                    SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER,
                            answerNotify.getSdp());
                    client.mediaSession.setRemoteDescription(description);
                }
                break;
            }
            case 1005: {
                CandidateNotify candidateNotify = this.mGson.fromJson(signailingMessage, CandidateNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // The candidate is converted before the session check, so conversion runs even
                // when the result is then discarded.
                IceCandidate candidate = candidateNotify.getCandidate().toIceCandidate();
                PeerConnectionWrapper peerClient = client.mediaSession;
                if (peerClient != null) {
                    peerClient.addRemoteIceCandidate(candidate);
                }
                break;
            }
            case 1007: {
                PeerJoinNotify peerJoinNotify = this.mGson.fromJson(signailingMessage, PeerJoinNotify.class);
                ((CStreamingClientImpl) this.callback).onPeerJoinNotify(peerJoinNotify);
                break;
            }
            case 1009: {
                CandidateRemoveNotify candidateRemoveNotify = this.mGson.fromJson(signailingMessage, CandidateRemoveNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                List<Candidate> candidates = candidateRemoveNotify.getCandidate();
                if (client.mediaSession != null && candidates != null) {
                    // Candidates are copied into an array in list order and removed in one call; a
                    // null list or a missing session skips the removal.
                    IceCandidate[] iceCandidates = new IceCandidate[candidates.size()];
                    int index = 0;
                    for (Candidate candidate : candidates) {
                        iceCandidates[index] = candidate.toIceCandidate();
                        index++;
                    }
                    client.mediaSession.removeRemoteIceCandidates(iceCandidates);
                }
                break;
            }
            case 1013:
                // The message body is unused; any peer leave notice schedules leaving the room.
                this.mGson.fromJson(signailingMessage, PeerLeaveNotify.class);
                ((CStreamingClientImpl) this.callback).scheduleLeaveRoom();
                break;
            case 1014: {
                LeaveRoomNotify leaveRoomNotify = this.mGson.fromJson(signailingMessage, LeaveRoomNotify.class);
                ((CStreamingClientImpl) this.callback).onLeaveRoomNotify(leaveRoomNotify);
                break;
            }
            case 1020: {
                HeartbeatResponse heartbeatResponse = this.mGson.fromJson(signailingMessage, HeartbeatResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // A failed heartbeat reply is ignored, and a successful one without network info
                // reaches no observer either.
                if (!heartbeatResponse.getResult().equals("success")) {
                    break;
                }
                NetworkInfo networkInfo = heartbeatResponse.getNetworkInfo();
                if (networkInfo != null) {
                    for (StatInfoObserver observer : client.statInfoObservers) {
                        // rtt is narrowed with an int cast, and each registered observer gets the
                        // same rtt and loss pair in iteration order.
                        observer.onNetworkInfo((int) networkInfo.getRtt(), networkInfo.getLost());
                    }
                }
                break;
            }
            case 1021:
                // Rotation notices are parsed and otherwise ignored.
                this.mGson.fromJson(signailingMessage, ScreenRotationNotify.class);
                break;
            case 1023: {
                NetworkInfoNotify networkInfoNotify = this.mGson.fromJson(signailingMessage, NetworkInfoNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Same delivery as the heartbeat path but with no result check; rtt and loss come
                // straight from the notify.
                for (StatInfoObserver observer : client.statInfoObservers) {
                    observer.onNetworkInfo((int) networkInfoNotify.getRtt(), networkInfoNotify.getLost());
                }
                break;
            }
            case 1026: {
                GetRoomInfoResponse getRoomInfoResponse = this.mGson.fromJson(signailingMessage, GetRoomInfoResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // A failed room info reply triggers rejoinRoom and skips the peer and ICE updates.
                if (!getRoomInfoResponse.getResult().equals("success")) {
                    client.rejoinRoom();
                    break;
                }
                List<Peer> peers = getRoomInfoResponse.getPeers();
                // The first listed peer becomes the remote peer; a null or empty list keeps the
                // previous remotePeerId.
                if (peers != null && !peers.isEmpty()) {
                    client.remotePeerId = peers.get(0).getPeerID();
                }
                // From iceState 5 the client goes on with switchToPendingLine only after room info
                // has succeeded.
                if (client.iceState == 5) {
                    client.switchToPendingLine();
                }
                break;
            }
            case 1028: {
                IceReconcileResponse iceReconcileResponse = this.mGson.fromJson(signailingMessage, IceReconcileResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Only a success while iceState is 3 moves it to 2 and calls startCall; any other
                // reply is ignored.
                if (iceReconcileResponse.getResult().equals("success") && client.iceState == 3) {
                    client.iceState = 2;
                    client.startCall();
                }
                break;
            }
            case 1029: {
                UserInteractionCheck userInteractionCheck = this.mGson.fromJson(signailingMessage, UserInteractionCheck.class);
                CStreamingListener listener = ((CStreamingClientImpl) this.callback).listener;
                if (listener != null) {
                    // The server's idle-check interval goes to the listener unchanged.
                    listener.onNoOperNotify(userInteractionCheck.getInterval());
                }
                break;
            }
            case 1033: {
                SignalingErrorNotify signalingErrorNotify = this.mGson.fromJson(signailingMessage, SignalingErrorNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                SignalingSession signalingSession = client.signalingClient;
                // close runs before the observer's onError receives the server's own code and
                // message.
                if (signalingSession != null) {
                    signalingSession.close();
                }
                CStreamingStateObserver observer = client.stateObserver;
                if (observer != null) {
                    observer.onError(signalingErrorNotify.getCode(), signalingErrorNotify.getMessage());
                }
                break;
            }
            case 1035: {
                TermCameraOpenNotify termCameraOpenNotify = this.mGson.fromJson(signailingMessage, TermCameraOpenNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Without camera permission the request is logged and ignored. With it, the camera
                // starts only when a peer connection exists.
                if (!client.cameraCapture) {
                    Log.w("CStreamingClient", "The user has not granted permission to access the camera.");
                    break;
                }
                // The callback wraps the client and is built even when there is no session to
                // start.
                CameraCallback cameraCallback = new CameraCallback(client);
                if (client.mediaSession != null) {
                    // Width, height, frame rate and camera ID come straight from the notify.
                    client.mediaSession.startCamera(termCameraOpenNotify.getWidth(), termCameraOpenNotify.getHeight(),
                            termCameraOpenNotify.getFrameRate(), cameraCallback, termCameraOpenNotify.getCameraId());
                }
                break;
            }
            case 1037:
                this.mGson.fromJson(signailingMessage, TermCameraCloseNotify.class);
                // Stopping needs only a session; no permission flag is checked.
                if (((CStreamingClientImpl) this.callback).mediaSession != null) {
                    ((CStreamingClientImpl) this.callback).mediaSession.stopCamera();
                }
                break;
            case 1039: {
                this.mGson.fromJson(signailingMessage, TermMicOpenNotify.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Unlike the camera path, a missing micCapture flag skips silently with no log;
                // prepareMicrophone always runs before startMicrophone.
                if (client.micCapture && client.mediaSession != null) {
                    client.mediaSession.prepareMicrophone();
                    client.mediaSession.startMicrophone();
                }
                break;
            }
            case 1041:
                this.mGson.fromJson(signailingMessage, TermMicCloseNotify.class);
                // Stopping needs only a session.
                if (((CStreamingClientImpl) this.callback).mediaSession != null) {
                    ((CStreamingClientImpl) this.callback).mediaSession.stopMicrophone();
                }
                break;
            case 1046:
                // Replies 1046, 1048, 1508, 1514 and 1518 are parsed and logged only; nothing
                // reaches the client or listener.
                this.mGson.fromJson(signailingMessage, ListenClipboardResponse.class);
                Log.d("CStreamingClient", "handleListenClipboardResponse");
                break;
            case 1048:
                this.mGson.fromJson(signailingMessage, SetnoOperationTimeResponse.class);
                Log.d("CStreamingClient", "handleSetNoOperTimeResponse");
                break;
            case 1504: {
                ScreenShotResponse screenShotResponse = this.mGson.fromJson(signailingMessage, ScreenShotResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // Only a successful screenshot reaches the listener, with its image path; failures
                // are silent.
                if (screenShotResponse.getResult().equals("success")) {
                    String imagePath = screenShotResponse.getImagePath();
                    CStreamingListener listener = client.listener;
                    if (listener != null) {
                        listener.onScreenshot(imagePath);
                    }
                }
                break;
            }
            case 1508:
                this.mGson.fromJson(signailingMessage, ShakeResponse.class);
                Log.d("CStreamingClient", "handleShakeResponse");
                break;
            case 1510: {
                SwitchInputMethodResponse switchInputMethodResponse = this.mGson.fromJson(signailingMessage, SwitchInputMethodResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                // The listener hears both outcomes: the input method type plus whether the result
                // was "success".
                boolean success = switchInputMethodResponse.getResult().equals("success");
                CStreamingListener listener = client.listener;
                if (listener != null) {
                    listener.onInputMethodType(switchInputMethodResponse.getInputMethodType(), success);
                }
                break;
            }
            case 1512: {
                this.mGson.fromJson(signailingMessage, SwitchLineResponse.class);
                CStreamingClientImpl client = (CStreamingClientImpl) this.callback;
                Log.d("CStreamingClient", "handleSwitchLineResponse icestate:".concat(IceState.getName(client.iceState)));
                // Only iceState 4 reacts: it moves to 3 and calls reconcileIce, whose 1028 reply
                // is handled above.
                if (client.iceState == 4) {
                    client.iceState = 3;
                    client.reconcileIce();
                }
                break;
            }
            case 1514:
                this.mGson.fromJson(signailingMessage, SwitchImageQualityResponse.class);
                Log.d("CStreamingClient", "handleSwitchImageQualityResponse");
                break;
            case 1518:
                this.mGson.fromJson(signailingMessage, RotateDeviceResponse.class);
                Log.d("CStreamingClient", "handleRotateDeviceResponse");
                break;
            case 1526: {
                SendTransparentMsgResponse sendTransparentMsgResponse = this.mGson.fromJson(signailingMessage, SendTransparentMsgResponse.class);
                CStreamingListener listener = ((CStreamingClientImpl) this.callback).listener;
                if (listener != null) {
                    // The raw result string is forwarded without a success check.
                    listener.onSendTransparentMessage(sendTransparentMsgResponse.getResult());
                }
                break;
            }
            case 1527: {
                TransparentMsgNotify transparentMsgNotify = this.mGson.fromJson(signailingMessage, TransparentMsgNotify.class);
                CStreamingListener listener = ((CStreamingClientImpl) this.callback).listener;
                if (listener != null) {
                    // The text and package name of a pushed message go to the listener unchanged.
                    listener.onTransparentMessageNotify(transparentMsgNotify.getText(), transparentMsgNotify.getPackageName());
                }
                break;
            }
            // Unknown IDs are ignored without logging.
            default:
                break;
        }
    }
}
