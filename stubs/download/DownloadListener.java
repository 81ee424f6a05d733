// Stand-in for the Shiply upgrade SDK's download listener (com.tencent.shiply:upgrade, not served):
// what a downloader reports while it fetches an update APK.
package download;

public interface DownloadListener {
    void onDownloadFinish(String result);

    void onProcessUpdate(float progress);

    void onFail(Exception exception);
}
