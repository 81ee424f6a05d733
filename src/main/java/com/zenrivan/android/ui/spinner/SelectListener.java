/*
 * Callback giving the position and text of a selected item.
 */
package com.zenrivan.android.ui.spinner;

public interface SelectListener {
    void itemSelected(int position,String itemInfo);
}
