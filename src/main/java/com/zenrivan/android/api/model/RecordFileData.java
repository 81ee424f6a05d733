/*
 * Plain holder for one recorded APK file: its md5, download URL, size, app name, version string
 * and code, icon, package name and a result id, each with a getter and setter and no logic between
 * them. Unset fields read as null for strings and 0 for numbers, so callers can't tell a missing
 * value from a zero.
 */
package com.zenrivan.android.api.model;

public class RecordFileData {
    private String apkMd5;
    private String apkUrl;
    /**
     * A long, so sizes beyond the int range of about 2 GB still fit.
     */
    private long apkSize;
    private String appName;
    private String appVersion;
    private String icon;
    private String packageName;
    /**
     * An int, unlike the String appVersion kept alongside it.
     */
    private int versionCode;
    private long resultId;

    public String getApkMd5() {
        return apkMd5;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getResultId() {
        return resultId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResultId(long resultId) {
        this.resultId = resultId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
