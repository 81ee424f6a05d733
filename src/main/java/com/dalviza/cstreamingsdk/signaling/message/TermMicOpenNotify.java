package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1039: the phone asks for the local microphone.
 */
public class TermMicOpenNotify extends SignalingMessage {
}
