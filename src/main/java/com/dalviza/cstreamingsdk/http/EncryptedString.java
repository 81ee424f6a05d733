/*
 * Payload of a successful encrypted-string reply, filled by Gson: the Base64 string returned by
 * the service and a trace id.
 */
package com.dalviza.cstreamingsdk.http;

public class EncryptedString {
    private String base64Str;
    private String traceId;

    public String getBase64Str() {
        return base64Str;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
