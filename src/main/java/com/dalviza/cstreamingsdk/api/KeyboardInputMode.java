package com.dalviza.cstreamingsdk.api;

/**
 * Which keyboard types into the phone.
 */
public enum KeyboardInputMode {
    KIM_LOCAL,
    KIM_REMOTE
}
