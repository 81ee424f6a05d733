/*
 * Lets the user pick many cloud phones at once and then run one batch action on them. The action
 * code from the launching intent decides both which phones are offered and what the confirm button
 * does. loadData fetches the phone tree, trims each group's phones for that action and hands the
 * groups to AdapterThumbnailList. Selection lives in each PhoneItem's isSelected flag; doSelect or
 * the select-all handler copies the flagged items into selectedItems, which every batch method
 * reads. Actions either call ApiClient behind a confirm dialog or pass the phones to another
 * screen, and a MessageEvent with code 4 closes this screen.
 */
package com.zenrivan.android.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ThumbnailModeBinding
import app.core.AppUtils
import app.core.showToast
import api.ApiClient
import api.LoginPrefs
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.auth.CanCelMutlPhonesRequest
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneResult
import com.zenrivan.android.api.model.group.DataItem
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.api.model.phone.PhoneCloudItem
import com.zenrivan.android.api.model.phone.PhoneCloudResult
import com.zenrivan.android.api.model.phone.PhoneItem
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListItem
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.auth.CloudAuthActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.core.CopySNActivity
import com.zenrivan.android.ui.detail.manage.AdapterThumbnailList
import com.zenrivan.android.ui.detail.manage.AdapterThumbnailMode
import com.zenrivan.android.ui.detail.manage.OnGroupItemAction
import com.zenrivan.android.ui.detail.manage.OnItemSelectedListener
import com.zenrivan.android.ui.dialog.CloudConfirmDialog
import com.zenrivan.android.ui.dialog.CloudDpiChangeDialog
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.dialog.EditNameDialog
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.group.MoveGroupActivity
import com.zenrivan.android.ui.onephone.OnePhoneActivity
import com.zenrivan.android.ui.onephone.OnePhoneData
import com.zenrivan.android.ui.replacephone.ChangePhoneActivity
import com.zenrivan.android.ui.spinner.CustomSpinnerAdapter
import com.zenrivan.android.ui.upload.UploadManageActivity
import com.zenrivan.android.ui.widget.CloudItemDecoration
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.DimensionUtils
import java.util.UUID
import kotlin.properties.Delegates
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as OnItemSelectedListener for both adapters and as OnGroupItemAction, so the adapters
 * call back into the selection handlers and batch methods below.
 */
class CloudBatchModeActivity : AutoSizeActivity(), OnItemSelectedListener, OnGroupItemAction {

    /**
     * Grid adapter over mdataList, visible when byView is true; filterAndSetData replaces its
     * data.
     */
    private lateinit var adapterThumbnailMode: AdapterThumbnailMode
    private lateinit var binding : ThumbnailModeBinding
    /**
     * Batch action code read from the intent in onCreate. The notNull delegate throws
     * IllegalStateException if it is read before that assignment. Values 0 to 10 choose both the
     * phone filter in loadData and the branch in the confirm handler.
     */
    private var action: Int by Delegates.notNull()
    /**
     * false shows the group list (manageRecycler), true shows the thumbnail grid; the byText
     * listener flips it.
     */
    private var byView = false
    /**
     * Generated once per activity instance in onCreate and sent with the revoke request in
     * backAuth.
     */
    private lateinit var uuid: String
    /**
     * Group id to name, assigned only when the group-name request in firstGetGroupInfo succeeds;
     * it is lateinit, so reading it before then throws.
     */
    lateinit var groupMap : Map<Int,String>
    /**
     * Phones for the thumbnail grid. It starts as a copy of dataList, but filterAndSetData points
     * it at dataList itself.
     */
    private var mdataList = mutableListOf<CloudPhoneItem>()
    private var filteredCloudPhones: List<CloudPhoneItem> = mutableListOf()
    private lateinit var vibrate: Vibrator
    /**
     * The selection every batch action reads. doSelect and the select-all handler rebuild it from
     * the adapter's isSelected flags; the adapters do not edit it.
     */
    private val selectedItems = mutableListOf<PhoneItem>()
    /**
     * Scratch list of CloudPhone copies of selectedItems, rebuilt by each action that hands phones
     * to another screen or dialog.
     */
    private var selectedCloudPhones = mutableListOf<CloudPhone>()
    private lateinit var adapterThumbnailList : AdapterThumbnailList
    private val groupList = mutableListOf<DataItem>()
    /**
     * Empty list given to AdapterThumbnailList at construction; loadData later supplies the groups
     * through updateGroup.
     */
    private val mList = mutableListOf<PhoneCloudItem>()
    /**
     * Upper bound on selected phones. onCreate sets it to 30 for actions 0 and 1 and to 100 for
     * every other action.
     */
    private var maxSize = 100

    private lateinit var owlApi: ApiClient

    companion object {
        /**
         * Process-wide list that has to hold the phones before this screen opens. onCreate copies
         * it into mdataList and onDestroy clears it, so a later launch sees an empty list unless
         * it is filled again.
         */
        var dataList = mutableListOf<CloudPhoneItem>()
    }

    /**
     * Called by the adapters when a single phone is toggled. It gives a short haptic tick, redraws
     * that thumbnail, rebuilds selectedItems through doSelect and updates the confirm background,
     * the select-all label and the count text. The label reads deselect-all only when the
     * selection equals maxSize exactly: with action 1 (maxSize 30), 30 selected phones show
     * deselect-all and 29 show select-all.
     */
    override fun onItemSelectedCountChanged(selectedCount: Int, position: Int, item: PhoneItem) {

        MobclickAgent.onEvent(this, "piliangxuanzheyunji")

        // Waveform of 0 ms delay followed by 20 ms on; a repeat index of -1 plays it once.
        val pattern = longArrayOf(0, 20)

        // VibrationEffect exists only from API 26, so older devices fall back to the deprecated
        // long-array overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrate.vibrate(pattern, -1)
        }
        adapterThumbnailList.refreshThumbnail(position)

