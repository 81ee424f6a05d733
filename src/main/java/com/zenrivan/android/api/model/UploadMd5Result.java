/*
 * Response model with one GenericFileItem under the JSON key "data", on top of whatever BaseResult
 * holds.
 */
package com.zenrivan.android.api.model;

import com.google.gson.annotations.SerializedName;

public class UploadMd5Result extends BaseResult {
    @SerializedName("data")
    private GenericFileItem data;

    public GenericFileItem getData() {
        return data;
    }

    public void setData(GenericFileItem data) {
        this.data = data;
    }
}
