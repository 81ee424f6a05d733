package com.dalviza.cstreamingsdk.signaling.message;

/**
 * The build stamp sent with a join.
 */
public class Build {
    private String buildTime;

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }
}