        // Has to run before the checks below, because they compare selectedItems.size with maxSize
        // rather than using selectedCount.
        doSelect()

        if (selectedCount > 0) {
            binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame)

            // The count text always shows selectedCount as reported by the adapter; only the
            // button label depends on reaching maxSize.
            if (selectedItems.size == maxSize) {
                // 已经全选
                binding.checkSelect.text = getString(R.string.str_deselect_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_phone, selectedCount)
            } else {
                binding.checkSelect.text = getString(R.string.str_select_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_phone, selectedCount)
            }
        } else {
            // With nothing selected, the inactive background returns and the prompt text replaces
            // the count.
            binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame1)
            binding.checkSelect.text = getString(R.string.str_select_all)
            binding.phoneNumsText.text = getString(R.string.str_choose_cloud_mobile)
        }
    }

    /**
     * Overload for a change that covers a list of phones at once. It gives the same haptic
     * feedback and label update as the single-item version but does not call refreshThumbnail,
     * since no single position is passed on.
     */
    override fun onItemSelectedCountChanged(selectedCount: Int, position: Int, items: List<PhoneItem>) {

        val pattern = longArrayOf(0, 20)
        MobclickAgent.onEvent(this, "piliangxuanzheyunji")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrate.vibrate(pattern, -1)
        }

        doSelect()
        if (selectedCount > 0) {
            binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame)

            if (selectedItems.size == maxSize) {
                binding.checkSelect.text = getString(R.string.str_deselect_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_phone, selectedCount)
            } else {
                binding.checkSelect.text = getString(R.string.str_select_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_phone, selectedCount)
            }
        } else {
            binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame1)
            binding.checkSelect.text = getString(R.string.str_select_all)
            binding.phoneNumsText.text = getString(R.string.str_choose_cloud_mobile)
        }
    }

    /**
     * Action 9. Copies the selection into CloudPhone objects for CloudDpiChangeDialog. When the
     * dialog confirms with a dpi, it sends that dpi for every selected phone's serial number
     * through owlApi.setDpi.
     */
    private fun changeDpi() {
        selectedCloudPhones.clear()
        selectedCloudPhones = arrayListOf<CloudPhone>().toMutableList()

        for (phoneItem in selectedItems) {
            // PhoneItem fields map onto CloudPhone by position. Fields PhoneItem lacks get 0,
            // empty strings or null, and a null relationId, relationType, remainSeconds or owlId
            // becomes 0. The same mapping is repeated in confirm branches 4 and 10, moveGroup and
            // install, so a change to CloudPhone's constructor has to be made in all five places.
            val cloudPhone = CloudPhone(phoneItem.locationName, phoneItem.businessJobResult, phoneItem.businessJobUpdateTime, phoneItem.businessStatus,
                    phoneItem.hardwareModel, 0,phoneItem.phoneId.toLong(), phoneItem.instanceId, phoneItem.sn,
                    "", "", "", "", "", phoneItem.relationId?: 0, phoneItem.relationType?: 0, phoneItem.remainSeconds ?: 0,
                    null, phoneItem.expireTime.toString(), 0, "", phoneItem.systemVersion, phoneItem.owlId ?: 0,
                    0 , phoneItem.isSelected, phoneItem.phoneAlias, phoneItem.specId, phoneItem.resourceType, phoneItem.specType)
            selectedCloudPhones.add(cloudPhone)
        }

        MLog.i("Selected cloud phones size : ${selectedCloudPhones.size}")

        val cloudDpiChangeDialog = CloudDpiChangeDialog(this, selectedCloudPhones, object : ConfirmListener {

            // Left empty; only the dpi overload below acts here.
            override fun confirm() {
            }

            override fun confirm(dpi: Int) {
                super.confirm(dpi)

                MobclickAgent.onEvent(this@CloudBatchModeActivity, "xiugaiyunji_queding")

                // Serial numbers are read from selectedCloudPhones when confirm is pressed. A null
                // sn is sent as an empty string, so the request holds one entry per selected
                // phone.
                val snList = mutableListOf<String>()
                for (cloudPhone in selectedCloudPhones) {
                    val sn = cloudPhone.sn ?: ""
                    snList.add(sn)
                }

                owlApi.setDpi(snList, dpi, DpiChangeCallback(this@CloudBatchModeActivity, dpi))
            }

            override fun cancel() {
                MobclickAgent.onEvent(this@CloudBatchModeActivity, "xiugaiyunji_quxiao")
                super.cancel()
            }
        })
        cloudDpiChangeDialog.show()
    }

    /**
     * Shows in the grid only phones whose phoneTag id equals groupId, or all phones when groupId
     * is 0 or less. For example, groupId 5 keeps phones tagged with id 5. A phone with no tag
     * counts as id 0, so it appears only in the all view. The adapter is assigned to the recycler
     * again after its data is updated.
     */
    fun filterAndSetData(groupId: Int) {
        // From here on, mdataList refers to the shared companion list itself, not a copy.
        mdataList = dataList
        filteredCloudPhones = if (groupId > 0) {
            dataList.filter { (it.phoneTag?.id ?: 0) == groupId }.toMutableList()
        } else {
            dataList.toMutableList()
        }
        adapterThumbnailMode.setPublicData(filteredCloudPhones)
        adapterThumbnailMode.updateData(filteredCloudPhones)
        binding.thumbnailRecycler.adapter = adapterThumbnailMode
    }

    /**
     * Loads the member's group names and counts how many phones in mdataList carry each group's
     * tag. It then fills groupList and groupMap and builds the group spinner. The first spinner
     * entry is the total, and later entries follow the server's group order. A failed request
     * leaves the groups and the spinner as they were.
     */
    private fun firstGetGroupInfo() {
        val memberId = LoginPrefs.getInstance().getMemberId(this)

        val groupItemRequest = GroupItemRequest(memberId.toString(), "1", "100", "")

        owlApi.getGroupNames(groupItemRequest, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(data: GroupNameResult?) {
                if (data != null) {
                    if (data.data != null) {
                        if (data.data.list != null) {
                            groupList.clear()
                            val groupItems = data.data.list

                            // num is written onto the server's objects before they are copied into
                            // groupList, so both lists carry the local counts.
                            for (groupItem in groupItems) {
                                val matchedList = mdataList.filter {
                                    it.phoneTag?.id == groupItem.id
                                }
                                groupItem.num = matchedList.size
                            }
                            groupList.addAll(data.data.list)
                            runOnUiThread{
                                adapterThumbnailList.notifyDataSetChanged()
                            }

                            // Phones tagged with a group id that is absent from this list count
                            // only toward the total entry.
                            this@CloudBatchModeActivity.groupMap = data.data.list.associate {
                                (it.id to it.name)
                            }
                            // For example, 12 phones with 3 tagged to group A give the titles
                            // 全部（12） and A（3）. Spinner position 0 is always the total entry, and
                            // position n is the group at index n-1.
                            val allCount = dataList.size
                            val titles = mutableListOf<String>().apply {
                                add("全部（$allCount）")
                                addAll(data.data.list.map { it.name + "（${it.num}）" })
                            }
                            val adapter = CustomSpinnerAdapter(
                                    this@CloudBatchModeActivity,
                                    titles,
                                    resources.getDimension(R.dimen.spinner_text_size)
                            ).apply {
                                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            }

                            binding.firstSpinner.adapter = adapter
                            // Group choice in the spinner is handled by
                            // GroupFilterSelectedListener, which receives this activity.
                            binding.firstSpinner.onItemSelectedListener = GroupFilterSelectedListener(this@CloudBatchModeActivity)


                        }
                    }
                }
            }

            // A failure is ignored and nothing is shown.
            override fun onApiFailure(code: Int, msg: String?) {

            }
        })
    }

    /**
     * Wires the confirm button and the view toggle. It is called at the end of onCreate, after
     * both adapters exist.
     */
    fun initListener() {

        binding.confirmText.setOnClickListener {
            // Every action branch below reads selectedItems, so an empty selection only shows a
            // prompt toast.
            if (selectedItems.isNotEmpty()) {
                MobclickAgent.onEvent(this, "xuanzheyunjiqueding")
                // Action codes map onto the handlers: 0 reboot, 1 reset, 2 moveGroup, 3 backAuth,
                // 4 CloudAuthActivity, 5 install, 6 uninstallApp, 7 replaceDevice, 8 onKey, 9
                // changeDpi, 10 CopySNActivity. Any other code does nothing.
                when (action) {
                    0 -> {
                        reboot()
                    }

                    1 -> {
                        reset()
                    }

                    2 -> {
                        moveGroup()
                    }

                    3 -> {
                        backAuth()
                    }

                    4 -> {
                        selectedCloudPhones.clear()
                        selectedCloudPhones = arrayListOf<CloudPhone>().toMutableList()
                        for (phoneItem in selectedItems) {

                            val cloudPhone = CloudPhone(
                                phoneItem.locationName,
                                phoneItem.businessJobResult,
                                phoneItem.businessJobUpdateTime,
                                phoneItem.businessStatus,
                                phoneItem.hardwareModel,
                                0,
                                phoneItem.phoneId.toLong(),
                                phoneItem.instanceId,
                                phoneItem.sn,
                                "",
                                "",
                                "",
                                "",
                                "",
                                phoneItem.relationId ?: 0,
                                phoneItem.relationType ?: 0,
                                phoneItem.remainSeconds ?: 0,
                                null,
                                phoneItem.expireTime.toString(),
                                0,
                                "",
                                phoneItem.systemVersion,
                                phoneItem.owlId ?: 0,
                                0,
                                phoneItem.isSelected,
                                phoneItem.phoneAlias,
                                phoneItem.specId,
                                phoneItem.resourceType,
                                phoneItem.specType
                            )
                            selectedCloudPhones.add(cloudPhone)
                        }

                        val intent = Intent(this@CloudBatchModeActivity, CloudAuthActivity::class.java)

                        // The phones go to CloudAuthActivity as a JSON string under cloudList,
                        // with is_batch set to true.
                        intent.putExtra("is_batch", true)
                        intent.putExtra("cloudList", Gson().toJson(selectedCloudPhones))
                        startActivity(intent)

                    }

                    5 -> {
                        install()
                    }

                    6 -> {
                        uninstallApp()
                    }

                    7 -> {
                        replaceDevice()
                    }

                    8 -> {
                        onKey()
                    }

                    9 -> {
                        changeDpi()
                    }

                    10 -> {
                        selectedCloudPhones.clear()
                        selectedCloudPhones = arrayListOf<CloudPhone>().toMutableList()

                        for (phoneItem in selectedItems) {

                            val cloudPhone = CloudPhone(phoneItem.locationName, phoneItem.businessJobResult, phoneItem.businessJobUpdateTime, phoneItem.businessStatus,
                                    phoneItem.hardwareModel, 0,phoneItem.phoneId.toLong(), phoneItem.instanceId, phoneItem.sn,
                                    "", "", "", "", "",phoneItem.relationId?: 0, phoneItem.relationType?: 0, phoneItem.remainSeconds ?: 0,
                                    null, phoneItem.expireTime.toString(), 0, "", phoneItem.systemVersion,
                                    phoneItem.owlId ?: 0, 0,phoneItem.isSelected, phoneItem.phoneAlias, phoneItem.specId,
                                    phoneItem.resourceType, phoneItem.specType)
                            selectedCloudPhones.add(cloudPhone)
                        }

                        val intent = Intent(this@CloudBatchModeActivity, CopySNActivity::class.java)
                        // CopySNActivity receives the same JSON list under cloudList, but without
                        // the is_batch flag.
                        intent.putExtra("cloudList", Gson().toJson(selectedCloudPhones))
                        startActivity(intent)
                    }
                }
            } else {
                val toast = Toast.makeText(this.applicationContext, getString(R.string.str_check_the_cloud), Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        binding.byText.setOnClickListener {
            // The branch's result is !byView, so each tap flips the flag and swaps which recycler
            // is visible together with the button text.
            byView = if (byView) {
                binding.thumbnailRecycler.visibility = View.GONE
                binding.manageRecycler.visibility = View.VISIBLE
                binding.byText.text = "按视图选"
                !byView
            } else {
                binding.thumbnailRecycler.visibility = View.VISIBLE
                binding.manageRecycler.visibility = View.GONE
                binding.byText.text = "按分组选"
                !byView
            }
        }
    }

    /**
     * Fetches the phone tree and, on the UI thread, trims each group's phones to those the current
     * action may act on, then passes the groups to AdapterThumbnailList. The filters change the
     * server's lists in place. Groups whose phones list is null or empty are left untouched. An
     * action code outside 0 to 10 matches no branch, so the list adapter receives no data.
     */
    private fun loadData() {
        //获取手机列表
        owlApi.getPhoneTree(object : ApiClient.ApiCallback<PhoneCloudResult> {
            @SuppressLint("SuspiciousIndentation")
            override fun onApiResponse(data: PhoneCloudResult?) {
                if (data != null) {
                    runOnUiThread {
                        // businessEmpty8 is businessEmpty without "0", and businessEmpty9 holds
                        // only "10" and "13". For example, a phone with status "0" is dropped for
                        // actions 0, 1, 5, 6, 8 and 9, but it can pass the action 7 filter.
                        val businessEmpty = setOf("0", "2", "4", "6", "8", "10", "13", "99")
                        val businessEmpty8 = setOf("2", "4", "6", "8", "10", "13", "99")
                        val businessEmpty9 = setOf("10", "13")
                        when (action) {
                            0 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // 检查 businessStatus 是否不包含在 businessEmpty 中
                                            val isEmpty = businessEmpty.contains(phone.businessStatus)
                                            // Action 0 keeps phones with hasAccredited 0 whose
                                            // status is outside businessEmpty; a null
                                            // hasAccredited drops the phone.
                                            if (phone.hasAccredited != null && phone.hasAccredited == 0 && !isEmpty) {
                                                modifiablePhones.add(phone) // 如果不包含，添加到可修改的列表中
                                            }
                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        // The trimmed list is written back into the same phones
                                        // list, so the adapter sees only eligible phones.
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            1 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // 检查 businessStatus 是否不包含在 businessEmpty 中
                                            if (phone.businessStatus !in businessEmpty) {
                                                modifiablePhones.add(phone) // 如果不包含，添加到可修改的列表中
                                            }
                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            // Actions 2 and 10 offer every phone unfiltered.
                            2, 10 -> {
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            3 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // Action 3 keeps phones with hasAccredited 1 and
                                            // accredited 0 whose status is neither "10" nor "13".
                                            // A null in either flag drops the phone.
                                            val hasAuth = businessEmpty9.contains(phone.businessStatus)

                                            if (phone.hasAccredited != null && phone.hasAccredited==1) {// 我的授权的云机可回收
                                                if (phone.accredited != null && phone.accredited==0 && !hasAuth) {
                                                    modifiablePhones.add(phone)
                                                }
                                            }

                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            4 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // Action 4 uses the same rule as action 3, except that
                                            // it requires hasAccredited 0.
                                            val isEmpty = businessEmpty9.contains(phone.businessStatus)
                                            if (phone.hasAccredited != null && phone.hasAccredited==0) {// 我的云机可授权
                                                if (phone.accredited != null && phone.accredited==0 && !isEmpty) {
                                                    modifiablePhones.add(phone)
                                                }
                                            }

                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            // Actions 5, 6, 8 and 9 share the action 1 rule: the status must be
                            // outside businessEmpty, and the authorisation flags are not checked.
                            6, 5, 8, 9 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // 检查 businessStatus 是否不包含在 businessEmpty 中
                                            if (phone.businessStatus !in businessEmpty) {
                                                modifiablePhones.add(phone) // 如果不包含，添加到可修改的列表中
                                            }
                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }

                            7 -> {
                                // 遍历 data 中的每一项
                                for (phoneCloudItem in data.data) {
                                    // 获取当前项中的 phones 列表
                                    val phones = phoneCloudItem.phones
                                    // 确保 phones 列表不为空
                                    if (!phones.isNullOrEmpty()) {
                                        // 创建可修改的列表
                                        val modifiablePhones = mutableListOf<PhoneItem>()
                                        // 遍历 phones 中的每一项
                                        for (phone in phones) {
                                            // Action 7 needs hasAccredited 0, accredited 0 and a
                                            // status outside businessEmpty8. Unlike action 0, a
                                            // status of "0" still passes.
                                            val isChecked = businessEmpty8.contains(phone.businessStatus)
                                            if (phone.hasAccredited != null && phone.hasAccredited ==0 ) {
                                                if (phone.accredited != null && phone.accredited == 0 && !isChecked) {
                                                    modifiablePhones.add(phone)
                                                }
                                            }

                                        }
                                        // 清空原始的 phones 列表并替换为修改后的列表
                                        phones.clear()
                                        phones.addAll(modifiablePhones.toList())
                                    }
                                }
                                adapterThumbnailList.updateGroup(data.data)
                            }
                        }
                    }
                }
            }

            // On failure the server message is shown on the UI thread, and the group list stays
            // empty.
            override fun onApiFailure(code: Int, msg: String?) {
                runOnUiThread {
                    val toast = Toast.makeText(this@CloudBatchModeActivity, msg, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    /**
     * Rebuilds selectedItems from scratch by walking every group in AdapterThumbnailList and
     * taking each phone whose isSelected flag is set. The order is group order, then phone order
     * within the group. It does not enforce maxSize itself.
     */
    fun doSelect() {
        selectedItems.clear()
        val allItems = adapterThumbnailList.allItems
        for (item in allItems) {
            if (!item.phones.isNullOrEmpty()) {
                for (childItem in item.phones) {
                    if (childItem.isSelected) {
                        selectedItems.add(childItem)
                    }
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order. action and maxSize are set before AdapterThumbnailList
     * is created, because maxSize is passed to it. Both adapters exist before loadData, whose
     * callback updates the list adapter, and before initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThumbnailModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy, so a MessageEvent with code 4 can close
        // this screen.
        EventBus.getDefault().register(this)
        uuid = UUID.randomUUID().toString()
        owlApi = ApiClient(this)

        // An intent without the extra gives -1, which matches no branch in loadData or in the
        // confirm handler. For example, action 0 or 1 caps the selection at 30, and action 5 caps
        // it at 100.
        action = intent.getIntExtra("action",-1)

        // 重启和恢复出厂最多选 30 台
        maxSize = if (action == 0 || action== 1) (30) else (100)

        // Has to be ready before any selection callback, since each one vibrates.
        vibrate = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The thumbnail grid has 3 columns with 10 dp spacing.
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.thumbnailRecycler.layoutManager = gridLayoutManager
        binding.thumbnailRecycler.addItemDecoration(CloudItemDecoration(3,
                DimensionUtils.dp(10), DimensionUtils.dp(10)))
        binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame1)
        // Both adapters receive this same mdataList, filled from the shared companion list.
        mdataList.addAll(dataList)
        adapterThumbnailMode = AdapterThumbnailMode(this, mdataList, this)
        binding.thumbnailRecycler.adapter = adapterThumbnailMode

        val groupManager = GridLayoutManager(this, 1)
        binding.manageRecycler.layoutManager = groupManager
        adapterThumbnailList = AdapterThumbnailList(this, mList, mdataList, this, maxSize)
        binding.manageRecycler.adapter = adapterThumbnailList

        // byView starts false, so the group list shows first.
        if (byView) {
            binding.thumbnailRecycler.visibility = View.VISIBLE
            binding.manageRecycler.visibility = View.GONE
            binding.byText.text = "按分组选"
        } else {
            binding.thumbnailRecycler.visibility = View.GONE
            binding.manageRecycler.visibility = View.VISIBLE
            binding.byText.text = "按视图选"
        }

        loadData()
        // These four listeners are empty, so taps on these views do nothing.
        binding.rebootLayout.setOnClickListener {

        }

        binding.backIcon.setOnClickListener {
            finish()
        }

        binding.resetLayout.setOnClickListener {

        }

        binding.refreshButton.setOnClickListener {

        }

        binding.moreInfoLayout.setOnClickListener {

        }

        // Select-all and deselect-all share one button. The current label decides which one runs,
        // so the label doubles as the state.
        binding.checkSelect.setOnClickListener {
            val pattern = longArrayOf(0, 20)
            MobclickAgent.onEvent(this, "piliangxuanzheyunji")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1))
            } else {
                @Suppress("DEPRECATION")
                vibrate.vibrate(pattern, -1)
            }
            val allItems = adapterThumbnailList.allItems
                // Select-all clears the selection and marks phones in group order until maxSize
                // are chosen; every later phone is unmarked. For example, with maxSize 30 and 45
                // phones, the first 30 are selected, a toast appears when the 30th is added, and
                // the other 15 are cleared.
                if (binding.checkSelect.text == getString(R.string.str_select_all)) {
                selectedItems.clear()
                    for (item in allItems) {
                        if (!item.phones.isNullOrEmpty()) {
                            for (childItem in item.phones) {
                                if (selectedItems.size > maxSize - 1) {
                                    childItem.isSelected = false
                                } else {
                                    childItem.isSelected = true
                                    selectedItems.add(childItem)
                                    Log.e("CloudBatch", getString(R.string.str_choose_phone, selectedItems.size))
                                    if (selectedItems.size == maxSize) {
                                        val toast =
                                            Toast.makeText(applicationContext, getString(R.string.str_operate_phone_tips, maxSize), Toast.LENGTH_SHORT)
                                        toast.show()
                                    }
                                }
                            }
                        }
                    }

                // The label switches to deselect-all even when fewer than maxSize phones exist.
                binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame)
                binding.checkSelect.text = getString(R.string.str_deselect_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_phone, selectedItems.size)

            } else {
                // Deselect clears every flag in every group and empties selectedItems.
                selectedItems.clear()
                for (item in allItems) {
                    if (!item.phones.isNullOrEmpty()) {
                        for (childItem in item.phones) {
                            childItem.isSelected = false
                        }
                    }
                }

                binding.confirmText.setBackgroundResource(R.drawable.bg_confirm_frame1)
                binding.checkSelect.text = getString(R.string.str_select_all)
                binding.phoneNumsText.text = getString(R.string.str_choose_cloud_mobile)
            }
            // The flags were changed directly on the items, so the list has to be redrawn here.
            adapterThumbnailList.notifyDataSetChanged()
            MobclickAgent.onEvent(this, "piliangxuanzheyunji")
        }
        initListener()
    }

    /**
     * Unregisters from EventBus and empties the shared companion list, so whatever fills that list
     * must fill it again before the next launch.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        dataList.clear()
    }

    /**
     * Action 0. Shows a confirmation with the selected count. On confirm, it sends the selected
     * instance ids as Long values to rebootInstances with RebootCallback.
     */
    override fun reboot() {
        adapterThumbnailMode.notifyDataSetChanged()
        val instanceIds = mutableListOf<String>()
        for (item in selectedItems) {
            // A null instanceId becomes an empty string, which is left out of the request. The ids
            // are fixed when the dialog opens.
            val instanceId = item.instanceId ?: ""
            instanceIds.add(instanceId)
        }
        // The dialog text gets the count of selected phones; for example, 12 phones put 12 into
        // str_reboot_tips.
        val title = getString(R.string.str_reboot_phone)
        val content = getString(R.string.str_reboot_tips, selectedItems.size)
        val confirmListener = object : ConfirmListener {
            override fun confirm(dpi: Int) {
                super.confirm(dpi)
            }

            override fun confirm() {
                MobclickAgent.onEvent(this@CloudBatchModeActivity, "chongqiyunji_queding")

                owlApi.rebootInstances(instanceIds.filter { it.isNotEmpty() }.map { it.toLong() }, RebootCallback(this@CloudBatchModeActivity))
            }

            override fun cancel() {
                MobclickAgent.onEvent(this@CloudBatchModeActivity, "chongqiyunji_quxiao")
                super.cancel()
            }
        }

        val confirmDialog = CloudConfirmDialog(this, title, content, confirmListener)
        confirmDialog.show()
    }

    override fun refresh() {

    }

    /**
     * Action 7. Opens ChangePhoneActivity for a result with request code 100, which
     * onActivityResult checks. The owlIds are joined by commas, so 11, 12 and 13 give "11,12,13".
     * resourceType and businessStatus come from the first selected phone only, and a null
     * resourceType is sent as an empty string. The confirm handler calls this only with a
     * non-empty selection.
     */
    override fun replaceDevice() {
        val intent = Intent(this, ChangePhoneActivity::class.java)
        val ids = StringBuilder()
        for (i in selectedItems.indices) {
            ids.append(selectedItems[i].owlId)
            if (i != selectedItems.size - 1) {
                ids.append(",")
            }
        }
        if (selectedItems[0].resourceType != null) {
            intent.putExtra("resourceType", selectedItems[0].resourceType)
        } else {
            intent.putExtra("resourceType", "")
        }
        intent.putExtra("ids", "" + ids)

        intent.putExtra("businessStatus", selectedItems[0].businessStatus)
        startActivityForResult(intent, 100)
    }

    /**
     * Action 1. After confirmation, sends the selected phone ids to applyOneKeyReset. Unlike
     * reboot, the ids are gathered when confirm is pressed, so they reflect selectedItems at that
     * moment.
     */
    override fun reset() {
        adapterThumbnailMode.notifyDataSetChanged()
        val phoneIds = mutableListOf<String>()
        val title = getString(R.string.str_rest_phone)
        val content = getString(R.string.str_reset_tips, selectedItems.size)
        val confirmListener = object : ConfirmListener {
            override fun confirm(dpi: Int) {
                super.confirm(dpi)
            }

            override fun confirm() {
                MobclickAgent.onEvent(this@CloudBatchModeActivity, "huifuchuchan_queding")
                for (item in selectedItems) {
                    // Each id is turned into text and then into a Long; entries that end up empty
                    // are dropped before the request.
                    val phoneId = item.phoneId ?: ""
                    phoneIds.add(phoneId.toString())
                }
                owlApi.applyOneKeyReset(phoneIds.filter { it.isNotEmpty() }.map { it.toLong() }, ResetCallback(this@CloudBatchModeActivity))
            }

            override fun cancel() {
                MobclickAgent.onEvent(this@CloudBatchModeActivity, "huifuchuchan_quxiao")
                super.cancel()
            }
        }

        val dialog = CloudConfirmDialog(this, title, content, confirmListener)
        dialog.show()
    }

    /**
     * Action 8. Maps each selected phone to OnePhoneData. The batch goes through
     * OnePhoneActivity's static datas list, which is cleared and refilled first, rather than
     * through the intent.
     */
    override fun onKey() {
        val datas = mutableListOf<OnePhoneData>()
        for (item in selectedItems) {
            val systemVersion = item.systemVersion
            val sn = item.sn ?: ""
            val owlId = item.owlId
            val hardwareModel = item.hardwareModel
            val phoneId = item.phoneId
            val onePhoneData = OnePhoneData(systemVersion, sn, owlId!!, hardwareModel, phoneId)
            datas.add(onePhoneData)
        }

        OnePhoneActivity.datas.clear()
        OnePhoneActivity.datas.addAll(datas)

        val onePhoneIntent = Intent(this, OnePhoneActivity::class.java)
        startActivity(onePhoneIntent)
    }

    override fun fileUpLoad() {

    }

    /**
     * Action 3. Revokes authorisation for every selected phone that has a relationId, using this
     * screen's uuid and a third argument of 1. Phones without a relationId are left out; if none
     * has one, the request is still sent with an empty list. A response with code 0 shows a toast,
     * posts MessageEvent(4) and finishes. Any other code leaves the screen as it is.
     */
    override fun backAuth() {
        adapterThumbnailMode.notifyDataSetChanged()
        val relationIds = mutableListOf<String>()

        for (item in selectedItems) {

            item.relationId?.let { relationIds.add(it.toString()) }
        }

        val cancelMultPhonesRequest: CanCelMutlPhonesRequest
        if (relationIds.isNotEmpty()) {
            val ids = mutableListOf<Long>()

            for (id in relationIds) {
                ids.add(id.toLong())
            }

            val idsSet = ids.toMutableList()
            cancelMultPhonesRequest = CanCelMutlPhonesRequest(uuid, idsSet, 1)
        } else {
            val idsSet = ArrayList<Long>()
            cancelMultPhonesRequest = CanCelMutlPhonesRequest(uuid, idsSet, 1)
        }
        MobclickAgent.onEvent(this, "quxiaoshouquan")
        owlApi.revokeAuthPhones(cancelMultPhonesRequest, object : ApiClient.ApiCallback<RevokeAuthPhoneResult> {
            override fun onApiResponse(data: RevokeAuthPhoneResult?) {
                if (data != null && data.code == 0) {
                    showToast(this@CloudBatchModeActivity, "批量回收授权成功", Toast.LENGTH_SHORT)
                    EventBus.getDefault().post(MessageEvent(4))
                    finish()
                }
            }

            override fun onApiFailure(code: Int, msg: String?) {
                showToast(this@CloudBatchModeActivity, "批量回收授权失败", Toast.LENGTH_SHORT)
            }
        })
    }

    /**
     * Not available in batch mode; only a toast is shown.
     */
    override fun transfer() {
        val toast = Toast.makeText(applicationContext, getString(R.string.str_not_supported), Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Action 2. Sends the selection to MoveGroupActivity as a JSON string under cloudList.
     */
    override fun moveGroup() {
        selectedCloudPhones.clear()
        selectedCloudPhones = arrayListOf<CloudPhone>().toMutableList()

        for (phoneItem in selectedItems) {

            val cloudPhone = CloudPhone(phoneItem.locationName, phoneItem.businessJobResult, phoneItem.businessJobUpdateTime, phoneItem.businessStatus,
                    phoneItem.hardwareModel, 0,phoneItem.phoneId.toLong(), phoneItem.instanceId, phoneItem.sn,
                    "", "", "", "", "", phoneItem.relationId?: 0, phoneItem.relationType?: 0, phoneItem.remainSeconds ?: 0,
                    null, phoneItem.expireTime.toString(), 0, "", phoneItem.systemVersion,
                    phoneItem.owlId ?: 0, 0 ,phoneItem.isSelected, phoneItem.phoneAlias, phoneItem.specId, phoneItem.resourceType, phoneItem.specType)
            selectedCloudPhones.add(cloudPhone)
        }
        // Gson turns this copy into a string right away, so later changes to selectedCloudPhones
        // do not reach the intent.
        val indexList = ArrayList<CloudPhone>().apply { addAll(selectedCloudPhones) }

        val intent = Intent(this@CloudBatchModeActivity, MoveGroupActivity::class.java)
        intent.putExtra("cloudList", Gson().toJson(indexList))
        startActivity(intent)
    }

    /**
     * Action 5. Passes the selection to UploadManageActivity as a parcelable list under instances,
     * which requires CloudPhone to be Parcelable.
     */
    override fun install() {
        selectedCloudPhones.clear()
        selectedCloudPhones = arrayListOf<CloudPhone>().toMutableList()

        for (phoneItem in selectedItems) {

            val cloudPhone = CloudPhone(phoneItem.locationName, phoneItem.businessJobResult, phoneItem.businessJobUpdateTime, phoneItem.businessStatus,
                    phoneItem.hardwareModel, 0,phoneItem.phoneId.toLong(),phoneItem.instanceId, phoneItem.sn,
                    "", "", "", "", "", phoneItem.relationId?: 0,  phoneItem.relationType?: 0, phoneItem.remainSeconds ?: 0,
                null, phoneItem.expireTime.toString(), 0, "", phoneItem.systemVersion,
                phoneItem.owlId ?: 0,0 ,phoneItem.isSelected, phoneItem.phoneAlias, phoneItem.specId,
                phoneItem.resourceType, phoneItem.specType)

            selectedCloudPhones.add(cloudPhone)
        }

        MLog.i("Selected cloud phones size : ${selectedCloudPhones.size}")

        val intent = Intent(this@CloudBatchModeActivity, UploadManageActivity::class.java)
        intent.putParcelableArrayListExtra("instances", ArrayList<CloudPhone>().apply {
            addAll(selectedCloudPhones)
        })
        startActivity(intent)
    }

    /**
     * Action 6. Opens EditNameDialog. On confirm, it sends the entered text with the selected
     * instance ids to uninstallApps; cancel does nothing. The ids are read when confirm is
     * pressed.
     */
    override fun uninstallApp() {
        val title = getString(R.string.str_unload_app_phone)
        val content = getString(R.string.str_batch_uninstaller_tips)
        val confirm: EditListener = object : EditListener {
            override fun onConfirm(str: String) {
                val instanceIds = mutableListOf<String>()
                for (item in selectedItems) {
                    val instanceId = item.instanceId ?: ""
                    instanceIds.add(instanceId)
                }
                // Empty ids are dropped before the remaining ids are converted to Long.
                owlApi.uninstallApps(instanceIds.filter { it.isNotEmpty() }.map { it.toLong() }, str, UninstallAppCallback(this@CloudBatchModeActivity))
            }

            override fun onCancel() {

            }
        }
        val editNameDialog = EditNameDialog(this, title, content, 1000, confirm, "", false)
        editNameDialog.show()
    }

    /**
     * Asks for a package name in a plain AlertDialog and starts that app on every selected
     * instance. The name is sent exactly as typed, including an empty string. With no selection it
     * only shows a toast, and the dialog closes either way.
     */
    override fun startApp() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请输入批量启动的APP包名")
        val input = EditText(this)
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        input.layoutParams = lp
        builder.setView(input)
        builder.setPositiveButton(
                getString(R.string.str_done)
        ) { dialog: DialogInterface, _: Int ->
            val packageName = input.text.toString()
            adapterThumbnailMode.notifyDataSetChanged()
            val instanceIds = mutableListOf<String>()
            if (selectedItems.isNotEmpty()) {
                for (item in selectedItems) {
                    val instanceId = item.instanceId ?: ""
                    instanceIds.add(instanceId)
                }
                owlApi.startApps(instanceIds.filter { it.isNotEmpty() }.map { it.toLong() }, packageName, StartAppCallback(this@CloudBatchModeActivity))
            } else {
                val toast = Toast.makeText(applicationContext, getString(R.string.str_check_the_cloud), Toast.LENGTH_SHORT)
                toast.show()
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(
                getString(R.string.str_cancel)
        ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        builder.create().show()
    }

    /**
     * Same flow as startApp, but the typed package is sent to stopApps with StopAppCallback.
     */
    override fun stopApp() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请输入批量停止的APP包名")
        val input = EditText(this)
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        input.layoutParams = lp
        builder.setView(input)

        builder.setPositiveButton(
                getString(R.string.str_done)
        ) { dialog: DialogInterface, _: Int ->
            val packageName = input.text.toString()

            adapterThumbnailMode.notifyDataSetChanged()

            val instanceIds = mutableListOf<String>()
            if (selectedItems.isNotEmpty()) {
                for (item in selectedItems) {
                    val instanceId = item.instanceId ?: ""
                    instanceIds.add(instanceId)
                }

                owlApi.stopApps(instanceIds.filter { it.isNotEmpty() }.map { it.toLong() }, packageName, StopAppCallback(this@CloudBatchModeActivity))
            } else {
                val toast = Toast.makeText(applicationContext, getString(R.string.str_check_the_cloud), Toast.LENGTH_SHORT)
                toast.show()
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(
                getString(R.string.str_cancel)
        ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        builder.create().show()
    }

    /**
     * Handles the result of ChangePhoneActivity (request code 100, launched by replaceDevice).
     * Selected phones with relationType 1 add their phoneId to osInstanceIds; all other phones
     * only add their owlId to old_instanceIds. An isMove extra of true maps to 0, and an absent or
     * false extra maps to 1. The two values lead to different requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val osInstanceIds: MutableList<Long> = mutableListOf()

            val instanceIds: MutableList<String> = mutableListOf()

            val old_instanceIds: MutableList<String> = mutableListOf()
            // selectedItems still holds the selection made before ChangePhoneActivity opened,
            // since nothing in between rebuilds it.
            for (item in selectedItems) {
                if (item.relationType != null && item.relationType == 1) {

                    val osInstanceId = item.phoneId
                    if (osInstanceId != null) {
                        osInstanceIds.add(osInstanceId.toLong())
                    }
                    val instanceId = item.owlId
                    if (instanceId != null) {
                        instanceIds.add(instanceId.toString())
                    }
                } else {
                    val old_instanceId = item.owlId
                    if (old_instanceId != null) {
                        old_instanceIds.add(old_instanceId.toString())
                    }

                }
            }

            val isMove: Int
            // A missing data intent counts as false, which gives isMove 1.
            if (data?.getBooleanExtra("isMove", false) == true) {
                isMove = 0
                Log.e("CloudBatch", "迁移数据")
            } else {
                isMove = 1
                Log.e("CloudBatch", "不迁移数据")
            }


            // With isMove 0, replacePhone is sent only when exactly one phone is selected, using
            // that phone's phoneId. With two or more selected, nothing is sent.
            if (isMove == 0) {
                if (selectedItems.size==1){
                    owlApi.replacePhone(selectedItems.get(0).phoneId.toLong(),UUID.randomUUID().toString(),isMove,object : ApiClient.ApiCallback<BaseResult> {
                        override fun onApiResponse(data : BaseResult) {
                            // The callback may arrive off the main thread, so the toast and the
                            // event are posted to the main looper.
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                Toast.makeText(this@CloudBatchModeActivity, "正在备份数据", Toast.LENGTH_SHORT).show()
                                EventBus.getDefault().post(MessageEvent(4))
                            }
                        }

                        override fun onApiFailure(code: Int, msg: String?) {

                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                Toast.makeText(this@CloudBatchModeActivity, msg.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })

                }
            }else{
                // With isMove 1, only the phoneIds of relationType 1 phones are sent. For example,
                // five selected phones of which three have relationType 1 send three ids.
                owlApi.replacePhoneDevices(osInstanceIds.toLongArray(), UUID.randomUUID().toString(),isMove , AppUtils.getVersionCode(this), object : ApiClient.ApiCallback<ReplacePhoneDeviceListItem> {

                    override fun onApiResponse(data : ReplacePhoneDeviceListItem) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            // No failures shows the success count and closes. All failed shows the
                            // failure count and stays open. A mix, such as 5 succeeded and 2
                            // failed, shows both counts and closes. Closing also posts
                            // MessageEvent(4), which this screen's own subscriber answers with
                            // finish.
                            if (data.failOwlIds.isEmpty()) {
                                Toast.makeText(applicationContext, "批量更换云机成功 ${data.successOwlIds.size}台", Toast.LENGTH_SHORT).show()
                                EventBus.getDefault().post(MessageEvent(4))
                                finish()
                            } else {
                                if (data.successOwlIds.isEmpty()) {
                                    Toast.makeText(applicationContext, "批量更换云机失败 ${data.failOwlIds.size}台", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(applicationContext, "批量更换云机成功 ${data.successOwlIds.size}台,更换云机失败 ${data.failOwlIds.size}台", Toast.LENGTH_SHORT).show()
                                    EventBus.getDefault().post(MessageEvent(4))
                                    finish()
                                }
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                })

            }

        }
    }

    /**
     * Runs on the main thread. Code 4 closes the screen and every other code is ignored. backAuth
     * and the replace callbacks post code 4 themselves before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == 4) {
            finish()
        }
    }
}
