/*
 * Callback for a selected item with two flags, or an add-group request.
 */
package com.zenrivan.android.ui.spinner;

public interface SpinnerListener {
    void itemSelected(int position,String itemInfo,boolean isEdit,boolean isBack);

    void addGroup();
}
