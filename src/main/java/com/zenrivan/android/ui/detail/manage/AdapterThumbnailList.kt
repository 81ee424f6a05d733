/*
 * Shows a list of phone groups, one row per group, and each row has a nested list of its phones, a
 * whole-group checkbox and an expand/collapse toggle. The outer adapter passes each row's group
 * from groupList to ThumbnailModeHolder.bind. bind builds a fresh PhoneBatchAdapter over the same
 * groupList for the nested list. Selection and expansion are stored on the shared PhoneCloudItem
 * and PhoneItem objects, not in the views, so every rebind redraws from that state. The group
 * checkbox writes its state through to its phones, keeps the number of selected phones across all
 * groups at or under maxSize, and reports the new count to itemSelectedListener.
 */
package com.zenrivan.android.ui.detail.manage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.phone.PhoneCloudItem
import com.zenrivan.android.api.model.phone.PhoneItem
import com.zenrivan.android.ui.base.BaseAdapter

import adapters.PhoneBatchAdapter

/**
 * groupList is shared by reference with every holder and every nested adapter. maxSize is the
 * upper limit on selected phones summed over all groups.
 */
class AdapterThumbnailList(
    private val context: Context,
    private val groupList: MutableList<PhoneCloudItem>,
    private val dataList: MutableList<CloudPhoneItem>,
    private val itemSelectedListener: OnItemSelectedListener,
    private val maxSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for one group row. It keeps references to the adapter's lists rather than copies, so
     * counts it computes reflect edits made anywhere in them.
     */
    class ThumbnailModeHolder(
        itemView: View,
        context: Context,
        val groupList: MutableList<PhoneCloudItem>,
        val dataList: MutableList<CloudPhoneItem>,
        val itemSelectedListener: OnItemSelectedListener,
        private val maxSize: Int
    ) : RecyclerView.ViewHolder(itemView) {

        private val clTop = itemView.findViewById<ConstraintLayout>(R.id.cl_top)
        private val rlCloudGroup = itemView.findViewById<RelativeLayout>(R.id.rl_cloud_group)
        private val tvGroupName = itemView.findViewById<TextView>(R.id.tv_group_name)
        private val tvGroupCount = itemView.findViewById<TextView>(R.id.tv_group_count)
        private val llCloudList = itemView.findViewById<RecyclerView>(R.id.ll_cloud_list)
        private val ivSelect = itemView.findViewById<ImageView>(R.id.iv_select)
        private val check = itemView.findViewById<CheckBox>(R.id.check)
        private val lines = itemView.findViewById<ImageView>(R.id.line_image)

        /**
         * Counts selected phones across every group, not just this row, so the maxSize check in
         * the checkbox listener is global. A group with null or empty phones adds 0; for example,
         * groups with 2 and 3 selected phones give 5.
         */
        private fun getSelectedItemsCount(): Int {
            return groupList.sumOf { group ->
                if (group.phones?.isNotEmpty() == true) {
                    group.phones.count { it.isSelected }
                } else {
                    0
                }
            }
        }

        /**
         * Redraws the row from data and installs new click listeners each time, because holders
         * are reused across positions. The position captured here is used later for
         * notifyItemChanged and for the listener callback.
         */
        fun bind(
            context: Context,
            data: PhoneCloudItem,
            position: Int,
            adapter: AdapterThumbnailList
        ) {
            // phoneCount stays 0 when phones is null or empty, and that disables both expand
            // toggles below.
            var phoneCount = 0
            tvGroupName.text = data.name
            if (data.phones?.isNotEmpty() == true) {
                phoneCount = data.phones.size
                tvGroupCount.text = context.getString(R.string.str_phone_count, phoneCount)
            } else {
                tvGroupCount.text = context.getString(R.string.str_phone_count, 0)
            }

            // A new nested adapter is created on every bind. It receives the group position and
            // the whole groupList, and is filled only when the group has phones.
            val phoneAdapter: BaseAdapter<PhoneItem> = PhoneBatchAdapter(context, position, groupList, itemSelectedListener)
            llCloudList.layoutManager = LinearLayoutManager(context)
            llCloudList.adapter = phoneAdapter
            if (phoneCount > 0 && data.phones?.isNotEmpty() == true) {
                phoneAdapter.update(data.phones)
            }

            // Toggles the nested list based on its current visibility and records the result in
            // data.expand so the next bind restores it. The arrow on the name text follows the new
            // state.
            tvGroupName.setOnClickListener {
                // 展开
                if (phoneCount > 0 && llCloudList.visibility == View.GONE) {
                    lines.visibility = View.VISIBLE
                    llCloudList.visibility = View.VISIBLE
                    data.expand = true
                    tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_up, 0)
                } else if (phoneCount > 0 && llCloudList.visibility == View.VISIBLE) {
                    lines.visibility = View.GONE
                    llCloudList.visibility = View.GONE
                    data.expand = false
                    tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_down, 0)
                }
            }

            // Same toggle as the name, but it swaps ivSelect's background between up and down
            // variants that also reflect data.isSelected.
            ivSelect.setOnClickListener {
                //  展开
                if (phoneCount > 0 && llCloudList.visibility == View.GONE) {
                    lines.visibility = View.VISIBLE
                    llCloudList.visibility = View.VISIBLE
                    data.expand = true
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_up)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_up)
                    }
                } else if (phoneCount > 0 && llCloudList.visibility == View.VISIBLE) {
                    lines.visibility = View.GONE
                    llCloudList.visibility = View.GONE
                    data.expand = false
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_down)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_down)
                    }
                }
            }

            // When the group has phones, its selection is derived from them and overwrites
            // data.isSelected: all selected means checked, anything less means unchecked. For
            // example, 3 phones with 2 selected gives unchecked. Groups without phones keep their
            // stored flag.
            if (phoneCount > 0 && phoneCount == data.phones?.filter { it.isSelected }?.size) {
                check.isChecked = true
                data.isSelected = true
            } else if (phoneCount > 0 && phoneCount != data.phones?.filter { it.isSelected }?.size) {
                data.isSelected = false
                check.isChecked = false
            } else {
                check.isChecked = data.isSelected
            }
            // Chooses the icon from the visibility left over from this reused view's previous
            // bind. The data.expand block below sets the icon again.
            if (data.isSelected) {
                if (llCloudList.visibility == View.VISIBLE) {
                    ivSelect.setBackgroundResource(R.mipmap.ic_checked_up)
                } else {
                    ivSelect.setBackgroundResource(R.mipmap.ic_checked_down)
                }
            } else {
                if (llCloudList.visibility == View.VISIBLE) {
                    ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_up)
                } else {
                    ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_down)
                }
            }

            // Applies the checkbox state to each phone in turn and rechecks the global total after
            // each one. When the total passes maxSize, that phone and the group are reverted and a
            // toast is shown. Example: maxSize 5, 4 selected elsewhere, and a 3-phone group with
            // none selected. The first phone brings the total to 5 and stays selected. The second
            // and third each bring it to 6, so each is reverted with its own toast.
            check.setOnClickListener {
                data.isSelected = check.isChecked
                if (phoneCount > 0 && data.phones != null) {
                    for (item in data.phones) {
                        item.isSelected = check.isChecked
                        if (getSelectedItemsCount() > maxSize) {
                            data.isSelected = false
                            item.isSelected = false
                            Toast.makeText(context, context.getString(R.string.str_operate_phone_tips, maxSize), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Queued on the view's message queue, so it runs after this listener returns. The
                // rebind then recomputes the checkbox from the phones.
                itemView.post {
                    adapter.notifyItemChanged(position)
                }

                // Reports the new global total together with this group's position and phones.
                // Nothing is reported when phones is null.
                data.phones?.let { itemSelectedListener.onItemSelectedCountChanged(getSelectedItemsCount(), position, it) }
            }
            // data.expand decides the final visibility, so expansion survives rebinds and view
            // reuse. Rows without phones get the up variant on ivSelect in both branches.
            if (data.expand) {
                lines.visibility = View.VISIBLE
                llCloudList.visibility = View.VISIBLE
                if (phoneCount > 0) {
                    tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_up, 0)
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_up)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_up)
                    }
                } else {
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_up)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_up)
                    }
                }
            } else {
                lines.visibility = View.GONE
                llCloudList.visibility = View.GONE
                tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_down, 0)
                if (phoneCount > 0) {
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_down)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_down)
                    }
                } else {
                    if (data.isSelected) {
                        ivSelect.setBackgroundResource(R.mipmap.ic_checked_up)
                    } else {
                        ivSelect.setBackgroundResource(R.mipmap.ic_uncheck_up)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ThumbnailModeHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbnailModeHolder).bind(context, groupList[position], position, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_view_item_manage_layout, parent, false)
        // Holders get the adapter's own list instances, not copies.
        return ThumbnailModeHolder(view, context, groupList, dataList, itemSelectedListener, maxSize)
    }

    /**
     * Rebinds one group row, which also rebuilds its nested phone adapter.
     */
    fun refreshThumbnail(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Replaces dataList's contents in place, so the list object shared with the holders stays the
     * same, then redraws all rows.
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Clears and refills groupList in place, then redraws everything. Later adds or removes on the
     * caller's list are not seen, but the group objects themselves are shared.
     */
    fun updateGroup(groups: List<PhoneCloudItem>) {
        groupList.clear()
        groupList.addAll(groups)
        notifyDataSetChanged()
    }

    /**
     * Returns a snapshot copy of the list. The group objects inside are shared, so changing their
     * flags changes what the rows show.
     */
    val allItems: List<PhoneCloudItem>
        get() = groupList.toList()
}
