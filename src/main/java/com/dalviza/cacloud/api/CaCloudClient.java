/*
 * Declares init, release, and starting or stopping a phone by ID, with startPhone reporting
 * MediaEncryptContent through a callback.
 */
package com.dalviza.cacloud.api;

/**
 *  CaCloud的接口调用
 */
public interface CaCloudClient {

    void init(CaInitializationParameters  initializationparameters);

    void release();

    void startPhone(String phoneId ,CaCloudCallback<MediaEncryptContent> callback);

    void stopPhone(String phoneId);
}
