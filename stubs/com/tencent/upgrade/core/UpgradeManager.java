// Stand-in for the Shiply upgrade SDK (com.tencent.shiply:upgrade, not served): holds what init was given.
// There is no Shiply server here, so a check finds no upgrade strategy; the downloader verifies an APK
// against its MD5.
package com.tencent.upgrade.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

import listener.UpgradeListener;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();
    private Context context;
    private String channel;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Both manual and extra are ignored here, while the Shiply SDK uses them in its check; the
     * listener is called before this returns.
     */
    public void checkUpgrade(boolean manual, Map<String, String> extra, UpgradeListener listener) {
        listener.onReceivedNoStrategy();
    }

    public Downloader getDownloader() {
        return downloader;
    }

    private final Downloader downloader = new Downloader();

    public interface VerifyListener {
        void onVerified(boolean matches);
    }

    public static class Downloader {
        public void verifyApk(String path, String md5, VerifyListener listener) {
            boolean matches;
            try (InputStream in = new FileInputStream(new File(path))) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : digest.digest()) {
                    sb.append(String.format("%02x", b));
                }
                matches = sb.toString().equalsIgnoreCase(md5);
            } catch (Exception e) {
                matches = false;
            }
            listener.onVerified(matches);
        }
    }
}
