/*
 * Lists FileDataItem entries set through setData and lets several be checked at once, tracking the
 * items in checkedItems rather than their positions. Tapping a row highlights it through
 * selectedPosition and marks its checkbox as selected. Ticking a checkbox changes checkedItems and
 * redraws every row. Each bind reports the row to the OnItemSelectedListener: true if highlighted,
 * otherwise whether it is checked.
 */
package com.zenrivan.android.ui.mine.file.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.ui.mine.renew.FileDataItem
import com.zenrivan.android.ui.pay.OnItemSelectedListener

class FileManagerAdapter(
    private val context: Context,
    private val dataList: List<FileDataItem>,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<FileManagerAdapter.FileManagerViewHolder>() {

    private var outDataList: List<FileDataItem> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Keyed by item through its equals and hashCode, so checks survive reordering and are kept
     * across setData for items equal to a checked one.
     */
    private val checkedItems = mutableSetOf<FileDataItem>()

    override fun getItemCount(): Int = outDataList.size

    /**
     * Unlike the checked set, selectedPosition is kept and now points into the new list.
     */
    fun setData(orderList: List<FileDataItem>) {
        this.outDataList = orderList

        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileManagerViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_file_manage_item, parent, false)
        return FileManagerViewHolder(itemView, context)
    }

    override fun onBindViewHolder(holder: FileManagerViewHolder, position: Int) {
        val fileDataItem = outDataList[position]
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        holder.bind(fileDataItem)
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position // Set the current position as the selected position
            // Update background for the currently selected item
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            checkBox.isSelected = true
            // Rebinds the previously highlighted row so it repaints white and clears its
            // checkbox's selected state.
            notifyItemChanged(previousSelectedPosition)
            itemSelectedListener.onItemSelected(fileDataItem, true)

        }
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            checkBox.isSelected = true
            itemSelectedListener.onItemSelected(fileDataItem, true)
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
            checkBox.isSelected = false
            // A checked row that loses the highlight still reports true.
            itemSelectedListener.onItemSelected(fileDataItem, fileDataItem in checkedItems)
        }
        // Detached so that setting isChecked on a recycled holder cannot change checkedItems for
        // the row it showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = fileDataItem in checkedItems
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkedItems.add(fileDataItem) else checkedItems.remove(fileDataItem)
            if (isChecked) {
                notifyItemRangeChanged(0, outDataList.size)
                itemSelectedListener.onItemSelected(fileDataItem, isChecked)
            } else {
                notifyItemRangeChanged(0, outDataList.size)
                itemSelectedListener.onItemSelected(fileDataItem, isChecked)
            }
        }
        checkBox.isSelected = position == selectedPosition
    }

    class FileManagerViewHolder(itemView: View, private val context: Context) :
        RecyclerView.ViewHolder(itemView) {

        val fileName: TextView = itemView.findViewById(R.id.fileName)
        val fileTime: TextView = itemView.findViewById(R.id.fileTime)


        fun bind(fileDataItem: FileDataItem) {

            fileName.text = fileDataItem.fileName

            fileTime.text = fileDataItem.createTimeStr

        }


    }

}
