/*
 * Callbacks for item selection starting, being cancelled, and for item recycling.
 */
package com.zenrivan.android.ui.auth;

public interface OnItemSelectorListener {
     void onItemSelector();
     void cancelItemSelector();
     void doRecyclerItem();
}
