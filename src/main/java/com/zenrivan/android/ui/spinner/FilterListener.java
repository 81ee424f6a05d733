/*
 * Callback for a picked item with two int status values, or an add-groups request.
 */
package com.zenrivan.android.ui.spinner;

public interface FilterListener {
    void itemSelected(int position,String itemInfo,int authorizationStatus,int expiredStatus);

    void addGroups();
}
