package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.d_2
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.pay.CloudRenewActivity

import p0.g0_2

class CloudPhoneBuyDialog(
    private val activity: Activity,
    private val cloudPhoneItem: CloudPhoneItem,
    private val listener: RenewCloudDialog.RenewListener
) : d_2() {
    private lateinit var binding: g0_2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so reading it before onCreateView throws.
        binding = g0_2.c(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set.
        binding.b.setOnClickListener {
            dismiss()
        }
        binding.c.setOnClickListener {
            startActivity(Intent(activity, CloudRenewActivity::class.java))
            dismiss()
        }
        binding.d.setOnClickListener {
            // The toast uses the activity, so it stays visible after the sheet is dismissed.
            Toast.makeText(activity, "暂不支持该功能", Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
