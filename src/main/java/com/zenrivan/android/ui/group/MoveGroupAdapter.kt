/*
 * Binds each GroupData row of the move-group list, showing its name, its phone count, a check box
 * and an edit icon. Tapping a check box keeps the selection to a single group: every other item in
 * dataList is unchecked, the activity is told through GroupSelectListener, and the whole list is
 * redrawn. The edit icon opens a rename dialog that calls renameGroup. On success it changes the
 * item's name in place, redraws that row and posts MessageEvent(4).
 */
package com.zenrivan.android.ui.group

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import api.ApiClient
import api.LoginPrefs

import com.solbelio.android.R
import com.zenrivan.android.api.model.GroupData
import com.zenrivan.android.ui.base.BaseAdapter
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.main.AddGroupDialog
import com.xw.helper.utils.MLog

import org.greenrobot.eventbus.EventBus

/**
 * activity supplies strings, toasts and dialogs; listener is the screen that tracks which group is
 * the target.
 */
class MoveGroupAdapter(
    private val activity: Activity,
    val owlApi: ApiClient,
    private val listener: GroupSelectListener
) :
    BaseAdapter<GroupData>(R.layout.move_group_item_layout) {

    override fun bind(itemView: View, currentItem: GroupData, position: Int) {
        super.bind(itemView, currentItem, position)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_count: TextView = itemView.findViewById(R.id.tv_count)
        val check: CheckBox = itemView.findViewById(R.id.check)
        val rl_cloud: RelativeLayout = itemView.findViewById(R.id.rl_cloud)
        val iv_edit: ImageView = itemView.findViewById(R.id.iv_edit)
        tv_name.text = currentItem.name
        tv_count.text = activity.getString(R.string.str_phone_count, currentItem.num)
        // Both branches set the check state, background and text colours, because recycled row
        // views keep whatever a previous item left on them.
        if (currentItem.checked) {
            check.setChecked(true)
            rl_cloud.setBackgroundColor(Color.parseColor("#19AAAAAA"))
            tv_name.setTextColor(Color.parseColor("#3D3D3D"))
            tv_count.setTextColor(Color.parseColor("#7f3D3D3D"))
        } else {
            check.setChecked(false)
            rl_cloud.setBackgroundColor(Color.parseColor("#FFFFFF"))
            tv_name.setTextColor(Color.parseColor("#3D3D3D"))
            tv_count.setTextColor(Color.parseColor("#7f3D3D3D"))
        }
        // Hides the edit icon only for the group with exactly this name; the VISIBLE branch
        // restores it on recycled rows.
        if (currentItem.name.equals("默认分组")){
            iv_edit.visibility = View.GONE
        }else{
            iv_edit.visibility = View.VISIBLE
        }
        check.setOnClickListener {
            // The item follows the box, so tapping an already ticked box unticks it and leaves no
            // group selected.
            currentItem.checked = check.isChecked
            // 除currentItem之外的所有项设为false
            dataList
                .filter { it.id != currentItem.id }
                .forEach { it.checked = false }
            listener.onSelect(currentItem)
            // 通过视图消息队列通知适配器刷新
            itemView.post { notifyDataSetChanged() }
        }

        iv_edit.setOnClickListener {
            // The dialog opens with the group's current name filled in.
            val dialog = AddGroupDialog(activity, "修改分组", 8,currentItem.name)
            dialog.show()
            dialog.addAddEditListener(object : EditListener {
                override fun onCancel() {

                }

                override fun onConfirm(name: String) {
                    val memberId: Long = LoginPrefs.getInstance().getMemberId(activity)
                    owlApi.renameGroup(
                        memberId,
                        currentItem.id,
                        name,
                        object : ApiClient.ApiCallback<String> {
                            override fun onApiResponse(data: String) {
                                val mainHandler = Handler(Looper.getMainLooper())
                                mainHandler.post {
                                    Toast.makeText(activity, activity.getString(R.string.str_prompt1), Toast.LENGTH_SHORT).show()
                                    name?.let {
                                        currentItem.name = it
                                    }
                                    // position is the one captured when this row was bound, so
                                    // only that row is redrawn with the new name.
                                    notifyItemChanged(position)
                                    EventBus.getDefault().post(MessageEvent(4))
                                }
                            }

                            override fun onApiFailure(code: Int, msg: String) {
                                // Logs the failure, then shows the server's message on the main
                                // thread.
                                MLog.d("onApiFailure changeGroupName..."  )
                                val mainHandler = Handler(Looper.getMainLooper())
                                mainHandler.post {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                }
            })
        }
    }
}
