package com.dalviza.cstreamingsdk.signaling.message;

/**
 * Response 1504: the screenshot result and the address of the image.
 */
public class ScreenShotResponse extends SignalingMessage {
    private String result;
    private String imagePath;

    public String getResult() {
        return result;
    }

    public String getImagePath() {
        return imagePath;
    }
}
