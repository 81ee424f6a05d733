package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1514.
 */
public class SwitchImageQualityResponse extends SignalingMessage {
}
