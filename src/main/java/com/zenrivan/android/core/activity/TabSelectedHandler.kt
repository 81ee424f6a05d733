/*
 * A single shared function object used as a tab-selection handler.
 */
package com.zenrivan.android.core.activity

import com.google.android.material.tabs.TabLayout
import com.zenrivan.android.ui.event.MessageEvent
import org.greenrobot.eventbus.EventBus

object TabSelectedHandler : (TabLayout.Tab) -> Unit {

    override fun invoke(tab: TabLayout.Tab) {
        // Only the tab at position 0 posts MessageEvent code 2; selecting any other tab does
        // nothing.
        when(tab.position) {
            0 -> EventBus.getDefault().post(MessageEvent(2))
        }
    }

}
