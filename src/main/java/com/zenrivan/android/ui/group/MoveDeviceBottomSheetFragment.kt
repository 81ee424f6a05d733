/*
 * Bottom sheet that lists the user's groups so the phones in phoneIds can be moved to one of them.
 * getGroupNames fills groupList, and GroupAdapter shows that same list instance, so clearing and
 * refilling it and then calling notifyDataSetChanged redraws the sheet. The adapter also receives
 * the ApiClient, context, phoneIds and the fragment, plus a callback that pops the activity's back
 * stack. The create button opens an AlertDialog; a non-empty name is sent through addGroupName,
 * and on success refreshList reloads the groups. Constructor arguments live in fields rather than
 * fragment arguments, hence the no-argument constructor and the dismissal on re-creation.
 */
package com.zenrivan.android.ui.group

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.GroupData
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.xw.helper.utils.MLog
import api.ApiClient
import api.LoginPrefs

class MoveDeviceBottomSheetFragment(private val owlApi: ApiClient,
                                    @JvmField val context: Context,
                                    private val phoneIds: List<Long>,
                                    private val changeFrListener: ChangeFragmentListener?
                                    ) : BottomSheetDialogFragment() {

    /** The one the system calls on re-creation (rotation, process restore). */
    constructor() : this(ApiClient(OwlApplication.appContext), OwlApplication.appContext, emptyList(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system: the caller's phoneIds are not rebuilt, so the sheet goes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Assigned in onCreateView; both loaders call notifyDataSetChanged on it, so they must not run
     * before onCreateView has set it.
     */
    private lateinit var groupAdapter: GroupAdapter
    /**
     * The adapter holds this exact list, so it must be changed in place (clear/addAll); assigning
     * a new list would leave the adapter showing the old one.
     */
    private val groupList = mutableListOf<GroupData>()
    @SuppressLint("NotifyDataSetChanged")
    private fun loadGroupList() {
        val memberId = LoginPrefs.getInstance().getMemberId(context)
        // Apart from the callbacks, this request is the same as the one in refreshList.
        val request = GroupItemRequest(memberId.toString(), "1", "100", "")
        owlApi.getGroupNames(request, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(result: GroupNameResult) {
                // The list is replaced, not appended to. Each entry's id becomes Long, name
                // becomes String and sort becomes Int; a null name would turn into the text
                // "null".
                groupList.clear()
                result.data.list.map { GroupData(it.id.toLong(),it.name.toString(),
                    it.sort.toInt())
                }.let { groupList.addAll(it) }
                groupAdapter.notifyDataSetChanged()
            }

            override fun onApiFailure(code: Int, msg: String?) {
                Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context,msg.toString(),Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the dialog attaches it.
        val view = inflater.inflate(R.layout.fragment_move_device_bottom_sheet, container, false)
        // 设置不支持点击外部取消
        dialog?.setCanceledOnTouchOutside(false)

        val recyclerView: RecyclerView = view.findViewById(R.id.group_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The trailing lambda gives the adapter a way to pop the host activity's fragment back
        // stack.
        groupAdapter = GroupAdapter(groupList,owlApi,context,phoneIds,this){
            requireActivity().supportFragmentManager.popBackStack()
        }
        recyclerView.adapter = groupAdapter

        val createButton: TextView = view.findViewById(R.id.create_group)
        val addButton: TextView = view.findViewById(R.id.default_group)
        val cancelButton: TextView = view.findViewById(R.id.cancel_button)

        createButton.setOnClickListener {

            // 创建新的布局
            val newView = LayoutInflater.from(context).inflate(R.layout.dialog_add_group, null)

            // 创建对话框
            val dialog = AlertDialog.Builder(this.requireActivity())
                .setView(newView)
                .setCancelable(true)
                .create()

            // 获取确认按钮和取消按钮，并设置点击事件
            val editText: EditText = newView.findViewById(R.id.editText)
            val confirmButton: Button = newView.findViewById(R.id.btnConfirm)
            confirmButton.setOnClickListener {
                val host = editText.text.toString()
                // Only an empty string is rejected; a name of spaces passes and is sent as is.
                if(host.isNotEmpty()) {
                    MLog.d("Group name: $host")
                    val memberId = LoginPrefs.getInstance().getMemberId(context)
                    owlApi.addGroupName(memberId, host, object : ApiClient.ApiCallback<String> {
                        override fun onApiResponse(data: String) {
                            MLog.d("onApiResponse  data ..." + data)
                            // The new group shows up only when this reload completes.
                            refreshList()
                        }

                        override fun onApiFailure(code: Int, msg: String) {
                            MLog.d("onApiFailure unBindGroupPhone...")
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context,msg.toString(),Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    // This runs right after the request is sent, before any reply, so it redraws
                    // the current contents only.
                    groupAdapter.notifyDataSetChanged()
                    // The field is cleared and the dialog closed whatever the outcome; on failure,
                    // the toast is the only feedback.
                    editText.text.clear()
                    dialog.dismiss()
                }else{
                    Toast.makeText(context,"请输入分组名称", Toast.LENGTH_SHORT).show()
                }
            }

            val cancelButton: Button = newView.findViewById(R.id.btnCancel)
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }

            // 显示对话框
            dialog.show()
        }

        addButton.setOnClickListener {
        }

        cancelButton.setOnClickListener {
            // 取消底部弹出框
            dismiss()
        }

        // Called last, after groupAdapter is assigned, because the load's response handler uses
        // it.
        loadGroupList()
        return view
    }

    /**
     * Reloads the group list after a group is created here; it replaces groupList's contents and
     * redraws, as the first load does.
     */
    fun refreshList(){
        val memberId = LoginPrefs.getInstance().getMemberId(context)
        val request = GroupItemRequest(memberId.toString(), "1", "100", "")
        owlApi.getGroupNames(request, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(result: GroupNameResult) {
                groupList.clear()
                result.data.list.map {
                    GroupData(it.id.toLong(), it.name.toString(),
                        it.sort.toInt())
                }.let { groupList.addAll(it) }
                groupAdapter.notifyDataSetChanged()
            }
            override fun onApiFailure(code: Int, msg: String?) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context,msg.toString(),Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
