/*
 * Wraps a string list in the platform's simple spinner item layout and restyles its text1 view on
 * every call. The closed view and each dropdown row get the same treatment: black text, the given
 * sp size, a single line capped at 75dp and cut off with an ellipsis at the end.
 */
package com.zenrivan.android.ui.spinner

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solbelio.android.R

class CustomSpinnerAdapter(
    context: Context,
    private val items: MutableList<String>,
    private val textSize: Float,

    ) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {


    private fun setupTextView(textView: TextView) {
        // textSize is read as scaled pixels, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        val displayMetrics = context.resources.displayMetrics
        // 75dp converted to pixels. For example, at density 2.0 this gives 150px.
        val maxWidth = (75 * displayMetrics.density).toInt()
        textView.maxWidth = maxWidth
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setSingleLine(true)
        // These padding values are raw pixels, not dp.
        textView.setPadding(2, 0, 2, 0)

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The view returned may be recycled, so styling is reapplied on every call rather than
        // only when a view is first created.
        val view = super.getDropDownView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        setupTextView(textView)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        setupTextView(textView)
        return view
    }


}
