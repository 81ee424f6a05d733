/*
 * Shows an editable list of cloud clipboard entries and saves them when the dialog closes. Entries
 * are read from LoginPrefs as a JSON array of strings, wrapped as ClipboardItem objects and handed
 * to a ClipboardAdapter that also gets the streaming client. On dismissal, the adapter's current
 * items are written back as a four-slot JSON array. The clear button only blanks the in-memory
 * items, so the change is stored by the dismiss listener.
 */
package com.zenrivan.android.ui.play

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.LoginPrefs

import app.core.PhoneUtils

import com.dalviza.cstreamingsdk.api.CStreamingClient
import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.ClipboardItem

class CloudClipboardDialog(private val activity: Activity, private val client: CStreamingClient) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PhoneUtils.enableImmersiveMode(window);

        window?.setDimAmount(0.3f)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key and outside taps do not close the dialog, so in this class only tv_back
        // triggers the dismiss listener that saves the entries.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.cloud_clipboard_dialog)

        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            dismiss()
        }

        val list = arrayListOf<ClipboardItem>()
        val oldList = LoginPrefs.getInstance().getClipboard(activity)
        if (oldList.isNotEmpty()){
            // Each string in the stored JSON array becomes one item, in order.
            Gson().fromJson<List<String>>(oldList, object : TypeToken<List<String>>() {}.type).forEachIndexed { index, s ->
                list.add(ClipboardItem(s))
            }
        } else {
            // With nothing stored yet, four blank slots are shown so the list is never empty.
            listOf("", "", "", "").forEachIndexed { index, s ->
                list.add(ClipboardItem(s))
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_clipboard)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = ClipboardAdapter(client)
        recyclerView.adapter = adapter
        adapter.update(list)

        // Persist the four clipboard slots when the dialog closes
        setOnDismissListener {
            // The saved array always starts as four blanks that are overwritten by index. For
            // example, with two items "a" and "b", it is saved as ["a","b","",""].
            val resultList = mutableListOf("", "", "", "")

            adapter.dataList.forEachIndexed { index, clipboardItem ->
                resultList[index] = clipboardItem.data
            }

            val result = Gson().toJson(resultList)
            LoginPrefs.getInstance().setClipboard(activity, result)
        }

        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            // Only the item objects are changed here. Storage is updated when the dialog is
            // dismissed.
            adapter.dataList.forEach {
                it.data = ""
            }
            adapter.notifyDataSetChanged()
        }
    }

}
