package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1037: the phone no longer needs the camera.
 */
public class TermCameraCloseNotify extends SignalingMessage {
}
