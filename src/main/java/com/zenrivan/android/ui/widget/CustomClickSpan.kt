package com.zenrivan.android.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A link inside a text, drawn in the given colour without underline. */
class CustomClickSpan(private val color: Int, private val onClick: View.OnClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
