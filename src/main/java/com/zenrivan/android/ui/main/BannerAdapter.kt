/*
 * Supplies one banner row to a RecyclerView. getItemCount is fixed at 1, onCreateViewHolder
 * inflates banner_item, and onBindViewHolder passes gameCount to the holder; nothing in this class
 * changes gameCount from 0.
 */
package com.zenrivan.android.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R

class BannerAdapter : RecyclerView.Adapter<BannerAdapter.HeaderViewHolder>() {
    private var gameCount = 0

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(gameCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_item, parent, false)
        return HeaderViewHolder(view)
    }

    override fun getItemCount(): Int = 1

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView.findViewById<ImageView>(R.id.bannerBackground)

        fun bind(gameCount: Int) {

        }
    }
}
