/*
 * Opens a full-screen dialog over activity that shows dataList in a three-column grid through
 * MealAdapter. The adapter's tap callback is the only way a choice is reported. The close row and
 * the expand icon both just dismiss.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window

import androidx.recyclerview.widget.GridLayoutManager

import adapters.MealAdapter
import app.binding.DialogCustomizedBinding

import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.MealInfoItem
import com.zenrivan.android.ui.spinner.SelectListener

/**
 * Lists every customized package by its app; a tap reports the package's position and name to
 * listener and closes the dialog.
 */
class CustomizedDialog(
    private val activity: Activity,
    private val dataList: List<MealInfoItem>,
    private val listener: SelectListener
) : Dialog(activity, R.style.dialog_custom_full) {

    private lateinit var binding: DialogCustomizedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before setContentView, because the platform rejects window features
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCustomizedBinding.inflate(layoutInflater, null, false)
        this.setContentView(binding.root)

        val adapter = MealAdapter(activity) { item, position ->
            dismiss()
            listener.itemSelected(position, item.specName)
        }
        binding.recyclerList.layoutManager = GridLayoutManager(activity, 3)
        binding.recyclerList.adapter = adapter
        adapter.submitList(dataList)

        binding.closeLl.setOnClickListener { dismiss() }
        binding.expandIv.setOnClickListener { dismiss() }
    }
}
