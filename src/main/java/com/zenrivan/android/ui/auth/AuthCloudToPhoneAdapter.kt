/*
 * Lists authorization records in a RecyclerView, with at most one item expanded at a time.
 * selectedPosition holds the expanded position. An item's unfold button sets it and refreshes both
 * the previously and newly expanded rows, while its fold button clears it and refreshes that row.
 * Each bind fills the labels from the record and computes the remaining authorization time from
 * its end date.
 */
package com.zenrivan.android.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenrivan.android.api.model.auth.AuthToCloudPhone

import java.text.SimpleDateFormat
import java.util.Locale

import databinding.AuthCloudToPhoneItemBinding

import api.ApiClient as OwlApi

class AuthCloudToPhoneAdapter(
    private val cloudToPhoneList: MutableList<AuthToCloudPhone>,
    private val owlApi: OwlApi
) : RecyclerView.Adapter<AuthCloudToPhoneAdapter.AuthCloudToPhoneViewHolder>() {
    /**
     * NO_POSITION means every item is collapsed.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class AuthCloudToPhoneViewHolder(binding: AuthCloudToPhoneItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val authPhoneId = binding.authPhoneId

        val authPhoneName = binding.authPhoneName

        val phoneId = binding.textCloudPhoneId

        val authType = binding.textAuthType

        val authTime = binding.textAuthTime

        val authPeriod = binding.textAuthPeriod

        val authStatus = binding.textAuthCloudStatus

        val extLayout = binding.hideItemContent

        val unfoldBtn = binding.iconExpandLessDown

        val foldBtn = binding.iconExpandLessUp

        val recycleIcon = binding.iconItemRecycleRoot

        val selectionBox = binding.selectionBox

        fun bind(cloudPhone: AuthToCloudPhone) {
            phoneId.text = "云机ID: ${ cloudPhone.owlId }"
            authPhoneName.text = "云机名称： ${ cloudPhone.cloudPhoneName }"
            authPhoneId.text = "授权账号： ${ cloudPhone.authorizedAccount }"
            authTime.text = "授权时间： ${ cloudPhone.authorizationTime }"
            // relationType 2 and 1 each get their own type label; any other value gets the third.
            if (2 == cloudPhone.relationType) {
                authType.text = "授权类型： 被授权"
            } else if (1 == cloudPhone.relationType) {
                authType.text = "授权类型： 已授权"
            } else {
                authType.text = "授权类型： 未授权"
            }
            val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault())
                .parse(cloudPhone.authorizationPeriod)?.time ?: 0L
            // Remaining time until the authorization ends, split into days and hours
            val period = endTime - System.currentTimeMillis()
            // Integer division of the millisecond difference: 30 hours left is 108,000,000 ms,
            // giving day 1 and hours 30 % 24 = 6; a past end date gives zero or negative values.
            val day = period / (24 * 60 * 60 * 1000)
            val hours = period / (60 * 60 * 1000) % 24
            authPeriod.text = "剩余授权时间： $day 天 $hours 小时"
            authStatus.text = "云机有效期： ${cloudPhone.authorizationPeriod}"
        }
    }

    override fun getItemCount(): Int {
        return cloudToPhoneList.size
    }

    /**
     * Clears and refills the same list instance passed to the constructor, then redraws every row.
     */
    fun updateData(newData: List<AuthToCloudPhone>) {
        cloudToPhoneList.clear()
        cloudToPhoneList.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AuthCloudToPhoneViewHolder, position: Int) {
        val phone = cloudToPhoneList[position]
        holder.bind(phone)
        // The recycle icon is hidden on every row; the extra layout is shown only on the selected
        // row, which also hides its unfold button.
        holder.recycleIcon.visibility = View.GONE
        if (position == selectedPosition) {
            holder.unfoldBtn.visibility = View.GONE
            holder.extLayout.visibility = View.VISIBLE
        } else {
            holder.unfoldBtn.visibility = View.VISIBLE
            holder.extLayout.visibility = View.GONE
        }
        // Listeners capture the position at bind time; notifications are posted to the view's
        // queue so rebinding runs after the click handler returns.
        holder.unfoldBtn.setOnClickListener { v ->
            val previous = selectedPosition
            selectedPosition = position
            if (previous != RecyclerView.NO_POSITION) {
                v.post { notifyItemChanged(previous) }
            }
            if (selectedPosition != RecyclerView.NO_POSITION) {
                v.post { this@AuthCloudToPhoneAdapter.notifyItemChanged(selectedPosition) }
            }
        }
        holder.foldBtn.setOnClickListener { v ->
            selectedPosition = RecyclerView.NO_POSITION
            v.post { notifyItemChanged(position) }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthCloudToPhoneViewHolder {
        val binding = AuthCloudToPhoneItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AuthCloudToPhoneViewHolder(binding)
    }
}
