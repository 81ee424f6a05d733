/*
 * Shows notices in a RecyclerView, one row per MessageListItem with a title, content, an unread
 * marker and a divider. The list grows through update, which appends the new items and redraws
 * every row. Tapping a row expands its text and calls markMessageReadById on the ApiClient passed
 * in, and the unread marker is hidden only when the server reply's data is true.
 */
package com.zenrivan.android.ui.mine.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.services.MessageListItem
import com.zenrivan.android.services.MessageRead

class MessageAdapter(
    private var dataList: MutableList<MessageListItem>, private val owlApi: ApiClient
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {


    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

        val readStatus: ImageView = itemView.findViewById(R.id.iv_read_status)
        private val ivDetail: ImageView = itemView.findViewById(R.id.iv_detail)
        private val divider: View = itemView.findViewById(R.id.view_divider)
        private val rlMessage: RelativeLayout = itemView.findViewById(R.id.rl_message_item)
        /**
         * Read from the freshly inflated layout so that bind can reset a recycled row that an
         * earlier tap expanded.
         */
        private val collapsedMaxLines: Int = tvContent.maxLines
        /**
         * Holds the detail icon's starting visibility for the same reset.
         */
        private val detailVisibility: Int = ivDetail.visibility

        fun bind(listItem: MessageListItem, position: Int, size: Int, owlApi: ApiClient) {
            tvTitle.text = listItem.noticeTitle
            tvContent.text = listItem.noticeContent
            tvContent.maxLines = collapsedMaxLines
            ivDetail.visibility = detailVisibility

            // The marker follows the item's stored readStatus, so a row hidden by a tap can show
            // the marker again after a rebind if the item is unchanged.
            if (listItem.readStatus) {
                readStatus.visibility = View.GONE
            } else {
                readStatus.visibility = View.VISIBLE
            }
            // Only the last row hides its divider; with a size of 5, positions 0 to 3 show it and
            // position 4 does not.
            if (position < size - 1) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
            // Expands the message and marks it as read on the server
            rlMessage.setOnClickListener {
                // Expanding raises the line limit to 20 and hides the detail icon, and the next
                // bind restores both.
                tvContent.maxLines = 20
                ivDetail.visibility = View.GONE
                owlApi.markMessageReadById(
                    listItem.id.toInt(),
                    object : ApiClient.ApiCallback<MessageRead> {
                        override fun onApiResponse(response: MessageRead?) {
                            // A null response, or data that is false or null, leaves the unread
                            // marker showing.
                            if (response?.data == true) {
                                readStatus.visibility = View.GONE
                            }
                        }

                        override fun onApiFailure(code: Int, message: String?) {
                            // The failure message is shown as a short toast through the
                            // application context, so no view or activity is needed.
                            Toast.makeText(OwlApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item, position, dataList.size, owlApi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_message_manager_item, parent, false)
        return MessageViewHolder(itemView)
    }

    fun clearData() {
        dataList.clear()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Appends instead of replacing, so successive calls build up one combined list.
     */
    fun update(dataList: List<MessageListItem>) {
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
