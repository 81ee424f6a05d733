// Stand-in for the Shiply upgrade SDK's APK installer (com.tencent.shiply:upgrade, not served): checks
// the file against its MD5 and hands it to the system installer through the app's FileProvider.
package installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.upgrade.core.UpgradeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import listener.InstallListeners;

public class ApkInstaller {
    private static final ApkInstaller INSTANCE = new ApkInstaller();
    private final Installer installer = new Installer();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    public Installer getInstaller() {
        return installer;
    }

    public static class Installer {
        public void install(String path, String md5, InstallListeners.InstallResultListener listener)
                throws IOException, NoSuchAlgorithmException {
            Context context = UpgradeManager.getInstance().getContext();
            File file = new File(path);
            boolean ok = context != null && file.isFile() && (md5 == null || md5.isEmpty() || md5.equalsIgnoreCase(md5Of(file)));
            if (ok) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
            if (listener != null) {
                listener.onGetInstallResult(ok);
            }
        }

        private static String md5Of(File file) throws IOException, NoSuchAlgorithmException {
            try (InputStream in = new FileInputStream(file)) {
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
                return sb.toString();
            }
        }
    }
}
