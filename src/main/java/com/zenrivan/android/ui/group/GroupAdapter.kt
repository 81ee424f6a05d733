/*
 * Shows one row per group with its name and phone count; the checkbox is always cleared and the
 * edit icon is hidden. The member id is read from LoginPrefs when a row is tapped, not when the
 * adapter is built. On success the prompt toast shows, then the sheet is dismissed, then onMoved
 * runs, in that order. On failure only the server message appears and the sheet stays open, so the
 * user can tap another row or try again.
 */
package com.zenrivan.android.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

import api.ApiClient
import api.LoginPrefs

import com.solbelio.android.R
import com.zenrivan.android.api.model.GroupData

/**
 * Group rows of MoveDeviceBottomSheetFragment. It reads the sheet's own groupList, which the sheet
 * refills in place before notifyDataSetChanged. Tapping a row binds phoneIds to that group, then
 * closes the sheet and calls onMoved.
 */
class GroupAdapter(
    private val groupList: MutableList<GroupData>,
    private val owlApi: ApiClient,
    private val context: Context,
    private val phoneIds: List<Long>,
    private val sheet: MoveDeviceBottomSheetFragment,
    private val onMoved: () -> Unit
) : RecyclerView.Adapter<GroupAdapter.GroupHolder>() {

    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val check: CheckBox = itemView.findViewById(R.id.check)
        val ivEdit: ImageView = itemView.findViewById(R.id.iv_edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.move_group_item_layout, parent, false)
        return GroupHolder(view)
    }

    override fun getItemCount(): Int = groupList.size

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groupList[position]
        holder.tvName.text = group.name
        holder.tvCount.text = context.getString(R.string.str_phone_count, group.num)
        // Rows are recycled, so the checkbox is reset on every bind and no row keeps a checked
        // state here.
        holder.check.isChecked = false
        // Groups are not renamed from this sheet.
        holder.ivEdit.visibility = View.GONE
        holder.itemView.setOnClickListener {
            val memberId: Long = LoginPrefs.getInstance().getMemberId(context)
            // All of phoneIds goes to the tapped group's id in one request; for example, three ids
            // and group 7 bind all three phones to group 7.
            owlApi.bindGroupItems(memberId, group.id, phoneIds, object : ApiClient.ApiCallback<String> {
                override fun onApiResponse(data: String?) {
                    Toast.makeText(context, context.getString(R.string.str_prompt1), Toast.LENGTH_SHORT).show()
                    sheet.dismiss()
                    onMoved()
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
