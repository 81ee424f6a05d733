package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1041: the phone no longer needs the microphone.
 */
public class TermMicCloseNotify extends SignalingMessage {
}
