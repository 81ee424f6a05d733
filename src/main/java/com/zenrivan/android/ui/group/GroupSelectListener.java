/*
 * Single callback handing the chosen GroupData to the listener.
 */
package com.zenrivan.android.ui.group;

import com.zenrivan.android.api.model.GroupData;

public interface GroupSelectListener {
    void onSelect(GroupData data);
}
