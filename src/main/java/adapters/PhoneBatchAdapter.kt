/*
 * Binds each PhoneItem row of a batch-selection list: authorization badges, name, id, remaining
 * time with a color warning, and a checkbox. Ticking the checkbox writes isSelected on the item,
 * then counts selected phones across every group in groupList, which must hold the same PhoneItem
 * objects shown here for the count to include the change. Above 100 selected the tick is undone
 * and a toast shown. Otherwise itemSelectedListener receives the total, this adapter's groupType
 * and the item.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.PhoneCloudItem
import com.zenrivan.android.api.model.phone.PhoneItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.detail.manage.OnItemSelectedListener

class PhoneBatchAdapter  constructor(
    private val context: Context,
    private val groupType: Int,
    private val groupList: List<PhoneCloudItem>,
    private val itemSelectedListener: OnItemSelectedListener
) : BaseAdapter<PhoneItem>(R.layout.cloud_list_item_batch_layout) {
    override fun bind(
        view: View,
        `object`: PhoneItem,
        index: Int
    ) {
        // Delegates to bindPhoneItem, which first runs BaseAdapter's own bind before setting up
        // the row.
        bindPhoneItem(view,`object`,index)
    }
    fun bindPhoneItem(
        itemView: View,
        currentItem: PhoneItem,
        index: Int
    ) {
        super.bind(itemView, currentItem, index)
        val tvAuthed = itemView.findViewById<TextView>(R.id.tv_authed)
        val tvAuthTo = itemView.findViewById<TextView>(R.id.tv_auth_to)
        val tvName = itemView.findViewById<TextView>(R.id.deviceName)
        val tvId = itemView.findViewById<TextView>(R.id.tv_cloud_id)
        val tvRemain = itemView.findViewById<TextView>(R.id.tv_remain)
        val subCheck = itemView.findViewById<CheckBox>(R.id.sub_check)

        val hasAuthed = currentItem.hasAccredited
        val isAccredited = currentItem.accredited
        // hasAccredited 0 with accredited 1 shows only tv_authed; hasAccredited 1 with accredited
        // 0 shows only tv_auth_to; every other pair, including 1 and 1, hides both.
        if (hasAuthed == 0 && isAccredited == 1) {
            tvAuthed.visibility = View.VISIBLE
            tvAuthTo.visibility = View.GONE
        } else if (hasAuthed == 1) {
            if (isAccredited == 0) {
                tvAuthed.visibility = View.GONE
                tvAuthTo.visibility = View.VISIBLE
            } else {
                tvAuthed.visibility = View.GONE
                tvAuthTo.visibility = View.GONE
            }
        } else {
            tvAuthed.visibility = View.GONE
            tvAuthTo.visibility = View.GONE
        }
        // 设置文本内容 - 使用空安全调用
        tvName.text = currentItem.phoneAlias ?: currentItem.phoneId.toString()

        tvId.text = currentItem.owlId.toString()
        // Cleared first because row views are reused; without it a row with null remainSeconds
        // would keep an earlier row's text.
        tvRemain.text = ""
        currentItem.remainSeconds?.let {
            tvRemain.text =
                context.getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(it)
            // Whole days, e.g. 342000 s (3 days 23 h) gives 3 and turns red, while 345600 s gives
            // 4 and stays dark gray.
            val days = it / (24 * 60 * 60)
            if (days <= 3) {
                tvRemain.setTextColor(Color.parseColor("#EA0000"))
            } else {
                tvRemain.setTextColor(Color.parseColor("#3D3D3D"))
            }
        }
        subCheck.isChecked = currentItem.isSelected
        if (!currentItem.isSelected) {
            // Unselected rows get bg_cloud_four and selected rows have no background, set on both
            // paths so reused views don't keep the old look.
            itemView.setBackgroundResource(R.drawable.bg_cloud_four)
        } else {
            itemView.background = null
        }
        subCheck.setOnClickListener {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state.
            currentItem.isSelected = subCheck.isChecked
            // The refresh is posted to run after this click is handled; index is the position from
            // the last bind.
            itemView.post {
                notifyItemChanged(index)
            }
            // 统计总选中设备数
            val count = countSelectedPhones()
            // The count already includes this tick, so exactly 100 is allowed and the 101st tick
            // is rejected.
            if (count > 100  ) {
                // 超出上限：取消选中并刷新
                subCheck.isChecked = false
                currentItem.isSelected = false
                itemView.post {
                    notifyItemChanged(index)
                }
                Toast.makeText(
                    context,
                    context.getString(R.string.str_operate_phone_tips, 100),
                    Toast.LENGTH_SHORT
                ).show()
                // A rejected tick never reaches itemSelectedListener.
                return@setOnClickListener
            }
            
            // 通知回调
            itemSelectedListener.onItemSelectedCountChanged(count,groupType,currentItem)
        }
    }

    // 统计所有分组中选中的设备数
    private fun countSelectedPhones(): Int {
        // Groups whose phones are null or empty add nothing.
        var total = 0
        for (vip in groupList) {
            val phones = vip.phones
            if (!phones.isNullOrEmpty()) {
                val count = phones.count { it.isSelected }
                total += count
            }
        }
        return total
    }

}
