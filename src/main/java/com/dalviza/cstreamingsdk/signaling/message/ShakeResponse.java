package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1508.
 */
public class ShakeResponse extends SignalingMessage {
}
