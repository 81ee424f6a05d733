package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1518.
 */
public class RotateDeviceResponse extends SignalingMessage {
}
