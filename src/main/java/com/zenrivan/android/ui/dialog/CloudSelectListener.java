package com.zenrivan.android.ui.dialog;

import com.zenrivan.android.api.model.buy.CloudSelectItem;

import java.util.List;

/**
 * Receives the phones checked in the phone chooser.
 */
public interface CloudSelectListener {
    void onCloudSelect(List<CloudSelectItem> list);
}
