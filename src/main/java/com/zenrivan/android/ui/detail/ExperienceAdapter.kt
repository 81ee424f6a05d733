/*
 * Lists experience entries in two row layouts, chosen by each ExperienceData's type field. Type 0
 * shows the granted hours and reports the tapped position through onItemClick. Every other type
 * shows a row whose button asks ChangeFragmentListener to move to 1. updateData refills the list
 * the caller passed in, in place. The fragment listener is captured when a holder is created, so
 * it must be set before rows are laid out.
 */
package com.zenrivan.android.ui.detail

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.ExperienceItemFirstLayoutBinding
import app.binding.ExperienceItemTwoBinding

import com.zenrivan.android.api.model.ExperienceData
import com.zenrivan.android.ui.group.ChangeFragmentListener

/**
 * dataList is the caller's own mutable list, and updateData changes it in place.
 */
class ExperienceAdapter(
    private val activity: Activity,
    private val dataList: MutableList<ExperienceData>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder matches only TYPE_ONE; any other type value goes to the second layout.
     */
    companion object {
        private const val TYPE_ONE = 0
        private const val TYPE_TWO = 1
        private const val TYPE_THREE = 2
    }

    fun updateData(newData: List<ExperienceData>) {
        dataList.clear()
        dataList.addAll(newData)
        // Redraws every row; there is no per-item change diffing.
        notifyDataSetChanged()
    }

    private var curPosition: Int = 0
    /**
     * Copied into each TwoViewHolder at creation, so changing it later does not reach holders that
     * already exist.
     */
    private var changeFragmentListener: ChangeFragmentListener? = null

    override fun getItemCount(): Int {

        return dataList.size

    }

    /**
     * The item's type is returned as the view type directly: 0 gives the first layout, and 1, 2 or
     * any other value gives the second.
     */
    override fun getItemViewType(position: Int): Int = dataList[position].type


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is FirstViewHolder -> {
                holder.bind(
                    dataList[position], position, onItemClick
                )
            }

            is TwoViewHolder -> {
                holder.bind(
                    dataList[position], position
                )

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            TYPE_ONE -> {

                val one = ExperienceItemFirstLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                // This holder gets onItemClick on each bind rather than at creation.
                FirstViewHolder(one, activity, dataList)

            }

            else -> {

                val two = ExperienceItemTwoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                // Whatever changeFragmentListener holds at this moment, possibly null, stays with
                // this holder.
                TwoViewHolder(two, activity, dataList, changeFragmentListener)


            }

        }

    }


    fun setChangeFragmentListener(changeFragmentListener: ChangeFragmentListener?) {

        this.changeFragmentListener = changeFragmentListener

    }

    class FirstViewHolder(
        private val binding: ExperienceItemFirstLayoutBinding,
        private val activity: Activity,
        val dataList: List<ExperienceData>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: ExperienceData, position: Int, onItemClick: (Int) -> Unit
        ) {
            // For example, a duration of 24 gives the text 恭喜你获得24小时体验卡.
            binding.tvExperienceTitle.text = "恭喜你获得" + data.duration + "小时体验卡"
            binding.addDevices.setOnClickListener {
                // position is the index captured when this row was bound.
                if (position != -1) {
                    onItemClick(position)
                }
            }
        }
    }


    class TwoViewHolder(
        private val binding: ExperienceItemTwoBinding,
        private val activity: Activity,
        val dataList: List<ExperienceData>,
        private val changeFragmentListener: ChangeFragmentListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: ExperienceData,
            position: Int
        ) {

            binding.addDevices.setOnClickListener {
                if (position != -1) {
                    // The target 1 is fixed; the bound data does not change where this button
                    // goes.
                    changeFragmentListener?.moveTo(1)
                }
            }

        }

    }

}
