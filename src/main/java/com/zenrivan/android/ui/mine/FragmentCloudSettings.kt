/*
 * Shows a back button that passes control to IMemberEvent and a message toggle that changes JPush
 * notification timing. The toggle state lives only in isKeyOn, which starts false whenever the
 * fragment object is created. Each tap flips it and then applies it through updateSwitchState.
 */
package com.zenrivan.android.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.jpush.android.api.JPushInterface

import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment

import app.binding.FragmentCloudSettingsBinding

class FragmentCloudSettings(private val iMemberEvent: IMemberEvent) : BaseFragment() {
    private lateinit var binding: FragmentCloudSettingsBinding
    private var isKeyOn = false

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentCloudSettingsBinding.inflate(inflater, group, false)
        binding.ivBack.setOnClickListener {
            iMemberEvent.ivBack()
        }
        binding.ivMessageSwitch.setOnClickListener {
            isKeyOn = !isKeyOn
            updateSwitchState()
        }
        return binding.root
    }

    private fun updateSwitchState() {
        if (isKeyOn) {
            binding.ivMessageSwitch.setImageResource(R.drawable.icon_message_on)
            // A silence window from 00:00 to 00:00 has no length, so no hours are muted.
            JPushInterface.setSilenceTime(requireActivity(), 0, 0, 0, 0)
        } else {
            binding.ivMessageSwitch.setImageResource(R.drawable.icon_message_off)
            // No push days at all, so notifications stay off
            JPushInterface.setPushTime(requireActivity(), emptySet<Int>(), 0, 24)
        }
    }
}
