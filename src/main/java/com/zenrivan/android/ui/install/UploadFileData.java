/*
 * Mutable holder for a file entry with fields suited to app packages: display icon and name, size,
 * md5, two URL strings, package name, version string and code, a local File, and two separate
 * integer kinds. Each field has a plain getter and setter with no validation, so unset fields stay
 * null or 0. The class does nothing with the values beyond printing them.
 */
package com.zenrivan.android.ui.install;

import android.graphics.drawable.Drawable;

import java.io.File;

public class UploadFileData {
    private Drawable icon;
    private String name;
    private long size;
    private String md5;
    private int fileType;
    private String apkUrl;

    private String url;
    private String pkg;
    private String appVersion;
    private int versionCode;
    /**
     * Local file handle, kept apart from the url and apkUrl strings.
     */
    private File source;

    private int type;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getFileType() {
        return fileType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public long getSize() {
        return size;
    }

    public File getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSource(File source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Concatenates every field, using the Drawable's and File's own toString; versionCode is
        // wrapped in quotes like the string fields although it is an int.
        return "UploadFileData{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", fileType=" + fileType +
                ", apkUrl='" + apkUrl + '\'' +
                ", url='" + url + '\'' +
                ", pkg='" + pkg + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", source=" + source +
                ", type=" + type +
                '}';
    }
}
