/*
 * Hosts the file-management screens in R.id.fragment_container and lets those fragments swap one
 * another in through the IMemberEvent callbacks. onCreate builds the API client and the fragment
 * manager, then shows FragmentFileManager as the root screen. changeFragment must only run after
 * both lateinit fields are set. Back navigation either resets a FragmentSelect screen to a fresh
 * root or closes the activity.
 */
package com.zenrivan.android.ui.mine.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.file.FragmentFileManager
import com.zenrivan.android.ui.mine.file.new_.FragmentSelect
import databinding.ActivityFileManageBinding
import api.ApiClient as OwlApi

class FileManageActivity :  AutoSizeActivity(), IMemberEvent {

    /**
     * Calls the base class back handling directly, so the FragmentSelect reset in the
     * onBackPressed override below is not applied.
     */
    override fun ivBack() {
        super.onBackPressed()
    }

    override fun needKeepPosition(flag: Boolean) {
        TODO("Not yet implemented")
    }

    private lateinit var binding: ActivityFileManageBinding

    private lateinit var owlApi: OwlApi
    private lateinit var fragmentManager: FragmentManager

    /**
     * Replaces whatever fills the container. FragmentFileManager is never pushed onto the back
     * stack, so it stays the root, while every other fragment is pushed and can be popped back to
     * the one it replaced.
     */
    override fun changeFragment(fragment: Fragment) {
        var fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        if (fragment !is FragmentFileManager) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        owlApi = OwlApi(this)
        binding = ActivityFileManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before the changeFragment call below, which reads this lateinit field.
        fragmentManager = supportFragmentManager
        changeFragment(FragmentFileManager(this, owlApi))
    }

    /**
     * Back from FragmentSelect clears the back stack and swaps in a fresh FragmentFileManager.
     * Back from any other fragment closes the whole activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is FragmentSelect) {
            fragmentManager = supportFragmentManager
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, so the new
            // FragmentFileManager becomes the only screen and is not stacked.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            changeFragment(FragmentFileManager(this, owlApi))
        } else {
            finish()
        }
    }

    override fun onExit() {
        TODO("Not yet implemented")
    }

    override fun update(phone: String, id: String) {
        TODO("Not yet implemented")
    }
}
