/*
 * Maps the JSON key "rows" to a PhoneGroup array, exposed through getPhoneGroup and setPhoneGroup
 * rather than through accessors named after rows.
 */
package com.zenrivan.android.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 获取手机列表
 */
public class PhoneGroupResult extends BaseResult {
    @SerializedName("rows")
    private PhoneGroup[] rows;

    public PhoneGroup[] getPhoneGroup() {
        return rows;
    }

    public void setPhoneGroup(PhoneGroup[] rows) {
        this.rows = rows;
    }
}
