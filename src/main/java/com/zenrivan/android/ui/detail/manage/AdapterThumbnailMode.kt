/*
 * Shows phones as selectable thumbnail cards, one per entry in dataList. Each bind sets the name,
 * checkbox and card border from the item's isSelected flag, and loads the thumbnail through
 * ImageLoader with rounded corners. Ticking the checkbox writes the flag back to the shared
 * CloudPhoneItem and swaps the border. dataList is shared by reference with every holder and is
 * changed only in place, by updateData or refreshThumbnail.
 */
package com.zenrivan.android.ui.detail.manage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.image.RoundedCornersTransformation

import imageloader.ImageLoader

class AdapterThumbnailMode(
    private val context: Context,
    private val dataList: MutableList<CloudPhoneItem>,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for one card. It keeps a reference to the adapter's dataList, not a copy.
     */
    class ThumbnailModeHolder(
        itemView: View,
        context: Context,
        val dataList: List<CloudPhoneItem>,
        val itemSelectedListener: OnItemSelectedListener
    ) : RecyclerView.ViewHolder(itemView) {

        private var current: CloudPhoneItem? = null
        val devceName = itemView.findViewById<TextView>(R.id.tv_deviceName)
        val itemSelect = itemView.findViewById<CheckBox>(R.id.item_select)
        val icon = itemView.findViewById<ImageView>(R.id.cphIcon)
        val llRoot = itemView.findViewById<LinearLayout>(R.id.ll_root)

        /**
         * Counts selected items over the whole list, not just this card.
         */
        private fun getSelectedItemsCount(): Int {

            return dataList.count { it.isSelected }
        }

        /**
         * Called on every bind and rebind. The click listener is replaced each time, so it always
         * writes to the item currently shown.
         */
        fun bind(data: CloudPhoneItem) {
            devceName.text = data.phoneAlias
            itemSelect.isChecked = data.isSelected
            if (data.isSelected) {
                llRoot.setBackgroundResource(R.drawable.bg_cloud_four_bold)
            } else {
                llRoot.setBackgroundResource(R.drawable.bg_cloud_four)
            }
            // The checkbox toggles itself before this listener runs, so isChecked already holds
            // the new state.
            itemSelect.setOnClickListener {
                data.isSelected = itemSelect.isChecked
                if (data.isSelected) {
                    llRoot.setBackgroundResource(R.drawable.bg_cloud_four_bold)
                } else {
                    llRoot.setBackgroundResource(R.drawable.bg_cloud_four)
                }
            }

            val transformation = RoundedCornersTransformation(10, 10, 10, 10)
            ImageLoader.getInstance().loadImage( data.thumbnail  , icon, transformation)

            if (itemSelect.isChecked) {
                llRoot.setBackgroundResource(R.drawable.bg_cloud_four_bold)
            } else {
                llRoot.setBackgroundResource(R.drawable.bg_cloud_four)
            }
        }
    }

    private var outDataList: List<CloudPhoneItem>? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbnailModeHolder).bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.thumbnail_mode_batch_item, parent, false)
        return ThumbnailModeHolder(view, context, dataList, itemSelectedListener)
    }

    /**
     * Finds the item by equals, writes it back at that index and redraws only that card. An item
     * not in the list is ignored.
     */
    fun refreshThumbnail(item: CloudPhoneItem) {
        val position = dataList.indexOf(item)
        if (position != -1) {
            dataList[position] = item
            notifyItemChanged(position)
        }
    }

    fun setPublicData(list: List<CloudPhoneItem>) {
        outDataList = list
    }

    /**
     * Replaces the contents in place, so holders keep seeing the same list object, then redraws
     * every card.
     */
    fun updateData(newData: List<CloudPhoneItem>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    val allItems: List<CloudPhoneItem>
        get() = dataList.toList()
}
