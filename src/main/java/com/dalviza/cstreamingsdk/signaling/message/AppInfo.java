package com.dalviza.cstreamingsdk.signaling.message;

/**
 * The app the phone should start after the join.
 */
public class AppInfo {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
