package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1512.
 */
public class SwitchLineResponse extends SignalingMessage {
}
