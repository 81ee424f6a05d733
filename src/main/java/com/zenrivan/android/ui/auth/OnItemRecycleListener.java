/*
 * Reports recycled list positions, either singly through onItemRecycled or as a batch through
 * doItemsRecycledData.
 */
package com.zenrivan.android.ui.auth;

import java.util.List;

/**
 * 监听列表项的回收
 */
public interface OnItemRecycleListener {
    void onItemRecycled(int position);

    void doItemsRecycledData(List<Integer> positions);
}
