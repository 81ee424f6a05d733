package com.zenrivan.android.core.activity

import com.google.android.material.tabs.TabLayout
import com.zenrivan.android.ui.event.MessageEvent
import x5.c_2

object TabSelectedHandler : (TabLayout.Tab) -> Unit {

    override fun invoke(tab: TabLayout.Tab) {
        // Only tab 0 sends MessageEvent code 2; other positions are ignored.
        when(tab.position) {
            0 -> c_2.c().k(MessageEvent(2))
        }
    }

}
