// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android), see WXAPIFactory.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
