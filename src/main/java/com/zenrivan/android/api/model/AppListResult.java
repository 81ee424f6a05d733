/*
 * Response model whose JSON key "data" maps to an array of ApkFileItem, on top of whatever
 * BaseResult holds.
 */
package com.zenrivan.android.api.model;

import com.google.gson.annotations.SerializedName;

public class AppListResult extends BaseResult {
    @SerializedName("data")
    private ApkFileItem[] data;

    public ApkFileItem[] getData() {
        return data;
    }

    public void setData(ApkFileItem[] data) {
        this.data = data;
    }
}
