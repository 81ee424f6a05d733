// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android): the served SDK hands the
// order to the Alipay app or to its own web cashier and waits for it, neither of which exists
// under Robolectric. Here no payment is made: every order ends as cancelled by the user (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001: the user left the cashier without paying. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** No web page is taken over as an Alipay cashier here, so the page loads as it is. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
