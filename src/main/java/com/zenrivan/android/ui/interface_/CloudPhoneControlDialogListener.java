/*
 * Declares one no-argument callback, onRefreshUI; implementers decide what to refresh.
 */
package com.zenrivan.android.ui.interface_;

/**云手机操作弹窗列表回调*/
public interface CloudPhoneControlDialogListener {

    void onRefreshUI();

}
