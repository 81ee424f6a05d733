package com.dalviza.cstreamingsdk.api;

/**
 * What the phone tells the app during a session.
 */
public interface CStreamingListener {
    void onClipboardChanged(String text);

    void onScreenshot(String imagePath);

    void onNoOperNotify(int interval);

    void onInputMethodType(int inputMethodType, boolean success);

    void onSendTransparentMessage(String result);

    void onTransparentMessageNotify(String text, String packageName);
}
