/*
 * Opens the points screen by putting a FragmentMemberPoints into fragment_container. The fragment
 * is built from the integralTotal intent extra, which is 0 when absent, and a new ApiClient. The
 * FragmentFactory is set before super.onCreate, so the fragment manager can rebuild the same
 * fragment with the same values when it restores state.
 */
package com.zenrivan.android.ui.mine.point

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import me.jessyan.autosize.AutoSizeConfig

class MemberPointsActivity : AutoSizeActivity() {

    private lateinit var fragmentMemberPoints: FragmentMemberPoints

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == FragmentMemberPoints::class.java.name)
                    FragmentMemberPoints(intent.getIntExtra("integralTotal", 0), ApiClient(this@MemberPointsActivity))
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_points)

        // Sets the custom-fragment flag on the AutoSize library's shared AutoSizeConfig instance,
        // so the flag stays set for the rest of the process.
        AutoSizeConfig.getInstance().isCustomFragment = true

        val integralTotal = intent.getIntExtra("integralTotal", 0)

        fragmentMemberPoints =
            FragmentMemberPoints(integralTotal, ApiClient(this))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragmentMemberPoints).commit()
    }
}
