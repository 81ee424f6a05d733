package com.zenrivan.android.core.activity

import android.view.KeyEvent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.solbelio.android.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Test
    fun explore() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(15000) { ShadowDialog.getShownDialogs().size >= 2 }
        ShadowDialog.getShownDialogs().forEach { d -> println("DIALOG " + d.javaClass.name + " " + (d.findViewById<TextView>(R.id.title_tv)?.text)) }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("TABS " + tabs.tabCount)
    }
}
