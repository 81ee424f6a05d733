/*
 * Shows a bottom sheet of batch commands as a 4-column grid, reports a tap to ActionListener as
 * the tapped cell's position, and then closes. The listener receives only the index into cmds, so
 * the caller and this array must agree on their order. The listener arrives only through the
 * constructor.
 */
package com.zenrivan.android.ui.detail.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.DialogNewCloudBatchBinding
import app.binding.ItemBatchCmdBinding

import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.ui.detail.SpaceItemDecoration

class NewCloudBatchDialog(private val listener: ActionListener?) :
    BottomSheetDialogFragment() {

    /** The one the system calls on re-creation (rotation, process restore). */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the caller's listener is not rebuilt, so the sheet goes.
        if (savedInstanceState != null) dismiss()
    }

    private lateinit var binding: DialogNewCloudBatchBinding

    /**
     * Ten entries in four columns make two full rows and a third row of two. The listener is told
     * only the index, so reordering or inserting entries changes what each later index means to
     * the caller. For example, the last entry is reported as 9.
     */
    private var cmds = arrayOf(
        Item("重启云机", R.mipmap.icon_restart, "reboot"),
        Item("恢复出厂", R.mipmap.icon_restore, "recovery"),
        Item("移动分组", R.mipmap.ic_move_group, "move_group"),
        Item("取消授权", R.mipmap.ic_control_auth_cancel, "collect"),
        Item("上传管理", R.mipmap.icon_upload, "install_apk"),
        Item("卸载应用", R.mipmap.ic_uninstall, "uninstall"),
        Item("更换云机", R.mipmap.icon_change_new, "changeDevice"),
        Item("一键新机", R.mipmap.icon_new, "oneKey"),
        Item("转让云机", R.mipmap.icon_give, "transfer"),
        Item("修改dpi", R.mipmap.icon_container, "change_display"),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNewCloudBatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.layoutManager = GridLayoutManager(context, 4)
        binding.list.adapter = ItemAdapter()
        binding.list.addItemDecoration(SpaceItemDecoration(40, 40, 0, 0))

        // Closing by this button does not call the listener.
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A cell's label, icon and key. The key is not what the listener receives; only the position
     * is.
     */
    data class Item(
        val name: String,
        @DrawableRes val iconRes: Int,
        val cmd: String
    )

    /**
     * position is the index in cmds of the tapped cell, from 0 to 9 for the current ten entries.
     */
    interface ActionListener {
        fun action(position: Int)
    }

    inner class ViewHolder(binding: ItemBatchCmdBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon = binding.icon
        val text = binding.text
        val root = binding.root
    }

    inner class ItemAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemBatchCmdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount() = cmds.size

        /**
         * Captures the position at bind time. Nothing here reassigns cmds or notifies changes, so
         * the position still names the same entry when the cell is tapped.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = cmds[position]
            // The icon is drawn as the view's background, so it fills the view's bounds.
            holder.icon.setBackgroundResource(item.iconRes)
            holder.text.text = item.name
            holder.root.setOnClickListener {
                listener?.action(position)
                // Closes after the listener returns, and also when the listener is null.
                dismissAllowingStateLoss()
            }
        }
    }

}
