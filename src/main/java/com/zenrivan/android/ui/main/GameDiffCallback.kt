/*
 * A DiffUtil callback that lets the CloudPhone ListAdapter compute item changes.
 */
package com.zenrivan.android.ui.main

import androidx.recyclerview.widget.DiffUtil
import com.zenrivan.android.data.CloudPhone

object GameDiffCallback : DiffUtil.ItemCallback<CloudPhone>() {
    override fun areItemsTheSame(oldItem: CloudPhone, newItem: CloudPhone): Boolean {
        // Items match when CloudPhone equality holds.
        return oldItem ==newItem;
    }

    override fun areContentsTheSame(oldItem: CloudPhone, newItem: CloudPhone): Boolean {
        // Contents match when the ids are equal.
        return oldItem.id == newItem.id;
    }
}
