/*
 * Shows a bottom sheet for one cloud phone with its ID, name, status, remaining time, group, last
 * job result and a four-column grid of command buttons. The phone comes in as a Parcelable
 * argument set by newInstance, and onViewCreated reads it, fills cmds based on relationType and
 * accredit, and wires up the click handlers. Most clicks send a command string to the caller
 * through the listener lambda and then dismiss the sheet. Removing the phone from its group calls
 * ApiClient directly and reports back through CloudPhoneControlDialogListener, so onAttach must
 * have built the client first.
 */
package com.zenrivan.android.ui.main

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.CloudPhoneControlDialogBinding
import app.binding.CloudPhoneControlItemBinding

import app.core.PhoneUtils

import api.ApiClient
import api.LoginPrefs

import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.detail.SpaceItemDecoration
import com.zenrivan.android.ui.interface_.CloudPhoneControlDialogListener
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog

/**
 * 云手机控制弹窗
 */
class CloudPhoneControlDialog : BottomSheetDialogFragment() {

    /**
     * The CMD_ constants are the strings passed as the third argument of listener, and the
     * adapter's click gate compares item.cmd against some of them.
     */
    companion object {
        private const val TAG = "CloudPhoneControlDialog"

        const val CMD_REFRESH = "refresh"
        const val CMD_INSTALL_APK = "install_apk"
        const val CMD_RECOVERY = "recovery"
        const val CMD_START_APP = "start_app"
        const val CMD_STOP_APP = "stop_app"
        const val CMD_REBOOT = "reboot"
        const val CMD_RENEW = "renew_phone"
        const val CMD_COLLECT = "collect"
        const val CMD_UPGRADE = "upgrade"
        const val CMD_MOVE_GROUP = "move_group"
        const val CMD_EDIT_NAME = "editName"
        const val CMD_ADD_GROUP = "add_group"

        const val CMD_TRANSFER = "transfer"
        const val CMD_CANCEL_AUTH = "cancal_auth"
        const val CMD_AUTH_OK = "auth_ok"
        const val CMD_UNINSTALL = "uninstall"
        const val CMD_ONE_KEY = "oneKey"
        const val CMD_CHANGE_DEVICE = "changeDevice"
        const val CMD_CHANGE_DISPLAY = "change_display"
        const val CMD_UPLOAD_FILE = "upload_file"
        const val CMD_BUY = "buy"
        const val CMD_COPY_SN = "copy_sn"

        /**
         * Stores the phone under "arg_cloud_phone". onViewCreated reads that same key with !!, so
         * a dialog created without this factory crashes when its view is built.
         */
        fun newInstance(cloudPhone: CloudPhone): CloudPhoneControlDialog {
            val dialog = CloudPhoneControlDialog()
            val args = Bundle()
            args.putParcelable("arg_cloud_phone", cloudPhone)
            dialog.arguments = args
            return dialog
        }
    }
    /**
     * Separate from the listener lambda: this one is only told to refresh after the group unbind
     * call succeeds.
     */
    private var mListener: CloudPhoneControlDialogListener? = null

    private var _binding: CloudPhoneControlDialogBinding? = null
    /**
     * The getter uses !!, so binding may only be touched between onCreateView and onDestroyView,
     * when _binding is non-null.
     */
    private val binding get() = _binding!!
    /**
     * Built in onAttach from the attaching context, and used when the delete-group button is
     * clicked.
     */
    private lateinit var owlApi: ApiClient
    /**
     * One grid cell. ItemAdapter reads only name, iconRes and cmd, so the size and background
     * fields keep their defaults in this dialog.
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
     * Shared by onViewCreated, which fills it, and ItemAdapter, which reads its size and entries
     * directly, so the adapter holds no copy of its own.
     */
    private val cmds: MutableList<Item> = ArrayList()

    /**
     * Set in onViewCreated and replaced by refreshUI. Every click handler reads this field when
     * clicked, so after refreshUI, later commands carry the new phone.
     */
    private lateinit var cloudPhone:CloudPhone

