/*
 * Declares the callbacks a play screen implements for its controls: keys, clipboard, upload,
 * screen capture, shake, menus, image quality, resolution, frame rate, bitrate, line choice and
 * exit.
 */
package com.zenrivan.android.ui.play;

import com.dalviza.cstreamingsdk.api.ImageQualityLevel;

public interface PlayControlListener {
    void pressHome();

    void pressBack();

    void pressMenu();

    void onFileUpload();

    String readClipboard();

    void writeClipboard(String text);

    void showVirtualMenu(boolean show);

    void screenCap();

    void shaking();

    void showProMenu(boolean show);

    void switchImageQuality(ImageQualityLevel level);

    void setResolution(int resolution);

    void setFps(int fps);

    void setBitrate(int bitrate);

    void exit();

    void changeLine(String lineId);

    void setDefaultLineId(String lineId);
}
