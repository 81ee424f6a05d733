package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1021: the phone screen turned.
 */
public class ScreenRotationNotify extends SignalingMessage {
}
