/*
 * Mutable holder of the value delivered to startPhone's callback, combining a LineInformation, a
 * mediaConnect string, a msg string and an int type. Because type is primitive it reads 0 when
 * unset, while the other three fields may be null.
 */
package com.dalviza.cacloud.api;

public class MediaEncryptContent  {
    private LineInformation lineInformation;
    private String mediaConnect;
    private String msg;
    private int type;

    public LineInformation getLineInformation() {
        return lineInformation;
    }

    public String getMediaConnect() {
        return mediaConnect;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setLineInformation(LineInformation lineInformation) {
        this.lineInformation = lineInformation;
    }

    public void setMediaConnect(String mediaConnect) {
        this.mediaConnect = mediaConnect;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

}
