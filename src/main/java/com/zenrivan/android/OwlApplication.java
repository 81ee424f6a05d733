package com.zenrivan.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.upgrade.core.UpgradeManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.ConcurrentHashMap;

import api.LoginPrefs;
import app.core.ActivityStack;
import channel.ChannelUtils;
import cn.jpush.android.api.JPushInterface;

/**
 * The app: keeps the application context for the code that has none at hand, and starts the
 * outside services once the user has agreed to the privacy terms.
 */
public class OwlApplication extends Application {
    public static Context appContext;
    private static OwlApplication instance;

    /** Uploads to object storage still running, by their task id, so they can be cancelled. */
    public final ConcurrentHashMap<Long, OSSAsyncTask<?>> uploadTasks = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Utils.init(this);
        MMKV.initialize(this);
        ActivityStack.init(this);
        if (!LoginPrefs.getInstance().isFirstLogin(this)) {
            initServices();
        }
    }

    /** Starts analytics, push, the upgrade service and the web view engine; called after the privacy consent. */
    public void initServices() {
        String channel = ChannelUtils.getChannel(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        JPushInterface.init(this);
        UpgradeManager.getInstance().init(this, channel);
        QbSdk.initX5Environment(this, null);
    }

    public static OwlApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getAppVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
