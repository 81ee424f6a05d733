/*
 * Shows group entries as a RecyclerView list, each labelled with its name and count and styled by
 * its own selected flag. Every row uses the single caller-supplied layout. A tap only reports the
 * row position to the FilterListener. The adapter never changes selection itself, so the caller
 * must update the isSelected flags and refresh the list to move the highlight.
 */
package com.zenrivan.android.ui.spinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.api.model.group.DataItem

class CloudGroupListAdapter(
    private val dataList: MutableList<DataItem>,
    private val itemResLayoutId: Int,
    private val listener: FilterListener


) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only view type this adapter returns, so every row is created as a NormalViewHolder.
     */
    private var itemNormal: Int = 0


    override fun getItemCount(): Int {
        return dataList.size

    }


    class NormalViewHolder(itemView: View, private val listener: FilterListener) :
        RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

        fun bind(
            content: DataItem,
            position: Int
        ) {
            // Styling comes from the item's own isSelected flag rather than from state held by the
            // adapter, so any number of rows can appear highlighted at once.
            if (content.isSelected) {
                tvContent.setBackgroundResource(R.drawable.filter_select_bg4)
                tvContent.setTextColor(itemView.context.getColor(R.color.color_style_1))
            } else {
                tvContent.setBackgroundResource(R.drawable.filter_select_bg3)
                tvContent.setTextColor(tvContent.context.getColor(R.color.color_3d))
            }
            // For example, name "Work" with num 3 gives "Work(3)".
            tvContent.text = content.name + "(" + content.num + ")"
            tvContent.setOnClickListener {
                // Only the position is meaningful here; the remaining three arguments are fixed
                // placeholders. The position is the one captured when this row was last bound.
                listener.itemSelected(position, "", 0, 0)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {

        return itemNormal

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            holder.bind(dataList[position], position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored because there is only one row kind; the inflated layout must contain
        // tv_content.
        return NormalViewHolder(
            LayoutInflater.from(parent.context).inflate(itemResLayoutId, parent, false),
            listener
        )

    }


}
