/*
 * Reports a tab selection by posting a TabSelectEvent with the first argument 1 and the tab's
 * position to the default EventBus. Unselect and reselect post nothing.
 */
package com.zenrivan.android.ui.pay

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.zenrivan.android.ui.event.TabSelectEvent
import org.greenrobot.eventbus.EventBus

class CloudRenewTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(p0: TabLayout.Tab?) {
        if (p0 != null) {
            val customView: View? = p0.customView
            if (customView != null) {
                // Tabs without a custom view are skipped, so only tabs built by the mediator
                // produce events.
                EventBus.getDefault().post(TabSelectEvent(1, p0.position))
            }
        }
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
        if (p0 != null) {
            p0.customView
        }
    }

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }
}
