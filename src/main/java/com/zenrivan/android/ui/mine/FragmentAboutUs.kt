/*
 * Shows an about screen with a back button and the app's version name, read from the package
 * manager. The binding is created in onCreateView, which the fragment framework runs before
 * onViewCreated fills in the version text.
 */
package com.zenrivan.android.ui.mine

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrivan.android.ui.base.BaseFragment

import app.binding.FragmentAboutUsBinding

class FragmentAboutUs(private val iMemberEvent: IMemberEvent) : BaseFragment() {

    private lateinit var binding: FragmentAboutUsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        // Pops the activity's fragment back stack instead of finishing the activity, which returns
        // to the previous fragment.
        binding.backButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packageInfo: PackageInfo =
            context?.packageManager?.getPackageInfo(requireContext().packageName, 0) ?: return
        // For versionName 1.2.0, the label reads 版本号V1.2.0.
        binding.versionText.text = "版本号V" + packageInfo.versionName
    }
}
