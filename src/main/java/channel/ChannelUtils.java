/*
 * Reads the distribution channel from the app's own manifest meta-data under the key CHANNEL. Both
 * public methods return the same value, or null when it cannot be read.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The distribution channel, read from the manifest's meta-data CHANNEL. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * Returns null in three cases: the package lookup fails, the manifest has no meta-data bundle,
     * or the bundle has no CHANNEL string. Callers must handle null.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns exactly what getChannel returns, with no conversion.
     */
    public static String getChannelCode(Context context) {
        return getChannel(context);
    }
}
