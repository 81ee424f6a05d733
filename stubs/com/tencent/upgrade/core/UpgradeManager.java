// Stand-in for the Shiply upgrade SDK (com.tencent.shiply:upgrade, not served): holds what init was given.
package com.tencent.upgrade.core;

import android.content.Context;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();
    private Context context;
    private String channel;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }
}
