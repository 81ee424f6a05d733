/*
 * Shows a bottom sheet that lists batch commands for the selected cloud phones as a 4-column grid,
 * and turns a tap into a call on the caller's OnGroupItemAction. ItemAdapter binds each entry of
 * cmds to a grid cell. Its tap handler maps the entry's cmd key to one callback method and then
 * closes the sheet. The selection count and the callback come only through the constructor or
 * newInstance.
 */
package com.zenrivan.android.ui.detail.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.DialogCloudPhoneBatchBinding
import app.binding.ItemBatchCmdBinding

import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.ui.widget.CloudItemDecoration
import util.DimensionUtils

/**
 * Both values come straight from the constructor; the title and every click read these fields, not
 * the fragment arguments. The system's re-creation has neither, so the sheet then closes (onCreate).
 */
class CloudPhoneBatchDialog(private val count: Int, private val onGroupItemAction: OnGroupItemAction?) :
    BottomSheetDialogFragment() {

    /** The one the system calls on re-creation (rotation, process restore). */
    constructor() : this(0, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the caller's actions are not rebuilt, so the sheet goes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle runs afterwards.
     * Reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCloudPhoneBatchBinding

    /**
     * Array order is grid order, read left to right in rows of four. Clicks dispatch on the cmd
     * key, not the position, so entries can be reordered without changing what a cell does. A new
     * entry needs a matching branch in the click handler, or a tap on it only closes the sheet.
     */
    private var cmds = arrayOf(
        Item("重启云机", R.mipmap.icon_restart, "reboot"),
        Item("恢复出厂", R.mipmap.icon_restore, "recovery"),
        Item("移动分组", R.mipmap.ic_move_group, "move_group"),
        Item("启动应用", R.mipmap.ic_start_app, "start_app"),
        Item("停止应用", R.mipmap.ic_stop_app, "stop_app"),
        Item("回收授权", R.mipmap.ic_collect, "collect"),
        Item("安装应用", R.mipmap.ic_install, "install_apk"),
        Item("卸载应用", R.mipmap.ic_uninstall, "uninstall"),
        Item("更换云机", R.mipmap.icon_change_new, "changeDevice"),
        Item("上传文件", R.mipmap.ic_control_upload, "upload_file"),
        Item("一键新机", R.mipmap.icon_new, "oneKey"),
        Item("转让云机", R.mipmap.icon_give, "transfer"),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCloudPhoneBatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Four columns: the twelve commands fill exactly three rows.
        binding.list.layoutManager = GridLayoutManager(context, 4)
        binding.list.adapter = ItemAdapter()
        binding.list.addItemDecoration(CloudItemDecoration(4, 0, DimensionUtils.dp(30)))

        // Closing by this button calls no callback.
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.title.text = "已选中 ${count} 台云机"
    }

    /**
     * One grid cell: its label, its icon drawable, and the key that the click handler switches on.
     */
    data class Item(
        val name: String,
        @DrawableRes val iconRes: Int,
        val cmd: String,
        val iconWidth: Int = 30,
        val iconHeight: Int = 30,
        @DrawableRes val backgroundRes: Int = R.drawable.checkbox_checked_round,
        val backgroundWidth: Int = 60,
        val backgroundHeight: Int = 60
    )

    /**
     * Looks up the cell's views once, so rebinding a recycled cell does not search for them again.
     */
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

        /**
         * One cell per command, with no header or footer cells.
         */
        override fun getItemCount() = cmds.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = cmds[position]
            // The icon goes in as the view's background, not its image content, so it is drawn to
            // fill the view's bounds.
            holder.icon.setBackgroundResource(item.iconRes)
            holder.text.text = item.name
            // A fresh listener is set on every bind, so a recycled cell acts for the item it now
            // shows, not the one it showed first.
            holder.root.setOnClickListener {
                // Each key calls exactly one callback method. When onGroupItemAction is null, as
                // after the no-argument constructor, nothing is called and the tap only closes the
                // sheet.
                when (item.cmd) {
                    "reboot" -> onGroupItemAction?.reboot()
                    "recovery" -> onGroupItemAction?.reset()
                    "move_group" -> onGroupItemAction?.moveGroup()
                    "start_app" -> onGroupItemAction?.startApp()
                    "stop_app" -> onGroupItemAction?.stopApp()
                    "install_apk" -> onGroupItemAction?.install()
                    "uninstall" -> onGroupItemAction?.uninstallApp()
                    "changeDevice" -> onGroupItemAction?.replaceDevice()
                    "collect" -> onGroupItemAction?.backAuth()
                    "upload_file" -> onGroupItemAction?.fileUpLoad()
                    "refresh" -> onGroupItemAction?.refresh()
                    "oneKey" -> onGroupItemAction?.onKey()
                    "transfer" -> onGroupItemAction?.transfer()
                }
                // Closes after the callback has run, whichever branch was taken. Allowing state
                // loss lets the dismissal go through even if the host has already saved its state.
                dismissAllowingStateLoss()
            }
        }

    }

    companion object {
        /**
         * Builds the dialog from the count and callback, and also stores the count under "arg_num"
         * in its arguments.
         */
        fun newInstance(num: Int, groupItemAction: OnGroupItemAction): CloudPhoneBatchDialog {
            val dialog = CloudPhoneBatchDialog(num, groupItemAction)
            val bundle = Bundle()
            bundle.putInt("arg_num", num)
            dialog.arguments = bundle
            return dialog
        }
    }

}
