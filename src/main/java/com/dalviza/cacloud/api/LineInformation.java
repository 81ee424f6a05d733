/*
 * Gson reads the JSON key perfect into defaultLineId and the key ipPortMappings into a map of
 * LineInformationEntry values keyed by string. getLineInformationList returns that stored map
 * itself, so changes made through it affect this object.
 */
package com.dalviza.cacloud.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LineInformation {

    @SerializedName("perfect")
    private String defaultLineId;

    @SerializedName("ipPortMappings")
    private Map<String, LineInformationEntry> lineInformationList;

    public String getDefaultLineId() {
        return defaultLineId;
    }

    public Map<String, LineInformationEntry> getLineInformationList() {
        return lineInformationList;
    }

    public void setDefaultLineId(String defaultLineId) {
        this.defaultLineId = defaultLineId;
    }

    public void setLineInformationList(Map<String, LineInformationEntry> lineInformationList) {
        this.lineInformationList = lineInformationList;
    }
}
