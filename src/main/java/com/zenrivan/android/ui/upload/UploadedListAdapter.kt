/*
 * Fills one uploaded-file row: the file name, creation time as a date string, the result text, and
 * an icon chosen by type. bind works on the row for position i and reads the list size from
 * dataList, inherited from BaseAdapter, to tell whether this is the last row.
 */
package com.zenrivan.android.ui.upload

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.api.model.FileRecordItem
import com.zenrivan.android.ui.base.BaseAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class UploadedListAdapter :  BaseAdapter<FileRecordItem>(R.layout.uploaded_list_item_layout)  {


    override fun bind(
            itemView: View,
            currentItem: FileRecordItem,
            i: Int
    ) {

        itemView.findViewById<TextView>(R.id.tv_name).text = currentItem.fileName
        // createTime goes through toLong and is formatted as epoch milliseconds in the device
        // locale and time zone, with a new formatter built on each bind.
        itemView.findViewById<TextView>(R.id.tv_date).text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentItem.createTime.toLong())

        itemView.findViewById<View>(R.id.divider).let {
            // Only the final row hides its divider; with 3 items, i == 2 gets GONE and i == 0 and
            // 1 get VISIBLE, set both ways because row views may be reused.
            if (i == dataList.size - 1) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }

        itemView.findViewById<TextView>(R.id.tv_status).apply {
            text = currentItem.result
        }

        itemView.findViewById<ImageView>(R.id.app_icon).apply {
            // Only type 1 shows the file icon; every other value falls back to the default app
            // icon.
            if (currentItem.type == 1) {
                setImageResource(R.mipmap.ic_type_file)
            }else {
                setImageResource(R.mipmap.ic_default_app)
            }
        }
    }
}
