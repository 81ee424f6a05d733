/*
 * Hosts FragmentBackCloudPhone in fragment_container and closes itself when certain app-wide
 * EventBus messages arrive. onCreate installs a fragment factory, sets the layout, enables the
 * AutoSize custom-fragment flag, adds the fragment with a new ApiClient and registers for events.
 * onDestroy unregisters, so the subscription lasts for the activity's whole life.
 */
package com.zenrivan.android.ui.mine.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.mine.FragmentBackCloudPhone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.ThreadMode

class RecycleActivity:AutoSizeActivity() {

    private lateinit var fragmentBackCloudPhone: FragmentBackCloudPhone
    private lateinit var owlApi: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed before super.onCreate so that fragments restored from saved
        // state can be built with an ApiClient, because FragmentBackCloudPhone takes one in its
        // constructor.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == FragmentBackCloudPhone::class.java.name) FragmentBackCloudPhone(ApiClient(this@RecycleActivity))
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_layout)
        AutoSizeConfig.getInstance().isCustomFragment = true

        owlApi = ApiClient(this)
        fragmentBackCloudPhone = FragmentBackCloudPhone(owlApi)
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(R.id.fragment_container, fragmentBackCloudPhone).commit()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so finish() is called there. Codes 1, 2 and 3 close the screen,
     * while codes such as 0 or 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MessageEvent) {
        val msgCode = event.event
        if (msgCode >= 1 && msgCode < 4) {
            finish()
        }
    }
}
