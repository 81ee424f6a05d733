package com.zenrivan.android.ui.detail

import android.content.Context
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.group.ChangeFragmentListener
import api.ApiClient as OwlApi

/**
 * Receives its API, context and fragment-switch listener through the constructor, and adds no
 * members of its own.
 */
class ListViewFragment(
    private val owlApi: OwlApi, private val context: Context, private val changeFrListener: ChangeFragmentListener?) : BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore), with an ApiClient and
     * the application's context; the host's listener can't be rebuilt.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), OwlApplication.appContext, null)
}
