// Stand-in for the Shiply upgrade SDK's downloader interface (com.tencent.shiply:upgrade, not served),
// which the app's own MyDownloader implements.
package download;

public interface Downloader {
    void download(String url, long targetSize, String apkFullName, String apkMd5, DownloadListener listener);

    void stop();
}
