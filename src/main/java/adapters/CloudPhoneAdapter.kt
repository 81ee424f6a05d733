/*
 * Binds cloud phone rows from a BaseAdapter list, showing authorization labels, name, id,
 * remaining time and a selection checkbox, and limits how many rows can be selected at once.
 * Selection lives on each CloudPhoneItem's isSelected flag. The checkbox listener writes the flag,
 * getSelectedCount counts it across dataList, and a posted notifyItemChanged rebinds the row so
 * its background follows the flag. When a click pushes the count past maxSelected, the same
 * listener undoes that click and shows a toast.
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
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.base.BaseAdapter

class CloudPhoneAdapter(
    val context: Context,
    val maxSelected: Int
) : BaseAdapter<CloudPhoneItem>(R.layout.new_cloud_list_item_layout) {

    override fun bind(itemView: View, currentItem: CloudPhoneItem, position: Int) {
        super.bind(itemView, currentItem, position)
        val tvAuthed = itemView.findViewById<TextView>(R.id.tv_authed)
        val tvAuthto = itemView.findViewById<TextView>(R.id.tv_auth_to)
        val tvDeviceName = itemView.findViewById<TextView>(R.id.deviceName)
        val tvCloudId = itemView.findViewById<TextView>(R.id.tv_cloud_id)
        val tvRemain = itemView.findViewById<TextView>(R.id.tv_remain)
        val subCheck = itemView.findViewById<CheckBox>(R.id.sub_check)

        // relationType 1 with accredit set shows only tv_auth_to, relationType 1 without accredit
        // hides both labels, and every other relationType shows only tv_authed.
        if (currentItem.relationType == 1 && currentItem.accredit != null) {
            tvAuthed.visibility = View.GONE
            tvAuthto.visibility = View.VISIBLE
        } else if (currentItem.relationType == 1 && currentItem.accredit == null) {
            tvAuthed.visibility = View.GONE
            tvAuthto.visibility = View.GONE
        } else {
            tvAuthed.visibility = View.VISIBLE
            tvAuthto.visibility = View.GONE
        }
        tvDeviceName.text = currentItem.phoneAlias ?: currentItem.phoneId.toString()
        tvCloudId.text = currentItem.owlId.toString()
        if (currentItem.remainSeconds != null) {
            tvRemain.text =
                context.getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(currentItem.remainSeconds ?: -1L)
            // Integer division by 86400 gives whole days, so 300000 seconds (3 days) gets the
            // warning colour, while 345600 seconds (4 days) gets the normal one.
            if ((currentItem.remainSeconds!! / (60 * 60 * 24)) <= 3) {
                tvRemain.setTextColor(Color.parseColor("#EA0000"))
            } else {
                tvRemain.setTextColor(Color.parseColor("#3D3D3D"))
            }
        } else {
            tvRemain.text = ""
        }
        subCheck.isChecked = currentItem.isSelected
        if (!currentItem.isSelected) {
            itemView.setBackgroundResource(R.drawable.bg_cloud_four)
        } else {
            itemView.background = null
        }

        fun refreshItem() {
            notifyItemChanged(position)
        }

        subCheck.setOnClickListener { view ->
            currentItem.isSelected = subCheck.isChecked
            itemView.post { refreshItem() }
            // This check runs after the flag is written, so the count includes this click: with
            // maxSelected 2 and two rows already selected, checking a third gives 3 and is
            // reverted.
            if (getSelectedCount() > maxSelected) {
                subCheck.isChecked = false
                currentItem.isSelected = false
                fun revertItem() {
                    notifyItemChanged(position)
                }

                itemView.post { revertItem() }
                context.let {
                    Toast.makeText(
                        it,
                        it.getString(R.string.str_renew_phone_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }


    fun getSelectedCount(): Int {
        return dataList.count { it.isSelected }
    }

}
