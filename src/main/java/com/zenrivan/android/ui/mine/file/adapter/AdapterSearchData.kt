/*
 * Shows CloudPhoneItem rows, each with an ID label and a checkbox, and reports selection changes
 * to an OnItemSelectedListener. The rows come from setData, which also resets the position-based
 * selection and redraws every row. Selection is tracked three ways. selectedPosition is the single
 * row highlighted by tapping it. selectedItems holds positions checked through the adapter's
 * checkbox listener. Each item also has its own isSelected flag, which the holder flips on
 * checkbox clicks and reports as a count over the current list.
 */
package com.zenrivan.android.ui.mine.file.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.pay.OnItemSelectedListener

class AdapterSearchData(private val dataList: List<CloudPhoneItem>, private val itemSelectedListener: OnItemSelectedListener) :
    RecyclerView.Adapter<AdapterSearchData.SearchHolder>() {

    private var outDataList: List<CloudPhoneItem> = emptyList()
    /**
     * Read-only live view over outDataList that reads the field on every access, so holders
     * created before a later setData still count over the newest list.
     */
    private val currentDataList: List<CloudPhoneItem> = object : AbstractList<CloudPhoneItem>() {
        override val size: Int get() = outDataList.size
        override fun get(index: Int): CloudPhoneItem = outDataList[index]
    }
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Holds adapter positions, not items; setData clears it when the list is swapped.
     */
    private val selectedItems = mutableSetOf<Int>()
    /**
     * Returns a fresh mutable copy on each call, so adding or removing in it leaves the adapter's
     * list alone, though the items are the same objects.
     */
    val allItems: MutableList<CloudPhoneItem>
        get() {
            return outDataList.toMutableList()
        }

    override fun getItemCount(): Int = outDataList.size

    /**
     * Stored positions refer to the old list, so both position-based selection states are dropped
     * before the full redraw; the items' isSelected flags are left as they are.
     */
    fun setData(cloudList: List<CloudPhoneItem>) {
        this.outDataList = cloudList
        this.selectedItems.clear()
        this.selectedPosition = RecyclerView.NO_POSITION
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_file_search_item, parent, false)
        // The holder gets a view of the current list, and getSelectedItemsCount counts over
        // that list.
        return SearchHolder(itemView, itemSelectedListener, currentDataList)
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val orderItem = outDataList[position]
        // Detaches the previous bind's listener first, so the isChecked assignments in bind and
        // below cannot report a change for the row this holder showed before.
        holder.itemSelect.setOnCheckedChangeListener(null)
        holder.bind(orderItem)
        holder.fileName.text = "云机ID：${orderItem.owlId}"
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        // This replaces the value bind set from isSelected, so the visible check follows
        // selectedItems.
        checkBox.isChecked = selectedItems.contains(position)
        // The contains checks turn repeated events for the same state into no-ops, so the listener
        // hears each add or remove once.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!selectedItems.contains(position)) {
                    selectedItems.add(position)
                    itemSelectedListener.onItemSelected(orderItem, true)
                }
            } else {
                if (selectedItems.contains(position)) {
                    selectedItems.remove(position)
                    itemSelectedListener.onItemSelected(orderItem, false)
                }
            }
        }
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position // Set the current position as the selected position
            // Update background for the currently selected item
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            itemSelectedListener.onItemSelected(orderItem, true)
            // Only the row that lost the highlight is rebound, which repaints it white; the tapped
            // row was already updated directly above.
            notifyItemChanged(previousSelectedPosition)

        }
        // Every bind reports the row to the listener, so rows scrolled into view also fire
        // onItemSelected with true, or with false unless the row is checked.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            itemSelectedListener.onItemSelected(orderItem, true)
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
            if (!selectedItems.contains(position)) {
                itemSelectedListener.onItemSelected(orderItem, false)
            }
        }
    }

    class SearchHolder(
        itemView: View,
        val itemSelectedListener: OnItemSelectedListener,
        val dataList: List<CloudPhoneItem>
    ) :
        RecyclerView.ViewHolder(itemView) {

        val fileName: TextView = itemView.findViewById(R.id.fileName)
        val itemSelect: CheckBox = itemView.findViewById(R.id.checkBox)


        /**
         * Counts over the adapter's live list, so a tap on one row reports the total across all
         * rows, for example 2 after ticking a second row.
         */
        private fun getSelectedItemsCount(): Int {
            return dataList.count { it.isSelected }
        }

        fun bind(cloudPhoneItem: CloudPhoneItem) {

            fileName.text = "云机ID：${cloudPhoneItem.owlId}"


            itemSelect.isChecked = cloudPhoneItem.isSelected

            // Runs on taps rather than on the programmatic isChecked assignment above, so the
            // count is sent after a user toggle.
            itemSelect.setOnClickListener {
                cloudPhoneItem.isSelected = itemSelect.isChecked
                itemSelectedListener.onItemSelectedCountChanged(getSelectedItemsCount())
            }


        }

    }

}
