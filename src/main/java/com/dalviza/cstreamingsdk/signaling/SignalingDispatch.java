/*
 * Routes each incoming signaling JSON string to one typed callback on a SignalingHandler, on the
 * thread of the given Handler's looper. dispatch is the entry point: off that thread it reposts
 * itself, and on it it calls dispatchInternal. dispatchInternal reads the integer "messageID",
 * picks the message class for that ID, parses the whole string into it with Gson and calls the
 * matching handle method. The int constants cover IDs for both directions, but only inbound IDs
 * with a case in the switch produce a callback; any other ID is dropped without notice.
 */
package com.dalviza.cstreamingsdk.signaling;

import android.os.Handler;

import com.dalviza.cstreamingsdk.signaling.message.AnswerNotify;
import com.dalviza.cstreamingsdk.signaling.message.CandidateNotify;
import com.dalviza.cstreamingsdk.signaling.message.CandidateRemoveNotify;
import com.dalviza.cstreamingsdk.signaling.message.GetRoomInfoResponse;
import com.dalviza.cstreamingsdk.signaling.message.HeartbeatResponse;
import com.dalviza.cstreamingsdk.signaling.message.JoinRoomResponse;
import com.dalviza.cstreamingsdk.signaling.message.LeaveRoomNotify;
import com.dalviza.cstreamingsdk.signaling.message.ListenClipboardResponse;
import com.dalviza.cstreamingsdk.signaling.message.NetworkInfoNotify;
import com.dalviza.cstreamingsdk.signaling.message.OfferNotify;
import com.dalviza.cstreamingsdk.signaling.message.PeerJoinNotify;
import com.dalviza.cstreamingsdk.signaling.message.PeerLeaveNotify;
import com.dalviza.cstreamingsdk.signaling.message.RotateDeviceResponse;
import com.dalviza.cstreamingsdk.signaling.message.ScreenRotationNotify;
import com.dalviza.cstreamingsdk.signaling.message.ScreenShotResponse;
import com.dalviza.cstreamingsdk.signaling.message.ShakeResponse;
import com.dalviza.cstreamingsdk.signaling.message.SignalingErrorNotify;
import com.dalviza.cstreamingsdk.signaling.message.SwitchImageQualityResponse;
import com.dalviza.cstreamingsdk.signaling.message.SwitchLineResponse;
import com.dalviza.cstreamingsdk.signaling.message.TermCameraCloseNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermCameraOpenNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermMicCloseNotify;
import com.dalviza.cstreamingsdk.signaling.message.TermMicOpenNotify;
import com.dalviza.cstreamingsdk.signaling.message.UpdateMediaConfig;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalingDispatch {
    private static final String TAG = "SignalingDispatch";
    /**
     * One Gson instance is reused for every message; it is only used inside dispatchInternal,
     * which runs on the handler's looper thread.
     */
    private Gson gson = new Gson();
    /**
     * Receives every parsed message; its methods are called on the handler's looper thread, one at
     * a time, in the order messages run on that thread.
     */
    private final SignalingHandler signalingHandler;
    /**
     * Its looper fixes the thread that all callbacks run on; dispatch compares the current thread
     * against it.
     */
    private final Handler handler;
    /** 请求加入房间 */
    public static final int MESSAGE_ID_JOIN_ROOM_REQUEST = 1001;
    /** 返回加入房间 */
    public static final int MESSAGE_ID_JOIN_ROOM_RESPONSE = 1002;
    /** Offer通知 */
    public static final int MESSAGE_ID_OFFER_NOTIFY = 1003;
    /** Answer通知 */
    public static final int MESSAGE_ID_ANSWER_NOTIFY = 1004;
    /** Icecandidate通知 */
    public static final int MESSAGE_ID_CANDIDATE_NOTIFY = 1005;
    /** Client加入通知 */
    public static final int MESSAGE_ID_CLIENT_JOIN_NOTIFY = 1007;
    /** Icecandidate移除通知 */
    public static final int MESSAGE_ID_CANDIDATE_REMOVE_NOTIFY = 1009;
    /** 请求离开房间 */
    public static final int MESSAGE_ID_LEAVE_ROOM_REQUEST = 1011;
    /** 返回离开房间 */
    public static final int MESSAGE_ID_LEAVE_ROOM_RESPONSE = 1012;
    /** Client离开通知 */
    public static final int MESSAGE_ID_PEER_LEAVE_NOTIFY = 1013;
    /** Room离开通知 */
    public static final int MESSAGE_ID_LEAVE_ROOM_NOTIFY = 1014;
    /** 媒体格式修改通知 */
    public static final int MESSAGE_ID_UPDATE_MEDIA_CONFIG = 1015;
    /** 心跳请求 */
    public static final int MESSAGE_ID_HEARTBEAT_REQUEST = 1019;
    /** 心跳返回 */
    public static final int MESSAGE_ID_HEARTBEAT_RESPONSE = 1020;
    /** 屏幕信息通知 */
    public static final int MESSAGE_ID_SCREEN_ROTATION_NOTIFY = 1021;
    /** 网络通知 */
    public static final int MESSAGE_ID_NETWORK_INFO_NOTIFY = 1023;
    /** RoomInfo请求 */
    public static final int MESSAGE_ID_GET_ROOM_INFO_REQUEST = 1025;
    /** RoomInfo返回 */
    public static final int MESSAGE_ID_GET_ROOM_INFO_RESPONSE = 1026;
    /** ice服务器重新加载通知 */
    public static final int MESSAGE_ID_ICE_RECONCILE_NOTIFY = 1027;
    /** 交互过程 */
    public static final int MESSAGE_ID_USER_INTERACTION_CHECK = 1029;
    /** 信令错误通知 */
    public static final int MESSAGE_ID_SIGNALING_ERROR_NOTIFY = 1033;
    /** Term打开camera通知 */
    public static final int MESSAGE_ID_TERM_CAMERA_OPEN = 1035;
    /** Term关闭camera通知 */
    public static final int MESSAGE_ID_TERM_CAMERA_CLOSE = 1037;
    /** Term打开mic通知 */
    public static final int MESSAGE_ID_TERM_MIC_OPEN = 1039;
    /** Term关闭mic通知 */
    public static final int MESSAGE_ID_TERM_MIC_CLOSE = 1041;
    /** 强制flush帧通知 */
    public static final int MESSAGE_ID_FORCE_FLUSH_FRAME = 1043;
    /** 监听剪贴板请求 */
    public static final int MESSAGE_ID_LISTEN_CLIPBOARD_RQUEST = 1045;
    /** 监听剪贴板回复 */
    public static final int MESSAGE_ID_LISTEN_CLIPBOARD_RESPONSE = 1046;
    /** 截屏请求 */
    public static final int MESSAGE_ID_SCREEN_SHOT_REQUEST = 1503;
    /** 截屏返回 */
    public static final int MESSAGE_ID_SCREEN_SHOT_RESPONSE = 1504;
    /** 晃动手机请求 */
    public static final int MESSAGE_ID_SHAKE_REQUEST = 1507;
    /** 晃动手机返回 */
    public static final int MESSAGE_ID_SHAKE_RESPONSE = 1508;
    /** 切换输入请求 */
    public static final int MESSAGE_ID_SWITCH_INPUT_METHOD_REQUEST = 1509;
    /** 切换输入返回 */
    public static final int MESSAGE_ID_SWITCH_INPUT_METHOD_RESPONSE = 1510;
    /** 切换线路请求 */
    public static final int MESSAGE_ID_SWITCH_LINE_REQUEST = 1511;
    /** 切换线路返回 */
    public static final int MESSAGE_ID_SWITCH_LINE_RESPONSE = 1512;
    /** 切换画质请求 */
    public static final int MESSAGE_ID_SWITCH_IMAGE_QUALITY_REQUEST = 1513;
    /** 切换画质返回 */
    public static final int MESSAGE_ID_SWITCH_IMAGE_QUALITY_RESPONSE = 1514;
    /** 旋转屏幕请求 */
    public static final int MESSAGE_ID_ROTATE_DEVICE_REQUEST = 1517;
    /** 旋转屏幕返回 */
    public static final int MESSAGE_ID_ROTATE_DEVICE_RESPONSE = 1518;

    /**
     * Both arguments are stored as given; nothing is handled until dispatch is called.
     */
    public SignalingDispatch(SignalingHandler signalingHandler, Handler handler) {
        this.signalingHandler = signalingHandler;
        this.handler = handler;
    }

    /**
     * Parses the content twice: once with JSONObject only to read the ID, then again with Gson,
     * which maps the full string onto the chosen class. Example: {"messageID":1004,...} reads
     * 1004, matches MESSAGE_ID_ANSWER_NOTIFY, becomes an AnswerNotify and goes to
     * handleAnswerNotify.
     */
    private void dispatchInternal(String content) {
        int messageId;
        try {
            // Content that is not a JSON object, lacks "messageID", or holds a value that cannot
            // be read as an int throws JSONException here.
            messageId = new JSONObject(content).getInt("messageID");
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so a malformed message gets no callback
            // and the RuntimeException propagates to the direct caller of dispatch, or out of the
            // posted runnable on the looper thread.
            throw new RuntimeException(e);
        }

        // Response IDs are their request ID plus one, e.g. MESSAGE_ID_SCREEN_SHOT_REQUEST 1503 and
        // MESSAGE_ID_SCREEN_SHOT_RESPONSE 1504; request IDs have no case here. Case order does not
        // matter because each case ends with break.
        switch (messageId) {
            case MESSAGE_ID_OFFER_NOTIFY: {
                // Gson ignores JSON fields that OfferNotify does not declare, and declared fields
                // absent from the JSON keep their default values, so a handler can receive a
                // message with null or zero fields.
                OfferNotify message = gson.fromJson(content, OfferNotify.class);
                signalingHandler.handleOfferNotify(message);
                break;
            }
            case MESSAGE_ID_JOIN_ROOM_RESPONSE: {
                // Every case follows the same pattern of one ID, one class and one
                // SignalingHandler method. Adding a message type therefore needs a new constant, a
                // new case and a new method on the interface.
                JoinRoomResponse result = gson.fromJson(content, JoinRoomResponse.class);
                signalingHandler.handleJoinRoomResponse(result);
                break;
            }
            case MESSAGE_ID_CLIENT_JOIN_NOTIFY: {
                PeerJoinNotify message = gson.fromJson(content, PeerJoinNotify.class);
                signalingHandler.handlePeerJoinNotify(message);
                break;
            }
            case MESSAGE_ID_ANSWER_NOTIFY: {
                AnswerNotify message = gson.fromJson(content, AnswerNotify.class);
                signalingHandler.handleAnswerNotify(message);
                break;
            }
            case MESSAGE_ID_CANDIDATE_NOTIFY: {
                CandidateNotify message = gson.fromJson(content, CandidateNotify.class);
                signalingHandler.handleCandidateNotify(message);
                break;
            }
            // Heartbeat replies take the same queued path as every other message, so they run only
            // after messages already waiting on the looper thread.
            case MESSAGE_ID_HEARTBEAT_RESPONSE: {
                HeartbeatResponse result = gson.fromJson(content, HeartbeatResponse.class);
                signalingHandler.handleHeartbeatResponse(result);
                break;
            }
            case MESSAGE_ID_UPDATE_MEDIA_CONFIG: {
                UpdateMediaConfig message = gson.fromJson(content, UpdateMediaConfig.class);
                signalingHandler.handleMediaConfigUpdate(message);
                break;
            }
            case MESSAGE_ID_PEER_LEAVE_NOTIFY: {
                PeerLeaveNotify message = gson.fromJson(content, PeerLeaveNotify.class);
                signalingHandler.handlePeerLeaveNotify(message);
                break;
            }
            case MESSAGE_ID_LEAVE_ROOM_NOTIFY: {
                LeaveRoomNotify message = gson.fromJson(content, LeaveRoomNotify.class);
                signalingHandler.handleLeaveRoomNotify(message);
                break;
            }
            case MESSAGE_ID_TERM_CAMERA_OPEN: {
                TermCameraOpenNotify message = gson.fromJson(content, TermCameraOpenNotify.class);
                signalingHandler.handleTermCameraOpenNotify(message);
                break;
            }
            case MESSAGE_ID_TERM_CAMERA_CLOSE: {
                TermCameraCloseNotify message = gson.fromJson(content, TermCameraCloseNotify.class);
                signalingHandler.handleTermCameraCloseNotify(message);
                break;
            }
            case MESSAGE_ID_TERM_MIC_OPEN: {
                TermMicOpenNotify message = gson.fromJson(content, TermMicOpenNotify.class);
                signalingHandler.handleTermMicOpenNotify(message);
                break;
            }
            case MESSAGE_ID_TERM_MIC_CLOSE: {
                TermMicCloseNotify message = gson.fromJson(content, TermMicCloseNotify.class);
                signalingHandler.handleTermMicCloseNotify(message);
                break;
            }
            case MESSAGE_ID_NETWORK_INFO_NOTIFY: {
                NetworkInfoNotify message = gson.fromJson(content, NetworkInfoNotify.class);
                signalingHandler.handleNetworkInfoNotify(message);
                break;
            }
            case MESSAGE_ID_CANDIDATE_REMOVE_NOTIFY: {
                CandidateRemoveNotify message = gson.fromJson(content, CandidateRemoveNotify.class);
                signalingHandler.handleCandidatesRemoveNotify(message);
                break;
            }
            case MESSAGE_ID_GET_ROOM_INFO_RESPONSE: {
                GetRoomInfoResponse result = gson.fromJson(content, GetRoomInfoResponse.class);
                signalingHandler.handleGetRoomInfoResponse(result);
                break;
            }
            case MESSAGE_ID_SCREEN_ROTATION_NOTIFY: {
                ScreenRotationNotify message = gson.fromJson(content, ScreenRotationNotify.class);
                signalingHandler.handleScreenRotationNotify(message);
                break;
            }
            // Error notices are parsed and forwarded like any other message; this class takes no
            // action of its own on them.
            case MESSAGE_ID_SIGNALING_ERROR_NOTIFY: {
                SignalingErrorNotify message = gson.fromJson(content, SignalingErrorNotify.class);
                signalingHandler.handleSignalingErrorNotify(message);
                break;
            }
            case MESSAGE_ID_SCREEN_SHOT_RESPONSE: {
                ScreenShotResponse result = gson.fromJson(content, ScreenShotResponse.class);
                signalingHandler.handleScreenShotResponse(result);
                break;
            }
            case MESSAGE_ID_SHAKE_RESPONSE: {
                ShakeResponse result = gson.fromJson(content, ShakeResponse.class);
                signalingHandler.handleShakeResponse(result);
                break;
            }
            case MESSAGE_ID_LISTEN_CLIPBOARD_RESPONSE: {
                ListenClipboardResponse result = gson.fromJson(content, ListenClipboardResponse.class);
                signalingHandler.handleListenClipboardResponse(result);
                break;
            }
            case MESSAGE_ID_SWITCH_LINE_RESPONSE: {
                SwitchLineResponse result = gson.fromJson(content, SwitchLineResponse.class);
                signalingHandler.handleSwitchLineResponse(result);
                break;
            }
            case MESSAGE_ID_SWITCH_IMAGE_QUALITY_RESPONSE: {
                SwitchImageQualityResponse result = gson.fromJson(content, SwitchImageQualityResponse.class);
                signalingHandler.handleSwitchImageQualityResponse(result);
                break;
            }
            case MESSAGE_ID_ROTATE_DEVICE_RESPONSE: {
                RotateDeviceResponse result = gson.fromJson(content, RotateDeviceResponse.class);
                signalingHandler.handleRotateDeviceResponse(result);
                break;
            }
            // Unlisted IDs end here with no callback and no log, e.g. 1027, 1043 and every request
            // ID such as 1001.
            default:
                break;
        }
    }

    /**
     * Callable from any thread. A call made off the looper thread is queued with post, and when it
     * runs it calls this method again on the looper thread, where the check passes. A call made on
     * the looper thread runs at once, so it can run before messages that other threads posted
     * earlier and that are still queued.
     */
    public void dispatch(String content) {
        if (!handler.getLooper().isCurrentThread()) {
            // Runnables posted from one thread run in posting order. If the looper is quitting,
            // post returns false and the message is lost silently.
            handler.post(() -> {
                // Calling dispatch rather than dispatchInternal keeps the thread check in one
                // place; on the looper thread it goes straight to dispatchInternal.
                dispatch(content);
            });
        } else {
            dispatchInternal(content);
        }
    }

}
