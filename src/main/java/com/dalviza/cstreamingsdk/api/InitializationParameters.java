/*
 * Holds the settings that join reads: the room token, the room id and the optional media and user
 * configs. Only token, roomId, mediaConfig and the two heartbeat values have setters. The ports,
 * useEarPiece, userConfig and wssConnectionTemoutMs therefore stay at 0, false or null, so the
 * ports and that timeout keep the client's defaults.
 */
package com.dalviza.cstreamingsdk.api;

/**
 * What join needs: the room token and optional settings. Timeouts and ports that are not positive
 * keep the client's defaults.
 */
public class InitializationParameters {
    private String token;
    private String roomId;
    private MediaConfig mediaConfig;
    private UserConfig userConfig;
    /**
     * A value of 0 or less keeps the client's default, as the class comment states for ports and
     * timeouts.
     */
    private int minPort;
    private int maxPort;
    private boolean useEarPiece;
    /**
     * Set it to a positive value to replace the default, for example 5000 for a heartbeat every
     * five seconds.
     */
    private int heartbeatIntervalMs;
    private int heartbeatTimeoutMs;
    private int wssConnectionTemoutMs;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public void setMediaConfig(MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public int getMinPort() {
        return minPort;
    }

    public int getMaxPort() {
        return maxPort;
    }

    public boolean isUseEarPiece() {
        return useEarPiece;
    }

    public int getHeartbeatIntervalMs() {
        return heartbeatIntervalMs;
    }

    public void setHeartbeatIntervalMs(int heartbeatIntervalMs) {
        this.heartbeatIntervalMs = heartbeatIntervalMs;
    }

    public int getHeartbeatTimeoutMs() {
        return heartbeatTimeoutMs;
    }

    public void setHeartbeatTimeoutMs(int heartbeatTimeoutMs) {
        this.heartbeatTimeoutMs = heartbeatTimeoutMs;
    }

    public int getWssConnectionTemoutMs() {
        return wssConnectionTemoutMs;
    }
}