    override fun onAttach(context: Context) {
        super.onAttach(context)
        owlApi = ApiClient(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CloudPhoneControlDialogBinding.inflate(inflater, container, false)
        Log.i(TAG, "onCreateView: ${binding.root}")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        cmds.clear()
        cmds.add(Item(getString(R.string.str_upload_phone), R.mipmap.ic_control_upload, CMD_UPLOAD_FILE))
        cmds.add(Item(getString(R.string.str_rest_phone), R.mipmap.icon_restore, CMD_RECOVERY))
        cmds.add(Item(getString(R.string.str_one_new_phone), R.mipmap.icon_new, CMD_ONE_KEY))
        cmds.add(Item(getString(R.string.str_update_dpi_phone), R.mipmap.icon_container, CMD_CHANGE_DISPLAY))

        // The !! throws if the argument is missing or is not a CloudPhone.
        cloudPhone = arguments?.getParcelable<CloudPhone>("arg_cloud_phone")!!
        binding.cpcSNEt.text = cloudPhone.owlId.toString()
        // Both the label text and its color come from PhoneUtils, keyed by the same businessStatus
        // value.
        binding.tvPhoneType.text = getString(R.string.str_states) + "：" + PhoneUtils.phoneStateText(requireActivity(), cloudPhone.businessStatus)
        binding.tvPhoneType.setTextColor(
            ContextCompat.getColor( requireActivity(),
                PhoneUtils.statusColorRes(cloudPhone.businessStatus)
            )
        )
        // Uses the alias, or the phoneId text when there is no alias. refreshUI uses the same
        // fallback but adds a label prefix.
        val na = cloudPhone.phoneAlias ?: cloudPhone.phoneId.toString()
        binding.cpcName.text = na
        binding.tvRemainDays.text = getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(cloudPhone.remainingSeconds)
        // Only relationType 1 gets a remaining-time color. Integer division rounds down, so 3 days
        // plus 1 hour (262800 s) gives 3 and shows red, while 4 days gives 4 and shows grey. Other
        // relations keep the layout's color.
        if (cloudPhone.relationType == 1){
            if (cloudPhone.remainingSeconds / (60 * 60 * 24) <= 3) {
                binding.tvRemainDays.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_ea0000))
            } else {
                binding.tvRemainDays.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_76))
            }
        }

        // Which commands are shown depends on the relation. For relationType 1 with an accredit,
        // it offers cancelling authorization. For relationType 1 without one, it adds granting
        // authorization, change device, transfer, reboot and renewing by code. Any other relation
        // gets the five common commands.
        if (cloudPhone.relationType == 1 && cloudPhone.accredit != null) {
            binding.tvAuthStatus.text = getString(R.string.str_authorize)
            binding.tvAuthStatus.setBackgroundResource(R.drawable.bg_auth_allow)
            binding.tvAuthStatus.setTextColor(Color.parseColor("#FE6A11"))

            cmds.clear()
            cmds.add(Item(getString(R.string.str_upload_phone), R.mipmap.icon_upload, CMD_INSTALL_APK))
            cmds.add(Item(getString(R.string.str_rest_phone), R.mipmap.icon_restore, CMD_RECOVERY))
            cmds.add(Item(getString(R.string.str_cancel_authorization_phone), R.mipmap.ic_control_auth_cancel, CMD_CANCEL_AUTH))
            cmds.add(Item(getString(R.string.str_one_new_phone), R.mipmap.icon_new, CMD_ONE_KEY))
            cmds.add(Item(getString(R.string.str_update_dpi_phone), R.mipmap.icon_container, CMD_CHANGE_DISPLAY))
        } else if (cloudPhone.relationType == 1 && cloudPhone.accredit == null) {
            // The auth tag is hidden in this branch, yet its background and color are still set.
            binding.tvAuthStatus.visibility = View.GONE
            binding.tvAuthStatus.setBackgroundResource(R.drawable.bg_auth_status)
            binding.tvAuthStatus.setTextColor(Color.parseColor("#1676FE"))

            cmds.clear()
            cmds.add(Item(getString(R.string.str_upload_phone), R.mipmap.icon_upload, CMD_INSTALL_APK))
            cmds.add(Item(getString(R.string.str_rest_phone), R.mipmap.icon_restore, CMD_RECOVERY))
            cmds.add(Item(getString(R.string.str_authorization_phone), R.mipmap.icon_give_per, CMD_AUTH_OK))
            cmds.add(Item(getString(R.string.str_one_new_phone), R.mipmap.icon_new, CMD_ONE_KEY))
            cmds.add(Item(getString(R.string.str_change_phone), R.mipmap.icon_change_new, CMD_CHANGE_DEVICE))
            cmds.add(Item(getString(R.string.str_transfer_cloud_mobile), R.mipmap.icon_give, CMD_TRANSFER))
            cmds.add(Item(getString(R.string.str_reboot_phone), R.mipmap.icon_restart, CMD_REBOOT))
            cmds.add(Item(getString(R.string.str_update_dpi_phone), R.mipmap.icon_container, CMD_CHANGE_DISPLAY))
            cmds.add(Item(getString(R.string.str_exchange_renew), R.mipmap.ic_exchange_renew, CMD_RENEW))
        } else {
            // In this branch the tag reads as authorized, in the same blue style as the hidden tag
            // above.
            binding.tvAuthStatus.text = getString(R.string.str_authorized)
            binding.tvAuthStatus.setBackgroundResource(R.drawable.bg_auth_status)
            binding.tvAuthStatus.setTextColor(Color.parseColor("#1676FE"))

            cmds.clear()
            cmds.add(Item(getString(R.string.str_upload_phone), R.mipmap.icon_upload, CMD_INSTALL_APK))
            cmds.add(Item(getString(R.string.str_rest_phone), R.mipmap.icon_restore, CMD_RECOVERY))
            cmds.add(Item(getString(R.string.str_one_new_phone), R.mipmap.icon_new, CMD_ONE_KEY))
            cmds.add(Item(getString(R.string.str_reboot_phone), R.mipmap.icon_restart, CMD_REBOOT))
            cmds.add(Item(getString(R.string.str_update_dpi_phone), R.mipmap.icon_container, CMD_CHANGE_DISPLAY))
        }

        // Four columns, so the nine commands of the relationType 1 branch without an accredit take
        // three rows (4, 4, 1).
        binding.funList.layoutManager = GridLayoutManager(context, 4)
        val itemAdapter = ItemAdapter(1)
        binding.funList.adapter = itemAdapter
        binding.funList.addItemDecoration(SpaceItemDecoration(40, 40, 0, 0))


        // Logs an analytics event first, then copies the owlId to the clipboard as plain text
        // labelled "owlId" and shows a toast.
        binding.cpcCopySN.setOnClickListener {
            val eventMap: MutableMap<String, Any> = LinkedHashMap()
            eventMap["yunji_dange_caidan"] = "复制云机ID"
            MobclickAgent.onEventObject(context, "yunji_dange_caozuo", eventMap)
            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("owlId", cloudPhone.owlId.toString())
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context, getString(R.string.str_copy_cloud_phone_id), Toast.LENGTH_SHORT).show()
        }

        // 显示最近一次业务任务结果
        if (cloudPhone.businessJobResult != null) {
            // The update time and result are shown only when a result exists; otherwise the whole
            // state row is hidden.
            binding.tvUpdateTime.text = cloudPhone.businessJobUpdateTime
            binding.tvUpdateTimeState.text = cloudPhone.businessJobResult
            binding.llState.visibility = View.VISIBLE
        } else {
            binding.llState.visibility = View.GONE
        }

        // Elvis binds tighter than ==, so this reads (phoneTagName ?: "") == "". A null or empty
        // group name hides the group row.
        if(cloudPhone.phoneTagName?:""==""){
            binding.groupNameRoot.visibility = View.GONE
        }else{
            binding.groupNameRoot.visibility = View.VISIBLE
            binding.groupName.text = getString(R.string.cloud_phone_group_name) + cloudPhone.phoneTagName
            // Unbinds this phone from its group using the stored member ID, the tag ID as a Long,
            // and phoneId, or 0 when phoneId is null.
            binding.deleteGroup.setOnClickListener {
                val memberId = LoginPrefs.getInstance().getMemberId(requireActivity())
                val phoneIds = cloudPhone.phoneId ?: 0L
                owlApi.unbindGroupItem(memberId, cloudPhone.phoneTagId.toLong(), phoneIds,
                    object: ApiClient.ApiCallback<String> {
                        // On success, hides the group row and asks mListener to reload. Nothing
                        // happens if no listener was set.
                        override fun onApiResponse(data: String) {
                            MLog.d("onApiResponse  data ..."+data)
                            binding.groupNameRoot.visibility = View.GONE
                            mListener?.onRefreshUI()
                        }
                        override fun onApiFailure(code: Int, msg: String) {
                            MLog.d("onApiFailure unBindGroupPhone...")
                            // The failure toast is posted to the main looper, so it shows on the
                            // UI thread whichever thread the callback runs on.
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context,msg.toString(),Toast.LENGTH_SHORT).show()
                            }

                        }

                    })
            }
        }

        // The buy button is shown for every relation except relationType 2.
        if(cloudPhone.relationType != 2){
            binding.tvBuy.visibility =  View.VISIBLE
        }else{
            binding.tvBuy.visibility = View.GONE
        }

        // The header buttons all work the same way: send one command through listener, then
        // dismiss. If listener is null, only the dismiss happens.
        binding.tvBuy.setOnClickListener {
            listener?.invoke(this@CloudPhoneControlDialog, cloudPhone, CMD_BUY)
            // dismissAllowingStateLoss does not throw when the host's state has already been
            // saved.
            dismissAllowingStateLoss()
        }

        binding.cpcName.setOnClickListener {
            listener?.invoke(this@CloudPhoneControlDialog, cloudPhone, CMD_EDIT_NAME)
            dismissAllowingStateLoss()
        }

        // The move-group button sends CMD_ADD_GROUP, not CMD_MOVE_GROUP.
        binding.tvMoveGroup.setOnClickListener {
            listener?.invoke(this@CloudPhoneControlDialog, cloudPhone, CMD_ADD_GROUP)
            dismissAllowingStateLoss()
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Updates the stored phone and only the ID and name texts. Status, remaining time, group and
     * the command grid stay as built. Because it uses binding, it must be called while the view
     * exists.
     */
    fun refreshUI(cloudPhone: CloudPhone){
        this.cloudPhone = cloudPhone
        binding.cpcSNEt.text = cloudPhone.owlId.toString()
        // Unlike onViewCreated, the name here gets a literal label prefix in front of the alias or
        // ID.
        binding.cpcName.text = "云机名称:    "+ (cloudPhone.phoneAlias ?: cloudPhone.phoneId.toString())
    }

    fun setCloudPhoneControlDialogListener(mListener: CloudPhoneControlDialogListener?) {
        this.mListener = mListener
    }


    /**
     * Binds the cells straight from the outer cmds list and the current cloudPhone, so every cell
     * click goes through the same status gate.
     */
    inner class ItemAdapter(private val mItemCount: Int) : RecyclerView.Adapter<ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = cmds[position]
            holder.icon.setBackgroundResource(item.iconRes)
            holder.text.text = item.name
            // Only the last cell uses 12sp instead of 13sp. For example, with five commands,
            // position 4 gets 12sp.
            if (position == cmds.size - 1) {
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) // 最后一项字号略小
            } else {
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }

            // Gates the click on businessStatus strings. Statuses 2, 4, 6 and 8 block everything
            // except the two auth commands. Statuses 10 and 13 block every command. Status "0"
            // blocks everything except change-device and the auth commands. For example, status
            // "0" with CMD_REBOOT shows a toast, while CMD_CHANGE_DEVICE passes, and status "13"
            // with CMD_AUTH_OK shows a toast. A blocked click shows the state text and keeps the
            // sheet open.
            val onClickListener =
                View.OnClickListener {
                    val statusSet = setOf("2", "4", "6", "8")
                    val statusSet2 = setOf("10", "13")
                    val statusSet3 = setOf("0")
                    if (statusSet.contains(cloudPhone.businessStatus)
                        && item.cmd != CMD_AUTH_OK
                        && item.cmd != CMD_CANCEL_AUTH) {
                        Toast.makeText(activity, getString(R.string.str_cloud_phone_states, PhoneUtils.phoneStateText(requireActivity(), cloudPhone.businessStatus)), Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    } else if (statusSet2.contains(cloudPhone.businessStatus)) {
                        Toast.makeText(activity, getString(R.string.str_cloud_phone_states, PhoneUtils.phoneStateText(requireActivity(), cloudPhone.businessStatus)), Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    } else if (statusSet3.contains(cloudPhone.businessStatus)
                        && item.cmd != CMD_CHANGE_DEVICE
                        && item.cmd != CMD_AUTH_OK
                        && item.cmd != CMD_CANCEL_AUTH) {
                        Toast.makeText(activity, getString(R.string.str_cloud_phone_states, PhoneUtils.phoneStateText(requireActivity(), cloudPhone.businessStatus)), Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }

                    // Only commands that pass the gate reach the caller, and the sheet closes
                    // right after.
                    listener?.invoke(this@CloudPhoneControlDialog, cloudPhone, item.cmd)
                    dismissAllowingStateLoss()
                }
            holder.root.setOnClickListener(onClickListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                CloudPhoneControlItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        /**
         * The count comes from cmds.size; the constructor argument is not used.
         */
        override fun getItemCount(): Int {
            return cmds.size
        }
    }

    /**
     * Holds the icon, label and root views of one inflated cell, so onBindViewHolder does not look
     * them up again.
     */
    inner class ViewHolder(binding: CloudPhoneControlItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        internal val icon: ImageView = binding.icon
        internal val text: TextView = binding.text
        internal val root: View = binding.root
    }

    /**
     * The caller sets this before showing the sheet. It receives this dialog, the current
     * cloudPhone field and the command string, and the caller decides what each command does.
     */
    var listener: ((CloudPhoneControlDialog, CloudPhone, String) -> Unit)? = null
        set
}
