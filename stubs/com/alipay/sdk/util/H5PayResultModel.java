// Stand-in for Alipay's H5PayResultModel (com.alipay.sdk:alipaysdk-android), see PayTask.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl = "";

    public String getReturnUrl() {
        return returnUrl;
    }
}
