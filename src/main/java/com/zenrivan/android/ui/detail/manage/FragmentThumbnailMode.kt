/*
 * Runs batch operations on a fixed list of cloud phones. The phones show either as a three-column
 * grid (binding.n, fed by AdapterThumbnailMode) or as a grouped list (binding.d, fed by
 * AdapterThumbnailList once group data arrives). Selection lives in each item's isSelected flag,
 * and selectedItems mirrors those flags. The adapters' selection callbacks keep selectedItems
 * current, and doSelect rebuilds it from the grid adapter before most operations. Each operation
 * turns the selected items into id lists and then does one of three things: calls an owlApi method
 * with a callback, starts another activity with the items as extras, or swaps in FragmentOnePhone
 * through iMemberEvent. The group request made in onCreateView also fills the spinner that filters
 * the grid.
 */
package com.zenrivan.android.ui.detail.manage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.auth.AuthCloudPhoneBatchRequest
import com.zenrivan.android.api.model.auth.BatchAuthResult
import com.zenrivan.android.api.model.auth.CanCelMutlPhonesRequest
import com.zenrivan.android.api.model.group.DataItem
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListItem
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.AuthPhoneDialog
import com.zenrivan.android.ui.dialog.AuthPhoneDialogListener
import com.zenrivan.android.ui.dialog.CloudConfirmDialog
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.PrivacyAuthListener
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.group.MoveGroupActivity
import com.zenrivan.android.ui.install.InstallActivity
import com.zenrivan.android.ui.mine.CustomPopSettingDialog
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.onephone.FragmentOnePhone
import com.zenrivan.android.ui.spinner.CustomSpinnerAdapter
import com.zenrivan.android.ui.upload.UploadActivity
import com.zenrivan.android.ui.widget.CloudItemDecoration
import com.xw.helper.utils.MLog

import d2.q1_2

import f3.c
import f3.e_2

import i3.b_2

import j5.o_2

/**
 * The constructor arguments are kept for the fragment's lifetime. cloudPhoneList is the source for
 * the grid, the grouped list and the spinner's "all" count. action picks what the binding.q button
 * runs: 0 is reboot through 9, which is onKey. Values 10 and 11 only show a toast, and any other
 * value does nothing.
 */
