/*
 * Hosts a single error page chosen from the intent's "errorType" extra and routes the pages' back
 * buttons through IErrorEvent.exitBack. onCreate installs a FragmentFactory, inflates the layout,
 * caches the fragment manager and puts the chosen page into fragment_container through
 * replaceFragment. Back handling, from the page's button or from the system, pops the back stack
 * when it has entries and otherwise leaves the activity.
 */
package com.zenrivan.android.ui.error

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.xw.helper.utils.MLog
import databinding.ActivityErrorInfoBinding

class ErrorInfoActivity : AutoSizeActivity(), IErrorEvent {
    private lateinit var binding: ActivityErrorInfoBinding
    /**
     * Cached supportFragmentManager, set in onCreate; exitBack and onBackPressed both read it, so
     * neither may run before onCreate.
     */
    private lateinit var fragmentManager: FragmentManager


    private fun replaceFragment(fragment: Fragment) {
        MLog.d("replaceFragment...")
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // 错误页不加入回退栈
        if(fragment is FragmenErrorNoBuy || fragment is FragmentErrorNoData || fragment is FragmentErrorNoNet || fragment is FragmentErrorGeneric){

        }else{
            // The error pages stay off the back stack, so with one shown the entry count is 0 and
            // back or exitBack finishes the activity.
            transaction.addToBackStack(null)
        }
        transaction.commit()

    }
     override fun exitBack(){
        if( fragmentManager.backStackEntryCount>0){
            fragmentManager.popBackStack()
        }else{
            // finish() closes the activity directly, while onBackPressed below defers to the
            // default back behaviour instead.
            finish()
        }

    }
    override fun onBackPressed() {
        if( fragmentManager.backStackEntryCount>0){
            fragmentManager.popBackStack()
        }else{
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because saved fragments are restored there; the error pages
        // have no no-argument constructor, so the factory rebuilds them with this activity as
        // their IErrorEvent.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                FragmentErrorNoNet::class.java.name -> FragmentErrorNoNet(this@ErrorInfoActivity)
                FragmentErrorNoData::class.java.name -> FragmentErrorNoData(this@ErrorInfoActivity)
                FragmenErrorNoBuy::class.java.name -> FragmenErrorNoBuy(this@ErrorInfoActivity)
                FragmentErrorGeneric::class.java.name -> FragmentErrorGeneric(this@ErrorInfoActivity)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityErrorInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fragmentManager = supportFragmentManager
        // A missing or unknown extra falls to the generic page, e.g. "noOrder" gives
        // FragmenErrorNoBuy and null gives FragmentErrorGeneric.
        val fragment = when (intent.getStringExtra("errorType")) {
            "noNetwork" -> FragmentErrorNoNet(this)
            "noData" -> FragmentErrorNoData(this)
            "noOrder" -> FragmenErrorNoBuy(this)
            else -> FragmentErrorGeneric(this)
        }
        replaceFragment(fragment)
    }
}
