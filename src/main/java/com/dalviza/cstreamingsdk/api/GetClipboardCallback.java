package com.dalviza.cstreamingsdk.api;

/**
 * Receives the phone clipboard asked for with getClipboard.
 */
public interface GetClipboardCallback {
    void onClipboardContent(String text);
}
