// Stand-in for the Shiply upgrade SDK's install callbacks (com.tencent.shiply:upgrade, not served).
package listener;

public final class InstallListeners {
    private InstallListeners() {
    }

    public interface InstallResultListener {
        void onGetInstallResult(boolean result);
    }
}
