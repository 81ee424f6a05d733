/*
 * Supplies spinner rows from a string list that stays empty until setItems is called. Rows are
 * inflated from simple_spinner and reused through a ViewHolder stored in the view tag. The type
 * chosen at construction sets the colours: type 0 gives a grey background with dark text, and any
 * other value gives white with a lighter text colour. Colours are applied on both the new and the
 * reused path, so a recycled view always matches this adapter's type.
 */
package com.zenrivan.android.ui.spinner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.solbelio.android.R

class DennySpinnerAdapter(
    val context: Context,
    private val textSize: Float,
    val type: Int
 ) : BaseAdapter() {


    /**
     * getCount returns 0 until setItems supplies data.
     */
    private var items: List<String> = ArrayList()

    override fun getCount(): Int = items.size

    /**
     * position must be within items, since the list index is not range-checked here.
     */
    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.simple_spinner, null)
            holder = ViewHolder(view)
            // Assigned right after construction because tv is lateinit and the constructor does
            // not set it.
            holder.tv = view.findViewById(R.id.text1)
            view.tag = holder
            if (type == 0) {
                view.setBackgroundColor(Color.parseColor("#F3F4F8"))
                holder.tv.setTextColor(context.getColor(R.color.color_3d))
            } else {
                view.setBackgroundColor(context.getColor(R.color.white))
                holder.tv.setTextColor(context.getColor(R.color.color_7f3d))

            }


          } else {
            view = convertView
            // Relies on every reused view having come from this method, which always stores a
            // ViewHolder as the tag.
            holder = view.tag as ViewHolder

            if (type == 0) {
                view.setBackgroundColor(Color.parseColor("#F3F4F8"))
                holder.tv.setTextColor(context.getColor(R.color.color_3d))
            } else {
                view.setBackgroundColor(context.getColor(R.color.white))
                holder.tv.setTextColor(context.getColor(R.color.color_7f3d))

            }
          }

        holder.tv.text = items[position]

        return view
    }

    fun setItems(newItems: List<String>) {
        // Stores the given list itself, then notifies the spinner so it re-queries the count and
        // views.
        items = newItems
        notifyDataSetChanged()
    }

    class ViewHolder(convertView: View) {
        /**
         * Reading this before it is assigned throws, so it must be set before the holder is used.
         */
        lateinit var tv: TextView
    }
}