class FragmentThumbnailMode(
    private val owlApi: c,
    private val mContext: Context,
    private val cloudPhoneList: List<CloudPhoneItem>,
    private val isThumbnail: Boolean,
    private val action: Int,
    private val iMemberEvent: IMemberEvent
) : BaseFragment(), OnItemSelectedListener, OnGroupItemAction,
    AuthPhoneDialogListener {

    /**
     * Set at the end of the first onCreateView. Later calls return rootView unchanged, so the
     * adapters, click handlers and group request are set up once per fragment instance.
     */
    private var hasInitialized = false
    private lateinit var rootView: View
    private lateinit var binding: q1_2
    private lateinit var adapterThumbnailMode: AdapterThumbnailMode
    /**
     * Starts as an empty ArrayList, which onCreateView casts to MutableList and fills from
     * cloudPhoneList. The cast relies on it still holding that initial ArrayList on the first
     * build. filterAndSetData later points it at cloudPhoneList itself.
     */
    private var dataList: List<CloudPhoneItem> = ArrayList()
    /**
     * The grid's content after the group filter. It stays empty until the spinner first reports a
     * selection.
     */
    private var filteredCloudPhones: List<CloudPhoneItem> = ArrayList()
    /**
     * The list every operation acts on. Operations that call doSelect first see exactly the grid's
     * checked items. moveGroup, and the empty checks in initListener, refresh and the binding.i
     * handler, read it as the selection callbacks left it.
     */
    private val selectedItems: MutableList<CloudPhoneItem> = ArrayList()//选中的云机
    /**
     * Conversion target for moveGroup, install and fileUpLoad. Each of those calls clears and
     * refills it, so it only holds the most recent batch.
     */
    private var selectedCloudPhones: MutableList<CloudPhone> =  ArrayList() //选中的云机

    private lateinit var adapterThumbnailList: AdapterThumbnailList

    /**
     * Group rows from the latest successful group request. The same list instance is handed to
     * AdapterThumbnailList, so refilling it changes what that adapter holds.
     */
    private val groupList : MutableList<DataItem> = ArrayList()

    /**
     * true while the grid (binding.n) is showing and false while the grouped list (binding.d) is.
     * It starts false, so the grouped list shows first.
     */
    private var byView = false


    /**
     * Converts selectedItems as they stand, without calling doSelect, into CloudPhone objects and
     * opens MoveGroupActivity. The batch is sent as a Gson JSON string under "cloudList", unlike
     * install and fileUpLoad, which pass a parcelable list.
     */
    override fun moveGroup(){
        if (selectedItems.isEmpty()) {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            return
        }

        selectedCloudPhones.clear()
        // Null configurationId, relationId, relationType, remainSeconds, owlId and originType
        // become 0. A missing phoneTag gives tag id 0 and a null tag name. All other fields are
        // copied as they are.
        selectedCloudPhones.addAll(selectedItems.map { CloudPhone(
            it.configurationId ?: 0,
            it.phoneId,
            it.instanceId,
            it.sn,
            it.dc,
            it.statusStr,
            it.thumbnail,
            it.dcName,
            it.configurationName,
            it.relationId ?: 0,
            it.relationType ?: 0,
            it.remainSeconds ?: 0,
            it.accredit,
            it.expireTime,
            it.phoneTag?.id ?: 0,
            it.phoneTag?.name,
            it.owlId ?: 0,
            it.originType ?: 0,
            it.isSelected,
            it.phoneAlias
        )})
        val cloudPhones = ArrayList<CloudPhone>()
        cloudPhones.addAll(selectedCloudPhones)
        val intent = Intent(requireActivity(), MoveGroupActivity::class.java)
        val gson = Gson()
        // The JSON string is built here, so the activity gets the selection as it stood at the
        // moment of the tap.
        intent.putExtra("cloudList", gson.toJson(cloudPhones))
        startActivity(intent)
    }

    /**
     * Unlike moveGroup, calls doSelect first, so the batch matches the grid's checked flags. It
     * then uses the same null-to-0 mapping and passes the phones to UploadActivity as a parcelable
     * ArrayList under "extra_cloud_phones".
     */
    override fun fileUpLoad(){
        // 清空之前的数据并添加新数据
        selectedCloudPhones.clear()
        doSelect()
        selectedCloudPhones.addAll(selectedItems.map {
            CloudPhone(
                it.configurationId ?: 0,
                it.phoneId,
                it.instanceId,
                it.sn,
                it.dc,
                it.statusStr,
                it.thumbnail,
                it.dcName,
                it.configurationName,
                it.relationId ?: 0,
                it.relationType ?: 0,
                it.remainSeconds ?: 0,
                it.accredit,
                it.expireTime,
                it.phoneTag?.id ?: 0,
                it.phoneTag?.name,
                it.owlId ?: 0,
                it.originType ?: 0,
                it.isSelected,
                it.phoneAlias
            )
        })
        // 打印 selectedCloudPhones 的数量
        MLog.i("Selected cloud phones size : "+ selectedCloudPhones.size)

        // With nothing checked, no activity starts. The toast is posted to the main looper's queue
        // instead of being shown directly.
        if (selectedCloudPhones.isNotEmpty() ){
            val intent = Intent(requireActivity(), UploadActivity::class.java)
            intent.putParcelableArrayListExtra("extra_cloud_phones", ArrayList(selectedCloudPhones))
            startActivity(intent)
        }else{
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "请选择至少一个云手机", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Same steps as fileUpLoad, but the target is InstallActivity. Both activities receive the
     * list under the same extra key.
     */
    override fun install() {
        // 清空之前的数据并添加新数据
        selectedCloudPhones.clear()
        doSelect()
        selectedCloudPhones.addAll(selectedItems.map {
            CloudPhone(
                it.configurationId ?: 0,
                it.phoneId,
                it.instanceId,
                it.sn,
                it.dc,
                it.statusStr,
                it.thumbnail,
                it.dcName,
                it.configurationName,
                it.relationId ?: 0,
                it.relationType ?: 0,
                it.remainSeconds ?: 0,
                it.accredit,
                it.expireTime,
                it.phoneTag?.id ?: 0,
                it.phoneTag?.name,
                it.owlId ?: 0,
                it.originType ?: 0,
                it.isSelected,
                it.phoneAlias
            )
        })
        // 打印 selectedCloudPhones 的数量
        MLog.i("Selected cloud phones size : "+ selectedCloudPhones.size)

        if (selectedCloudPhones.isNotEmpty() ){
            val intent = Intent(requireActivity(), InstallActivity::class.java)
            intent.putParcelableArrayListExtra("extra_cloud_phones", ArrayList(selectedCloudPhones))
            startActivity(intent)
        }else{
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "请选择至少一个云手机", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun authPhone() {
        doAuthAction()
    }

    /**
     * First step of batch authorization. It fetches the dictionary entry "authorizationAgreement"
     * through owlApi.C and shows its content in a PrivacyDialog. Only the dialog's confirm moves
     * on to doAuthPhone; cancel ends the flow with no message. A null content or an API failure
     * ends the flow with a toast on the main looper.
     */
    private fun doAuthAction(){
        val dictDataRequest = DictDataRequest("authorizationAgreement")
        owlApi.C(dictDataRequest, object : c.b2_2<DictDataResult> {
            override fun onApiFailure(code: Int, errorMessage: String?) {
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    Toast.makeText(requireActivity(), "$errorMessage", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onApiResponse(response: DictDataResult) {
                val content = response.data.content
                if (content != null) {
                    PrivacyDialog(
                        requireActivity(), "", content,
                        object : PrivacyAuthListener {
                            override fun onConfirm() {
                                doAuthPhone()
                            }

                            override fun onCancel() {
                            }

                        }).show()
                } else {
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        Toast.makeText(requireActivity(), "Content is null", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })
    }

     /**
      * Opens AuthPhoneDialog with this fragment as its listener. The values the user submits come
      * back through onSubmit, which builds the request from selectedItems at that later moment.
      */
     fun doAuthPhone() {
        val authPhoneDialog = AuthPhoneDialog(requireActivity(), null, this)
        authPhoneDialog.show()
        MLog.d("doAuthPhone.....")
    }

    // 选择事件处理逻辑
    fun filterAndSetData(groupId: Int) {
        // 更新 dataList
        dataList = cloudPhoneList

        // 根据 groupId 过滤数据
        filteredCloudPhones = if (groupId <= 0) {
            // A groupId of 0 or below means no filter. Example: with tag ids [3, 5, none] and
            // groupId 5, only the second phone stays. Phones with no phoneTag never match a
            // positive id.
            o_2.e0(cloudPhoneList)
        } else {
            o_2.e0(cloudPhoneList.filter { it.phoneTag?.id == groupId })
        }

        // 更新并设置适配器数据
        adapterThumbnailMode.setPublicData(filteredCloudPhones)
        adapterThumbnailMode.updateData(filteredCloudPhones)
        binding.n.adapter = adapterThumbnailMode
    }


    /**
     * Wires the single action button and the grid/list toggle. The action button checks
     * selectedItems before dispatching, so every branch starts with at least one item recorded
     * there. Several branches then rebuild the list with doSelect, which can change it.
     */
    override fun initListener() {
        super.initListener()

        binding.q.setOnClickListener { view ->
            if (selectedItems.isEmpty()) {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Example: action 2 runs moveGroup and action 9 swaps in FragmentOnePhone. transfer,
            // stopApp, startApp and refresh are not reachable from this switch.
            when (action) {
                0 -> reboot()
                1 -> reset()
                2 -> moveGroup()
                3 -> backAuth()
                4 -> authPhone()
                5 -> install()
                6 -> uninstallApp()
                7 -> replaceDevice()
                8 -> fileUpLoad()
                9 -> onKey()
                10, 11 ->
                    Toast.makeText(mContext, "暂不支持该功能", Toast.LENGTH_SHORT).show()
            }
        }

        // Flips between the two views. The label names the view a tap would switch to: it reads
        // "按分组选" while the grid shows and "按视图选" while the grouped list shows, which matches the
        // initial state set in onCreateView.
        binding.p.setOnClickListener { view ->
            if (byView) {
                binding.n.visibility = View.GONE
                binding.d.visibility = View.VISIBLE
                binding.p.text = "按视图选"
            } else {
                binding.n.visibility = View.VISIBLE
                binding.d.visibility = View.GONE
                binding.p.text = "按分组选"
            }
            byView = !byView
        }
    }


    /**
     * Calls doSelect, then collects the relationId of each checked item, skipping null ids, and
     * sends them to owlApi.r with the fixed second argument 1. Results are reported through
     * o3.e_2.c. If none of the checked items has a relationId, the request still goes out, with an
     * empty id list.
     */
    override fun backAuth(){
        doSelect()
        adapterThumbnailMode.notifyDataSetChanged()
        val relationIds = ArrayList<String>()
        if (selectedItems.isNotEmpty()) {
            for (cloudPhoneItem in selectedItems) {
                // Ids go through toString here and back through toLong below. For example,
                // relationId 42 becomes "42" and then 42L.
                cloudPhoneItem.relationId?.let { relationIds.add(it.toString()) }
            }

            val canCelMutlPhonesRequest: CanCelMutlPhonesRequest? = if (relationIds.isNotEmpty()) {
                val longList = o_2.e0(relationIds.map { it.toLong() })
                CanCelMutlPhonesRequest(longList,1)
            } else {
                // 处理为空的情况
                CanCelMutlPhonesRequest(ArrayList(), 1)
            }
            // Both branches above build a request, so the !! always has a value.
            owlApi.r(canCelMutlPhonesRequest!!,object : c.b2_2<String?>{
                override fun onApiFailure(code: Int, errorMessage: String?) {
                    MLog.i("onApiFailure: $code $errorMessage")
                    o3.e_2.c(requireActivity(), "批量回收授权失败", 0)
                }

                override fun onApiResponse(result: String?) {
                    MLog.i("onApiResponse: $result")
                    o3.e_2.c(requireActivity(), "批量回收授权成功", 0)
                }

            })

        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * After the user confirms, sorts the checked items by relationType. Only items with
     * relationType 1 and a phoneId add their phoneId to the list sent to owlApi.k0. The toast text
     * uses the success and fail lists from the response.
     */
    override fun replaceDevice(){
        doSelect()
        val owlIds: MutableList<Long> = ArrayList()
        val successOwlIds: MutableList<String> = ArrayList()
        val failOwlIds: MutableList<String> = ArrayList()
        if (selectedItems.isNotEmpty()) {
            CloudConfirmDialog(
                requireActivity(),
                "更换新机",
                "你已选中 ${selectedItems.size} 台云机，更换新机之后不会同步用户数据到新机，请确认是否操作？",
                object :ConfirmListener{
                    override fun confirm() {
                        // Example: the items (type 1, phoneId 10), (type 2, phoneId 11) and (type
                        // 1, no phoneId) give owlIds [10]. If no checked item has type 1, the call
                        // goes out with an empty list.
                        for(cloudPhoneItem in selectedItems){
                            if(cloudPhoneItem.relationType != null && cloudPhoneItem.relationType==1){
                                if(cloudPhoneItem.phoneId!=null){
                                    owlIds.add(cloudPhoneItem.phoneId?.toLong() ?:0)
                                }
                                if(cloudPhoneItem.owlId !=null){
                                    successOwlIds.add((cloudPhoneItem.owlId ?:"").toString())
                                }
                            }else{
                                if(cloudPhoneItem.owlId !=null){
                                    failOwlIds.add((cloudPhoneItem.owlId ?:"").toString())
                                }
                            }
                        }

                        owlApi.k0(o_2.c0(owlIds),object :c.b2_2<ReplacePhoneDeviceListItem>{
                            override fun onApiResponse(data: ReplacePhoneDeviceListItem) {
                                val mainLooper = Looper.getMainLooper()
                                val handler = Handler(mainLooper)
                                handler.post(Runnable {
                                    // Branch order matters. When both response lists are empty,
                                    // this first branch wins and reports success, followed by the
                                    // refresh event.
                                    if (data.failOwlIds.isEmpty()) {
                                        Toast.makeText(
                                            requireActivity(),
                                            "批量更换设备成功 " + data.successOwlIds,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // 发送刷新事件
                                        r6.c.c().k(
                                            MessageEvent(
                                                4
                                            )
                                        )
                                    } else if (data.successOwlIds.isEmpty()) {
                                        Toast.makeText(
                                            requireActivity(),
                                            "批量更换设备失败 " + data.failOwlIds,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            requireActivity(),
                                            "批量更换设备成功 " + data.successOwlIds + ",更换失败的设备 " + data.failOwlIds,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // 发送刷新事件
                                        r6.c.c().k(
                                            MessageEvent(
                                                4
                                            )
                                        )
                                    }
                                })
                            }

                            override fun onApiFailure(code: Int, errorMessage: String?) {
                                val mainLooper = Looper.getMainLooper()
                                val handler = Handler(mainLooper)
                                handler.post {
                                    Toast.makeText(
                                        requireActivity(), "$errorMessage", Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                        })
                    }

                }
            ).show()

        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }

    override fun transfer() {
        Toast.makeText(requireActivity(), "暂不支持该功能", Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks for a package name in an AlertDialog holding one EditText. doSelect runs only when 确定
     * is tapped, so checks changed while the dialog is open are counted. The text goes to
     * owlApi.v0 as entered, with no trim or empty check. Null instanceIds are sent as empty
     * strings.
     */
    override fun uninstallApp() {
        val mAlertDialog = AlertDialog.Builder(requireActivity())
        mAlertDialog.setTitle("请输入批量卸载的APP包名")
        val et = EditText(requireActivity())
        et.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        mAlertDialog.setView(et)
        mAlertDialog.setPositiveButton(
            "确定"
        ) { dialog, which ->
            val s = et.getText().toString()
            doSelect()
            adapterThumbnailMode.notifyDataSetChanged()
            val instanceIds = ArrayList<String>()
            if (selectedItems.isNotEmpty()) {
                for (cloudPhoneItem in selectedItems) {
                    instanceIds.add(cloudPhoneItem.instanceId ?: "")
                }

                owlApi.v0(instanceIds, s, object : c.b2_2<BaseResult?> {
                    override fun onApiFailure(code: Int, errorMessage: String?) {
                        MLog.i("onApiFailure: $code $errorMessage")
                        o3.e_2.c(requireActivity(), "批量卸载APP失败", 0)
                    }

                    override fun onApiResponse(result: BaseResult?) {
                        MLog.i("onApiResponse: $result")
                        o3.e_2.c(requireActivity(), "批量卸载APP成功", 0)
                    }

                })
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
            // The dialog closes whether or not the call was made.
            dialog.dismiss()
        }
        mAlertDialog.setNegativeButton(
            "取消"
        ) { dialog, which -> dialog.cancel() }
        mAlertDialog.create().show()

    }

    /**
     * Same flow as uninstallApp, but with its own title and owlApi.t0 as the call.
     */
    override fun stopApp() {
        val mAlertDialog = AlertDialog.Builder(requireActivity())
        mAlertDialog.setTitle("请输入批量停止的APP包名")
        val et = EditText(requireActivity())
        et.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        mAlertDialog.setView(et)
        mAlertDialog.setPositiveButton(
            "确定"
        ) { dialog, which ->
            val s = et.getText().toString()
            doSelect()
            adapterThumbnailMode.notifyDataSetChanged()
            val instanceIds = ArrayList<String>()
            if (selectedItems.isNotEmpty()) {
                for (cloudPhoneItem in selectedItems) {
                    instanceIds.add(cloudPhoneItem.instanceId ?: "")
                }

                owlApi.t0(instanceIds, s, object : c.b2_2<BaseResult?> {
                    override fun onApiFailure(code: Int, errorMessage: String?) {
                        MLog.i("onApiFailure: $code $errorMessage")
                        o3.e_2.c(requireActivity(), "批量停止APP失败", 0)
                    }

                    override fun onApiResponse(result: BaseResult?) {
                        MLog.i("onApiResponse: $result")
                        o3.e_2.c(requireActivity(), "批量停止APP成功", 0)
                    }

                })
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        mAlertDialog.setNegativeButton(
            "取消"
        ) { dialog, which -> dialog.cancel() }
        mAlertDialog.create().show()
    }

    /**
     * Same flow as uninstallApp, but with its own title and owlApi.s0 as the call.
     */
    override fun startApp() {
        val mAlertDialog = AlertDialog.Builder(requireActivity())
        mAlertDialog.setTitle("请输入批量启动的APP包名")
        val et = EditText(requireActivity())
        et.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        mAlertDialog.setView(et)
        mAlertDialog.setPositiveButton(
            "确定"
        ) { dialog, which ->
            val s = et.getText().toString()
            doSelect()
            adapterThumbnailMode.notifyDataSetChanged()
            val instanceIds = ArrayList<String>()
            if (selectedItems.isNotEmpty()) {
                for (cloudPhoneItem in selectedItems) {
                    instanceIds.add(cloudPhoneItem.instanceId ?: "")
                }

                owlApi.s0(instanceIds, s, object : c.b2_2<BaseResult?> {
                    override fun onApiFailure(code: Int, errorMessage: String?) {
                        MLog.i("onApiFailure: $code $errorMessage")
                        o3.e_2.c(requireActivity(), "批量启动APP失败", 0)
                    }

                    override fun onApiResponse(result: BaseResult?) {
                        MLog.i("onApiResponse: $result")
                        o3.e_2.c(requireActivity(), "批量启动APP成功", 0)
                    }

                })
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        mAlertDialog.setNegativeButton(
            "取消"
        ) { dialog, which -> dialog.cancel() }
        mAlertDialog.create().show()
    }

    /**
     * The count in the confirmation text comes from the doSelect run before the dialog opens. The
     * phoneId list for owlApi.e is built only when the user confirms, and a null phoneId becomes
     * an empty string.
     */
    override fun reset(){
        doSelect()
        adapterThumbnailMode.notifyDataSetChanged()
        val maps = ArrayList<String>()
        if (selectedItems.isNotEmpty()) {
            CloudConfirmDialog(
                requireActivity(),
                "恢复出厂",
                "你已选中 ${selectedItems.size} 台云机，恢复出厂之后将抹去全部使用数据，请确认是否操作？",
                object :ConfirmListener{
                    override fun confirm() {
                        for(cloudPhoneItem in selectedItems){
                            maps.add((cloudPhoneItem.phoneId ?: "").toString())
                        }
                        owlApi.e(maps, object : c.b2_2<BaseResult?> {
                            override fun onApiFailure(code: Int, errorMessage: String?) {
                                MLog.i("onApiFailure: $code $errorMessage")
                                o3.e_2.c(requireActivity(), "批量恢复出厂设置失败", 0)
                            }

                            override fun onApiResponse(result: BaseResult?) {
                                MLog.i("onApiResponse: $result")
                                o3.e_2.c(requireActivity(), "批量恢复出厂设置成功", 0)
                            }

                        })
                    }

                }
            ).show()

        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike reset, gathers the instanceIds before the dialog opens. The call therefore sends the
     * selection as it was when the dialog appeared, even if checks change before the user
     * confirms.
     */
    override fun reboot(){
        doSelect()
        adapterThumbnailMode.notifyDataSetChanged()
        val instanceIds = ArrayList<String>()
        if (selectedItems.isNotEmpty()) {
            for (cloudPhoneItem in selectedItems) {
                instanceIds.add(cloudPhoneItem.instanceId ?: "")
            }
            CloudConfirmDialog(
                requireActivity(),
                "重启云机",
                "你已选中 ${selectedItems.size} 台云机，重启后将完全关闭后台进程，释放内存和 CPU占用。请确认是否重启？",
                object : ConfirmListener {
                    override fun confirm() {
                        owlApi.b0(instanceIds, object : c.b2_2<BaseResult?> {
                            override fun onApiFailure(code: Int, errorMessage: String?) {
                                MLog.i("onApiFailure: $code $errorMessage")
                                o3.e_2.c(requireActivity(), "批量 重启失败", 0)
                            }

                            override fun onApiResponse(result: BaseResult?) {
                                MLog.i("onApiResponse: $result")
                                o3.e_2.c(requireActivity(), "批量 重启成功", 0)
                            }

                        })
                    }
                }
            ).show()

        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Tests selectedItems before doSelect, so the empty check uses the list the callbacks
     * maintain. It then asks the grid adapter to refresh the thumbnail of each item the grid has
     * checked.
     */
    override fun refresh(){
        if (selectedItems.isNotEmpty()) {
            doSelect()
            for (cloudPhoneItem in selectedItems) {
                adapterThumbnailMode.refreshThumbnail(cloudPhoneItem)
            }
        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the view once. The build sets up the three-column grid and its adapter over dataList,
     * sets initial visibility from byView, starts the group request, and attaches click handlers
     * for the direct buttons. The result is cached in rootView, so a later call reuses it instead
     * of inflating again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (hasInitialized) {
            // 返回已初始化的视图
            return rootView
        }

        binding = q1_2.c(inflater, container, false)

        val manager = GridLayoutManager(requireActivity(), 3)
        binding.n.layoutManager = manager
        // The column count 3 matches the GridLayoutManager span above. Both spacing arguments come
        // from b_2.a(10).
        binding.n.addItemDecoration(CloudItemDecoration(3, b_2.a(10), b_2.a(10)))

        (dataList as MutableList<CloudPhoneItem>).addAll(cloudPhoneList)

        // The adapter receives dataList, which was just filled, so it starts with every phone
        // before any group filter is applied.
        adapterThumbnailMode = AdapterThumbnailMode(
            mContext, dataList, this
        )
        binding.n.adapter = adapterThumbnailMode


        // byView is false on the first build, so the grouped list shows and the grid is hidden.
        if(byView){
            binding.n.visibility = View.VISIBLE
            binding.d.visibility = View.GONE

            binding.p.text = "按分组选"
        }else{
            binding.n.visibility = View.GONE
            binding.d.visibility = View.VISIBLE

            binding.p.text = "按视图选"
        }

        // The grouped list and the spinner are built only after this request succeeds. Until then
        // adapterThumbnailList is uninitialized, which is why other code checks isInitialized
        // before using it.
        firstGetGroupInfo()

        // Same steps as reboot, but this button has no confirmation dialog.
        binding.h.setOnClickListener { view ->
            doSelect()
            adapterThumbnailMode.notifyDataSetChanged()
            val instanceIds = ArrayList<String>()
            if (selectedItems.isNotEmpty()) {
                for (cloudPhoneItem in selectedItems) {
                    instanceIds.add(cloudPhoneItem.instanceId ?: "")
                }
                owlApi.b0(instanceIds, object : c.b2_2<BaseResult?> {
                    override fun onApiFailure(code: Int, errorMessage: String?) {
                        MLog.i("onApiFailure: $code $errorMessage")
                        o3.e_2.c(requireActivity(), "批量 重启失败", 0)
                    }

                    override fun onApiResponse(result: BaseResult?) {
                        MLog.i("onApiResponse: $result")
                        o3.e_2.c(requireActivity(), "批量 重启成功", 0)
                    }

                })
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
        }

        binding.c.setOnClickListener { view ->
            requireActivity().finish()
        }

        // doSelect runs first, so the ids match the grid's checked flags rather than what the
        // callbacks recorded.
        binding.j.setOnClickListener { view ->
            doSelect()
            adapterThumbnailMode.notifyDataSetChanged()
            val maps = ArrayList<String>()
            if (selectedItems.isNotEmpty()) {
                for (cloudPhoneItem in selectedItems) {
                    // This button sends phoneId strings to the same call, with no confirmation
                    // dialog.
                    maps.add((cloudPhoneItem.phoneId ?: "").toString())
                }
                owlApi.e(maps, object : c.b2_2<BaseResult?> {
                    override fun onApiFailure(code: Int, errorMessage: String?) {
                        MLog.i("onApiFailure: $code $errorMessage")
                        o3.e_2.c(requireActivity(), "批量恢复出厂设置失败", 0)
                    }

                    override fun onApiResponse(result: BaseResult?) {
                        MLog.i("onApiResponse: $result")
                        o3.e_2.c(requireActivity(), "批量恢复出厂设置成功", 0)
                    }

                })
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
        }

        // Same as refresh: the empty test reads selectedItems before doSelect updates it.
        binding.i.setOnClickListener { view ->
            if (selectedItems.isNotEmpty()) {
                doSelect()
                for (cloudPhoneItem in selectedItems) {
                    adapterThumbnailMode.refreshThumbnail(cloudPhoneItem)
                }
            } else {
                Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
            }
        }
        binding.f.setOnClickListener { view ->
            // 弹出设置弹窗
            val customPopSettingDialog = CustomPopSettingDialog(
                requireActivity(), owlApi, this
            )
            customPopSettingDialog.show()
        }
        // A select-all toggle. If every grid item is already checked, it unchecks them all and
        // empties selectedItems; otherwise it checks them all and records every one.
        binding.b.setOnClickListener { view ->
            selectedItems.clear()
            val allItems = adapterThumbnailMode.allItems

            // all returns true on an empty list. With no items, nothing is added and the label
            // shows 0.
            val allSelected = allItems.all { it.isSelected }

            if (!allSelected) {
                selectedItems.addAll(allItems)
            }

            for (cloudPhoneItem in allItems) {
                cloudPhoneItem.isSelected = !allSelected
            }

            adapterThumbnailMode.notifyDataSetChanged()

            // 更新列表选择
            if (::adapterThumbnailList.isInitialized) {
                // Runs only after the group request has built the list adapter. The list adapter's
                // items get the same new flag as the grid's.
                for(cloudPhoneItem in adapterThumbnailList.allItems){
                    cloudPhoneItem.isSelected = !allSelected
                }
                adapterThumbnailList.notifyDataSetChanged()
            }

            // Example: 3 items with 2 checked gives allSelected false, so all 3 become checked and
            // the label reads 已选中：3 台手机. A second tap clears them all and shows 0.
            val count = allItems.count { it.isSelected }

            binding.g.text = "已选中：$count 台手机"
        }

        // rootView and the flag are set only after everything above succeeds. If any earlier step
        // throws, hasInitialized stays false and the next call builds the view again.
        rootView = binding.root
        hasInitialized = true

        return binding.root
    }

    /**
     * Maps group id to name, built from the latest group list. It is set only by a successful
     * group response, and only the spinner listener installed in that same response reads it.
     */
    lateinit var groupMap : Map<Int, String>
    /**
     * Requests groups with the value from e_2.a().h as the first field and "1", "10" and "" as the
     * rest. On success it stores the groups, builds the grouped-list adapter on the UI thread, and
     * fills the filter spinner. The failure callback does nothing, so the grouped list stays empty
     * and the spinner stays unset.
     */
    private fun firstGetGroupInfo(){
        val dev = e_2.a().h(requireActivity())

        val groupData = GroupItemRequest(dev.toString(),"1","10","")
        owlApi.n0(groupData,object : c.b2_2<GroupNameResult?> {
            override fun onApiResponse(data: GroupNameResult?) {
                // Responses that arrive after the fragment is detached are dropped, because the
                // code below calls requireActivity and resources, which need an attached fragment.
                if (!isAdded) {
                    // 如果 Fragment 没有附加到上下文，提前返回，避免处理响应
                    MLog.w("Fragment not attached to context, skipping response handling")
                    return
                }

                // If the result, its data or its list is null, nothing changes.
                val list = data?.data?.list
                if (list != null) {
                    groupList.clear()
                    groupList.addAll(list)

                    //设置adapter
                    // 更新 RecyclerView 的逻辑
                    val activity: Activity? = activity
                    if (activity != null) {
                        // Only the adapter creation is posted through runOnUiThread; the spinner
                        // setup below runs in the callback directly.
                        activity.runOnUiThread {
                            val manager = GridLayoutManager(requireActivity(), 1)
                            binding.d.layoutManager = manager

                            adapterThumbnailList = AdapterThumbnailList(
                                mContext, groupList, dataList, this@FragmentThumbnailMode
                            )
                            binding.d.adapter = adapterThumbnailList
                        }
                    }

                    // associate keeps the list order, so the keys line up with the spinner labels
                    // built below. If an id repeats, the later name wins.
                    groupMap = list.associate { it.id to it.name }

                    // 获取总数
                    val totalCount = cloudPhoneList.size

                    // 创建 Spinner 适配器
                    val itemNames = ArrayList<String>()
                    // 添加“全部”选项
                    itemNames.add("全部（$totalCount）")

                    // 添加分组选项
                    list.forEach {
                        // Example: groups A (num 4) and B (num 2) with 6 phones give the labels
                        // 全部（6）, A（4）, B（2）. The 全部 count is cloudPhoneList.size, not the sum of
                        // the group counts.
                        itemNames.add(it.name + "（" + it.num + "）")
                    }

                    // 获取 Spinner 文本字体大小
                    val fontSize = resources.getDimension(R.dimen.spinner_text_size)

                    // 创建自定义适配器并设置字体大小
                    val adapter: ArrayAdapter<String> =
                        CustomSpinnerAdapter(requireActivity(), itemNames, fontSize)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.m.adapter = adapter
                    binding.m.onItemSelectedListener = object :
                        AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Position 0 is 全部 and maps to groupId 0, meaning no filter. Position
                            // n maps to the n-th key. Example: group ids [7, 12] and position 2
                            // give groupId 12.
                            if (position >= 0) {
                                val groupId =
                                    if (position == 0) 0 else groupMap.keys.toList()[position - 1]
                                filterAndSetData(groupId)
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
                }
            }


            override fun onApiFailure(errorCode: Int, errorMessage: String?) {
            }
        })
    }

    /**
     * Rebuilds selectedItems from scratch as the grid adapter's checked items, in adapter order.
     * The result depends only on adapterThumbnailMode.allItems and their flags, not on what the
     * callbacks recorded earlier.
     */
    fun doSelect() {
        selectedItems.clear()

        // 获取所有 item
        val allItems = adapterThumbnailMode.allItems

        // 已选中的加入，未选中的移除
        for (item in allItems) {
            if (item.isSelected) {
                selectedItems.add(item)
            } else {
                selectedItems.remove(item)
            }
        }
    }

    /**
     * Called back from AuthPhoneDialog with the device number and date the user entered. The user
     * id and name come from e_2.a().h and e_2.a().i. If selectedItems is empty, the request stays
     * null, and owlApi.d receives null.
     */
    override fun onSubmit(deviceNumber: String, selectedDateTime: String) {
        MLog.d("onSubmit...")
        var authCloudPhoneBatchRequest: AuthCloudPhoneBatchRequest? = null
        // The whole batch uses the first selected item's relationType. The request is built when
        // at least one item is selected, and needs a non-null relationId on each one.
        if(selectedItems.isNotEmpty()){
            val relationIds = o_2.e0(selectedItems.map { it.relationId!! })

            val userId = e_2.a().h(requireActivity())
            val userName = e_2.a().i(requireActivity())
            // A null relationType becomes 0 in the request. The next fixed argument is always 2.
            val temp = selectedItems[0].relationType

            authCloudPhoneBatchRequest = AuthCloudPhoneBatchRequest(
                userId,userName,deviceNumber,relationIds,(temp?.toInt() ?: 0),2, selectedDateTime
            )
        }

        owlApi.d(authCloudPhoneBatchRequest,object :c.b2_2<BatchAuthResult?>{
            override fun onApiResponse(data: BatchAuthResult?) {
                // Only code 0 counts as success. A null result or any other code shows nothing and
                // sends no event.
                if (data != null && data.code == 0){
                    Toast.makeText(requireActivity(), "批量授权成功", Toast.LENGTH_SHORT).show()
                    // 发送刷新事件
                    r6.c.c().k(
                        MessageEvent(
                            4
                        )
                    )
                }

            }

            override fun onApiFailure(code: Int, errorMessage: String?) {
                Toast.makeText(requireActivity(), "$errorMessage", Toast.LENGTH_SHORT).show()
            }

        })

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // 单个选中监听
    override fun onItemSelectedCountChanged(selectedCount: Int, cloudPhoneItem: CloudPhoneItem) {
        // 更新选中数量文本
        binding.g.text = "已选中：$selectedCount 台手机"

        // 同步选中状态
        if (cloudPhoneItem.isSelected) {
            // Added without a contains check, unlike in the multi-item callback below.
            selectedItems.add(cloudPhoneItem)  // 选中时加入
        } else {
            selectedItems.remove(cloudPhoneItem)  // 取消选中时从集合中移除
        }

        // 根据当前模式刷新缩略图
        if (byView) {
            if (::adapterThumbnailList.isInitialized) adapterThumbnailList.refreshThumbnail(cloudPhoneItem)
        } else {
            adapterThumbnailMode.refreshThumbnail(cloudPhoneItem)
        }
    }


    // 多个选中监听
    override fun onItemSelectedCountChanged(
        selectedCount: Int,
        allItems: List<CloudPhoneItem>
    ) {
        // 更新选中数量文本
        binding.g.text = "已选中：$selectedCount 台手机"

        // Example: items a (checked, already recorded), b (checked, new) and c (unchecked) leave a
        // recorded once, add b and remove c.
        for (cloudPhoneItem in allItems) {
            if (cloudPhoneItem.isSelected) {
                if (!selectedItems.contains(cloudPhoneItem)) selectedItems.add(cloudPhoneItem)
            } else {
                selectedItems.remove(cloudPhoneItem)
            }

            // 根据当前模式刷新缩略图
            if (byView) {
                adapterThumbnailList.refreshThumbnail(cloudPhoneItem)
            } else {
                adapterThumbnailMode.refreshThumbnail(cloudPhoneItem)
            }
        }
    }


    /**
     * Calls doSelect, then builds two parallel lists in selection order: the sn values and the
     * owlId values as strings. It asks iMemberEvent to swap in a FragmentOnePhone built from them;
     * nothing goes to owlApi here.
     */
    override fun onKey() {
        doSelect()
        val snList = ArrayList<String>()
        val groupIdList = ArrayList<String>()
        if (selectedItems.isNotEmpty()) {
            for (cloudPhoneItem in selectedItems) {
                snList.add(cloudPhoneItem.sn ?: "")
                // An owlId of 7 gives "7", and a null owlId or sn gives an empty string, so both
                // lists always have one entry per item.
                groupIdList.add((cloudPhoneItem.owlId ?: "").toString())
            }

            val fragmentOnePhone = FragmentOnePhone(
                owlApi, iMemberEvent, snList, groupIdList
            )
            iMemberEvent.changeFragment(fragmentOnePhone)
        } else {
            Toast.makeText(mContext, "请勾选云机", Toast.LENGTH_SHORT).show()
        }
    }
}
