/*
 * Shows the no-order error layout and hands its back button to the hosting IErrorEvent, which pops
 * a back stack entry or closes the screen.
 */
package com.zenrivan.android.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivan.android.ui.base.BaseFragment
import databinding.FragmentErrorNoBuyBinding

/**
 * errorEvent comes in through the constructor, so the system can recreate this page only through
 * the activity's FragmentFactory.
 */
class FragmenErrorNoBuy(  private   val errorEvent: IErrorEvent) : BaseFragment() {
    private lateinit var binding: FragmentErrorNoBuyBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        binding = FragmentErrorNoBuyBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener({_->
            errorEvent.exitBack()
        })
        return binding.root
    }
}
