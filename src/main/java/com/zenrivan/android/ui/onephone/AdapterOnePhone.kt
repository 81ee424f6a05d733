/*
 * Shows a list of ID strings in a RecyclerView, one row per string in the order given. The list is
 * fixed at construction and never replaced, so the row count stays the same. Each row is inflated
 * from one_phone_item, and its owlId text view is set to the string at that position.
 */
package com.zenrivan.android.ui.onephone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R

class AdapterOnePhone(
    private val context: Context,
    private val owlIds: List<String>
) : RecyclerView.Adapter<AdapterOnePhone.OnePhoneViewHolder>() {

    override fun getItemCount(): Int {
        return owlIds.size
    }

    override fun onBindViewHolder(holder: OnePhoneViewHolder, position: Int) {
        holder.bind(owlIds[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnePhoneViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.one_phone_item, parent, false)
        return OnePhoneViewHolder(view, context)
    }

    class OnePhoneViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
        val owlIdView: TextView = itemView.findViewById(R.id.owlId)

        fun bind(owlId: String) {
            owlIdView.text = owlId
        }
    }
}
