/*
 * Shows the user's groups in a RecyclerView and lets the user add, rename, delete, reorder and
 * open them, each through an OwlApi call. onCreateView builds the toolbar and list, loads up to
 * 100 groups from page 1 and wires the add dialog. refreshList repeats that load and brings the
 * list back in line with the server after an add or a sort change. Rename and delete change the
 * shared groupList locally first and then send the request. Reordering moves the row at once but
 * sends the server update through a delayed Runnable on a main-looper Handler, guarded by
 * isRequestInProgress and currentGroupId so that only one sort update is in flight at a time.
 */
package com.zenrivan.android.ui.group

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import device.DeviceUtils
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.GroupData
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.api.model.group.UpdateGroupSortResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.xw.helper.utils.MLog

import databinding.GroupManageBinding

import api.ApiClient as OwlApi
import api.LoginPrefs

/**
 * Every request and the group-detail navigation use the API client, context and listener passed
 * here. changeFrListener is null when the no-argument constructor is used, and the safe calls on
 * it then skip navigation.
 */
class GroupManageFragment(
    internal val owlApi: OwlApi,
    internal val context: Context,
    private val changeFrListener: ChangeFragmentListener?,
) : BaseFragment(), IMemberEvent {

    /**
     * The one the system calls on re-creation (rotation, process restore), with an ApiClient and
     * the application's context; the host's listener can't be rebuilt.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), OwlApplication.appContext, null)

    private lateinit var binding: GroupManageBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GroupListAdapter
    private lateinit var addgGroup: LinearLayout
    private lateinit var loadingContainer: ProgressBar
    /**
     * The adapter holds this same list object, so each change to it needs an adapter notify call
     * before the rows redraw.
     */
    private var groupList: MutableList<GroupData> = mutableListOf()
    /**
     * Main-looper handler that delays sort requests and lets a pending one be cancelled.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The sort Runnable waiting on handler. It is kept so that a repeated click on the same group
     * can cancel it before it fires.
     */
    private var pendingSortRequest: Runnable? = null
    /**
     * Set true when a sort update starts. The update's onComplete or a successful refreshList
     * clears it. While it is true, a due sort Runnable reposts itself instead of sending.
     */
    internal var isRequestInProgress = false
    /**
     * Id of the group whose sort change is pending or in flight. A second click on the same id
     * replaces the pending request instead of adding another, and the value returns to null when
     * the update completes.
     */
    internal var currentGroupId: Long? = null
    private var finalSortValue:Int = 0


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.phone_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun needKeepPosition(b: Boolean) {
        TODO("Not yet implemented")
    }

    override fun ivBack() {
        TODO("Not yet implemented")
    }

    override fun onExit() {
        TODO("Not yet implemented")
    }

    override fun update(phone: String, id: String) {
        TODO("Not yet implemented")
    }

    override fun changeFragment(fragment: Fragment) {
        TODO("Not yet implemented")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GroupManageBinding.inflate(inflater, container, false)
        val toolbar = binding.toolbar
        // The toolbar gets its own menu here, apart from the options menu above, and the listener
        // below handles its item clicks.
        toolbar.inflateMenu(R.menu.group_manage_menu)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            // Back navigation pops the top transaction from the activity's back stack.
            requireActivity().supportFragmentManager.popBackStack()
        }
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.moveGroup -> {
                    // Flips both move arrows on every row, so one tap shows them and the next tap
                    // hides them. The adapter reads these flags when it binds each row.
                    for (item in groupList) {
                        item.isUpButtonVisible = !item.isUpButtonVisible
                        item.isDownButtonVisible = !item.isDownButtonVisible
                    }

                    adapter.notifyDataSetChanged()
                }

            }
            // Returning true marks every toolbar item click as handled, including ids not matched
            // above.
            true
        }

        val uid: String = LoginPrefs.getInstance().getUserId(context).toString()
        // The positional arguments are user id, page "1", page size "100" and an empty keyword,
        // the same request that refreshList builds by name. Groups past the first 100 are not
        // loaded.
        val list = GroupItemRequest(uid, "1", "100", "")
        owlApi.getGroupList(
            list,object :OwlApi.ApiCallback<GroupNameResult>{


                override fun onApiFailure(code: Int, msg: String?) {
                    // The toast is posted to the main looper so it can be shown on whatever thread
                    // the callback runs.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onApiResponse(result: GroupNameResult) {
                    // The list is cleared before the add, so it shows only the server's groups.
                    // Each entry's id, name and sort are converted to Long, String and Int.
                    groupList.clear();
                    groupList.addAll(
                        result.data.list.map {
                            GroupData(
                                id = it.id.toLong(),
                                name = it.name.toString(),
                                sort = it.sort.toInt()
                            )
                        }
                    )
                    adapter!!.notifyDataSetChanged()

                }
            }
        )



        // A fresh list is handed to the adapter here, so from this point the adapter and the
        // fragment share one MutableList.
        groupList = mutableListOf<GroupData>()
        recyclerView = binding.recyclerView
        adapter = GroupListAdapter(groupList)
        recyclerView.adapter = adapter
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.addItemDecoration(CustomItemDecoration(requireActivity()))

        addgGroup = binding.groupNameRoot
        loadingContainer = binding.progressBar

        addgGroup.setOnClickListener{
            // The layout is inflated without a parent because the AlertDialog supplies the
            // container through setView.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_group, null)
            val builder = AlertDialog.Builder(requireActivity())
                .setView(dialogView)
                .setCancelable(true)

            val dialog = builder.create()
            val editText = dialogView.findViewById<EditText>(R.id.editText)

            dialogView.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                val newItemText = editText.text.toString();
                // The name is sent as typed, without trimming, if it has at least one character.
                // An empty field only shows a toast and leaves the dialog open.
                if(newItemText.length > 0 ){
                    MLog.d("Group name: $newItemText" )
                    val id = LoginPrefs.getInstance().getUserId(context)
                    owlApi.addGroup(id, newItemText, object:OwlApi.ApiCallback<String>{
                        override fun onApiFailure(code: Int, msg: String) {
                            MLog.d("onApiFailure unBindGroupPhone...")
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onApiResponse(response: String) {
                            MLog.d("onApiResponse  data ..." + response)
                            // The new group appears only when refreshList reloads from the server.
                            // Nothing is added to groupList locally.
                            refreshList()
                        }
                    })

                    // The dialog closes right after the request is sent and does not wait for the
                    // answer.
                    adapter.notifyDataSetChanged()
                    editText.text.clear()
                    dialog.dismiss()
                }else{
                    Toast.makeText(context, "请输入分组名称", Toast.LENGTH_SHORT).show()
                }
            }

            dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
            MLog.d("addgGroup ")

        }
        return binding.root
    }

    /**
     * Reloads page 1 with up to 100 groups and replaces groupList with the result. On success it
     * also hides the progress bar and clears isRequestInProgress, so a waiting sort Runnable can
     * send on its next run. On failure it only shows the message and leaves both unchanged.
     */
    fun refreshList(){
        MLog.d("refreshList")

        val id = LoginPrefs.getInstance().getUserId(context)
        val list:GroupItemRequest = GroupItemRequest(
            userId = id.toString(),
            page = "1",
            pageSize = "100",
            keyword = ""
        )

        owlApi.getGroupList(
            list,object :OwlApi.ApiCallback<GroupNameResult>{

                override fun onApiFailure(code: Int, msg: String?) {

                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onApiResponse(result: GroupNameResult) {
                    hideLoading()
                    groupList.clear();
                    groupList.addAll(
                        result.data.list.map {
                            GroupData(
                                id = it.id.toLong(),
                                name = it.name.toString(),
                                sort = it.sort.toInt()
                            )
                        }
                    )
                    adapter.notifyDataSetChanged()
                    isRequestInProgress = false
                }

            }
        )
    }


    /**
     * Asks the server for the devices in the group with this name, for the current user and this
     * device's id. The callback gets true only when the answer holds at least one device. A null
     * answer, an empty answer and an API failure all report false.
     */
    private fun checkGroupDevices(name : String, context: Context, callback: (Boolean) -> Unit) {
        owlApi.queryGroupDevices(name,
            LoginPrefs.getInstance().getUserId(context).toString(),
            DeviceUtils.getDeviceId(context), object :OwlApi.ApiCallback<MutableList<CloudPhoneItem>>{

                override fun onApiFailure(code: Int, msg: String?) {
                    callback(false)
                }

                override fun onApiResponse(result: MutableList<CloudPhoneItem>?) {

                    val hasDevices = !result.isNullOrEmpty()
                    callback(hasDevices)
                }
            })
    }

    /**
     * Handles a tap on an up or down arrow: checks the move, updates the row locally and schedules
     * the server update. Example with rows A (sort 0), B (sort 1) and C (sort 2), and a tap on
     * down for B at position 1: the target is 2 and C is not a default group, so currentGroupId
     * becomes B's id and newSort is 2. B is replaced by a copy with sort 2, the Runnable is posted
     * for 2000 ms, and moveItemDown(1) leaves A, C, B.
     */
    private fun handleSortChange(groupId: Long, sort: Int, position: Int, isDown: Boolean) {
        // position comes from holder.adapterPosition, which is -1 (NO_POSITION) when the row is no
        // longer bound, and such taps are dropped.
        if (position !in groupList.indices) return
        // The group with this fixed name never moves, and the adapter also hides its arrows.
        if(groupList[position].name=="默认分组"){
            Toast.makeText(context, "默认分组不能移动", Toast.LENGTH_SHORT).show()
            return
        }
        val targetPosition = if (isDown) position + 1 else position - 1

        // A group may not move into the default group's slot, and this check uses the
        // isDefaultGroup flag. At the first or last row the target falls outside the list, so the
        // move passes this check, and moveItemUp or moveItemDown later ignores it.
        if (targetPosition in groupList.indices && groupList[targetPosition].isDefaultGroup) {
            Toast.makeText(context, "不能移动到默认分组上", Toast.LENGTH_SHORT).show()
            return
        }

        // A click on a different group starts tracking that group and leaves any earlier pending
        // Runnable to fire. A repeated click on the same group cancels its pending Runnable, so
        // only the latest sort is sent.
        if (currentGroupId == null || currentGroupId != groupId) {
            currentGroupId = groupId
        } else {
            pendingSortRequest?.let { handler.removeCallbacks(it) }
        }

        if (groupList.isEmpty() || position < 0 || position >= groupList.size) return
        // Each tap moves the sort by one from the value bound to the row, so a sort of 3 becomes 4
        // for down and 2 for up.
        val newSort = if (isDown) sort + 1 else sort - 1
        groupList[position] = groupList[position].copy(sort = newSort)

        adapter.notifyItemChanged(position)

        // The sort request is sent after a short delay so that repeated clicks are merged
        pendingSortRequest = object : Runnable {
            override fun run() {
            // If an update is already in flight, this request is posted again to wait for it. The
            // loading indicator is shown either way.
            if (!isRequestInProgress) {
                isRequestInProgress = true
                changSort(groupId, newSort) {
                    isRequestInProgress = false
                    currentGroupId = null
                }
            } else {
                // Tries again 2000 ms later and keeps doing so until isRequestInProgress is false.
                handler.postDelayed(this, 2000)
            }
            showLoading()
            }
        }
        // The first run comes 2000 ms after the last tap on this group.
        handler.postDelayed(pendingSortRequest!!, 2000)

        // The row moves locally at once. After the update, successful or not, refreshList replaces
        // the list with the server's order.
        if (isDown) moveItemDown(position) else moveItemUp(position)
    }


    /**
     * Sends the new sort for one group and sets isRequestInProgress first, so other due Runnables
     * wait. Both outcomes then clear the flag and currentGroupId through onComplete.
     */
    private fun changSort(groupId: Long, sort: Int, onComplete: () -> Unit) {
        isRequestInProgress = true

        owlApi.updateGroupSort(
            groupId,
            sort,
            object : OwlApi.ApiCallback<UpdateGroupSortResult>{
            override fun onApiResponse(result: UpdateGroupSortResult) {
                MLog.d("重新排序成功")
                // onComplete runs on both success and failure, and the list is reloaded on both.
                onComplete()
                refreshList()
            }

            override fun onApiFailure(code: Int, msg: String) {
                MLog.d("排序失败: $msg")
                onComplete()
                refreshList()
            }
            })

    }


    /**
     * Moves the row up by one with a remove and an insert, and notifyItemMoved animates the
     * change. Position 0 is ignored. Example: for A, B, C, position 2 gives A, C, B.
     */
    private fun moveItemUp(position: Int) {
        if (position <= 0) return
        val item = groupList[position]
        groupList.removeAt(position)
        groupList.add(position - 1, item)
        adapter.notifyItemMoved(position, position - 1)
    }


    /**
     * Works like moveItemUp in the other direction and ignores the last position, so with 3 rows
     * only positions 0 and 1 can move.
     */
    private fun moveItemDown(position: Int) {
        if (position >= groupList.size - 1) return
        val item = groupList[position]
        groupList.removeAt(position)
        groupList.add(position + 1, item)
        adapter.notifyItemMoved(position, position + 1)
    }

    /**
     * The progress bar appears when a sort Runnable runs, and only a successful refreshList hides
     * it again.
     */
    private fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingContainer.visibility = View.GONE
    }

    /**
     * Binds each GroupData to an item_group row. As an inner class it reaches the fragment's
     * owlApi, context, listener and sort methods. Inside this class, its own groupList property
     * shadows the fragment's.
     */
    inner class GroupListAdapter(val groupList: MutableList<GroupData>) :
        RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group, parent, false)
            return GroupViewHolder(view)
        }

        override fun getItemCount(): Int = groupList.size

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val groupItem = groupList[position]
            holder.groupNameTextView.text = groupItem.name
            // Arrow visibility follows the per-item flags that the toolbar item toggles.
            holder.upButton.visibility = if (groupItem.isUpButtonVisible) View.VISIBLE else View.GONE
            holder.downButton.visibility = if (groupItem.isDownButtonVisible) View.VISIBLE else View.GONE


            // The default group's row keeps its space but hides delete, edit and both arrows. This
            // runs after the flag-based settings, so it overrides them.
            if (groupItem.name == "默认分组") {
                holder.deleteButton.visibility = View.INVISIBLE
                holder.editButton.visibility = View.INVISIBLE
                holder.upButton.visibility = View.INVISIBLE
                holder.downButton.visibility = View.INVISIBLE
            }
            holder.groupNameTextView.setOnClickListener {

                MLog.d("groupNameTextView   ")
                // The name is read from the TextView and passed to GroupListFragment. Navigation
                // happens only when a listener was supplied.
                val groupName = holder.groupNameTextView.text.toString();
                val fragment = GroupListFragment(owlApi, context, changeFrListener, groupName);
                changeFrListener?.selectChange(fragment)

            }

            holder.downButton.setOnClickListener {
                // adapterPosition is read at click time, so it reflects earlier moves. The id and
                // sort come from the item captured at bind time.
                handleSortChange(groupItem.id, groupItem.sort, holder.adapterPosition, isDown = true)
            }

            holder.upButton.setOnClickListener {
                handleSortChange(groupItem.id, groupItem.sort, holder.adapterPosition, isDown = false)
            }

            holder.editButton.setOnClickListener{
                val editText = EditText(holder.itemView.context)

                val alertDialog = AlertDialog.Builder(holder.itemView.context)
                    .setTitle("请编辑分组名称")
                    .setView(editText)
                    .setPositiveButton("确定") { dialog, _ ->
                        val groupNameLater = editText.text.toString().trim()

                        if(groupNameLater.length > 0 ){
                            val id = groupItem.id;

                            // The row is found again by id because its position may have changed
                            // since binding. The row is removed and a renamed copy is inserted at
                            // the same index before the server is asked.
                            val index = groupList.indexOfFirst { it.id == id }
                            if (index != -1) {
                                groupList.removeAt(index)
                                notifyItemRemoved(index)
                            }

                            if(groupNameLater.length > 0){
                                groupList.add(index,groupItem.copy(name = groupNameLater))
                                notifyItemInserted(index)
                            }

                            val uid = LoginPrefs.getInstance().getUserId(holder.itemView.context);
                            // The local rename stays whatever the server answers, and a failure
                            // only shows the message.
                            owlApi.updateGroupName(uid,id, groupNameLater, object:OwlApi.ApiCallback<String>{

                                override fun onApiFailure(code: Int, msg: String) {
                                    MLog.d("onApiFailure changeGroupName...")
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.post {
                                        Toast.makeText(holder.itemView.context, msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                                override fun onApiResponse(response: String) {
                                    MLog.d("onApiResponse  changeGroupName ..." + response)
                                }
                            })
                        }


                        // The dialog also closes for an empty name, in which case nothing changes.
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }

            holder.deleteButton.setOnClickListener{
                // The id and name come from the item bound to this row.
                val groupId = groupItem.id
                val groupName = groupItem.name
                // Before deleting, the server is asked whether the group still holds devices. The
                // row is removed only when the callback reports none.
                checkGroupDevices(groupName,this@GroupManageFragment.requireActivity()) { hasDevices->
                    if (hasDevices) {
                        Toast.makeText(context, "当前分组不可删除，请先移除分组下的设备", Toast.LENGTH_SHORT).show()
                    }else{

                        // Removes every row with this id and then sends the delete, so the row is
                        // gone locally before the server answers. A failure only shows a toast.
                        groupList.removeAll { it.id == groupId }
                        notifyDataSetChanged()
                        val id = LoginPrefs.getInstance().getUserId(context);

                        owlApi.deleteGroup(id, groupId, object:OwlApi.ApiCallback<String>{

                            override fun onApiFailure(code: Int, msg: String) {
                                MLog.d("onApiFailure unBindGroupPhone...")
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                            override fun onApiResponse(response: String) {
                                MLog.d("onApiResponse  data ..." + response)
                            }
                        })
                    }
                }

            }

        }

        /**
         * Holds the row's views, looked up once for each created holder so that binding does not
         * repeat findViewById.
         */
        inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val groupNameTextView: TextView = itemView.findViewById(R.id.groupNameTextView)
            val editButton: ImageView = itemView.findViewById(R.id.editButton)
            val upButton: ImageView = itemView.findViewById(R.id.up)
            val downButton: ImageView = itemView.findViewById(R.id.down)
            val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)
        }
    }

}
