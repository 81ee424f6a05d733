package com.zenrivan.android.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The base of the app's fragments: once the view exists, the subclass wires its listeners. */
open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    open fun initListener() {
    }
}
