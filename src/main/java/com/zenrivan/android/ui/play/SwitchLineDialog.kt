/*
 * Presents the available network lines in a full-screen dialog so the user can switch between
 * them. The rows come from the values of lineInformation.lineInformationList, in that map's
 * iteration order. Each row is bound by LineSwitchAdapter, which gets this dialog so a row tap can
 * close it after the change is reported. Tapping the title area or outside the dialog also closes
 * it, without any line change.
 */
package com.zenrivan.android.ui.play

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.PhoneUtils

import com.dalviza.cacloud.api.LineInformation
import com.solbelio.android.R

class SwitchLineDialog(private val activity: Activity, private val lineInformation: LineInformation, private val listener: PlayControlListener, private val switchListener: SwitchListener) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PhoneUtils.enableImmersiveMode(window);

        window?.setDimAmount(0.3f)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.switch_cloud_line_dialog)

        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener {
            dismiss()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_line)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The same LineInformation instance is shared with the adapter, which updates its
        // defaultLineId when a row is tapped.
        val adapter = LineSwitchAdapter(listener, switchListener, this, lineInformation)
        recyclerView.adapter = adapter
        adapter.update(lineInformation.lineInformationList.values.toList())
    }
}
