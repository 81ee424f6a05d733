/*
 * Callback interface that SignalingDispatch drives: one method per message type it parses, each
 * given the parsed object. When SignalingDispatch makes the call, it runs on the looper thread of
 * the Handler that SignalingDispatch was built with.
 */
package com.dalviza.cstreamingsdk.signaling;

import com.dalviza.cstreamingsdk.signaling.message.SignalingMessage;

/**
 * Every parameter has the base SignalingMessage type, but its runtime class is the one
 * SignalingDispatch chose for the message ID, e.g. OfferNotify for handleOfferNotify. An
 * implementation casts to that class to reach members declared only there.
 */
public interface SignalingHandler {
    void handleJoinRoomResponse(SignalingMessage response);
    void handleLeaveRoomResponse(SignalingMessage response);
    void handlePeerJoinNotify(SignalingMessage notify);
    void handlePeerLeaveNotify(SignalingMessage notify);
    void handleOfferNotify(SignalingMessage notify);
    void handleAnswerNotify(SignalingMessage notify);
    void handleCandidateNotify(SignalingMessage notify);
    void handleCandidatesRemoveNotify(SignalingMessage notify);
    void handleLeaveRoomNotify(SignalingMessage notify);
    void handleMediaConfigUpdate(SignalingMessage notify);
    void handleHeartbeatResponse(SignalingMessage response);
    void handleGetRoomInfoResponse(SignalingMessage response);
    void handleScreenRotationNotify(SignalingMessage notify);
    void handleNetworkInfoNotify(SignalingMessage notify);
    void handleTermCameraOpenNotify(SignalingMessage notify);
    void handleTermCameraCloseNotify(SignalingMessage notify);
    void handleTermMicOpenNotify(SignalingMessage notify);
    void handleTermMicCloseNotify(SignalingMessage notify);
    void handleSignalingErrorNotify(SignalingMessage notify);
    void handleScreenShotResponse(SignalingMessage response);
    void handleShakeResponse(SignalingMessage response);
    void handleListenClipboardResponse(SignalingMessage response);
    void handleSwitchInputMethodResponse(SignalingMessage response);
    void handleSwitchLineResponse(SignalingMessage response);
    void handleSwitchImageQualityResponse(SignalingMessage response);
    void handleRotateDeviceResponse(SignalingMessage response);
}
