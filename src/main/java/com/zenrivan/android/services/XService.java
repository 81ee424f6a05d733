package com.zenrivan.android.services;

import cn.jpush.android.service.JCommonService;

/**
 * JPush push service
 */
public  final class XService
        extends JCommonService {
}
