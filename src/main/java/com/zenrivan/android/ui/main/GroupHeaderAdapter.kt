/*
 * An adapter that always shows one header row, inflated from group_header_item, and passes
 * gameCount to that row's holder when binding.
 */
package com.zenrivan.android.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R

class GroupHeaderAdapter : RecyclerView.Adapter<GroupHeaderAdapter.HeaderViewHolder>() {

    /**
     * No method shown here changes it, so every bind receives 0.
     */
    private var gameCount: Int = 0

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(gameCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.group_header_item, parent, false
        )
        return HeaderViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The header row is present even when the list is empty.
        return 1
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(count: Int) {
        }
    }

}
