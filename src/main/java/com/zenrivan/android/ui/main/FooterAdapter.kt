/*
 * A one-row adapter placed under the list that shows the total number of cloud phones. A single
 * call to setNum stores the number and decides whether the row exists at all.
 */
package com.zenrivan.android.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R

/**
 *  游戏列表底部的总游戏数
 */
class FooterAdapter : RecyclerView.Adapter<FooterAdapter.ViewHolder>() {

    /**
     * This is the item count, and it is only ever 0 or 1.
     */
    private var count = 0
    private var num: Int = 0

    override fun getItemCount(): Int {
        return count
    }

    fun setNum(num: Int) {
        // For example, setNum(5) gives one row showing 5, and setNum(0) removes the row.
        this.count = if (num != 0) 1 else 0
        this.num = num
        // A full refresh is used because the row may appear or disappear.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value: Int = this.num
        holder.bind(value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.cloud_phone_footer_view, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tv = itemView.findViewById<TextView>(R.id.phoneCount)

        fun bind(count: Int) {
            // The count replaces the %d placeholder in the fixed text.
            tv.text = "总共%d台云手机".format(count)
        }
    }

}
