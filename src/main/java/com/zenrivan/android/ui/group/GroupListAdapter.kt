/*
 * Shows each phone group as a header row with one inflated child row per phone, and lets the user
 * check phones, expand or collapse a group, and rename or delete it on the server. Check state is
 * stored on each PhoneItem.isSelected and expansion on PhoneCloudItem.expand, so both survive
 * rebinding and are restored at the end of bind. getSelectedItems reads the check flags back out
 * of dataList. API callbacks post their UI work to the main looper. After a rename only the bound
 * position is rebound, while a delete goes through RefreshListener; both also post MessageEvent(4)
 * on EventBus.
 */
package com.zenrivan.android.ui.group

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import api.LoginPrefs
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.PhoneCloudItem
import com.zenrivan.android.api.model.phone.PhoneItem
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.detail.manage.OnItemClickListener
import com.zenrivan.android.ui.dialog.CloudConfirmDialog
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.main.AddGroupDialog
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus

/**
 * The activity supplies strings, inflation and dialogs, and owlApi performs rename and delete. The
 * listener is told to reload after a delete, and itemSelectedListener is told when a phone's
 * checkbox is clicked.
 */
class GroupListAdapter(
    val activity: Activity,
    val owlApi: ApiClient,
    val listener: RefreshListener,
    private val itemSelectedListener: OnItemClickListener
) : BaseAdapter<PhoneCloudItem>(R.layout.cloud_group_manage_layout) {
    /**
     * Rebuilds the whole group row from currentItem on every call, so any state that must outlive
     * scrolling has to be stored on the model and not on the views.
     */
    override fun bind(itemView: View, currentItem: PhoneCloudItem, i: Int) {
        super.bind(itemView, currentItem, i)
        val rlGroup = itemView.findViewById<RelativeLayout>(R.id.rl_cloud_group)
        val tvGroupName = itemView.findViewById<TextView>(R.id.tv_group_name)
        val tvGroupCount = itemView.findViewById<TextView>(R.id.tv_group_count)
        val llChildren = itemView.findViewById<LinearLayout>(R.id.ll_cloud_list)
        val ivEdit = itemView.findViewById<ImageView>(R.id.iv_edit)
        val ivDelete = itemView.findViewById<ImageView>(R.id.iv_delete)
        tvGroupName.text = currentItem.name
        // size stays 0 when phones is null or empty, and that 0 disables child building, the
        // expand toggle and the last-row background check.
        var size = 0
        val nodeList = currentItem.phones
        if (!nodeList.isNullOrEmpty()) {
            tvGroupCount.text = activity.getString(R.string.str_phone_count, nodeList.size)
            size = nodeList.size
        } else {
            tvGroupCount.text = activity.getString(R.string.str_phone_count, 0)
        }

        if (size > 0) {
            // Clears children left in a recycled row by an earlier bind before this group's phones
            // are added.
            llChildren.removeAllViews()
            nodeList?.let {
                for ((index, lpm) in it.withIndex()) {
                    val viewChild =
                        LayoutInflater.from(activity).inflate(R.layout.cloud_list_item_batch_layout, null) as LinearLayout
                    val tvPhoneName = viewChild.findViewById<TextView>(R.id.deviceName)
                    val tvPhoneId = viewChild.findViewById<TextView>(R.id.tv_cloud_id)
                    val tvRemain = viewChild.findViewById<TextView>(R.id.tv_remain)
                    val cbSelected = viewChild.findViewById<CheckBox>(R.id.sub_check)
                    // Falls back to the numeric owlId when no alias is set, so the name and id
                    // lines can show the same text.
                    val showName = lpm.phoneAlias ?: lpm.owlId.toString()
                    tvPhoneName.text = showName
                    tvPhoneId.text = lpm.owlId.toString()
                    val remain = lpm.remainSeconds
                    if (remain != null) {
                        tvRemain.text = activity.getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(remain)
                        // If remainSeconds is an integer type, the division rounds down to whole
                        // days: 345599 seconds gives 3 and uses the first color, while 345600
                        // gives 4 and uses the second. No remaining-time text is set at all when
                        // remainSeconds is null.
                        if ((remain / 86400) <= 3) {
                            tvRemain.setTextColor(Color.parseColor("#EA0000"))
                        } else {
                            tvRemain.setTextColor(Color.parseColor("#3D3D3D"))
                        }
                    }
                    // Restores the checkbox and background from the model so a rebind shows the
                    // same selection.
                    cbSelected.isChecked = lpm.isSelected
                    if (!lpm.isSelected) {
                        // The last phone in the group uses the bottom-corner background and every
                        // other unchecked row uses the full one; checked rows all share one
                        // background.
                        if (index == size - 1) {
                            viewChild.setBackgroundResource(R.drawable.bg_cloud_uncheck_bottom)
                        } else {
                            viewChild.setBackgroundResource(R.drawable.bg_cloud_uncheck_full)
                        }
                    } else {
                        viewChild.setBackgroundResource(R.drawable.bg_cloud_four)
                    }

                    // Writes the checkbox back into lpm.isSelected, which is what getSelectedItems
                    // later reads. The index reported to the listener is the phone's position
                    // inside this group, not the adapter position.
                    cbSelected.setOnClickListener {
                        lpm.isSelected = cbSelected.isChecked
                        if (!lpm.isSelected) {
                            if (index == size - 1) {
                                viewChild.setBackgroundResource(R.drawable.bg_cloud_uncheck_bottom)
                            } else {
                                viewChild.setBackgroundResource(R.drawable.bg_cloud_uncheck_full)
                            }
                        } else {
                            viewChild.setBackgroundResource(R.drawable.bg_cloud_four)
                        }
                        itemSelectedListener.onItemClickChanged(index)
                    }
                    llChildren.addView(viewChild)
                }
            }
        } else {
            llChildren.removeAllViews()
        }
        // Toggles only for groups that have phones, and stores expand on the model so the next
        // bind keeps the same visibility.
        tvGroupName.setOnClickListener {
            if (size > 0
                && llChildren.getVisibility() == View.GONE
            ) {
                llChildren.setVisibility(View.VISIBLE)
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_up, 0
                )
                currentItem?.expand = true
            } else if (size > 0
                && llChildren.getVisibility() == View.VISIBLE
            ) {
                llChildren.setVisibility(View.GONE)
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_down, 0
                )
                currentItem?.expand = false
            }
        }
        // Edit and delete are hidden for the group whose name equals this fixed literal, and shown
        // for every other group.
        if (currentItem.name == "默认分组") {
            ivEdit.visibility = View.GONE
            ivDelete.visibility = View.GONE
        } else {
            ivEdit.visibility = View.VISIBLE
            ivDelete.visibility = View.VISIBLE
        }

        ivEdit.setOnClickListener {
            // Opens the edit dialog pre-filled with the current name, using an empty string when
            // the name is null.
            val dialog = AddGroupDialog(activity, "修改分组", 8, currentItem.name ?: "")
            dialog.show()
            dialog.addAddEditListener(object : EditListener {
                override fun onCancel() {
                }

                override fun onConfirm(newGroupName: String) {
                    // Uses the stored member id and the group's phoneTagId, with 0L as the
                    // fallback when that id is null.
                    var memberId = LoginPrefs.getInstance().getMemberId(activity)
                    owlApi.renameGroup(
                        memberId,
                        currentItem?.phoneTagId ?: 0L,
                        newGroupName,
                        object : ApiClient.ApiCallback<String> {
                            override fun onApiResponse(data: String) {
                                // Posting to the main looper makes the Toast and the adapter
                                // update run on the UI thread, whatever thread the callback
                                // arrives on.
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(
                                        activity,
                                        activity.getString(R.string.str_prompt1),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    newGroupName?.let {
                                        // Changes the name only in the local model and rebinds
                                        // position i, without reloading the list from the server.
                                        currentItem.name = it
                                    }
                                    notifyItemChanged(i)
                                    EventBus.getDefault().post(MessageEvent(4))
                                }
                            }

                            override fun onApiFailure(code: Int, message: String) {
                                MLog.d( "onApiFailure changeGroupName...")
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        })
                }
            })
        }
        ivDelete.setOnClickListener {
            // A group that still holds phones is refused locally with a Toast, so no dialog opens
            // and no request is sent.
            if (currentItem.phones != null && currentItem.phones!!.size > 0) { // 有设备不允许删除
                Toast.makeText(
                    activity,
                    "当前分组不可删除，请先移除分组下的设备",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val confirmDialog = CloudConfirmDialog(
                activity,
                "删除分组",
                "确认删除当前分组",
                object : ConfirmListener {
                    // Runs only after the user accepts the confirmation dialog.
                    override fun confirm() {
                        var memberId = LoginPrefs.getInstance().getMemberId(activity)
                        owlApi.deleteGroupName(
                            memberId,
                            currentItem?.phoneTagId ?: 0L,
                            object : ApiClient.ApiCallback<String> {
                                override fun onApiResponse(data: String) {
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT)
                                            .show()
                                        // Instead of removing the item here, the adapter asks the
                                        // caller to reload, which rebuilds the list and its
                                        // positions.
                                        listener.refresh()
                                        EventBus.getDefault().post(MessageEvent(4))
                                    }
                                }

                                override fun onApiFailure(code: Int, message: String) {
                                    MLog.d("onApiFailure unBindGroupPhone...")
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            })
                    }
                })
            confirmDialog.show()
        }


        // Applies the stored expand flag last, so it overrides any visibility left in a recycled
        // row. A collapsed group with no phones shows the up arrow, the same as an expanded one.
        if (currentItem.expand) {
            llChildren.visibility = View.VISIBLE
            if (!nodeList.isNullOrEmpty()) {
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_up, 0
                )
            } else {
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_up, 0
                )
            }
        } else {
            llChildren.visibility = View.GONE
            if (!nodeList.isNullOrEmpty()) {
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_down, 0
                )
            } else {
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.group_up, 0
                )
            }
        }
    }


    /**
     * Walks every group in dataList order and each group's phones in list order, collecting the
     * phones whose isSelected is true, including those in collapsed groups. Groups whose phones
     * are null or empty are skipped, and the result is an empty list when nothing is checked.
     */
    fun getSelectedItems(): List<PhoneItem> {
        val list: MutableList<PhoneItem> = ArrayList()
        for (group in this.dataList) {
            val phones = group.phones
            if (!phones.isNullOrEmpty()) {
                for (row in phones) {
                    if (row.isSelected) {
                        list.add(row)
                    }
                }
            }
        }
        return list
    }


    /**
     * Called on the main thread after a group is deleted successfully.
     */
    interface RefreshListener {
        fun refresh()
    }
}
