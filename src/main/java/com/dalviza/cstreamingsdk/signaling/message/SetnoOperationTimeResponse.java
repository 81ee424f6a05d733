package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1048.
 */
public class SetnoOperationTimeResponse extends SignalingMessage {
}
