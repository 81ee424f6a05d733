/*
 * Pairs a RenewCloudItem with a mutable checked flag for selection.
 */
package com.zenrivan.android.api.model.buy

import com.zenrivan.android.ui.mine.renew.RenewCloudItem

data class CloudSelectItem(val content: RenewCloudItem, var checked: Boolean)
