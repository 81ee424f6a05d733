/*
 * Binds one SupportApp per grid cell: Glide loads the app's icon into iv_icon, and tv_name shows
 * its appName.
 */
package com.zenrivan.android.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.buy.SupportApp
import com.zenrivan.android.ui.base.BaseAdapter

class CloudRecommendAdapter : BaseAdapter<SupportApp>(R.layout.cloud_recommend_item_layout) {
    override fun bind(itemView: View, currentItem: SupportApp, position: Int) {
        super.bind(itemView, currentItem, position)
        val iv = itemView.findViewById<ImageView>(R.id.iv_icon)
        val tv = itemView.findViewById<TextView>(R.id.tv_name)
        // Loading through the application context ties the request to the application rather than
        // to a screen, so it is not cancelled when an activity stops.
        Glide.with(OwlApplication.getAppContext()).load(currentItem.icon).into(iv)
        tv.text = currentItem.appName
    }
}
