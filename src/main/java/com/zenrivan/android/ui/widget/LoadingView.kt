/*
 * Builds a transparent, full-size LinearLayout that centers an inflated loading layout and plays
 * the loading drawable in its icon through Glide. Everything is set up in init, so the view is
 * ready as soon as it is constructed from code or XML.
 */
package com.zenrivan.android.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solbelio.android.R
import com.blankj.utilcode.util.SizeUtils

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // With a null parent, the layout's own root params are dropped, so the child takes the
        // defaults from addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null)
        // Consume clicks so they don't reach the views underneath
        view.setOnClickListener {  }

        val viewIcon = view.findViewById<ImageView>(R.id.iv_loading)

        gravity = Gravity.CENTER
        // Fills the parent in both directions so the transparent background covers whatever sits
        // below it.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.TRANSPARENT)
        Glide.with(context)
                .load(R.drawable.loading)
                .apply(RequestOptions().override(SizeUtils.dp2px(48f), SizeUtils.dp2px(48f)).centerCrop())
                .into(viewIcon)
        addView(view)
    }
}
