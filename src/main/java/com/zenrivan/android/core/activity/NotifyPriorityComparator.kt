/*
 * Orders notify items in ascending popPriority, so priorities 3 and 1 sort as 1, 3.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.api.model.NotifyItem

class NotifyPriorityComparator : java.util.Comparator<NotifyItem> {
    override fun compare(left: NotifyItem, right: NotifyItem): Int {
        // compareValues puts a null priority before any non-null one, if the type allows null.
        return compareValues(left.popPriority, right.popPriority)
    }
}
