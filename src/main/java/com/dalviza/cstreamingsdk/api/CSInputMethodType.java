package com.dalviza.cstreamingsdk.api;

/**
 * Input method of the phone; its ordinal is sent.
 */
public enum CSInputMethodType {
    CS_INPUT_METHOD_DEFAULT,
    CS_INPUT_METHOD_CSTREAMING
}
