/*
 * Pairs a phone ID with a session ID as two mutable strings. toString prints both, and it shows
 * null for any ID that was never set.
 */
package com.dalviza.cacloud.data;

import androidx.annotation.NonNull;

public class PhoneSession {
    private String phoneId;
    private String sessionId;

    public String getPhoneId() {
        return phoneId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    @Override
    public String toString() {
        return "phoneId:"+phoneId+" sessionId:"+sessionId;
    }

}
