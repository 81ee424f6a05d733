/*
 * Hosts the feedback screen by inflating its layout and putting a FragmentFeedBack into
 * fragment_container. The activity passes itself to the fragment as the IMemberEvent callback,
 * along with an ApiClient. The fragment calls ivBack to close the activity, and changeFragment
 * swaps whatever fragment sits in the container.
 */
package com.zenrivan.android.ui.mine.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import api.ApiClient
import app.binding.ActivityFeebBackBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.feedback.FragmentFeedBack

class FeedBackActivity : AutoSizeActivity(), IMemberEvent {

    private lateinit var binding: ActivityFeebBackBinding
    private lateinit var fragmentManager: FragmentManager
    private lateinit var owlApi: ApiClient
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so that, when the system recreates fragments
        // from saved state, FragmentFeedBack (which has no no-argument constructor) is built with
        // this activity and a fresh ApiClient. Every other class goes to the default factory.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == FragmentFeedBack::class.java.name) FragmentFeedBack(this@FeedBackActivity, ApiClient(this@FeedBackActivity))
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityFeebBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        fragmentManager = supportFragmentManager
        changeFragment(FragmentFeedBack(this,owlApi))
    }

    override fun changeFragment(fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    override fun needKeepPosition(name: Boolean) {
        TODO("Not yet implemented")
    }

    override fun ivBack() {
        finish()
    }

    override fun update(phone: String, id: String) {
        TODO("Not yet implemented")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onExit() {
        TODO("Not yet implemented")
    }
}
