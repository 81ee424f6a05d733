/*
 * Wraps a single STSTokenData as the data payload next to what BaseResult holds.
 */
package com.zenrivan.android.api.model;

public class STSTokenResult extends BaseResult {
    private STSTokenData data;

    public STSTokenData getData() {
        return data;
    }

    public void setData(STSTokenData data) {
        this.data = data;
    }
}
