// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android), see WXAPIFactory.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
