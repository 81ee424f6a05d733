package com.dalviza.cacloud.api;

/**
 * Generic over the response type; CaCloudClient.startPhone uses it with MediaEncryptContent as T.
 */
public interface CaCloudCallback<T> {

    /**
     * 请求失败时回调
     *
     * @param e 抛出的异常
     */
    void onSignalFailure(Exception e);

    /**
     * 请求成功时回调
     *
     * @param response 返回结果
     */
    void onSignalResponse(T response);
}
