/*
 * Wraps a single RecordFileData as the data payload next to what BaseResult holds.
 */
package com.zenrivan.android.api.model;

public class RecordFileResult extends BaseResult {
    private RecordFileData data;

    public RecordFileData getData() {
        return data;
    }

    public void setData(RecordFileData data) {
        this.data = data;
    }
}
