/*
 * Fills each recycled-phone row with the alias or ID, the keep-until time when one exists, and a
 * status label chosen from the numeric status. The renew link starts CloudRenewActivity with no
 * extras, using the Context passed in. FragmentBackCloudPhone passes its activity as that Context.
 */
package com.zenrivan.android.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.mine.renew.RecyclePhoneItem
import com.zenrivan.android.ui.pay.CloudRenewActivity

class AdapterBackCloudPhone(private val context: Context) : BaseAdapter<RecyclePhoneItem>(R.layout.fragment_back_phone_item) {

    override fun bind(itemView: View, currentItem: RecyclePhoneItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val tvStatus = itemView.findViewById<TextView>(R.id.status)
        val tvPhoneName = itemView.findViewById<TextView>(R.id.phoneName)
        val tvPhoneId = itemView.findViewById<TextView>(R.id.phoneId)
        val tvPhoneKeepTime = itemView.findViewById<TextView>(R.id.phoneKeepTime)
        val tvKeepTime = itemView.findViewById<TextView>(R.id.phoneKeepTimeTip)
        val tvRenew = itemView.findViewById<TextView>(R.id.tv_renew)
        // The ID is used as the name only when phoneAlias is null. An empty alias shows as an
        // empty name.
        tvPhoneName.text = currentItem.phoneAlias ?: currentItem.owlId.toString()
        tvPhoneId.text = "（ID：${currentItem.owlId}）"
        // RecyclerView reuses rows, so both branches set the visibility of both views rather than
        // relying on the layout's default.
        if (currentItem.recycleEndTime.isNullOrEmpty()) {
            tvKeepTime.visibility = View.GONE
            tvPhoneKeepTime.visibility = View.GONE
        } else {
            tvKeepTime.visibility = View.VISIBLE
            tvPhoneKeepTime.visibility = View.VISIBLE
            tvPhoneKeepTime.text = currentItem.recycleEndTime
        }

        // Only status 1 shows the renew button. Statuses 3, 4 and any other code hide it, and
        // unknown codes clear tvStatus.
        when (currentItem.status) {
            1 -> {
                tvStatus.text = "占用中"
                tvRenew.visibility = View.VISIBLE
            }
            3 -> {
                tvStatus.text = "已释放"
                tvRenew.visibility = View.GONE
            }
            4 -> {
                tvStatus.text = "已失效"
                tvRenew.visibility = View.GONE
            }
            else -> {
                tvStatus.text = ""
                tvRenew.visibility = View.GONE
            }
        }

        // The listener is attached on every bind, whatever the status. A gone view takes no
        // clicks, so the listener fires only for status 1.
        tvRenew.setOnClickListener {
            val intent = Intent(context, CloudRenewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
