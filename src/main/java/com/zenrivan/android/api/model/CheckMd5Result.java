/*
 * Adds a CheckMd5Data payload to BaseResult, exposed through a plain getter and setter.
 */
package com.zenrivan.android.api.model;

public class CheckMd5Result extends BaseResult {
    private CheckMd5Data data;

    public CheckMd5Data getData() {
        return data;
    }

    public void setData(CheckMd5Data data) {
        this.data = data;
    }
}
