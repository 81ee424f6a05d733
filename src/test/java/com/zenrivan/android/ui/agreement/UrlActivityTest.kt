package com.zenrivan.android.ui.agreement

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlActivityTest {
    @Test
    fun helpPageLoads() {
        val activity = Robolectric.buildActivity(UrlActivity::class.java).setup().get()
        assertNotNull(activity)
    }
}
