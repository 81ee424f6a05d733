package com.zenrivan.android.ui.mine.file.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.pay.OnItemSelectedListener

import databinding.ItemGroupFileBinding

class AdapterGroupFile(
    private var cloudList: List<CloudPhoneItem> = mutableListOf(),
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<AdapterGroupFile.GroupViewHolder>() {

    private var selectedItems = mutableSetOf<Int>()
    private var selectedPosition = -1  // Track selected position

    // Get a copy of all items in the list
    fun getAllItems(): List<CloudPhoneItem> {
        // The returned list is new, but it holds the same item objects, so their isSelected
        // changes stay visible to the caller.
        return cloudList.toList()
    }

    override fun getItemCount() = cloudList.size

    // Function to set data and notify adapter
    fun setData(cloudList: List<CloudPhoneItem>) {
        // selectedPosition is not reset here, so the highlight stays on the same index in the new
        // list.
        this.cloudList = cloudList
        notifyDataSetChanged()
    }

    // Bind data to each item in the list
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val currentItem = cloudList[position]
        val isSelected = selectedItems.contains(position)

        holder.bind(currentItem, isSelected)

        // Handle item click to select
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            // The click stores the position captured when this row was bound. Rebinding both the
            // old and new rows moves the highlight.
            selectedPosition = position

            // Update the background for both the previously and newly selected items
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(position)

            // Notify listener of item selection
            itemSelectedListener.onItemSelected(currentItem, true)
        }

        // Set background based on selection state
        holder.itemView.setBackgroundResource(
            if (isSelected) R.drawable.item_file_bg
            else R.color.white
        )

        // Visually update the selected/unselected state
        if (position == selectedPosition) {
            // This later call overrides the background chosen from selectedItems, so the highlight
            // always follows selectedPosition.
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            // The listener fires on every bind, with true only for the row at selectedPosition, so
            // it also runs while scrolling.
            itemSelectedListener.onItemSelected(currentItem, true)

        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
            itemSelectedListener.onItemSelected(currentItem, false)

        }
    }

    // Create ViewHolder for the group file item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ItemGroupFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GroupViewHolder(binding.root, itemSelectedListener, cloudList)
    }

    // ViewHolder that keeps track of dataList and itemSelectedListener
    class GroupViewHolder(
        itemView: View,
        val itemSelectedListener: OnItemSelectedListener,
        val dataList: List<CloudPhoneItem> // Keep track of the actual data list
    ) : RecyclerView.ViewHolder(itemView) {

        val fileName: TextView = itemView.findViewById(R.id.fileName)
        val itemSelect: CheckBox = itemView.findViewById(R.id.checkBox)

        // Function to count selected items
        private fun getSelectedItemsCount(): Int {
            // This counts the items' own isSelected flags, which the checkbox sets. It is separate
            // from the row highlight held by selectedPosition.
            return dataList.count { it.isSelected }
        }

        // Bind data to the view
        fun bind(cloudPhoneItem: CloudPhoneItem, isSelected: Boolean) {
            // Set the file name
            fileName.text = cloudPhoneItem.owlId.toString()

            // Set checkbox state
            itemSelect.isChecked = cloudPhoneItem.isSelected

            // Handle checkbox click events
            itemSelect.setOnClickListener {
                // Update the selection state on checkbox click
                cloudPhoneItem.isSelected = itemSelect.isChecked

                // Notify listener of item selection and pass updated count
                itemSelectedListener.onItemSelectedCountChanged(getSelectedItemsCount())
            }
        }
    }
}
