/*
 * Main-screen fragment whose five views (addDevices, search, buyFirst, refresh, memnu) each run
 * the same login check on click. When the user is not logged in, each one sends them to the login
 * screen through commonJump; when the user is logged in, these handlers do nothing.
 */
package com.zenrivan.android.ui.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.ApiClient
import api.LoginPrefs
import app.binding.FragmentMainFirstBinding
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.detail.ControlClickListener
import com.zenrivan.android.ui.job.login.LoginActivity

class FragmentMain(
    private val owlApi: ApiClient,
    private val listener: ControlClickListener?
): BaseFragment() {

    private lateinit var binding: FragmentMainFirstBinding

    /**
     * Starts LoginActivity, clears all stored login data, then finishes the host activity;
     * requireActivity means this must run while the fragment is attached.
     */
    fun commonJump() {
        startActivity(Intent(requireActivity(), LoginActivity::class.java))
        LoginPrefs.instance.clearAll(requireActivity())
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainFirstBinding.inflate(inflater, container, false)
        binding.addDevices.setOnClickListener {
            if (!LoginPrefs.instance.isLogin(requireActivity())) {
                commonJump()
            }
        }
        // Like the other icons, this one checks login first.
        binding.search.setOnClickListener {
            if (!LoginPrefs.instance.isLogin(requireActivity())) {
                commonJump()
            }
        }
        binding.buyFirst.setOnClickListener {
            if (!LoginPrefs.instance.isLogin(requireActivity())) {
                commonJump()
            }
        }
        binding.refresh.setOnClickListener {
            if (!LoginPrefs.instance.isLogin(requireActivity())) {
                commonJump()
            }
        }
        binding.memnu.setOnClickListener {
            if (!LoginPrefs.instance.isLogin(requireActivity())) {
                commonJump()
            }
        }
        return binding.root
    }
}
