package com.zenrivan.android.ui.play

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.dalviza.cstreamingsdk.api.CStreamingClient
import com.solbelio.android.R
import com.zenrivan.android.api.model.ClipboardItem
import com.zenrivan.android.ui.base.BaseAdapter

/**
 * One row per clipboard slot: the text can be edited in place, and "发送" puts it on the cloud
 * phone's clipboard.
 */
class ClipboardAdapter(private val client: CStreamingClient) : BaseAdapter<ClipboardItem>(R.layout.clipboard_item_layout) {

    override fun bind(itemView: View, currentItem: ClipboardItem, position: Int) {
        val etContent = itemView.findViewById<EditText>(R.id.et_clipboard)
        // The row's old watcher is dropped before the text is set, so a recycled row does not
        // write into the item it showed before.
        (etContent.tag as? android.text.TextWatcher)?.let { etContent.removeTextChangedListener(it) }
        etContent.setText(currentItem.data)
        etContent.tag = etContent.doAfterTextChanged { currentItem.data = it?.toString() ?: "" }

        itemView.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            if (currentItem.data.isEmpty()) {
                Toast.makeText(itemView.context, "剪切板内容为空", Toast.LENGTH_SHORT).show()
            } else if (client.setClipboard(currentItem.data, false)) {
                Toast.makeText(itemView.context, "已发送到云机剪切板", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(itemView.context, "云机未连接", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
