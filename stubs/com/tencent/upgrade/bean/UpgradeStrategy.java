// Stand-in for the Shiply upgrade SDK's strategy (com.tencent.shiply:upgrade, not served): the APK an
// upgrade points at.
package com.tencent.upgrade.bean;

public class UpgradeStrategy {
    public final ApkBasicInfo apkBasicInfo;

    public UpgradeStrategy(ApkBasicInfo apkBasicInfo) {
        this.apkBasicInfo = apkBasicInfo;
    }

    public ApkBasicInfo getApkBasicInfo() {
        return apkBasicInfo;
    }

    public static class ApkBasicInfo {
        public int versionCode;
        public String versionName, downloadUrl, apkName, apkMd5;
        public long apkSize;

        public int getVersionCode() { return versionCode; }
        public String getVersionName() { return versionName; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getApkName() { return apkName; }
        public String getApkMd5() { return apkMd5; }
        public long getApkSize() { return apkSize; }
    }
}
