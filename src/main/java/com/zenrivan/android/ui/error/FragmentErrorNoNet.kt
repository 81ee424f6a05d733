/*
 * Shows the no-network error layout; its back button calls exitBack on the IErrorEvent passed in,
 * which is the hosting ErrorInfoActivity.
 */
package com.zenrivan.android.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivan.android.ui.base.BaseFragment
import databinding.FragmentErrorNoNetBinding

class FragmentErrorNoNet(  private   val  errorEvent: IErrorEvent) : BaseFragment() {
    private lateinit var binding: FragmentErrorNoNetBinding
    /**
     * binding is reassigned each time the view is created, so the listener always belongs to the
     * current view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        binding = FragmentErrorNoNetBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener({_->
            errorEvent.exitBack()
        })
        return binding.root
    }
}
