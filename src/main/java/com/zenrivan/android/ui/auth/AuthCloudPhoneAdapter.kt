/*
 * Fills rows of auth_item_cloud_phone from AuthCloudPhone items for the BaseAdapter list. Each row
 * shows the phone name with its owlId, the authorization period and the authorized account.
 * Tapping the cancel control passes that row's item to callback, which the owner implements to
 * revoke the authorization.
 */
package com.zenrivan.android.ui.auth

import android.content.Context
import android.view.View
import android.widget.TextView

import com.solbelio.android.R
import com.zenrivan.android.api.model.auth.AuthCloudPhone
import com.zenrivan.android.ui.base.BaseAdapter

class AuthCloudPhoneAdapter(private val context: Context) :
    BaseAdapter<AuthCloudPhone>(R.layout.auth_item_cloud_phone) {

    // 撤销授权
    interface Callback {
        fun onCloudPhoneRevoke(cloudPhone: AuthCloudPhone)
    }

    /**
     * Must be assigned before any cancel tap, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: AuthCloudPhoneAdapter.Callback

    override fun bind(itemView: View, currentItem: AuthCloudPhone, position: Int) {
        super.bind(itemView, currentItem, position)

        val tvName = itemView.findViewById<TextView>(R.id.auth_phone_name)
        val endTime = itemView.findViewById<TextView>(R.id.tv_end_time)
        val oweTo = itemView.findViewById<TextView>(R.id.tv_owe_to)
        val cancel = itemView.findViewById<TextView>(R.id.tv_cancel)
        val line = itemView.findViewById<View>(R.id.line_v)
        val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        val tvOwe = itemView.findViewById<TextView>(R.id.tv_owe_tip)

        // For example, an item named "Phone A" with owlId 42 is shown as "Phone A（ID：42）".
        tvName.text = "${currentItem.cloudPhoneName}（ID：${currentItem.owlId}）"
        endTime.text = currentItem.authorizationPeriod
        tv_time.text = "${context.getString(R.string.str_authorize_tips2)}："
        oweTo.text = currentItem.authorizedAccount

        // Only relationType 1 shows the revoke control, its divider and the tips1 label. Any other
        // value hides both views and uses the tips3 text instead.
        if (currentItem.relationType == 1) {
            cancel.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            tvOwe.text = "${context.getString(R.string.str_authorize_tips1)}："
        } else {
            cancel.visibility = View.GONE
            line.visibility = View.GONE
            tvOwe.text = context.getString(R.string.str_authorize_tips3)
        }

        // The listener captures currentItem, so the callback receives the item bound to this row.
        // A hidden (GONE) control cannot be tapped.
        cancel.setOnClickListener {
            callback.onCloudPhoneRevoke(currentItem)
        }
    }
}
