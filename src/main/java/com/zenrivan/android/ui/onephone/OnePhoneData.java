/*
 * Mutable holder for a phone's system version, sn, owlId, hardware model and phone ID. The
 * constructor fills every field, and each field has its own getter and setter. Nothing is
 * validated, so null strings are stored and returned as given.
 */
package com.zenrivan.android.ui.onephone;

public class OnePhoneData {
    private String systemVersion;
    private String sn;
    private long owlId;
    private String hardwareModel;
    private String phoneId;

    /**
     * Arguments map to fields by position, so callers must pass the system version first and the
     * phone ID last.
     */
    public OnePhoneData(String sysVersion, String sn, long owlId, String hardwareModel, String phoneId) {
        this.systemVersion = sysVersion;
        this.sn = sn;
        this.owlId = owlId;
        this.hardwareModel = hardwareModel;
        this.phoneId = phoneId;
    }

    public String getHardwareModel() {
        return hardwareModel;
    }

    public long getOwlId() {
        return owlId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getSn() {
        return sn;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setHardwareModel(String hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setOwlId(long owlId) {
        this.owlId = owlId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
