/*
 * Contract of the streaming session. join and leave bracket a room session, the render shows the
 * video, and the remaining calls send input, sensor, media and clipboard data or per-instance
 * commands. Listeners and observers are added and removed in matching register and unRegister
 * pairs.
 */
package com.dalviza.cstreamingsdk.api;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

/**
 * The streaming client: joins a room with a token, shows the phone on a render and sends it
 * input and commands.
 */
public interface CStreamingClient {
    /**
     * Takes the token and settings in InitializationParameters. The int result is meant to be one
     * of the CStreamingError errno values, where 0 is success.
     */
    int join(InitializationParameters parameters);

    int leave();

    void setRender(CStreamingRender render);

    void registerCStreamingListener(CStreamingListener listener);

    void unRegisterCStreamingListener(CStreamingListener listener);

    void registerCStreamingStateObserver(CStreamingStateObserver observer);

    void unRegisterCStreamingStateObserver(CStreamingStateObserver observer);

    void registerStatInfoObserver(StatInfoObserver observer);

    void unRegisterStatInfoObserver(StatInfoObserver observer);

    void setRecycleDuration(long lBusinessTime);

    void forceFlushFrame();

    void setKeyboardInputMode(KeyboardInputMode keyboardInputMode);

    /**
     * The text arrives later through getClipboardCallback, not in the boolean return value.
     */
    boolean getClipboard(int copyKey, GetClipboardCallback getClipboardCallback);

    boolean setClipboard(String content, boolean paste);

    void listenClipboard(boolean mode);

    boolean injectKey(int keyCode);

    void injectText(String text);

    boolean injectAudioData(String codecName, int channels, int sampleRate, float[] data);

    boolean injectVideoData(String codecName, int fps, int width, int height, float[] data);

    boolean setLocationData(float longitude, float latitude, float altitude, float floor,
                            float horizontalAccuracy, float verticalAccuracy, float speed,
                            float direction, long timestamp);

    boolean setSensorData(int subType, float[] data);

    void screenShot(String instanceId);

    /**
     * storageType picks the local (0) or remote (1) value from ScreenShotStorageType. The
     * one-argument form leaves that choice to the implementation.
     */
    void screenShot(String instanceId, ScreenShotStorageType storageType);

    void shake(String instanceId, long duration);

    void rotateDevice(String instanceId);

    /**
     * Levels run from 1, the best picture, to 4, the fastest, as carried by
     * ImageQualityLevel.getValue.
     */
    void switchImageQuality(String instanceId, ImageQualityLevel level);

    /**
     * CSInputMethodType says its ordinal is what gets sent, so reordering the enum constants
     * changes the value sent.
     */
    void switchInputMethod(String instanceId, CSInputMethodType inputMethodType);

    void switchLine(String instanceId, String lineId);

    /**
     * The int result is the same kind of code as join's. The reply comes back through
     * CStreamingListener.onSendTransparentMessage.
     */
    int sendTransparentMsgReq(String text, String packagename, List<String> instanceIds);

    boolean dispatchKeyEvent(KeyEvent e);

    boolean dispatchGenericMotionEvent(MotionEvent mv);

    void resume();

    void pause();

    void startMedia();

    void stopMedia();

    void setSpeakerMute(boolean muted);

    boolean isSpeakerMute();

    void setMicCapture(boolean mute);

    boolean isMicCapture();

    void setCameraCapture(boolean mute);

    boolean isCameraCapture();

    void updateMediaConfig(MediaConfig mediaConfig);

    String getInstanceId();
}
