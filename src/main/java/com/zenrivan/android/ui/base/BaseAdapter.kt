/*
 * Keeps the items in its own dataList and shows each one through bind, which subclasses override.
 */
package com.zenrivan.android.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over one item layout: subclasses bind each item's view. */
abstract class BaseAdapter<T>(@LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<BaseAdapter.ViewHolder>() {

    var dataList: MutableList<T> = ArrayList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open fun bind(itemView: View, currentItem: T, position: Int) {}

    open fun update(list: List<T>?) {
        // Copies the list, so later changes to the caller's list don't show until the next update;
        // null gives an empty list.
        dataList = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bind(holder.itemView, dataList[position], position)
    }

    override fun getItemCount(): Int = dataList.size
}
