/*
 * Response model with one ApkFileItem under the JSON key "data", unlike AppListResult, which holds
 * an array.
 */
package com.zenrivan.android.api.model;

import com.google.gson.annotations.SerializedName;

public class UploadApkMd5Result extends BaseResult {
    @SerializedName("data")
    private ApkFileItem data;

    public ApkFileItem getData() {
        return data;
    }

    public void setData(ApkFileItem data) {
        this.data = data;
    }
}
