package com.zenrivan.android.ui.upload;

/**
 * One object uploaded to object storage: its key, its public address and the address through the
 * storage end point. fileType tells the uploaded file (1) from its icon (2).
 */
public class OssData {
    private final String name;
    private final String url;
    private final String filePath;
    public int fileType;

    public OssData(String name, String url, String filePath) {
        this.name = name;
        this.url = url;
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
