// Stand-in for Alipay's H5PayCallback (com.alipay.sdk:alipaysdk-android), see PayTask.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
