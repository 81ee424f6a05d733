/*
 * Device checks, plus the call that hands a phone id to CloudPhoneConnector to get the media
 * content for entering that phone.
 */
package app.core;

import android.app.Activity;
import android.os.Build;

import com.dalviza.cacloud.api.CaCloudCallback;
import com.dalviza.cacloud.api.MediaEncryptContent;

import util.CloudPhoneConnector;

/**
 * Device checks, and the media connect that entering a phone needs.
 */
public final class RomUtils {
    /**
     * The manufacturer check ignores case, and the constant is on the left, so a null
     * Build.MANUFACTURER gives false.
     */
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void checkMediaConnect(String phoneId, Activity activity, CaCloudCallback<MediaEncryptContent> callback) {
        CloudPhoneConnector.connect(phoneId, callback);
    }
}
