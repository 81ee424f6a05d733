/*
 * Shows the cloud phones of one group with a check mark for each item and a select-all checkbox,
 * and opens a bottom sheet to move the chosen phones. onCreateView wires the views, builds the
 * adapter and requests the device list using the group name, member id and app version code. The
 * response is mapped to CloudPhone objects and submitted to the adapter. Selection lives in each
 * item's isSelected flag, which item clicks or the select-all checkbox toggle. The move action is
 * wired only after a successful response and reads those flags when clicked. A 401 failure logs
 * the member out and restarts at the login screen.
 */
package com.zenrivan.android.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.widget.CustomDivider
import com.xw.helper.utils.MLog
import api.ApiClient as OwlApi
import api.LoginPrefs

class GroupListFragment(
    private val owlApi: OwlApi,
    private val context: Context,
    private val changeFrListener: ChangeFragmentListener?,
    groupName: String) : BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore); the group comes back with
     * the arguments. context reads the member id, toasts, starts the login screen as a new task and
     * goes to the move sheet, which inflates a plain layout with it: the application's context does
     * all that too.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), OwlApplication.appContext, null, "")

    /**
     * Stores the group name in the arguments so it survives re-creation. The no-argument
     * constructor writes an empty name here, and the system then replaces it with the saved
     * arguments.
     */
    init { arguments = Bundle().apply { putString("groupName", groupName) } }
    /**
     * Read from the arguments on every access, so it reflects whatever the system restored.
     */
    private val groupName get() = requireArguments().getString("groupName")

    private lateinit var adapter: GroupListPhoneAdapter
    private lateinit var checkbox: CheckBox
    private lateinit var recyclerView: RecyclerView
    /**
     * Rebuilt by the select-all checkbox and replaced by the move action, which recomputes it from
     * the items' isSelected flags before opening the sheet.
     */
    private lateinit var selectedPhoneIds: MutableList<Long>
    private lateinit var listMove :TextView
    private lateinit var ivBack : ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_group_list, container, false)
        selectedPhoneIds = mutableListOf()
        listMove =  view.findViewById(R.id.movText)
        ivBack = view.findViewById(R.id.ivBack)
         checkbox = view.findViewById<CheckBox>(R.id.checkbox)
        recyclerView = view.findViewById(R.id.fragment_list_cyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(CustomDivider(1, ContextCompat.getColor(requireActivity(), R.color.color_d8), true))

        // Initialize the adapter
        adapter = GroupListPhoneAdapter(context) { phone, position ->
            // Handle item click
            (phone as CloudPhone).isSelected = !phone.isSelected
            // The item object is changed in place, so only that row is redrawn; the adapter's list
            // is not resubmitted.
            adapter.notifyItemChanged(position as Int)

        }

        recyclerView.adapter = adapter

        // The result arrives through the callback, and onCreateView does not wait for it, so the
        // view is returned before any devices are shown.
        owlApi.getCloudDeviceList(1, groupName, LoginPrefs.getInstance().getMemberId(context).toString(), AppUtils.getVersionCode(context), object : OwlApi.ApiCallback<List<CloudPhoneItem>> {
            override fun onApiFailure(code: Int, msg: String?) {
                // A 401 means the login token is no longer valid. The user is sent to
                // LoginActivity as a new task that clears the current one, and the stored login
                // flag and token are reset.
                if (code == 401) {
                    Toast.makeText(context, "登录token失效，请重新登录", Toast.LENGTH_SHORT).show()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    LoginPrefs.getInstance().setIsLogin(context, false)
                    LoginPrefs.getInstance().setToken(context, "")
                } else {
                    // Any other failure shows the server message and keeps the current list.
                    Toast.makeText(context, "加载云手机失败:$msg", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onApiResponse(response: List<CloudPhoneItem>?) {
                // id is set to 0 for every item; phoneId is the value the move and select-all
                // actions collect.
                val cloudPhones = response?.let { phoneList ->
                    phoneList.map {
                        // Null fields fall back to empty strings, zero or "Unknown". idc and
                        // idcName both take dcName.
                        CloudPhone(
                            id = 0,
                            phoneTagId = it.phoneTag?.id ?: 0,
                            phoneId = it.phoneId,
                            instanceId = it.instanceId,
                            sn = it.sn,
                            idc = it.dcName ?: "",
                            status = it.statusStr ?: "",
                            thumbnail = it.thumbnail ?: "",
                            idcName = it.dcName ?: "",
                            configurationName = it.configurationName ?: "",
                            relationId = it.relationId ?: 0L,
                            relationType = it.relationType ?: 0,
                            remainingSeconds = it.remainSeconds ?: 0L,
                            accredit = it.accredit,
                            phoneTagName = it.phoneTag?.name ?: "",
                            originType = it.originType ?: 0,
                            expireTime = it.expireTime ?: "",
                            systemVersion = it.systemVersion,
                            phoneAlias = it.phoneAlias ?: "Unknown",
                            owlId = it.owlId ?: 0L,
                            locationName = it.locationName,
                            businessJobResult = it.businessJobResult,
                            businessJobUpdateTime = it.businessJobUpdateTime,
                            businessStatus = it.businessStatus,
                            hardwareModel = it.hardwareModel,
                            specId = it.specId,
                            resourceType = it.resourceType,
                            specType = it.specType


                        )
                    }
                }
                // The list is submitted only when it is non-null and has a first item.
                // Otherwise the adapter keeps its previous list.
                if (cloudPhones != null && cloudPhones.firstOrNull() != null) {
                    MLog.d("cloudPhones "+cloudPhones)
                    adapter.submitList(cloudPhones) // Update the adapter with the fetched data
                }
                // Set inside the success handler, so tapping the move text does nothing until a
                // response arrives, and each later response replaces the listener. Example: with
                // three items where the first and third are selected and the third has a null
                // phoneId, only the first item's phoneId goes to the sheet.
                listMove.setOnClickListener {
                    val selectedPhones = adapter.currentList
                        .filter { it.isSelected && it.phoneId != null }
                        .mapNotNull { it.phoneId }

                    // Update selected phone IDs
                    selectedPhoneIds = selectedPhones.toMutableList()
                    MLog.d("selectedPhoneIds: $selectedPhoneIds")
                    // Show bottom sheet fragment
                    val fragment = MoveDeviceBottomSheetFragment(owlApi, context,selectedPhoneIds, changeFrListener)
                    // Shown with the child fragment manager, so the sheet belongs to this
                    // fragment.
                    fragment.show(childFragmentManager, "MoveDeviceBottomSheetFragment")
                }

                MLog.d("cloudPhones.... $cloudPhones")
            }
        })

        // Pops the activity's back stack, not this fragment's own.
        ivBack.setOnClickListener {
            // Return to the previous fragment
            requireActivity().supportFragmentManager.popBackStack()
        }
        // Select-all applies the checkbox state to every current item. When checked, it rebuilds
        // selectedPhoneIds from their non-null phoneIds; when unchecked, it leaves the list empty.
        checkbox.setOnClickListener {
            val isChecked = checkbox.isChecked
            selectedPhoneIds.clear()
            adapter.currentList.forEach {
                it.isSelected = isChecked
                if (isChecked) {
                    it.phoneId?.let { id ->
                        selectedPhoneIds.add(id)
                    }
                }
            }
            // Items were changed in place instead of resubmitted, so a full refresh is needed for
            // the check marks to redraw.
            adapter.notifyDataSetChanged()
        }

        return view
    }
}
