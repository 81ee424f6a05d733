/*
 * Turns an action index picked in the operation popup into an analytics event. It then narrows the
 * static device list shared through CloudBatchModeActivity to the devices that action accepts.
 * Finally it opens that activity with the same index.
 */
package com.zenrivan.android.ui.detail

import android.content.Intent

import com.umeng.analytics.MobclickAgent

import app.core.PhoneUtils

class OperDialogListener(private val fragment: ThumbnailFragment) : OperPopupWindow.ActionListener {
    override fun action(i: Int) {
        val map = mutableMapOf<String, Any>()
        map["yunji_piliang_caidan"] = PhoneUtils.actionLabel(fragment.requireActivity(), i)
        MobclickAgent.onEventObject(fragment.requireActivity(), "yunji_piliang_caozuo", map)

        // The list is replaced before the activity starts, so the activity sees only the
        // survivors. Any index other than 0, 3, 4 or 7 leaves the list untouched.
        when (i) {
            0 -> {
                // 排除已授权的主设备
                CloudBatchModeActivity.dataList = CloudBatchModeActivity.dataList.filter {
                    (it.relationType != 1
                            || (it.relationType == 1 && it.accredit == null)
                            )

                }.toMutableList()
            }
            // Keeps only relationType 1 devices whose accredit is null. Authorised devices and
            // every other relation type are dropped.
            7, 4 -> {
                CloudBatchModeActivity.dataList = CloudBatchModeActivity.dataList.filter {
                    (it.relationType == 1
                            && it.accredit == null
                            ) //授权设备不支持操作

                }.toMutableList()
            }
            3 -> {
                // 仅保留已授权的主设备
                CloudBatchModeActivity.dataList = CloudBatchModeActivity.dataList.filter {
                    (it.relationType == 1
                            && (it.accredit != null
                            )
                            )

                }.toMutableList()
            }
        }

        val intent = Intent(fragment.requireActivity(), CloudBatchModeActivity::class.java).apply {
            // The index is passed through unchanged, so the activity must read the same numbering
            // used in the filter above.
            putExtra("action", i)
        }
        fragment.startActivity(intent)

    }
}
