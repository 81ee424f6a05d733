/*
 * Hosts PackageFragment in fragment_container and closes itself when a MessageEvent with code 1
 * arrives over the default EventBus. Registration in onCreate is paired with unregistration in
 * onDestroy, so events are delivered for the whole activity lifetime, including while it is
 * stopped.
 */
package com.zenrivan.android.ui.pay

import android.os.Bundle

import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.xw.helper.utils.MLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import me.jessyan.autosize.AutoSizeConfig

import org.greenrobot.eventbus.ThreadMode

class CloudPackageActivity : AutoSizeActivity() {

    private lateinit var packageFragment: PackageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_package)
        // AutoSizeConfig is a singleton, so this flag stays set app-wide once this screen has
        // opened.
        AutoSizeConfig.getInstance().isCustomFragment = true

        // 创建 PackageFragment 的实例
        packageFragment = PackageFragment()

        // 使用 FragmentTransaction 将 Fragment 添加到 Activity 中
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, packageFragment)
            .commit()
        // 注册到EventBus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消注册
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        MLog.d(event.event.toString())
        // Any other code is only logged.
        if (event.event == 1) {
            finish()
        }
    }
}
