/*
 * Shows a bottom sheet with three actions: close, buy, which opens CloudRenewActivity, and code,
 * which only shows a toast saying the feature is not yet supported. Each of the three actions
 * dismisses the sheet. The binding is created in onCreateView and then used in onViewCreated, so
 * the listeners rely on that lifecycle order.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.pay.CloudRenewActivity

import app.binding.RenewTypeDialogBinding

class CloudPhoneBuyDialog(
    private val activity: Activity?,
    private val cloudPhoneItem: CloudPhoneItem?,
    private val listener: RenewCloudDialog.RenewListener?
) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws, since it is lateinit.
     */
    private lateinit var binding: RenewTypeDialogBinding

    /** The one the system calls on re-creation (rotation, process restore). */
    constructor() : this(null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the caller's activity is gone and its item and listener are
        // not rebuilt, so the sheet goes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RenewTypeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvBuy.setOnClickListener {
            // The fragment's own startActivity launches the screen from its host; activity only
            // supplies the Context for the Intent, and the sheet is dismissed after the launch.
            startActivity(Intent(activity, CloudRenewActivity::class.java))
            dismiss()
        }
        binding.tvCode.setOnClickListener {
            Toast.makeText(activity, "暂不支持该功能", Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
