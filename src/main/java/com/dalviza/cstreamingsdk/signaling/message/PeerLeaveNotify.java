package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Notice 1013: the other peer left the room.
 */
public class PeerLeaveNotify extends SignalingMessage {
}
