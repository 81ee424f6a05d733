package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1046.
 */
public class ListenClipboardResponse extends SignalingMessage {
}
