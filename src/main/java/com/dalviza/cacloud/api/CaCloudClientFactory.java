/*
 * Each create call returns a new CaCloudClientImpl typed as CaCloudClient.
 */
package com.dalviza.cacloud.api;

import com.dalviza.cacloud.CaCloudClientImpl;

/**
 * 创建CaCloudClient实例
 */
public class CaCloudClientFactory {
    public static CaCloudClient create() {
        return new CaCloudClientImpl();
    }
}
